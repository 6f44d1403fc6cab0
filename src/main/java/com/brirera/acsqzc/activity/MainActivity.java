/*
 * Entry screen that first checks the new_user preference. When it is set, the tabs are built at
 * once; otherwise the agreement dialog is shown, and dismissing it closes the screen while
 * accepting it builds the tabs. initTabs adds the feed and profile fragments once, tagged feed and
 * my, and wires the two tab labels to showTab. showTab hides one fragment, shows the other and
 * calls its setData.
 */
package com.brirera.acsqzc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.dialog.SeedingServiceDialg;
import com.brirera.acsqzc.fragment.BaseFragment;
import com.brirera.acsqzc.fragment.SeedingFragment;
import com.brirera.acsqzc.fragment.SeedingMyFragment;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;

/**
 * The launcher: the feed and the profile as two tabs, behind the agreement dialog until the user
 * has agreed ("new_user").
 */
public class MainActivity extends BaseActivity {
    /**
     * Index 0 is the feed and 1 the profile; showTab relies on there being exactly two.
     */
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (HelpShopSharedPreferencesUtils.getInstance().getBoolean("new_user")) {
            initTabs();
        } else {
            SeedingServiceDialg.showAlertDialog(this, new SeedingServiceDialg.OnClickCallBack() {
                @Override
                public void onDismiss() {
                    finish();
                }

                @Override
                public void onOpen() {
                    initTabs();
                }
            });
        }
    }

    private void initTabs() {
        // A recreated activity gets its fragments back from the fragment manager.
        FragmentManager manager = getSupportFragmentManager();
        // Both fragments are added in one commitNow, so checking fragments[0] alone decides for
        // the pair.
        fragments = new BaseFragment[]{(BaseFragment) manager.findFragmentByTag("feed"), (BaseFragment) manager.findFragmentByTag("my")};
        if (fragments[0] == null) {
            fragments = new BaseFragment[]{SeedingFragment.newInstance(), SeedingMyFragment.newInstance()};
            manager.beginTransaction()
                    .add(R.id.fl_content, fragments[0], "feed")
                    .add(R.id.fl_content, fragments[1], "my")
                    .commitNow();
        }
        findViewById(R.id.tv_tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        findViewById(R.id.tv_tab_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        // The feed tab is shown on every build, including after recreation.
        showTab(0);
    }

    /**
     * Shows one tab; only the shown fragment is resumed, so its onResume runs each time it is shown.
     */
    private void showTab(int index) {
        BaseFragment shown = fragments[index];
        // 1 - index picks the other tab: 0 gives 1, and 1 gives 0.
        BaseFragment hidden = fragments[1 - index];
        getSupportFragmentManager().beginTransaction()
                .hide(hidden).setMaxLifecycle(hidden, Lifecycle.State.STARTED)
                .show(shown).setMaxLifecycle(shown, Lifecycle.State.RESUMED)
                .commitNow();
        // Called after commitNow, so the fragment is already shown and resumed when it loads its
        // data.
        shown.setData();
    }
}
