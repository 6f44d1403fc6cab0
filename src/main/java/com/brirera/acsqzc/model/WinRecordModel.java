/*
 * Holds the result code r and the prizes of the winning_record reply; each prize's time is kept as
 * the reply's text, not parsed into a date.
 */
package com.brirera.acsqzc.model;

import java.util.List;

/**
 * Reply of winning_record: the prizes won.
 */
public class WinRecordModel {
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
        private String time;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
