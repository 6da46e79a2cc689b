/*
 * Models a profile home response whose list holds sections of different shapes, told apart by
 * their "type" string. Once BaseModelAdapter is registered with Gson for ProfileHomeBaseType, it
 * picks a concrete subclass for each element. A fixed set of types become ProfileHomeItemArray
 * with a list of string arrays, and all other types become ProfileHomeItemKey with a list of
 * ProfileItemData. getDataFromType then finds a section in such a list by its type string.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import util3.StringUtils2;

import java.lang.reflect.Type;
import java.util.List;

public class ProfileHomeResponse extends BaseDataResponse {

    /** "success" when the profile was found (the envelope these responses carry besides code/message). */
    private String status;

    public String getStatus() {
        return status;
    }

    private List<ProfileHomeBaseType> list;

    /**
     * Scans in order and returns the first section whose type equals the argument, skipping
     * sections that StringUtils2.isEmpty reports as having no type. It returns null when nothing
     * matches. A null childlist throws at once, and a null type throws at the first section that
     * has a type.
     */
    public ProfileHomeBaseType getDataFromType(String type, List<ProfileHomeBaseType> childlist){
        for (ProfileHomeBaseType childItem:childlist){
            if(StringUtils2.isEmpty(childItem.getType())){
                continue;
            }
            if(type.equals(childItem.getType())){
                return childItem;
            }
        }
        return null;
    }

    public List<ProfileHomeBaseType> getList() {
        return list;
    }

    public void setList(List<ProfileHomeBaseType> list) {
        this.list = list;
    }

    public static class BaseModelAdapter implements JsonDeserializer<ProfileHomeBaseType> {

        @Override
        public ProfileHomeBaseType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ProfileHomeBaseType baseModel;
            // Needs a JSON object with a "type" member. If the member is missing, get returns null
            // and getAsString throws NullPointerException.
            String type = json.getAsJsonObject().get("type").getAsString();

            // For example, {"type":"81","list":[["a","b"]]} becomes a ProfileHomeItemArray whose
            // list holds one String[2], while type "6" goes to ProfileHomeItemKey.
            if(type.equals("5")||type.equals("7")||type.equals("81")||type.equals("82")||type.equals("83")||type.equals("84")) { //需要解析成一维数组的模块
                // A fresh Gson without this adapter does the nested parse, so it does not call
                // back into deserialize. It also ignores any other settings of the outer Gson.
                baseModel = new Gson().fromJson(json, ProfileHomeItemArray.class);
            } else{
                baseModel = new Gson().fromJson(json, ProfileHomeItemKey.class);
            }
            return baseModel;
        }
    }


    /**
     * Fields shared by every section. Gson fills them by field name, so the capitalised Date field
     * matches a "Date" key.
     */
    public class ProfileHomeBaseType{
        private String name;
        private String smallname;
        private String Date;
        private String more;
        private String type;
        private String industryname;
        private List<ProfileItemData> infolist;

        public String getDate() {
            return Date;
        }

        public String getIndustryname() {
            return industryname;
        }

        public List<ProfileItemData> getInfolist() {
            return infolist;
        }

        public String getMore() {
            return more;
        }

        public String getName() {
            return name;
        }

        public String getSmallname() {
            return smallname;
        }

        public String getType() {
            return type;
        }

        public void setDate(String date) {
            Date = date;
        }

        public void setIndustryname(String industryname) {
            this.industryname = industryname;
        }

        public void setInfolist(List<ProfileItemData> infolist) {
            this.infolist = infolist;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSmallname(String smallname) {
            this.smallname = smallname;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public class ProfileHomeItemKey extends ProfileHomeBaseType{
        private List<ProfileItemData> list;

        public List<ProfileItemData> getList() {
            return list;
        }

        public void setList(List<ProfileItemData> list) {
            this.list = list;
        }
    }

    /**
     * Both subclasses name their field list but with different element types, which is why the
     * adapter has to choose one before parsing.
     */
    public class ProfileHomeItemArray extends ProfileHomeBaseType{
        private List<String[]> list;

        public List<String[]> getList() {
            return list;
        }

        public void setList(List<String[]> list) {
            this.list = list;
        }
    }
}
