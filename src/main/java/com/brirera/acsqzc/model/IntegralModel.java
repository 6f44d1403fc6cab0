/*
 * Holds the result code r and the records of the points_info reply; each record's points amount is
 * kept as text, not parsed into a number.
 */
package com.brirera.acsqzc.model;

import java.util.List;

/**
 * Reply of points_info: the points records.
 */
public class IntegralModel {
    private int r;
    private List<ListBean> list;

    public int getR() {
        return r;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String points;

        public String getTitle() {
            return title;
        }

        public String getPoints() {
            return points;
        }
    }
}
