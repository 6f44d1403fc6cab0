/*
 * Hosts a web page in a BridgeWebView and answers the page's bridge calls. A DsBridgeApi is given
 * this activity as its callback and registered on the view, and the callback methods below open
 * other screens, show dialogs, save points or call the server. Sign-list and sign-in replies go
 * back to the page as JSON text through answerSign. A coupon tap is handed to openProduct in
 * BaseActivity, which shares the one progress dialog with coupon_loading.
 */
package com.brirera.acsqzc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.api.DsBridgeApi;
import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.dialog.AutoOPenDialog;
import com.brirera.acsqzc.dsbridge.BridgeWebView;
import com.brirera.acsqzc.dsbridge.CompletionHandler;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.model.SignInModel;
import com.brirera.acsqzc.util.AndroidScheduler;
import com.brirera.acsqzc.util.CommonUtil;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;
import com.brirera.acsqzc.widget.CustomProgressDialog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the web page of extra url under extra title; the page calls the app through DsBridgeApi.
 */
public class AczkWebViewActivity extends BaseActivity implements DsBridgeApi.CallBack {
    /**
     * Shown by coupon_loading and by openProduct; the only dismiss calls are in openProduct's
     * reply and error handlers.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        DsBridgeApi dsBridgeApi = new DsBridgeApi();
        dsBridgeApi.setDsBridgeApiCallBack(this);
        BridgeWebView web_view = findViewById(R.id.web_view);
        // Registered before loadUrl, so calls from the loaded page find the object already set;
        // BridgeWebView looks methods up on it by name.
        web_view.addJavascriptObject(dsBridgeApi);
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void open_discount_coupon(Object msg, CompletionHandler handler) {
        // msg is the call's data value; for a JSON object its toString is JSON text, which Gson
        // reads into the product that openProduct resolves.
        openProduct(new Gson().fromJson(msg.toString(), SeedingModel.ProductsBean.class), progressDialog);
    }

    @Override
    public void jump_to_index(Object msg, CompletionHandler handler) {
        startActivity(new Intent(this, SeedingMainActivity.class));
    }

    @Override
    public void jump_to_sign_list(Object msg, CompletionHandler handler) {
        // With no extra keys the body holds only ak and sessionid.
        answerSign(new HelpHttpService().sign_list(requestBody()), handler);
    }

    @Override
    public void jump_to_setting(Object msg, CompletionHandler handler) {
        startActivity(new Intent(this, SeedingSettingActivity.class));
    }

    @Override
    public void coupon_loading(Object msg, CompletionHandler handler) {
        progressDialog.show();
    }

    @Override
    public void zc_open_accessiblity(Object msg, CompletionHandler handler) {
        AutoOPenDialog.showAlertDialog(this, "请开启" + CommonUtil.appName + "的无障碍服务", "去开启", "取消", new AutoOPenDialog.OnClickCallBack() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onOpen() {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            }
        });
    }

    @Override
    public void zc_open_sign_in(Object msg, CompletionHandler handler) {
        answerSign(new HelpHttpService().sign_in(requestBody()), handler);
    }

    @Override
    public void response_points(Object msg, CompletionHandler handler) {
        // Stores the raw text of msg under user_points; the page gets no answer.
        HelpShopSharedPreferencesUtils.getInstance().setString("user_points", msg.toString());
    }

    /**
     * Answers the page with the reply, as JSON text.
     */
    private void answerSign(Observable<SignInModel> observable, final CompletionHandler handler) {
        // The request is subscribed on a new thread and the reply observed on
        // AndroidScheduler.mainThread(); on failure logError only logs, so the page's callback is
        // never called.
        observable.observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SignInModel>() {
                    @Override
                    public void accept(SignInModel model) throws Exception {
                        // BridgeWebView quotes String values, so the page's callback receives the
                        // JSON as one string argument rather than as an object.
                        handler.complete(new Gson().toJson(model));
                    }
                }, logError);
    }
}
