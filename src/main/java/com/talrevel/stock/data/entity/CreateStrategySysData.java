/*
 * Wrapper whose single data field holds a SysData with two string lists, stratestyle and
 * stratetag. Accessors pass references straight through, so an absent data field or list reads as
 * null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class CreateStrategySysData {

    private SysData data;

    public SysData getData() {
        return data;
    }

    public void setData(SysData data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing CreateStrategySysData instance.
     */
    public static class SysData {
        private List<String> stratestyle;
        private List<String> stratetag;

        public List<String> getStratestyle() {
            return stratestyle;
        }

        public List<String> getStratetag() {
            return stratetag;
        }

        public void setStratestyle(List<String> stratestyle) {
            this.stratestyle = stratestyle;
        }

        public void setStratetag(List<String> stratetag) {
            this.stratetag = stratetag;
        }
    }
}
