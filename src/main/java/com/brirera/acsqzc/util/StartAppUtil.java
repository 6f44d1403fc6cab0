package com.brirera.acsqzc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brirera.acsqzc.model.SeedingModel;

public class StartAppUtil {
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    private static final StartAppUtil instance = new StartAppUtil();

    public static StartAppUtil getInstance() {
        return instance;
    }

    /**
     * Opens the product's deeplink in the shopping app when it is installed, else in any app that
     * takes the link. Callers may pass the application context.
     */
    public void openTaobao(Context context, SeedingModel.ProductsBean productsBean) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(productsBean.getDeeplink()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().getLaunchIntentForPackage(TAOBAO_PACKAGE) != null) {
            intent.setPackage(TAOBAO_PACKAGE);
        }
        context.startActivity(intent);
    }
}
