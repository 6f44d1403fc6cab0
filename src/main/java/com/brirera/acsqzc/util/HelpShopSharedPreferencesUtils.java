/*
 * Reads and writes text and boolean values in the private help_shop preferences of the application
 * context. Every getInstance call wraps them anew and needs HelpShopAppUtil already created; unset
 * booleans read false. Writes use apply, so a read right after a write sees the new value while
 * the disk write finishes later.
 */
package com.brirera.acsqzc.util;

import android.content.Context;
import android.content.SharedPreferences;

public class HelpShopSharedPreferencesUtils {
    private final SharedPreferences preferences;

    private HelpShopSharedPreferencesUtils() {
        preferences = HelpShopAppUtil.getContext().getSharedPreferences("help_shop", Context.MODE_PRIVATE);
    }

    /**
     * The context keeps the preferences themselves; this only wraps them.
     */
    public static HelpShopSharedPreferencesUtils getInstance() {
        return new HelpShopSharedPreferencesUtils();
    }

    /**
     * The stored text, or "" when the key is unset.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
