/*
 * Shared base for the app's screens: a logging error handler for request subscriptions, status-bar
 * helpers, the JSON request-body builder that every request in these files uses, and openProduct.
 * openProduct shows a dialog, asks product_info about a product and, by the reply's r, opens it
 * through StartAppUtil or shows an expired-coupon notice. requestBody is static so code outside an
 * activity, such as a view holder, can build bodies too.
 */
package com.brirera.acsqzc.activity;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brirera.acsqzc.api.HelpHttpService;
import com.brirera.acsqzc.dialog.DialogUtil;
import com.brirera.acsqzc.model.SeedingModel;
import com.brirera.acsqzc.util.AndroidScheduler;
import com.brirera.acsqzc.util.HelpShopAppUtil;
import com.brirera.acsqzc.util.LogUtil;
import com.brirera.acsqzc.util.StartAppUtil;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Logs a failed request; the screen stays as it was.
     */
    protected final Consumer<Throwable> logError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            LogUtil.d(TAG, throwable.getMessage());
        }
    };

    public void showStatusBar(int color) {
        // setStatusBarColor only takes effect with this flag set, so the flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    /**
     * dark: dark status-bar icons, for a light background; else light icons.
     */
    public void setTitleTextColor(boolean dark) {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit changes and the other flags are kept; dark=false clears
        // that bit with flags & ~bit.
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A JSON body of ak, a new session id, and the given keys and values in turn.
     */
    public static RequestBody requestBody(String... keysAndValues) {
        // TreeMap keeps keys sorted, so the JSON lists keys alphabetically, e.g. ak, sessionid,
        // sku_id, sku_name; a caller key named ak or sessionid replaces the default value.
        Map<String, String> params = new TreeMap<>();
        params.put("ak", HelpShopAppUtil.getHmKey());
        params.put("sessionid", HelpShopAppUtil.getInstance().sessionNewID());
        // Reads pairs; an odd trailing key has no value and is dropped, e.g. ("a","1","b") adds
        // only a=1.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    /**
     * Resolves a product with product_info, as the feed does: r == 1 opens the returned link,
     * anything else shows the expired-coupon dialog.
     */
    protected void openProduct(SeedingModel.ProductsBean bean, final Dialog progressDialog) {
        // Shown before the request; both handlers dismiss it first.
        progressDialog.show();
        // The product's deeplink is sent as sku_id and its title as sku_name.
        new HelpHttpService().product_info(requestBody("sku_id", bean.getDeeplink(), "sku_name", bean.getTitle()))
                .observeOn(AndroidScheduler.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<SeedingModel.ProductsBean>() {
                    @Override
                    public void accept(SeedingModel.ProductsBean model) throws Exception {
                        progressDialog.dismiss();
                        if (model.getR() == 1) {
                            // Opens the model returned by the server, not the bean that was passed
                            // in.
                            StartAppUtil.getInstance().openTaobao(BaseActivity.this, model);
                        } else {
                            DialogUtil.showAlertDialog(BaseActivity.this, "温馨提示：", "万万没想到，这件商品优惠券已经失效了😭", "好的", false, new DialogUtil.AlertDialogBtnClickListener() {
                                @Override
                                public void clickPositive() {
                                }

                                @Override
                                public void clickNegative() {
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dialog closes and nothing is shown to the user.
                        progressDialog.dismiss();
                        LogUtil.d(TAG, throwable.getMessage());
                    }
                });
    }
}
