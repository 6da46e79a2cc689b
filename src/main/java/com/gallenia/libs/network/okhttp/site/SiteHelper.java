/*
 * Picks which site to use for each site type from the active list, skipping sites whose SiteInfo
 * is marked unavailable. getAvailableSite keeps one chosen site per type in mMapCurrSites and
 * picks again only when that choice is missing or has become unavailable. A pick goes through
 * nextAvailableSite, which filters with getAvailableSites and then chooses by the current
 * SwitchMode. updateSites, clearSites and clearCurrSites empty the per-type choices, so the next
 * getAvailableSite call picks afresh.
 */
package com.gallenia.libs.network.okhttp.site;

import com.gallenia.libs.helper.RandomHelper;
import com.gallenia.libs.network.okhttp.NetworkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网址管理
 */
public class SiteHelper {

    /**
     * RANDOM takes the index from RandomHelper.nextInt(count), ORDER keeps taking the first
     * available site in list order until that site is marked unavailable, and PRIORITY weights a
     * random draw by each site's priority.
     */
    public enum SwitchMode {
        RANDOM, ORDER, PRIORITY
    }

    /**
     * 切换模式
     */
    private SwitchMode mSwitchMode = SwitchMode.RANDOM;
    /**
     * 可用的网址列表
     */
    private List<SiteInfo> mLstSites = new ArrayList<>();
    /**
     * 当前使用的网址
     */
    private Map<String, SiteInfo> mMapCurrSites = new HashMap<>();
    private NetworkConfig mNetworkConfig = null;
    /**
     * 所有的网址列表
     */
    private List<SiteInfo> mLstTotalSites = new ArrayList<>();

    /**
     * Uses whatever list config.getSiteInfos() returns as the active list; mLstTotalSites stays
     * empty until updateSites is called.
     */
    public SiteHelper(NetworkConfig config) {
        mNetworkConfig = config;
        mLstSites = config.getSiteInfos();
    }

    /**
     * @return 返回可用的站点
     */
    private List<SiteInfo> getAvailableSites(String type) {
        // TYPE_DEFAULT matches every available site whatever its own type, while any other type
        // needs an exact match; the result is a new list, empty when nothing qualifies.
        List<SiteInfo> lstSites = new ArrayList<>();
        for (int i = 0; i < mLstSites.size(); i++) {
            SiteInfo site = mLstSites.get(i);
            if (site.isAvailable()) {
                if (SiteInfo.TYPE_DEFAULT.equals(type) || site.getType().equals(type)) {
                    lstSites.add(site);
                }
            }
        }
        return lstSites;
    }

    private SiteInfo getPrioritySite(List<SiteInfo> lstSite) {
        // Each site's priority is multiplied by a fresh nextDouble() draw and the largest product
        // wins, so a higher priority wins more often without always winning. Only a strictly
        // greater score replaces the pick, so ties keep the earlier site; an empty list gives
        // null.
        double score = 0;
        SiteInfo site_ret = null;
        for (int i = 0; i < lstSite.size(); i++) {
            SiteInfo site = lstSite.get(i);
            if (i == 0) {
                score = site.getPriority() * RandomHelper.getInstance().nextDouble();
                site_ret = site;
            } else {
                double new_score = site.getPriority() * RandomHelper.getInstance().nextDouble();
                if (new_score > score) {
                    score = new_score;
                    site_ret = site;
                }
            }
        }
        return site_ret;
    }

    /**
     * @return 按照切换模式来返回一个站点
     */
    private SiteInfo nextAvailableSite(String type) {
        List<SiteInfo> lstSites = getAvailableSites(type);
        int count = lstSites.size();
        if (count == 0) return null;
        switch (mSwitchMode) {
            case RANDOM:
                return lstSites.get(RandomHelper.getInstance().nextInt(count));
            case ORDER:
                return lstSites.get(0);
            case PRIORITY:
                return getPrioritySite(lstSites);
        }
        return null;
    }

    /**
     * 初始化重置当前站点
     */
    public void clearCurrSites() {
        mMapCurrSites.clear();
    }

    /**
     * 移除所有站点
     */
    public void clearSites() {
        mLstSites.clear();
        mMapCurrSites.clear();
    }

    /**
     * 在站点列表中获取可用的站点,如果站点不可用则使用下一个站点
     */
    public SiteInfo getAvailableSite(String type) {
        // A stored null, left when no site was available last time, or a site since marked
        // unavailable triggers a new pick, and that pick, possibly null again, replaces the stored
        // one.
        if (mMapCurrSites.containsKey(type)) {
            SiteInfo siteInfo = mMapCurrSites.get(type);
            if (siteInfo == null || !siteInfo.isAvailable()) {
                siteInfo = nextAvailableSite(type);
                mMapCurrSites.put(type, siteInfo);
            }
            return siteInfo;
        }

        SiteInfo siteInfo = nextAvailableSite(type);
        mMapCurrSites.put(type, siteInfo);

        return siteInfo;
    }

    /**
     * 获取该类型当前使用的站点
     */
    public SiteInfo getCurrentSite(String type) {
        SiteInfo siteInfo = mMapCurrSites.get(type);
        return siteInfo;
    }

    /**
     * @return 返回默认类型中站点总数
     */
    public int getSiteCount() {
        return getSiteCount(SiteInfo.TYPE_DEFAULT);
    }

    /**
     * @return 返回站点列表, 可能为空
     */
    public List<SiteInfo> getSites() {
        return mLstSites;
    }

    /**
     * @return 返回切换模式
     */
    public SwitchMode getSwitchMode() {
        return mSwitchMode;
    }

    /**
     * @return 返回所有站点集合
     */
    public List<SiteInfo> getTotalSites() {
        // Falls back to the active list until updateSites has stored a non-empty list.
        if (mLstTotalSites.size() == 0) {
            return mLstSites;
        }
        return mLstTotalSites;
    }

    /**
     * @return 当前是否有可用的站点
     */
    public boolean hasAvailableSite(String type) {
        List<SiteInfo> lstSite = getAvailableSites(type);
        return lstSite.size() > 0;
    }

    /**
     * 重置所有的站点
     */
    public void resetSites() {
        for (SiteInfo site : mLstSites) {
            site.resetSite();
        }
    }

    /**
     * 设置当前的站点
     *
     * @param forceSet true:表示强制设置为当前站点
     *                 false:表示站点列表中没有该站点则不设置为当前站点
     */
    public void setCurrentSite(String type, SiteInfo newSite, boolean forceSet) {
        if (forceSet) {
            newSite.resetSite();
            mMapCurrSites.put(type, newSite);
        } else {
            // indexOf relies on SiteInfo.equals, which compares address, name and line, so an
            // equal but distinct object also passes, and that object, not the list's own, is
            // cached.
            int siteIndex = mLstSites.indexOf(newSite);
            if (siteIndex != -1) {
                newSite.resetSite();
                mMapCurrSites.put(type, newSite);
            }
        }
    }

    /**
     * 设置站点切换模式
     */
    public void setSwitchMode(SwitchMode switchMode) {
        mSwitchMode = switchMode;
    }

    /**
     * 更新网址
     *
     * @param lstNewSites 要更新的网址
     */
    public void updateSites(List<SiteInfo> lstNewSites) {
        // The full list and the cleared picks are updated in every case; in debug mode the active
        // list is left as it was, so selection keeps using the configured sites.
        mLstTotalSites.clear();
        mLstTotalSites.addAll(lstNewSites);
        mMapCurrSites.clear();
        if (mNetworkConfig.isDebug()) {
            return;
        }
        mLstSites.clear();
        mLstSites.addAll(lstNewSites);
    }

    /**
     * @return 返回站点总数
     */
    public int getSiteCount(String type) {
        return getSites(type).size();
    }

    /**
     * 获取所有的站点
     *
     * @param type 为默认类型时获取所有站点,否则获取对应类型的站点
     */
    public List<SiteInfo> getSites(String type) {
        // TYPE_DEFAULT returns the active list itself, unavailable sites included; other types get
        // a new filtered list.
        if (SiteInfo.TYPE_DEFAULT.equals(type)) {
            return mLstSites;
        }
        List<SiteInfo> lstSites = new ArrayList<>();
        for (int i = 0; i < mLstSites.size(); i++) {
            SiteInfo site = mLstSites.get(i);
            if (type.equals(site.getType())) {
                lstSites.add(site);
            }
        }
        return lstSites;
    }

    public void setCurrentSite(String type, SiteInfo info) {
        setCurrentSite(type, info, false);
    }
}
