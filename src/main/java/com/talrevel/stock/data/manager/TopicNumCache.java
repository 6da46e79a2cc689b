/*
 * Remembers the last seen discussion count for each stock in a static map keyed by
 * StockTopicNumData.key(), stored under "save_topic_num". Records are joined with ";" and their
 * fields, parent type, inner code and count, with ",". loadTopicNumCache fills the map from
 * storage; isTopicNumIncreased compares a new count against it; updateTopicNum puts the new record
 * and rewrites the whole stored string.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;

import com.talrevel.stock.data.entity.StockTopicNumData;

import java.util.HashMap;
import java.util.Map;

import util3.StringUtils2;

/**
 *
 * 直播室讨论人数量缓存
 *
 *
 */

public class TopicNumCache {

    private static Map<String, StockTopicNumData> topicNumMap = new HashMap<>();


    /**
     * 判断是否比之前获取得值有所增加
     */
    public static boolean isTopicNumIncreased(StockTopicNumData topicNumData){
        if (topicNumData==null)
            return false;
        try {
            // A count that is not an integer throws here and ends in the catch, returning false.
            int latest = Integer.parseInt(topicNumData.getTopicNum());
            if (latest<=0){//若有效讨论人数不大于0，直接返回
                return false;
            }else if (topicNumMap==null){
                return true;
            }else {
                // A key not yet cached counts as increased. With "12" cached, "15" gives true and
                // "12" gives false.
                StockTopicNumData old = topicNumMap.get(topicNumData.key());
                if (old==null)
                    return true;
                int oldInt = Integer.parseInt(old.getTopicNum());
                return latest>oldInt;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加载缓存
     */
    public static void loadTopicNumCache(Context context){
        try {
            if (topicNumMap==null)
                topicNumMap = new HashMap<>();
            // Cleared first so repeated loads do not keep entries that are no longer stored.
            topicNumMap.clear();
            String cache = SharedPreferencesManager.getString2(context,"save_topic_num");
            if (StringUtils2.isEmpty(cache))
                return;
            String[] valueArray = cache.split(";");
            for(int i=0;i<valueArray.length;i++){
                String[] ent=valueArray[i].split(",");
                // Records with fewer than three comma-separated fields are skipped; extra fields
                // are ignored.
                if(ent.length<3) continue;
                StockTopicNumData stockTopicNumData = new StockTopicNumData();
                stockTopicNumData.setParentType(ent[0]);
                stockTopicNumData.setInnerCode(ent[1]);
                stockTopicNumData.setTopicNum(ent[2]);
                topicNumMap.put(stockTopicNumData.key(),stockTopicNumData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     *  保存缓存
     */
    private static void saveTopicNumCache(Map<String, StockTopicNumData> map,Context context){
        StringBuffer sb=new StringBuffer();
        // Every entry is followed by ";". split on load drops the trailing empty piece.
        for(String key:map.keySet()){
            StockTopicNumData record=map.get(key);
            sb.append(record.toString());
            sb.append(";");
        }
        SharedPreferencesManager.putString(context,"save_topic_num",sb.toString());
    }

    /**
     * 更新最新讨论人数缓存
     */
    public static void updateTopicNum(StockTopicNumData latest, Context context) {
        if (topicNumMap==null)
            return;
        if (latest==null)
            return;
        // Replaces the cached record even when the new count is lower.
        topicNumMap.put(latest.key(),latest);
        saveTopicNumCache(topicNumMap,context);
    }
}
