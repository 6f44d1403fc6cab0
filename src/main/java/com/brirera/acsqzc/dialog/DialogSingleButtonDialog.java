/*
 * Shows a tip message with a close icon and two buttons. The close icon and tv_button both dismiss
 * and call onDismiss, while tv_button2 dismisses and calls onOpen. Button labels come from the
 * layout, not from arguments. When colors is true, tv_button2 gets a drawable background and white
 * text. The dialog is shown only if the activity is not finishing, and it is returned either way.
 */
package com.brirera.acsqzc.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brirera.acsqzc.R;

public class DialogSingleButtonDialog {
    /**
     * colors is a boxed Boolean, so passing null throws when it is unboxed in the styling check
     * below.
     */
    public static AlertDialog showAlertDialog(Activity activity,String tips, Boolean colors, OnClickCallBack callBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_single_button_fragment_dialog, null);
        ImageView iv_dissmiss = view.findViewById(R.id.iv_dissmiss);
        TextView tv_button = view.findViewById(R.id.tv_button);
        TextView tv_button2 = view.findViewById(R.id.tv_button2);
        TextView tv_version_info = view.findViewById(R.id.tv_version_info);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        tv_version_info.setText(tips);
        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null callback is allowed; each button then only dismisses the dialog.
                if(callBack!=null){
                    callBack.onDismiss();
                }
            }
        });
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(callBack!=null){
                    callBack.onDismiss();
                }
            }
        });
        tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(callBack!=null){
                    callBack.onOpen();
                }
            }
        });
        // When colors is false, tv_button2 keeps the style defined in the layout.
        if(colors){
            tv_button2.setBackgroundResource(R.drawable.accessibilty_button);
            tv_button2.setTextColor(Color.parseColor("#FFFFFF"));
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // 点击对话框以外部分，对话框不消失
        dialog.setCanceledOnTouchOutside(false);
        if(!activity.isFinishing()){
            dialog.show();
        }
        return dialog;
    }

    public interface OnClickCallBack {
        void onDismiss();

        void onOpen();
    }
}
