/*
 * Holds a response of ChipInfo entries keyed by the object keys under "list", plus time range,
 * type, section and size values. Gson fills fields by name, so the JSON keys are the lowercase
 * field names, such as "innercode" and "startdatetimestamp". ChipInfo is a non-static inner class,
 * so each instance is tied to an enclosing ChipQuoteData and must be created in code as outer.new
 * ChipInfo().
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChipQuoteData {
    /**
     * The initial HashMap means a missing "list" key yields an empty map instead of null; when the
     * key is present, Gson replaces it with a Map instance of its own.
     */
    @SerializedName("list")
    private Map<String, ChipInfo> chipMapData = new HashMap<>();
    /**
     * The timestamps are strings, while section, size and type are ints that read as 0 when their
     * keys are absent.
     */
    private String enddatetimestamp;
    private String helpurl;
    private String innercode;
    private int section;
    private int size;
    private String startdatetime;
    private String startdatetimestamp;
    private int type;

    public Map<String, ChipInfo> getChipMapData() {
        return chipMapData;
    }

    public String getEnddatetimestamp() {
        return enddatetimestamp;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public String getInnercode() {
        return innercode;
    }

    public int getSection() {
        return section;
    }

    public int getSize() {
        return size;
    }

    public String getStartdatetime() {
        return startdatetime;
    }

    public String getStartdatetimestamp() {
        return startdatetimestamp;
    }

    public int getType() {
        return type;
    }

    public void setChipMapData(Map<String, ChipInfo> chipMapData) {
        this.chipMapData = chipMapData;
    }

    public void setEnddatetimestamp(String enddatetimestamp) {
        this.enddatetimestamp = enddatetimestamp;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartdatetime(String startdatetime) {
        this.startdatetime = startdatetime;
    }

    public void setStartdatetimestamp(String startdatetimestamp) {
        this.startdatetimestamp = startdatetimestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Being an inner class, each ChipInfo holds a hidden reference to its enclosing ChipQuoteData.
     */
    public class ChipInfo {
        private String averagecost;
        /**
         * Each entry is one JSON array of strings; the getter and setter spell it chipsList, but
         * the JSON key is the field name "chipslist".
         */
        private List<String[]> chipslist = new ArrayList<>();
        /**
         * The fields with 70 and 90 suffixes are separate keys; nothing here relates one to the
         * other or parses them as numbers.
         */
        private String concentrationratio70;
        private String concentrationratio90;
        private String costinterval70;
        private String costinterval90;
        private String profitloss;

        public String getAveragecost() {
            return averagecost;
        }

        public List<String[]> getChipsList() {
            return chipslist;
        }

        public String getConcentrationratio70() {
            return concentrationratio70;
        }

        public String getConcentrationratio90() {
            return concentrationratio90;
        }

        public String getCostinterval70() {
            return costinterval70;
        }

        public String getCostinterval90() {
            return costinterval90;
        }

        public String getProfitloss() {
            return profitloss;
        }

        public void setAveragecost(String averagecost) {
            this.averagecost = averagecost;
        }

        public void setChipsList(List<String[]> chipsList) {
            this.chipslist = chipsList;
        }

        public void setConcentrationratio70(String concentrationratio70) {
            this.concentrationratio70 = concentrationratio70;
        }

        public void setConcentrationratio90(String concentrationratio90) {
            this.concentrationratio90 = concentrationratio90;
        }

        public void setCostinterval70(String costinterval70) {
            this.costinterval70 = costinterval70;
        }

        public void setCostinterval90(String costinterval90) {
            this.costinterval90 = costinterval90;
        }

        public void setProfitloss(String profitloss) {
            this.profitloss = profitloss;
        }
    }
}
