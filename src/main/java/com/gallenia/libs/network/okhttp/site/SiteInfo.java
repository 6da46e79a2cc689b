/*
 * Holds one site's name, type, line and address, plus a priority used for weighted picking and an
 * availability flag that probes and site selection read and write. The constructors keep the
 * address form and the ip/port form in step, and toJson/fromJson carry only name, address, line
 * and type.
 */
package com.gallenia.libs.network.okhttp.site;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网址信息
 */
public class SiteInfo {
    /**
     * Passed as a type to SiteHelper, this value matches sites of every type.
     */
    public static final String TYPE_DEFAULT = "type_default";

    public static final String KEY_SITE_NAME = "site_name";
    public static final String KEY_SITE_ADRESS = "site_address";
    public static final String KEY_SITE_LINE = "site_line";
    public static final String KEY_SITE_TYPE = "site_type";
    public static final String KEY_SITE_ENABLED = "site_enabled";
    private String mSiteName;
    private String mSiteType;
    private String mSiteAddress;
    private String mSiteLine;
    private String mSiteIp = "";
    private int mSitePort = 0;
    /**
     * 站点优先级
     */
    private int mSitePriority = 1;
    /**
     * 站点是否可用
     */
    private boolean mIsAvailable = true;

    public SiteInfo() {
        mSiteName = "";
        mSiteType = "";
        mSiteAddress = "";
        mSiteLine = "";
    }

    /**
     * The address is split on ':'. For example, "host:8080" gives ip "host" and port 8080, while
     * an address without ':' leaves port 0. A non-numeric port makes Integer.parseInt throw
     * NumberFormatException.
     */
    public SiteInfo(String name, String address, String line, String type) {
        mSiteName = name;
        mSiteAddress = address;
        mSiteType = type;
        mSiteLine = line;

        String[] ip_port_arr = address.split(":");
        mSiteIp = ip_port_arr[0];
        if (ip_port_arr.length > 1) {
            mSitePort = Integer.parseInt(ip_port_arr[1]);
        }
    }

    public SiteInfo(String name, String ip, int port, String line, String type) {
        mSiteName = name;
        mSiteType = type;
        mSiteLine = line;
        mSiteIp = ip;
        mSitePort = port;
        // The address is rebuilt as ip:port, so port 0 gives an address ending in ":0".
        mSiteAddress = ip + ":" + port;
    }

    @Override
    public boolean equals(Object obj) {
        // Type, ip, port, priority and availability are ignored: two sites with the same address,
        // name and line are equal, which SiteHelper.setCurrentSite relies on through indexOf.
        if (obj == null) return false;
        if (!(obj instanceof SiteInfo)) {
            return false;
        }
        SiteInfo otherSiteInfo = (SiteInfo) obj;
        if (mSiteAddress.equals(otherSiteInfo.mSiteAddress)
                && mSiteName.equals(otherSiteInfo.mSiteName)
                && mSiteLine.equals(otherSiteInfo.mSiteLine)
                ) {
            return true;
        }
        return false;
    }

    public String getAddress() {
        return mSiteAddress;
    }

    public String getIp() {
        return mSiteIp;
    }

    public String getLine() {
        return mSiteLine;
    }

    public String getName() {
        return mSiteName;
    }

    public int getPort() {
        return mSitePort;
    }

    /**
     * @return 返回站点优先级
     */
    public int getPriority() {
        return mSitePriority;
    }

    public String getType() {
        return mSiteType;
    }

    /**
     * @return 当前站点是否可用
     */
    public boolean isAvailable() {
        return mIsAvailable;
    }

    /**
     * 重置当前站点的状态
     */
    public void resetSite() {
        mIsAvailable = true;
    }

    public void setAvailable(boolean isAvailable) {
        mIsAvailable = isAvailable;
    }

    public void setPriority(int priority) {
        mSitePriority = priority;
    }

    /**
     * Priority and availability are not written, so a site rebuilt by fromJson starts at priority
     * 1 and available.
     */
    public String toJson() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(SiteInfo.KEY_SITE_NAME, mSiteName);
        jsonObj.put(SiteInfo.KEY_SITE_ADRESS, mSiteAddress);
        jsonObj.put(SiteInfo.KEY_SITE_LINE, mSiteLine);
        jsonObj.put(SiteInfo.KEY_SITE_TYPE, mSiteType);

        return jsonObj.toString();
    }

    /**
     * 从json串解析成网址数据
     *
     * @return 网址数据
     * @throws JSONException
     */
    public static SiteInfo fromJson(JSONObject jsonData) throws JSONException {

        // getString throws JSONException when any of the four keys is missing.
        String site_name = jsonData.getString(SiteInfo.KEY_SITE_NAME);
        String site_address = jsonData.getString(SiteInfo.KEY_SITE_ADRESS);
        String site_line = jsonData.getString(SiteInfo.KEY_SITE_LINE);
        String site_type = jsonData.getString(SiteInfo.KEY_SITE_TYPE);
        SiteInfo siteInfo = new SiteInfo(site_name, site_address, site_line, site_type);
        return siteInfo;
    }

}
