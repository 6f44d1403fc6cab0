/*
 * Sends analytics events by id through MobclickAgent from one shared instance, so callers need not
 * use the library directly.
 */
package com.brirera.acsqzc.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MobclickAgentUtil {
    private static final MobclickAgentUtil instance = new MobclickAgentUtil();

    public static MobclickAgentUtil getInstance() {
        return instance;
    }

    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
