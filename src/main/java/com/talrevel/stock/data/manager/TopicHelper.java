/*
 * Gives the community screens fixed names for the topic text, badge, text-size, share, like,
 * comment-click and image-size helpers. Each method passes its arguments unchanged to one
 * TopicTextRenderer method, and several names reach the same target, so screens may call either
 * one. Four public static fields hold state shared across screens: pageType starts at SOURCE_NONE
 * and the three booleans start false. Nothing in this class writes them, so the screens set and
 * clear them around their requests.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.PlayHKAndUSStockInfo;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic text, badge, like and share helpers under the names the community screens use; the
 * work is done by TopicTextRenderer.
 */
public class TopicHelper extends TopicTextRenderer {
    /** Set while a like request from a topic screen is pending. */
    public static boolean containsType;
    /** Set while a like request from the reply screen is pending. */
    public static boolean loadTopicTextSize;
    /** Set when a comment changed a topic's stock data. */
    public static boolean stockDataChanged;
    /** The page type reported with recommend likes and replies. */
    public static int pageType = SOURCE_NONE;

    public static void showTopicContent(SystemBasicActivity activity, TextView textView, TopicContentData data) {
        setTopicText(activity, textView, data);
    }

    public static SpannableString buildTopicText(TopicContentData data, SystemBasicActivity activity, float fontSize) {
        return buildTopicSpannable(data, activity, fontSize);
    }

    /**
     * showFourBadges and setUserIcons are the same call, filling the four badge views from the
     * icon list.
     */
    public static void showFourBadges(List<Integer> icons, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4) {
        setUserBadges(icons, icon1, icon2, icon3, icon4);
    }

    public static void setUserIcons(List<Integer> icons, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4) {
        setUserBadges(icons, icon1, icon2, icon3, icon4);
    }

    /**
     * The two-view form, for the level and hui icons.
     */
    public static void showTwoBadges(List<Integer> icons, ImageView levelIcon, ImageView huiIcon) {
        setUserLevelIcons(icons, levelIcon, huiIcon);
    }

    /**
     * Java keeps this method apart from the boolean field of the same name:
     * TopicHelper.loadTopicTextSize(context) calls this method, while loadTopicTextSize without
     * parentheses reads the pending-like flag.
     */
    public static void loadTopicTextSize(Context context) {
        loadTextSize(context);
    }

    public static void saveTopicTextSize(Context context, int textSize) {
        saveTextSize(context, textSize);
    }

    public static void loadShareSettings(String share, Activity activity) {
        initShareState(share, activity);
    }

    /**
     * Pairs with loadShareSettings: both take the same share string and activity, but that one
     * goes to initShareState and this one to resetShareState.
     */
    public static void saveShareSettings(String share, Activity activity) {
        resetShareState(share, activity);
    }

    public static void prepareTopicList(List<Object> list) {
        filterByType(list);
    }

    /**
     * openTopicTalk and openReply both open the stock talk for the topic.
     */
    public static void openTopicTalk(SystemBasicActivity activity, TopicData topic) {
        openStockTalk(activity, topic);
    }

    public static void openReply(SystemBasicActivity activity, TopicData topic) {
        openStockTalk(activity, topic);
    }

    public static void openTopicTarget(String topicId, int type) {
        openTopic(topicId, type);
    }

    /**
     * The two list variants differ in adapter type: this one takes a BaseAdapter and goes to
     * bindTopicLikeList, the next takes a RecyclerView adapter and goes to bindTopicLike.
     */
    public static void bindTopLikeButton(SystemBasicSubActivity activity, int position, List<Object> list, ImageView likeImg, TextView likeText, LinearLayout like,
            BaseAdapter adapter, int emptyStyle, int source) {
        bindTopicLikeList(activity, position, list, likeImg, likeText, like, adapter, emptyStyle, source);
    }

    public static void bindTopicLikeButton(SystemBasicSubActivity activity, int position, List<Object> list, ImageView likeImg, TextView likeText, LinearLayout like,
            RecyclerView.Adapter adapter, int emptyStyle, int source) {
        bindTopicLike(activity, position, list, likeImg, likeText, like, adapter, emptyStyle, source);
    }

    /**
     * Recommend beans come in their own list type, so they go to bindRecommendLike.
     */
    public static void setGoodButton(SystemBasicSubActivity activity, int position, ArrayList<PlayHKAndUSStockInfo.BbsRecommendBean> list, ImageView likeImg, TextView likeText,
            LinearLayout like, RecyclerView.Adapter adapter, int emptyStyle, int source) {
        bindRecommendLike(activity, position, list, likeImg, likeText, like, adapter, emptyStyle, source);
    }

    public static void bindTopicClick(SystemBasicSubActivity activity, LinearLayout comment, int source) {
        setTopicCommentClick(activity, comment, source);
    }

    public static void setReplyButton(SystemBasicSubActivity activity, LinearLayout comment, int source, boolean unused) {
        setRecommendCommentClick(activity, comment, source, unused);
    }

    /**
     * Each of the three click handlers takes the clicked view and maps to a different renderer
     * handler, so the handler a layout wires decides the behaviour.
     */
    public static void onBuySellClick(SystemBasicActivity activity, View v) {
        handleTypeClick(activity, v);
    }

    public static void onBuyClick(SystemBasicActivity activity, View v) {
        handleStockClick(activity, v);
    }

    public static void onTradeLayoutClick(SystemBasicActivity activity, View v) {
        handleDynamicTypeClick(activity, v);
    }

    /**
     * Forwards the image format bean so that the renderer can size the view from it.
     */
    public static void setImageSize(Context context, ImageView imageView, PlayHKAndUSStockInfo.BbsRecommendBean.ImageFormatBean bitmap) {
        sizeImageView(context, imageView, bitmap);
    }
}
