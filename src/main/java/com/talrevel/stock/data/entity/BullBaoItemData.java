/*
 * Holds one BullBao record, and the same class serves at every nesting level of the task pages.
 * list, templates and tasklist each hold children of this same type, so the structure is recursive
 * with no depth limit. The type field is returned by getItemType, which the multi-item adapter of
 * the BaseRecyclerViewAdapterHelper library uses to pick a row layout. Several fields, including
 * the sign-in texts, kit texts, adddatetime and every field of Niubao, have getters only. Only
 * reflection-based parsing can fill them, so a hand-built instance always reads null or 0 there.
 */
package com.talrevel.stock.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A BullBao (牛宝) task, template or group of the task pages.
 */
public class BullBaoItemData implements MultiItemEntity, Serializable {
    /**
     * Any field a reply leaves out keeps its Java default: null for objects and strings, false for
     * todaysign, and 0 for type and index.
     */
    private Niubao niubao;
    private String signindays;
    /**
     * list, templates and tasklist may each be null when absent. Check before iterating, since
     * nothing here replaces null with an empty list.
     */
    private List<BullBaoItemData> list;
    /**
     * A primitive boolean, so a reply without this key reads as false, the same as an explicit
     * not-signed value.
     */
    private boolean todaysign;
    /**
     * Java serialization of an instance also writes niubao, the nested lists and these banner
     * entries, so every object reachable from here must be serializable too.
     */
    private List<ADLinkData> banner;
    /**
     * Backs both getType and getItemType. Changing it through setType also changes the layout the
     * adapter picks for the row. It is 0 when unset.
     */
    private int type;
    /**
     * A plain int with no range check, defaulting to 0.
     */
    private int index;
    private String title;
    private String status;
    /**
     * score and worth are kept as text. Any arithmetic needs parsing by the caller, which fails on
     * null or non-numeric text.
     */
    private String score;
    private String url;
    private String button;
    private String worth;
    private String treeTitle;
    private String taskname;
    /**
     * assignmentid and id are separate fields. Nothing here copies one into the other.
     */
    private String assignmentid;
    private String templatetype;
    private String templatename;
    private String templatedescription;
    private String grouptitle;
    private String groupsubhead;
    private String groupdescription;
    private String userrecordstatus;
    private String viewline1;
    private String viewline2;
    private String backgroundimg;
    private List<BullBaoItemData> templates;
    private List<BullBaoItemData> tasklist;
    /** Task id (sent back when the task is submitted). */
    private String id;
    /** Task content as JSON (e.g. the address form's TaskDetails). */
    private String content;
    /** Time of a points record (request 753 / 790), "yyyy-MM-dd HH:mm:ss". */
    private String adddatetime;

    /**
     * Returns the stored text unchanged. Turning it into a date is left to the caller.
     */
    public String getAdddatetime() {
        return adddatetime;
    }

    /** Sign-in result texts (BullBaoMainDialog / BullBaoSignDialog). */
    private String text;
    private String tip;
    /**
     * This todayscore is separate from Niubao.todayscore. The two are never synchronized by this
     * class.
     */
    private String todayscore;
    private String tomscore;
    /** Kit (exchange item) description and its explanation page (BullBaoTipsDialog). */
    private String kitdescription;
    private String carddescurl;

    public String getText() {
        return text;
    }

    public String getTip() {
        return tip;
    }

    public String getTodayscore() {
        return todayscore;
    }

    public String getTomscore() {
        return tomscore;
    }

    public String getKitdescription() {
        return kitdescription;
    }

    public String getCarddescurl() {
        return carddescurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The row kind in the task groups: its type. */
    @Override
    public int getItemType() {
        // Returns the same value as getType, so the row kind always follows the type field.
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    public String getTreeTitle() {
        return treeTitle;
    }

    public void setTreeTitle(String treeTitle) {
        this.treeTitle = treeTitle;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getAssignmentid() {
        return assignmentid;
    }

    public void setAssignmentid(String assignmentid) {
        this.assignmentid = assignmentid;
    }

    public String getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(String templatetype) {
        this.templatetype = templatetype;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getTemplatedescription() {
        return templatedescription;
    }

    public void setTemplatedescription(String templatedescription) {
        this.templatedescription = templatedescription;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getGroupsubhead() {
        return groupsubhead;
    }

    public void setGroupsubhead(String groupsubhead) {
        this.groupsubhead = groupsubhead;
    }

    public String getGroupdescription() {
        return groupdescription;
    }

    public void setGroupdescription(String groupdescription) {
        this.groupdescription = groupdescription;
    }

    public String getUserrecordstatus() {
        return userrecordstatus;
    }

    public void setUserrecordstatus(String userrecordstatus) {
        this.userrecordstatus = userrecordstatus;
    }

    public String getViewline1() {
        return viewline1;
    }

    public void setViewline1(String viewline1) {
        this.viewline1 = viewline1;
    }

    public String getViewline2() {
        return viewline2;
    }

    public void setViewline2(String viewline2) {
        this.viewline2 = viewline2;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    public void setBackgroundimg(String backgroundimg) {
        this.backgroundimg = backgroundimg;
    }

    public List<BullBaoItemData> getTemplates() {
        return templates;
    }

    public void setTemplates(List<BullBaoItemData> templates) {
        this.templates = templates;
    }

    public List<BullBaoItemData> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<BullBaoItemData> tasklist) {
        this.tasklist = tasklist;
    }

    public Niubao getNiubao() {
        return niubao;
    }

    public void setNiubao(Niubao niubao) {
        this.niubao = niubao;
    }

    public String getSignindays() {
        return signindays;
    }

    public void setSignindays(String signindays) {
        this.signindays = signindays;
    }

    public List<BullBaoItemData> getList() {
        return list;
    }

    public void setList(List<BullBaoItemData> list) {
        this.list = list;
    }

    public boolean isTodaysign() {
        return todaysign;
    }

    public void setTodaysign(boolean todaysign) {
        this.todaysign = todaysign;
    }

    public List<ADLinkData> getBanner() {
        return banner;
    }

    public void setBanner(List<ADLinkData> banner) {
        this.banner = banner;
    }

    /** The user's BullBao account on the home page: scores, expiring points and the rule. */
    public static class Niubao implements Serializable {
        /**
         * Niubao has no setters, so it can only be filled by reflection-based parsing.
         */
        private String username;
        private String totalscore;
        private String todayscore;
        /**
         * Unlike the other scores, monthoverduescore and showrule are ints. A missing value reads
         * as 0, not null.
         */
        private int monthoverduescore;
        private String overduescoretext;
        private String pointrule;
        private int showrule;

        public String getUsername() {
            return username;
        }

        public String getTotalscore() {
            return totalscore;
        }

        public String getTodayscore() {
            return todayscore;
        }

        public int getMonthoverduescore() {
            return monthoverduescore;
        }

        public String getOverduescoretext() {
            return overduescoretext;
        }

        public String getPointrule() {
            return pointrule;
        }

        public int getShowrule() {
            return showrule;
        }
    }
}
