/*
 * Requests get_settings when the screen opens and adds a switch to ll_settings for each returned
 * setting, checked when its value is 1. Turning a switch sends save_settings with the setting's
 * name and 1 or 0, and a toast confirms each saved change. On failure of either request, logError
 * only logs.
 */
package com.brirera.acsqzc.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.model.SeedingSettingModel;
import com.brirera.acsqzc.util.AndroidScheduler;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One switch per setting of get_settings; a change is saved with save_settings.
 */
public class SeedingSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设置");
        final LinearLayout ll_settings = findViewById(R.id.ll_settings);
        new HelpHttpService().get_settings(requestBody())
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingSettingModel>() {
                    @Override
                    public void accept(SeedingSettingModel model) throws Exception {
                        for (final SeedingSettingModel.SettingsBean bean : model.getSettings()) {
                            SwitchCompat switchView = new SwitchCompat(SeedingSettingActivity.this);
                            switchView.setText(bean.getName());
                            // Checked before the listener is attached, so applying the server's
                            // state does not send a save.
                            switchView.setChecked(bean.getValue() == 1);
                            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The name shown on the switch is also sent as the key of the
                                    // change.
                                    saveSetting(bean.getName(), isChecked);
                                }
                            });
                            // Switches are appended in the order the server lists them.
                            ll_settings.addView(switchView);
                        }
                    }
                }, logError);
    }

    private void saveSetting(String name, boolean isChecked) {
        // Turning on a setting named A sends the keys ak, name=A, sessionid and value=1, in that
        // sorted order.
        new HelpHttpService().save_settings(requestBody("name", name, "value", isChecked ? "1" : "0"))
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Only a successful reply shows the toast; a failed save leaves the switch
                        // in its new position.
                        Toast.makeText(SeedingSettingActivity.this, "设置已保存", Toast.LENGTH_SHORT).show();
                    }
                }, logError);
    }
}
