/*
 * Shows a non-cancelable dialog with two action buttons and two links. tv_button calls onDismiss
 * and tv_but2 calls onOpen, each before dismissing the dialog. The tv_privacy and tv_service links
 * open SeedingIntimityActivity and ServiceActivity on top and leave the dialog open. With back and
 * outside taps both disabled, only the two action buttons can close it. It is shown only while the
 * activity is not finishing.
 */
package com.brirera.acsqzc.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.activity.SeedingIntimityActivity;
import com.brirera.acsqzc.activity.ServiceActivity;

public class GoodsCouponDialog {
    /**
     * mCallBack must not be null: both action buttons call it without a check.
     */
    public static AlertDialog showAlertDialog(Activity activity, OnClickCallBack mCallBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cancle_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // The back key does nothing here, so the user has to choose one of the two buttons.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDismiss();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_but2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onOpen();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed, so it is still waiting when the user comes back
                // from the linked screen.
                Intent intent = new Intent();
                intent.setClass(activity, SeedingIntimityActivity.class);
                activity.startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ServiceActivity.class);
                activity.startActivity(intent);
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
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
