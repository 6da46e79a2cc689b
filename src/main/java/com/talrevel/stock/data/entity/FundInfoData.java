/*
 * Serves only as a container for the nested KeyValue pair type; the outer class declares no
 * instance fields.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;

/** A fund's basic information as name/value rows. */
public class FundInfoData implements Serializable {
    /**
     * Fixed serialVersionUID values on both classes stop Java serialization from rejecting saved
     * instances over a recomputed identifier after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    public static class KeyValue implements Serializable {
        private static final long serialVersionUID = 1L;

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
