/*
 * Mirrors a response with public fields that Gson fills directly, with no accessors or logic.
 * Course lists, fund products, menus, banners and a brand block all sit under one data object.
 * FindMenu accepts several key spellings through SerializedName alternates, so one class can read
 * menu entries whose keys are named differently.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindTopData {
    public FindTopDataData data;
    public String message;

    public static class FindTopDataData {
        public List<HomeCourseEntity> introstudy;
        public List<HomeCourseEntity> insureprotect;
        public List<HomeCourseEntity> positiveadd;
        public List<HomeCourseEntity> fanialmanage;
        public Brand brand;
        public List<ProductData> fundlist;
        public List<ProductData> ranklist;
        public FindMenu navtext;
        public List<FindMenu> icons2;
        public List<ADLinkData> banners;
        public List<FindMenu> icons;
        public CourseSection licaicourses;
        public CourseSection shicaocourses;
    }

    /** A list of courses with the address of its "more" page. */
    public static class CourseSection {
        public List<HomeCourseEntity> courses;
        public String moreurl;
    }

    /**
     * Serializable together with FundData, so a ProductData and its list can go through Java
     * serialization; FundData must stay Serializable for that to work.
     */
    public static class ProductData implements Serializable {
        public List<FundData> list;
        public String title;
        public String text;
        public int id;
        public int displaytype;
    }

    public static class FindMenu {
        public String icontip;
        public int skiptype;

        /**
         * Filled from either "icon" or "iconurl".
         */
        @SerializedName(value = "icon", alternate = {"iconurl"})
        public String icon;

        /**
         * Any of the three keys fills text, so icons, icons2 and navtext can name their label
         * differently yet share this class.
         */
        @SerializedName(value = "text", alternate = {"iconname", "words"})
        public String text;

        public String skipurl;
        public String title;
        public String id;
        public LinkfyData linkify;
    }

    public static class Brand {
        public String icon;
        public String text;
        public String url;
    }

    public static class FundData implements Serializable {
        public int indexfundlistid;
        public String fundcode;
        public String fundname;
        public String innercode;
        public String market;

        public String datatype1description;
        public String datatype2description;
        public String datatype1title;
        public String datatype2title;
        public String datatype1subtitle;
        public String datatype2subtitle;
        /**
         * The fields numbered 1 and 2 form two parallel groups, each with its own title, subtitle,
         * description, int type, name and value.
         */
        public int datatype1;
        public int datatype2;
        public String data1name;
        public String data1value;
        public String data2name;
        public String data2value;

        public String managername;

        public String description;
        public String[] tags;
        public int id;
        public int sort;
    }

}
