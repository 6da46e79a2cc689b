/*
 * Keeps lists of DraftLocalData as Gson JSON strings in SharedPreferences, one list per
 * caller-chosen key, using WebPageLauncher.activity as the context. Every change reads the whole
 * list with loadDrafts, edits it in memory and writes it all back with storeDrafts. The two save
 * methods stamp the draft with the current time and drop older drafts with the same id or the same
 * topic id before appending. Lists come back from loading sorted newest first.
 */
package com.talrevel.stock.data.manager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.data.entity.DraftLocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util3.DateUtil;
import util3.StringUtils2;

/**
 * 直播室文字草稿本地缓存，方便下次编辑继续使用
 *
 */

public class DraftStorage {

    private static Gson gson = new Gson();

    /**
     * 存储list为String，跟新本地缓存
     */
    public static void saveDraft(String key,DraftLocalData newData){
        Long now = System.currentTimeMillis();
        newData.setTimeStamp(now);
        newData.setEditTime(DateUtil.formatShortDateTime(now));
        List<DraftLocalData> oldDrafts = loadDrafts(key);
        for (int idx = 0; idx < oldDrafts.size(); idx++){//移除同id的旧草稿
            if (newData.getId()==oldDrafts.get(idx).getId()){
                oldDrafts.remove(oldDrafts.get(idx));
                // Steps back after a removal so the element that moved into this slot is also
                // checked; otherwise two adjacent matches would leave the second one in place.
                --idx;
            }
        }
        oldDrafts.add(newData);
        storeDrafts(key,oldDrafts);
    }

    public static void saveDraftByTopic(String key,DraftLocalData newData){
        Long now = System.currentTimeMillis();
        newData.setTimeStamp(now);
        newData.setEditTime(DateUtil.formatShortDateTime(now));
        List<DraftLocalData> oldDrafts = loadDrafts(key);
        for (int idx = 0; idx < oldDrafts.size(); idx++){
            // The new draft's topic id must be non-null, since equals is called on it.
            if (newData.getTopicId().equals(oldDrafts.get(idx).getTopicId())){
                oldDrafts.remove(oldDrafts.get(idx));
                --idx;
            }
        }
        oldDrafts.add(newData);
        storeDrafts(key,oldDrafts);
    }

    public static void clearDrafts(String key){
        // An empty string is read by loadDrafts as "no drafts", giving an empty list.
        SharedPreferencesManager.putString(WebPageLauncher.activity, key, "");
    }

    public static void removeDraft(String key,DraftLocalData oldData){
        List<DraftLocalData> oldDrafts = loadDrafts(key);
        for (int idx = 0; idx < oldDrafts.size(); idx++){
            // Stops at the first match, so only one draft with that id is removed.
            if (oldDrafts.get(idx).getId()==oldData.getId()){
                oldDrafts.remove(idx);
                break;
            }
        }
        storeDrafts(key,oldDrafts);
    }

    /**
     * position indexes the list as loadDrafts returns it, newest first. An out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public static void removeDraftAt(String key,int position){
        List<DraftLocalData> oldDrafts = loadDrafts(key);
        oldDrafts.remove(oldDrafts.get(position));
        storeDrafts(key,oldDrafts);
    }

    /**
     * 读取本地String数据转化成List
     */
    public static List<DraftLocalData> loadDrafts(String key){
        String oldDraftString = SharedPreferencesManager.getString2(WebPageLauncher.activity, key);
        List<DraftLocalData> oldDrafts = new ArrayList<>();
        if (!StringUtils2.isEmpty(oldDraftString)) {
            oldDrafts = parseDrafts(oldDraftString);
        }
        return oldDrafts;
    }

    public static List<DraftLocalData> parseDrafts(String oldDraftString) {
        if (StringUtils2.isEmpty(oldDraftString))
            return new ArrayList<>();
        try {
            List<DraftLocalData> mOldDrafts = gson.fromJson(oldDraftString, new TypeToken<List<DraftLocalData>>(){}.getType());
            // Sorts by timestamp, newest first. A draft appended last by a save therefore comes
            // back first on the next load.
            Collections.sort(mOldDrafts, new Comparator<DraftLocalData>() {
                @Override
                public int compare(DraftLocalData o1, DraftLocalData o2) {
                    return Long.compare(o2.getTimeStamp(), o1.getTimeStamp());
                }
            });
            return  mOldDrafts;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    /**
     * 存储list为String，跟新本地缓存
     */
    public static void storeDrafts(String key,List<DraftLocalData> drafts){
        SharedPreferencesManager.putString(WebPageLauncher.activity, key, gson.toJson(drafts));
    }

}
