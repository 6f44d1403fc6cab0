/*
 * Returns the device brand as Build.BRAND reports it.
 */
package com.brirera.acsqzc.util;

import android.os.Build;

public class SystemUtil {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
