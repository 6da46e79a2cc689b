/*
 * Holds a titled profile response with three lists of ProfileItemData and offers lookups by each
 * item's type string. getDataFromType returns the first matching item or a new empty
 * ProfileItemData. getListFromType copies the children of the first match into a new list.
 */
package com.talrevel.stock.data.entity;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ProfileUniteResponse extends BaseDataResponse {

    /** "success" when the profile was found (the envelope these responses carry besides code/message). */
    private String status;

    public String getStatus() {
        return status;
    }

    private List<ProfileItemData> list;
    private String title;
    private List<ProfileItemData> chartlist;
    private List<ProfileItemData> tablelist;

    public List<ProfileItemData> getChartlist() {
        return chartlist;
    }

    /**
     * Never returns null: when nothing matches it returns the freshly made item, so a null check
     * cannot detect a miss. Items whose type StringUtils2.isEmpty reports empty are skipped. type
     * and childlist must be non-null.
     */
    public ProfileItemData getDataFromType(String type, List<ProfileItemData> childlist){
        ProfileItemData item = new ProfileItemData();
        for (ProfileItemData childItem:childlist){
            if(StringUtils2.isEmpty(childItem.getType())){
                continue;
            }
            if(type.equals(childItem.getType())){
                return childItem;
            }
        }
        return item;
    }

    public List<ProfileItemData> getList() {
        return list;
    }

    /**
     * Stops at the first matching item, so later items with the same type are ignored, and no
     * match gives an empty list. The returned list is new, so adding to or removing from it leaves
     * the item's own list unchanged, although the elements are shared.
     */
    public List<ProfileItemData>  getListFromType(String type, List<ProfileItemData> childlist){
        List<ProfileItemData> dataList = new ArrayList<ProfileItemData>();

        for (ProfileItemData childItem:childlist){
            if(StringUtils2.isEmpty(childItem.getType())){
                continue;
            }
            if(type.equals(childItem.getType())){
                dataList.addAll(childItem.getList());
                break;
            }
        }



        return dataList;
    }

    public List<ProfileItemData> getTablelist() {
        return tablelist;
    }

    public String getTitle() {
        return title;
    }

    public void setChartlist(List<ProfileItemData> chartlist) {
        this.chartlist = chartlist;
    }

    public void setList(List<ProfileItemData> list) {
        this.list = list;
    }

    public void setTablelist(List<ProfileItemData> tablelist) {
        this.tablelist = tablelist;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
