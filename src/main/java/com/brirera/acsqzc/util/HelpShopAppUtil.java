package com.brirera.acsqzc.util;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

/**
 * The application: holds the application context and the values sent with every request.
 */
public class HelpShopAppUtil extends Application {
    private static final String HM_KEY = "acsqzc";
    private static HelpShopAppUtil instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static HelpShopAppUtil getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The ak value of every request.
     */
    public static String getHmKey() {
        return HM_KEY;
    }

    /**
     * A new random session id on every call.
     */
    public String sessionNewID() {
        return UUID.randomUUID().toString();
    }
}
