package com.brirera.acsqzc.util;

public class CommonUtil {
    /**
     * The app's name as users see it, the same as the app label.
     */
    public static String appName = "种草省钱";
    /**
     * Shows the debug toasts of the requests.
     */
    public static boolean isShwoToast = false;
    /**
     * The agreements the user is asked to accept.
     */
    public static String showPermissionName = "《服务协议》和《隐私政策》";
}
