/*
 * Holds the tip texts, the window texts and a list of authorisation rows. Both classes implement
 * Serializable, which Java serialization needs for the outer object and for every list element.
 * The runtime List must be serializable too. Neither class declares a serialVersionUID, so adding
 * or removing fields changes the computed one.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.io.Serializable;
import java.util.List;

/** Data authorisation state for chat rooms (request 802): the tip and the list of authorisations. */
public class DataAuthEntity implements Serializable {
    /**
     * As a primitive, this flag reads false unless it was set.
     */
    private boolean showtip;
    private String tiptitle;
    private String tipcontent;
    private String windowtitle;
    private String windowdes;
    private List<ListBean> list;

    public boolean isShowtip() {
        return showtip;
    }

    public String getTiptitle() {
        return tiptitle;
    }

    public String getTipcontent() {
        return tipcontent;
    }

    public String getWindowtitle() {
        return windowtitle;
    }

    public String getWindowdes() {
        return windowdes;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        /**
         * The numeric status sits beside its display text statusdes and a separate audit-failure
         * reason; this class does not tie the two together.
         */
        private int status;
        private String statusdes;
        private String auditfailedreason;
        private String url;

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusdes() {
            return statusdes;
        }

        public String getAuditfailedreason() {
            return auditfailedreason;
        }

        public String getUrl() {
            return url;
        }
    }
}
