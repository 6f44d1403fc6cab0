/*
 * Shows a message dialog with an optional title, one confirm button and a close icon, and reports
 * taps through AlertDialogBtnClickListener. A null title hides both the title and the close icon
 * and centres the message, so the confirm button is then the only on-screen control.
 * isCanChooseClose decides whether outside taps close it; that close, like the back key, calls no
 * listener method. The dialog is shown without checking whether the activity is finishing.
 */
package com.brirera.acsqzc.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brirera.acsqzc.R;

public class DialogUtil {

    /**
     * The listener is called without a null check, so passing null makes either tap throw.
     */
    public static AlertDialog showAlertDialog(Activity activity, String title, String message, String sure, boolean isCanChooseClose, final AlertDialogBtnClickListener alertDialogBtnClickListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_single_button_dialog, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvButton = view.findViewById(R.id.tv_button2);
        TextView versionInfo = view.findViewById(R.id.tv_version_info);
        ImageView ivDismiss = view.findViewById(R.id.iv_dissmiss);
        // For example, with title null and message "A", only the centred message "A" and the
        // confirm button are visible.
        if (title == null) {
            tvContent.setVisibility(View.GONE);
            ivDismiss.setVisibility(View.GONE);
            versionInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tvContent.setText(title);
        }
        versionInfo.setText(message);
        tvButton.setText(sure);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                alertDialogBtnClickListener.clickPositive();
                dialog.dismiss();
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBtnClickListener.clickNegative();
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(isCanChooseClose);//点击对话框以外部分能否消失
        dialog.show();
        return dialog;
    }

    public interface AlertDialogBtnClickListener {
        void clickPositive();
        void clickNegative();
    }


}
