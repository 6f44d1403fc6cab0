package com.brirera.acsqzc.model;

import java.util.List;

/**
 * Reply of get_settings: each setting a name and an on/off value (1 or 0).
 */
public class SeedingSettingModel {
    private int r;
    private List<SettingsBean> settings;

    public int getR() {
        return r;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public static class SettingsBean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
