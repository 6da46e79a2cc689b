/*
 * Mutable bean for a menu payload. Gson maps the key menu to menuList, hide to hMenuList, and
 * label to a single Menu in dkInfo, with a URL string and an integer flag beside them. Menu holds
 * the data for one entry: name, status, icon and menu type codes, URL, prompt, course id, label
 * name, button text and introduceurl. It also defines four integer menu-type constants.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EntranceData {
    @SerializedName("menu")
    private List<Menu> menuList;
    @SerializedName("hide")
    private List<Menu> hMenuList;
    /**
     * The label key holds one object, not a list, but it reuses the Menu shape. The getter returns
     * null when the key is absent.
     */
    @SerializedName("label")
    private Menu dkInfo;
    private String shippingspaceurl;
    /**
     * Integer flag that defaults to 0. This class gives no meaning to its values.
     */
    private int isdktest;



    public List<Menu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
    }

    public List<Menu> gethMenuList() {
        return hMenuList;
    }

    public void sethMenuList(List<Menu> hMenuList) {
        this.hMenuList = hMenuList;
    }

    public Menu getDkInfo() {
        return dkInfo;
    }

    public void setDkInfo(Menu dkInfo) {
        this.dkInfo = dkInfo;
    }

    public String getShippingspaceurl() {
        return shippingspaceurl;
    }

    public void setShippingspaceurl(String shippingspaceurl) {
        this.shippingspaceurl = shippingspaceurl;
    }

    public int getIsdktest() {
        return isdktest;
    }

    public void setIsdktest(int isdktest) {
        this.isdktest = isdktest;
    }


    /**
     * Non-static inner class, so every Menu holds a reference to an enclosing EntranceData. Code
     * outside EntranceData must create one as outer.new Menu().
     */
    public class Menu {
        private String menuname;
        private int status;
        private int icontype;
        private int menutype;
        private String url;
        private String prompt;
        private int courseid;
        private String labelname;
        private String buttontext;


        public String getButtontext() {
            return buttontext;
        }

        public void setButtontext(String buttontext) {
            this.buttontext = buttontext;
        }

        public String getLabelname() {
            return labelname;
        }

        public void setLabelname(String labelname) {
            this.labelname = labelname;
        }

        /**
         * introduceurl is declared further down, after these accessors. Field position inside a
         * class has no effect on methods that use it.
         */
        public String getIntroduceurl() {
            return introduceurl;
        }

        public void setIntroduceurl(String introduceurl) {
            this.introduceurl = introduceurl;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        private String introduceurl;

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getMenuname() {
            return menuname;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIcontype() {
            return icontype;
        }

        public void setIcontype(int icontype) {
            this.icontype = icontype;
        }

        public int getMenutype() {
            return menutype;
        }

        public void setMenutype(int menutype) {
            this.menutype = menutype;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        /**
         * Compile-time constants, readable as EntranceData.Menu.MENU_TYPE_LINK_GOLDE and so on
         * without any instance. Nothing in this class compares them with menutype.
         */
        public static final int MENU_TYPE_LINK_GOLDE = 3921;
        public static final int MENU_TYPE_CHIP_DISTRIBUTE = 3930;//筹码分布
        public static final int MENU_TYPE_BILLBORD = 4398; //公告
        public static final int MENU_TYPE_DK_NOTE = 4357; //打卡晒单
    }
}
