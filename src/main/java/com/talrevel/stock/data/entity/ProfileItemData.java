/*
 * Models one node of a tree of profile content as a mutable bean with a getter and setter per
 * field. Text fields carry labels, values, news and display hints; String[] and List<String[]>
 * fields carry rows of cells; and list, infolist, categories and titlelist hold child
 * ProfileItemData nodes, so one object can nest further nodes to any depth. Which fields are
 * filled depends on the node, as nothing here ties type or ctype to a layout, and every field
 * starts null except showAll, which starts false.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A node of the company profile (F10) pages: a labelled value, a table or chart, or a tab holding
 * more nodes.
 */
public class ProfileItemData {
    /**
     * type and ctype are free strings with no check on their values, so a caller compares them to
     * the strings it expects, and a null type matches none.
     */
    private String type;
    private String ctype;
    private String title;
    private String tab;
    private String name;
    private String smallname;
    /**
     * val and value are separate fields; setting one leaves the other as it was, so a reader must
     * know which one a node uses.
     */
    private String val;
    private String value;
    private String content;
    private String date;
    private String color;
    private String currency;
    private String rise;
    private String chartunit;
    private String conceptname;
    private String nid;
    private String url;
    private String newsTitle;
    private String newsTime;
    /**
     * A primitive boolean, so an absent value reads as false rather than null.
     */
    private boolean showAll;
    /**
     * Each cell is a string; no array length is fixed or checked against titles or tabletitle.
     */
    private String[] row;
    private String[] titles;
    private String[] tabletitle;
    /**
     * Every entry is its own String[], so rows in one list may differ in length, and a list entry
     * may itself be null.
     */
    private List<String[]> tablelist;
    /**
     * Child nodes share this type, so walking the tree means recursing into titlelist, list,
     * infolist and categories; a node whose lists are all null has no children.
     */
    private List<ProfileItemData> titlelist;
    private List<String[]> ranklist;
    private List<String[]> chartlist;
    private List<ProfileItemData> list;
    private List<ProfileItemData> infolist;
    private List<ProfileItemData> categories;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallname() {
        return smallname;
    }

    public void setSmallname(String smallname) {
        this.smallname = smallname;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRise() {
        return rise;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public String getChartunit() {
        return chartunit;
    }

    public void setChartunit(String chartunit) {
        this.chartunit = chartunit;
    }

    public String getConceptname() {
        return conceptname;
    }

    public void setConceptname(String conceptname) {
        this.conceptname = conceptname;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public String[] getRow() {
        return row;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getRow; the list setters below do the same.
     */
    public void setRow(String[] row) {
        this.row = row;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public String[] getTabletitle() {
        return tabletitle;
    }

    public void setTabletitle(String[] tabletitle) {
        this.tabletitle = tabletitle;
    }

    public List<String[]> getTablelist() {
        return tablelist;
    }

    public void setTablelist(List<String[]> tablelist) {
        this.tablelist = tablelist;
    }

    public List<ProfileItemData> getTitlelist() {
        return titlelist;
    }

    public void setTitlelist(List<ProfileItemData> titlelist) {
        this.titlelist = titlelist;
    }

    public List<String[]> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<String[]> ranklist) {
        this.ranklist = ranklist;
    }

    public List<String[]> getChartlist() {
        return chartlist;
    }

    public void setChartlist(List<String[]> chartlist) {
        this.chartlist = chartlist;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this node.
     */
    public List<ProfileItemData> getList() {
        return list;
    }

    public void setList(List<ProfileItemData> list) {
        this.list = list;
    }

    public List<ProfileItemData> getInfolist() {
        return infolist;
    }

    public void setInfolist(List<ProfileItemData> infolist) {
        this.infolist = infolist;
    }

    public List<ProfileItemData> getCategories() {
        return categories;
    }

    public void setCategories(List<ProfileItemData> categories) {
        this.categories = categories;
    }
}
