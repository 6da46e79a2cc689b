/*
 * Holds a fund-asset home response: totals and income as strings, several FundRealCompoundData
 * lists, group and selection lists read from differently named keys, and sort options. getDatas
 * builds a display list from the source lists, and getSortString appends a cancel entry to
 * sortTypes. Both change the objects they read, so they alter what the plain getters later return.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundAssetNewHomeResponse extends FundBaseResponse {

    private String addincome;// 累计总收入
    private String assets;// 总资产
    private String contentname;
    private String contenttype;
    private List<FundRealCompoundData> datas;
    /**
     * Gson reads and writes this list under the key "group", not under the field name.
     */
    @SerializedName("group")
    private List<FundGoupData> groupList;
    private List<FundRealCompoundData> groupdatas;
    private String groupupdatetime;
    private String inTransitAssets; //第一行在途资产
    private String inTransitAssetsTip;//第二行在途资产文案
    private String isInvestment; // 是否显示在途资产
    private String istip;
    private String jump;
    private String onpassageassets;
    private List<FundRealCompoundData> positiondatas;
    @SerializedName("selection")
    private List<FundSelectData> selectList;
    private String testurl;
    private String tip;
    private String updatetime;
    private List<FundRealCompoundData> xjbdatas;
    private String yestincome; // 昨日总收益
    /**
     * Starts as an empty list, so getSortTypes and getSortString return a non-null list unless
     * setSortTypes assigned null, in which case getSortString throws NullPointerException at its
     * contains call.
     */
    private List<FundTableData> sortTypes = new ArrayList<>();

    public String getAddincome() {
        return addincome;
    }

    public String getAssets() {
        return assets;
    }

    public String getContentname() {
        return contentname;
    }

    public String getContenttype() {
        return contenttype;
    }

    // xjbdatas are only tagged, not added to the returned list
    public List<FundRealCompoundData> getDatas() {
        // Builds a new list on every call instead of reading the datas field. Position items get
        // list type 1 and are added first, then group items get type 2. Lists that
        // StringUtils2.isEmptyList reports empty are skipped. Example: xjbdatas [X], positiondatas
        // [P1, P2] and groupdatas [G] give [P1, P2, G] typed 1, 1, 2, while X only gets type 0.
        // The types are written onto the shared items, so each call sets them again.
        List<FundRealCompoundData> fundRealCompoundData = new ArrayList<>();

        if (!StringUtils2.isEmptyList(getXjbdatas())) {
            for (FundRealCompoundData xjbdata : getXjbdatas()) {
                xjbdata.setListType(0);
            }
        }
        if (!StringUtils2.isEmptyList(getPositiondatas())) {
            for (FundRealCompoundData positiondata : getPositiondatas()) {
                positiondata.setListType(1);
                fundRealCompoundData.add(positiondata);
            }
        }
        if (!StringUtils2.isEmptyList(getGroupdatas())) {
            for (FundRealCompoundData groupdata : getGroupdatas()) {
                groupdata.setListType(2);
                fundRealCompoundData.add(groupdata);
            }
        }
        return fundRealCompoundData;
    }

    public List<FundGoupData> getGroupList() {
        return groupList;
    }

    public List<FundRealCompoundData> getGroupdatas() {
        return groupdatas;
    }

    public String getGroupupdatetime() {
        return groupupdatetime;
    }

    public String getInTransitAssets() {
        return inTransitAssets;
    }

    public String getInTransitAssetsTip() {
        return inTransitAssetsTip;
    }

    public String getIsInvestment() {
        return isInvestment;
    }

    public String getIstip() {
        return istip;
    }

    public String getJump() {
        return jump;
    }

    public String getOnpassageassets() {
        return onpassageassets;
    }

    public List<FundRealCompoundData> getPositiondatas() {
        return positiondatas;
    }

    public List<FundSelectData> getSelectList() {
        return selectList;
    }

    /**
     * Adds a FundTableData with code "999" and label "取消" to sortTypes when contains finds no
     * equal entry, then returns that same list, so getSortTypes afterwards includes it too;
     * whether a second call adds another copy rests on FundTableData.equals.
     */
    public List<FundTableData> getSortString() {
        FundTableData fundTableData = new FundTableData("999", "取消");
        if (!sortTypes.contains(fundTableData))
            sortTypes.add(new FundTableData("999", "取消"));
        return sortTypes;
    }

    public List<FundTableData> getSortTypes() {
        return sortTypes;
    }

    public String getTesturl() {
        return testurl;
    }

    public String getTip() {
        return tip;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public List<FundRealCompoundData> getXjbdatas() {
        return xjbdatas;
    }

    public String getYestincome() {
        return yestincome;
    }

    public void setInTransitAssets(String inTransitAssets) {
        this.inTransitAssets = inTransitAssets;
    }

    public void setInTransitAssetsTip(String inTransitAssetsTip) {
        this.inTransitAssetsTip = inTransitAssetsTip;
    }

    public void setIsInvestment(String isInvestment) {
        this.isInvestment = isInvestment;
    }

    public void setSortTypes(List<FundTableData> sortTypes) {
        this.sortTypes = sortTypes;
    }
}
