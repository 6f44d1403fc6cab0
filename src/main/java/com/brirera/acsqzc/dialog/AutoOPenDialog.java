/*
 * Builds and shows a two-button prompt from a layout, sets its message and both button labels, and
 * reports which button was pressed through OnClickCallBack. Either button dismisses the dialog
 * first and then calls the callback if one was given. The close icon only dismisses. The dialog is
 * shown only if the activity is not finishing, but it is returned in both cases so the caller can
 * keep or dismiss it.
 */
package com.brirera.acsqzc.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brirera.acsqzc.R;

public class AutoOPenDialog {
    private OnClickCallBack mCallBack;

    public static AlertDialog showAlertDialog(Activity activity, String operationStr, String buttonStr, String buttonStr2, OnClickCallBack mCallBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.auto_open_dialog, null);
        ImageView iv_dissmiss = view.findViewById(R.id.iv_dissmiss);
        TextView tv_button = view.findViewById(R.id.tv_button);
        TextView tv_but2 = view.findViewById(R.id.tv_but2);
        TextView tv_version_info = view.findViewById(R.id.tv_version_info);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        tv_version_info.setText(operationStr);
        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The argument order is crossed: buttonStr labels tv_but2, which leads to onOpen, while
        // buttonStr2 labels tv_button, which leads to onDismiss.
        tv_but2.setText(buttonStr);
        tv_button.setText(buttonStr2);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mCallBack != null) {
                    mCallBack.onDismiss();
                }
            }
        });
        tv_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mCallBack != null) {
                    mCallBack.onOpen();
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps do nothing, but the back key still closes the dialog because it is
        // cancelable, and that path calls neither callback method.
        dialog.setCanceledOnTouchOutside(false);
        // Showing on a finishing activity would attach a window to a screen that is going away, so
        // the call is skipped then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public interface OnClickCallBack {
        void onDismiss();

        void onOpen();
    }
}
