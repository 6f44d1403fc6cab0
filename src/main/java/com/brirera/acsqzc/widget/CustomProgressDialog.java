package com.brirera.acsqzc.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a spinner while a request runs.
 */
public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
