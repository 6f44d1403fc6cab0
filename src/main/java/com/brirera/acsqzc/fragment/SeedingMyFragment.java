/*
 * Shows the user's account page: points and login state read from shared preferences, plus entries
 * that open other screens or web pages. initView binds the views and click listeners once, and
 * onResume re-reads user_points and user_mobile each time the page is shown, so values stored
 * elsewhere appear on return. onClick routes taps by view id, and the privacy-revoke entry clears
 * the new_user preference after the dialog's open action.
 */
package com.brirera.acsqzc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.activity.AczkWebViewActivity;
import com.brirera.acsqzc.activity.IntegralListActivity;
import com.brirera.acsqzc.activity.SeedingIntimityActivity;
import com.brirera.acsqzc.activity.SeedingSettingActivity;
import com.brirera.acsqzc.activity.SeedingWinRecordActivity;
import com.brirera.acsqzc.activity.ServiceActivity;
import com.brirera.acsqzc.dialog.GoodsCouponDialog;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;
import com.brirera.acsqzc.util.LogUtil;

/**
 * Serves as the shared click listener for most entries; the settings, service and privacy entries
 * get their own listeners instead.
 */
public class SeedingMyFragment extends BaseFragment implements View.OnClickListener {
    public SeedingMyFragment() {
    }

    public static SeedingMyFragment newInstance() {
        return new SeedingMyFragment();
    }

    private View view;
    private TextView tv_to_login;
    private TextView tv_gode_size;
    private LinearLayout ll_to_login;
    private TextView tv_to_look;
    private ImageView iv_to_setting;
    private TextView tv_shengqian;
    private ImageView iv_photo;
    private RelativeLayout rl_login;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view = inflater.inflate(R.layout.my_seeding_seeding_fragment, container, false);
        initView();
        return view;
    }

    /**
     * Looks up the views and registers this fragment for most entries; the login row is left to
     * onResume, which sets its listener by login state.
     */
    private void initView() {
        tv_to_look = view.findViewById(R.id.tv_to_look);
        tv_gode_size = view.findViewById(R.id.tv_gode_size);
        iv_to_setting = view.findViewById(R.id.iv_to_setting);
        rl_login = view.findViewById(R.id.rl_login);
        tv_to_login = view.findViewById(R.id.tv_to_login);
        iv_photo = view.findViewById(R.id.iv_photo);
        ll_to_login = view.findViewById(R.id.ll_to_login);
        view.findViewById(R.id.tv_sign_in).setOnClickListener(this);
        view.findViewById(R.id.tv_to_goods).setOnClickListener(this);
        view.findViewById(R.id.rl_invite_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle_privacy).setOnClickListener(this);
        tv_to_look.setOnClickListener(this);
        view.findViewById(R.id.rl_score).setOnClickListener(this);
        view.findViewById(R.id.tv_shengqian).setOnClickListener(this);
        view.findViewById(R.id.tv_gode_result).setOnClickListener(this);
        // Set again in onResume, so the icon and listener are also restored each time the page is
        // shown.
        iv_to_setting.setImageResource(R.mipmap.open_permission);
        iv_to_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SeedingSettingActivity.class));
            }
        });
        view.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ServiceActivity.class));
            }
        });
        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SeedingIntimityActivity.class));
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Points are re-read on every resume, so a value stored while another screen was open
        // shows on return.
        getData();
        // 如果用户已登录
        if (!HelpShopSharedPreferencesUtils.getInstance().getString("user_mobile").equals("")) {
            // A non-empty stored mobile number is shown and the row's listener removed, so tapping
            // it does nothing; an empty one shows the not-logged-in text and sends taps to
            // onClick.
            tv_to_login.setText(HelpShopSharedPreferencesUtils.getInstance().getString("user_mobile"));
            ll_to_login.setOnClickListener(null);
        } else {
            tv_to_login.setText("未登录");
            ll_to_login.setOnClickListener(this);
        }

        iv_to_setting.setImageResource(R.mipmap.open_permission);
        iv_to_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SeedingSettingActivity.class));
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Branches compare view ids in turn; a tap on an id without a branch does nothing.
        if (view.getId() == R.id.tv_to_look) {
            startActivity(new Intent(getActivity(), IntegralListActivity.class));
        } else if (view.getId() == R.id.iv_to_setting) {
            startActivity(new Intent(getActivity(), SeedingSettingActivity.class));
        } else if (view.getId() == R.id.rl_score) {
            // rl_score and tv_to_goods open the same page with the same title.
            Intent intent = new Intent(getContext(), AczkWebViewActivity.class);
            intent.putExtra("url", "http://shop.example/weixin/tb/pd/lp");
            intent.putExtra("title", "积分兑换");
            startActivity(intent);
        } else if (view.getId() == R.id.iv_photo || view.getId() == R.id.ll_to_login) {
        } else if (view.getId() == R.id.tv_shengqian) {
            Intent intent = new Intent(getContext(), AczkWebViewActivity.class);
            intent.putExtra("url", "http://shop.example/weixin/tb/pd/sn/2846/3");
            intent.putExtra("title", "每日种草攻略");
            startActivity(intent);

        }  else if (view.getId() == R.id.tv_gode_result) {
        } else if (view.getId() == R.id.tv_to_goods) {
            Intent intent = new Intent(getContext(), AczkWebViewActivity.class);
            intent.putExtra("url", "http://shop.example/weixin/tb/pd/lp");
            intent.putExtra("title", "积分兑换");
            startActivity(intent);
        } else if (view.getId() == R.id.rl_invite_friend) {
                startActivity(new Intent(getContext(), SeedingWinRecordActivity.class));
        } else if (view.getId() == R.id.tv_cancle_privacy) {
            // Only the dialog's open action shows a toast and clears new_user; dismissing leaves
            // the preference unchanged.
            GoodsCouponDialog.showAlertDialog(getActivity(), new GoodsCouponDialog.OnClickCallBack() {
                @Override
                public void onOpen() {
                    Toast.makeText(getContext(), "已撤销", Toast.LENGTH_SHORT).show();
                    HelpShopSharedPreferencesUtils.getInstance().setBoolean("new_user", false);
                }

                @Override
                public void onDismiss() {
                }
            });
        }

    }

    /**
     * Shows the stored points string; any exception, for instance when called before the views
     * exist, is logged rather than thrown.
     */
    public void getData() {
        try {
            tv_gode_size.setText(HelpShopSharedPreferencesUtils.getInstance().getString("user_points"));
        }catch (Exception e){
            LogUtil.e("SeedingMyFragment",e.getMessage());
        }
    }
}
