package com.brirera.acsqzc.utils;

public class AppRunData {
    /**
     * The manifest's versionCode.
     */
    public static final int VERSION_CODE = 1;
}
