/*
 * Shows the service agreement title and text from string resources in the shared activity_text
 * layout; nothing is requested from the server.
 */
package com.brirera.acsqzc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brirera.acsqzc.R;

/**
 * The service agreement.
 */
public class ServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.service_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(R.string.service_content);
    }
}
