/*
 * Renders topic body text as a SpannableString with clickable, styled ranges for stocks, links,
 * users, plates and topics. It also binds the like, comment and badge views of topic and
 * recommendation list rows. Text first passes through trimLeadingSpaces so span indices match the
 * trimmed text. buildTopicSpannable then attaches TopicStockSpan ranges whose clicks route through
 * handleSpanClick, and linkTouchListener maps touches on the TextView to those spans. Other click
 * handlers read the entity stored in a view's tag and pick a screen from its type strings. Share
 * flags live in two static maps keyed 0 and 1, saved to preferences as comma-joined strings; the
 * topic text size is kept in preferences and mirrored in DeviceInfo.topicTextSize.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.face.EmojiSpanner;

import com.talrevel.stock.R;
import com.talrevel.stock.StockRankingActivity;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.TopicActivity;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.ImageSizeData;
import com.talrevel.stock.data.entity.PlayHKAndUSStockInfo;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.entity.TradeChanceStock;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers for topic text rendering (clickable spans, image sizing, user badges),
 * like/comment click handlers, topic navigation and the persisted share state.
 */
public class TopicTextRenderer {

    public static ImageSizeData imageSize;
    /**
     * Share flags by slot: slot 0 holds 1 when share code 1 is on and slot 1 holds 2 when code 2
     * is on, otherwise each holds 0. serializeShareMap relies on the keys running 0 to size-1.
     */
    private static Map<Integer, Integer> topicShareMap = new HashMap<Integer, Integer>(); // 分享状态
    /**
     * Same slots as topicShareMap, but set only by initShareState; resetShareState does not touch
     * it, so it keeps the state from the last init.
     */
    private static Map<Integer, Integer> topicShareStateMap = new HashMap<Integer, Integer>(); // 分享状态
    /**
     * Selectors for shareMapFor and shareKeyFor; any value other than SHARE_TYPE selects the state
     * map and its preference key.
     */
    public static int SHARE_TYPE = 1;
    public static int SHARE_STATE_TYPE = 2;
    /**
     * Caller identifiers passed as the source argument of the click binders; here only SOURCE_FIND
     * and SOURCE_STATUS change behaviour, by choosing which analytics event is reported.
     */
    public static int SOURCE_NONE = 0;
    public static int SOURCE_ONE = 1;
    public static int SOURCE_TWO = 2;
    public static int SOURCE_FIND = 3;
    public static int SOURCE_FOUR = 4;
    public static int SOURCE_STATUS = 5;
    public static int SOURCE_SIX = 6;

    /**
     * Set to true by handleSpanClick once a span click finishes without an exception.
     */
    public static boolean topicClicked = false; // 是否有任何话题点击

    public static boolean textSizeLoaded = false;

    /**
     * Resolves a touch on the TextView to the ClickableSpan under the finger and runs it.
     */
    static View.OnTouchListener linkTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            Spanned buffer_a = Spannable.Factory.getInstance().newSpannable(text);
            boolean ret = false;
            int action = event.getAction();
            // DOWN is claimed too when it lands on a span, so the view keeps the gesture and gets
            // the matching UP; other actions such as MOVE return false and fall through to default
            // handling.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int cx = (int) event.getX();
                int cy = (int) event.getY();

                // Converts the touch point from view to layout coordinates by removing padding and
                // adding scroll. Example: x 120 with 16 px total left padding and no scroll gives
                // 104 inside the layout.
                cx -= widget.getTotalPaddingLeft();
                cy -= widget.getTotalPaddingTop();

                cx += widget.getScrollX();
                cy += widget.getScrollY();

                Layout layout = widget.getLayout();
                // The vertical position picks the line and the horizontal position the nearest
                // character offset on that line.
                int line = layout.getLineForVertical(cy);
                int off = layout.getOffsetForHorizontal(line, cx);
                // A one-offset query returns every span covering that point. When two spans share
                // a range, as buildTopicSpannable does for types 0 and 6, only the first one's
                // onClick runs, so one tap navigates once.
                ClickableSpan[] link = buffer_a.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // The click fires for whatever span lies under the UP point, so a press
                        // may start on one link and end on another.
                        link[0].onClick(widget);
                    }
                    ret = true;
                }

            }
            return ret;
        }
    };

    /**
     * Binds the comment button of a topic row. The TopicData must already be in the view's tag;
     * otherwise no listener is attached.
     */
    public static void setTopicCommentClick(final SystemBasicSubActivity activity, LinearLayout comment, final int source) {
        final TopicData topic = (TopicData) comment.getTag();
        if (topic == null) {
            return;
        }
        // The reply count is parsed once at bind time. A missing or non-numeric value leaves 0,
        // which sends the tap to the reply screen instead of the thread.
        int replyNum = 0;
        try {
            if (!StringUtils2.isEmpty(topic.getReplyNum())) {
                replyNum = Integer.parseInt(topic.getReplyNum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int replies = replyNum;
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == SOURCE_FIND) {
                    VivoEventReporter.reportVivoEvent(activity, "find_bbs_comment");
                }
                // With replies, the thread opens at this topic. With none, the user goes straight
                // to StockTalkActivity, behind a login check.
                if (replies > 0) {
                    openTopicData(topic, 1);
                } else {
                    openStockTalk(activity, topic);
                }
            }
        });
    }

    /**
     * Same flow as setTopicCommentClick, for a recommendation bean taken from the view's tag.
     */
    public static void setRecommendCommentClick(final SystemBasicSubActivity activity, LinearLayout comment, final int source, boolean unused) {
        final PlayHKAndUSStockInfo.BbsRecommendBean bean = (PlayHKAndUSStockInfo.BbsRecommendBean) comment.getTag();
        if (bean == null) {
            return;
        }
        int replyNum = 0;
        try {
            if (!StringUtils2.isEmpty(bean.getReplyNum())) {
                replyNum = Integer.parseInt(bean.getReplyNum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int replies = replyNum;
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == SOURCE_FIND) {
                    VivoEventReporter.reportVivoEvent(activity, "find_bbs_comment");
                }
                if (replies > 0) {
                    openRecommendData(bean, 1);
                } else {
                    openRecommendTalk(activity, bean);
                }
            }
        });
    }

    /**
     * Maps one status code to a badge image. The view is made visible before matching, so a code
     * without a branch, such as 5 or 9, leaves whatever image the view already held. Codes 6, 7, 8
     * and 12 also store the code in the view's tag; other codes leave the tag as it was.
     */
    private static void setUserBadge(int vip, ImageView specialIcon) {
        specialIcon.setVisibility(View.VISIBLE);
        if (vip == 1) {//官方
            specialIcon.setImageResource(R.drawable.icon_official);
        } else if (vip == 2) {
            specialIcon.setImageResource(R.drawable.user_vip);
        } else if (vip == 3) {//牛股王
            specialIcon.setImageResource(R.drawable.icon_genius);

        } else if (vip == 4) {
            specialIcon.setImageResource(R.drawable.dynamic_icon_tg);

        } else if (vip == 6) {//钻石会员
            specialIcon.setImageResource(R.drawable.other_diamond);
            specialIcon.setTag(6);

        } else if (vip == 7) {//蓝钻
            specialIcon.setImageResource(R.drawable.label_blue_diamond);
            specialIcon.setTag(7);

        } else if (vip == 8) {//学员
            specialIcon.setImageResource(R.drawable.label_student);
            specialIcon.setTag(8);

        } else if (vip == 12) {//老师
            specialIcon.setImageResource(R.drawable.icon_teacher);
            specialIcon.setTag(12);

        }
    }

    /**
     * Rebuilds both share maps from a comma-separated list of codes and writes them to
     * preferences. Example: "2" resets both maps to {0:0, 1:0} and then sets slot 1 to 2, so each
     * map persists as "0,2"; "1,2" persists as "1,2".
     */
    public static void initShareState(String share, Activity activity) {
        topicShareMap.clear();
        topicShareMap.put(0, 0);
        topicShareMap.put(1, 0);
        topicShareStateMap.clear();
        topicShareStateMap.put(0, 0);
        topicShareStateMap.put(1, 0);

        // Codes other than 1 and 2 are ignored. A token that fails to parse, such as " 2" with a
        // space, throws and ends the loop; slots set by earlier tokens stay and are still
        // persisted below.
        if (share != null && !"".equals(share)) {
            try {
                String[] array = share.split(",");
                for (int i = 0; i < array.length; i++) {
                    int temp = Integer.valueOf(array[i]);
                    if (temp == 1) {
                        topicShareMap.put(0, temp);
                        topicShareStateMap.put(0, temp);
                    } else if (temp == 2) {
                        topicShareMap.put(1, temp);
                        topicShareStateMap.put(1, temp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both maps are persisted even when share is null or empty, so the stored strings return
        // to "0,0".
        persistShareMap(activity, SHARE_TYPE);
        persistShareMap(activity, SHARE_STATE_TYPE);
    }

    /**
     * Order matters: trimLeadingSpaces rewrites the text and shifts the stock indices before
     * buildTopicSpannable uses those indices as span bounds. Building first would put spans on the
     * untrimmed offsets. The TextView's pixel text size is passed on to EmojiSpanner.
     */
    public static void setTopicText(final SystemBasicActivity activity, TextView textView, final TopicContentData data_a) {
        trimLeadingSpaces(data_a);
        SpannableString spanRet = buildTopicSpannable(data_a, activity, textView.getTextSize());
        textView.setText(spanRet);
        textView.setHighlightColor(0xffc6cedc);

        textView.setOnTouchListener(linkTouchListener);
    }

    /**
     * Shows at most two icons: levelIcon for codes 1 and 3, and huiIcon for code 6. Both start
     * hidden. A later code overwrites an earlier one on levelIcon, so [1, 3] ends up showing the
     * code-3 image.
     */
    public static void setUserLevelIcons(List<Integer> array, ImageView levelIcon, ImageView huiIcon) {
        if (array != null && array.size() > 0) {
            List<Integer> userinfo_status_array = new ArrayList<>();
            userinfo_status_array.addAll(array);
            levelIcon.setVisibility(View.GONE);
            huiIcon.setVisibility(View.GONE);
            for (int i = 0; i < userinfo_status_array.size(); i++) {
                int vip = userinfo_status_array.get(i);
                if (vip == 1) {//官方
                    levelIcon.setImageResource(R.drawable.other_official);
                    levelIcon.setVisibility(View.VISIBLE);
                } else if (vip == 3) {//牛股王
                    levelIcon.setImageResource(R.drawable.other_niu);
                    levelIcon.setVisibility(View.VISIBLE);
                } else if (vip == 6) {//钻石会员
                    huiIcon.setImageResource(R.drawable.other_diamond);
                    huiIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            levelIcon.setVisibility(View.GONE);
            huiIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills up to four badge slots in list order after dropping code 5. Example: [5, 6, 1] becomes
     * [6, 1], so slot one shows code 6, slot two shows code 1 and the other two stay hidden. Codes
     * past the fourth are ignored.
     */
    public static void setUserBadges(List<Integer> array, ImageView specialIcon, ImageView specialIconAssist1, ImageView specialIconAssit2, ImageView specialIconAssist3) {
        if (array != null && array.size() > 0) {
            List<Integer> userinfo_status_array = new ArrayList<>();
            userinfo_status_array.addAll(array);
            // remove(Object) drops only the first 5. The cast to Integer selects that overload
            // rather than removal by index.
            if (userinfo_status_array.contains(5)) {
                userinfo_status_array.remove((Integer) 5);
            }

            if (specialIcon == null) {
                return;
            }

            // All four slots are hidden first, so badges from an earlier binding of these views do
            // not remain.
            specialIcon.setVisibility(View.GONE);
            specialIconAssist1.setVisibility(View.GONE);
            specialIconAssit2.setVisibility(View.GONE);
            specialIconAssist3.setVisibility(View.GONE);
            for (int i = 0; i < userinfo_status_array.size(); i++) {
                int vip = userinfo_status_array.get(i);
                if (i == 0) {
                    setUserBadge(vip, specialIcon);
                } else if (i == 1) {
                    setUserBadge(vip, specialIconAssist1);
                } else if (i == 2) {
                    setUserBadge(vip, specialIconAssit2);
                } else if (i == 3) {
                    setUserBadge(vip, specialIconAssist3);
                }
            }
        } else {
            specialIcon.setVisibility(View.GONE);
            specialIconAssist1.setVisibility(View.GONE);
            specialIconAssit2.setVisibility(View.GONE);
            specialIconAssist3.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a topic list starting at topID for 1, or the reply page for 2; other values do
     * nothing.
     */
    public static void openTopic(String topID, int isTopicData) {
        if (isTopicData == 1) {
            AppNavigator.openTopicListWithStart(topID, topID, true, 0);
        } else if (isTopicData == 2) {
            AppNavigator.openTopicReply(topID);
        }
    }

    /**
     * Starts a buy or sell flow for a trade-chance stock after the login check; a true result from
     * checkLoginOrBind ends the call. The market must be non-null because market.equals runs
     * unguarded; handleTypeClick checks that it is non-empty before calling.
     */
    private static void openTradeActivity(int bugType, TradeChanceStock chanceStock, SystemBasicActivity activity) {

        if (UserSession.checkLoginOrBind(activity)) {
            return;
        }

        String market = chanceStock.getStockMarket();
        ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1, chanceStock.getInnerCode(), chanceStock.getStockCode(), chanceStock.getStockName(), market);
        requestContext.setBuySellType(bugType);//设置交易类型
        // Only type 1 also sets user trade type 1; other types keep the context's default.
        if (bugType == 1) {
            requestContext.setUserTradeType(1);
        }
        // Hong Kong or ETF markets and market codes "7" and "8" take the foreign trade path with
        // plain stock fields. The request context built above is used only on the other branch.
        if (StockMarketUtils.isHkOrEtfType(market) || market.equals("7") || market.equals("8")) {

            ForeignTradeManager.openBuyActivity(activity, bugType, chanceStock.getStockName(), chanceStock.getStockCode(), chanceStock.getInnerCode(), market);

        } else {

            // The broker helper gets the first chance to handle the trade. When it returns false,
            // the generic TradeActivity opens with the same context.
            if (!BrokerTradeHelper.openTradeActivityIfAllowed(chanceStock.getIsHSGT(), bugType, activity, requestContext)) {
                activity.moveNextActivity(TradeActivity.class, requestContext);
            }

        }

    }

    /**
     * Turns off the listed share codes in topicShareMap only, then persists that map;
     * topicShareStateMap keeps its values. Example: with the share map at "1,2", resetting "1"
     * writes "0,2". A null or empty string skips both the change and the save.
     */
    public static void resetShareState(String share, Activity activity) {
        if (share != null && !"".equals(share)) {
            try {
                String[] array = share.split(",");
                for (int i = 0; i < array.length; i++) {
                    int temp = Integer.valueOf(array[i]);
                    if (temp == 1) {
                        topicShareMap.put(0, 0);
                    } else if (temp == 2) {
                        topicShareMap.put(1, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            persistShareMap(activity, SHARE_TYPE);
        }
    }

    /**
     * Removes TopicData and TradeChanceStock items whose own dynamic type is not in their own
     * allowed-type array; objects of other classes stay. The iterator's remove lets the list
     * shrink during the loop without a ConcurrentModificationException.
     */
    public static void filterByType(List<Object> data_array) {
        for (Iterator<Object> it = data_array.iterator(); it.hasNext(); ) {
            Object object_array = it.next();
            if (object_array instanceof TopicData) {
                TopicData object = (TopicData) object_array;
                if (!containsType(object.getDynamicTypeArray(), object.getDynamicType())) {
                    it.remove();
                }
            } else if (object_array instanceof TradeChanceStock) {
                TradeChanceStock object = (TradeChanceStock) object_array;
                if (!containsType(object.getDynamicTypeArray(), object.getDynamicType())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Acts on a TradeChanceStock in the view's tag. Type "1" opens a course for dynamic type "28";
     * otherwise it opens a trade screen with buy/sell type 0 when a market is set. Type "3" opens
     * the course, and other tags or types do nothing.
     */
    public static void handleTypeClick(SystemBasicActivity activity, View v) {
        if (v.getTag() instanceof TradeChanceStock) {
            TradeChanceStock tradeStock = (TradeChanceStock) v.getTag();
            if ("1".equals(tradeStock.getType())) {
                String market = tradeStock.getStockMarket();
                if ("28".equals(tradeStock.getDynamicType())) {
                    CourseNavigator.openCourseDetail(activity, tradeStock.getCourseID());
                } else {
                    if (!StringUtils2.isEmpty(market)) {
                        openTradeActivity(0, tradeStock, activity);
                    }
                }
            } else if ("3".equals(tradeStock.getType())) {
                CourseNavigator.openCourseDetail(activity, tradeStock.getCourseID());
            }
        }
    }

    /**
     * Handles only stocks whose market id is 0, and only dynamic types "27", "5" and "10". Type
     * "10" opens the position page when isBuy is "1" and a course otherwise; "27" and "5" open the
     * position page. Any exception, such as a tag that is not a TradeChanceStock, is swallowed and
     * nothing opens.
     */
    public static void handleDynamicTypeClick(SystemBasicActivity activity, View v) {
        try {
            TradeChanceStock tradeStock = (TradeChanceStock) v.getTag();
            String dynamicType = tradeStock.getDynamicType();
            if (StockMarketUtils.getMarketId(tradeStock.getStockMarket()) != 0) {
                return;
            }
            if ("27".equals(dynamicType) || "5".equals(dynamicType) || "10".equals(dynamicType)) {
                if ("10".equals(dynamicType)) {
                    if ("1".equals(tradeStock.getIsBuy())) {
                        AppNavigator.openPositionOrFundWithFlag(54, tradeStock.getListID(), 0, tradeStock.getInnerCode(), tradeStock.getStockCode(), tradeStock.getStockName(), tradeStock.getStockMarket(), "", true, tradeStock.getIsForeign());
                        return;
                    } else {
                        CourseNavigator.openCourseDetail(activity, tradeStock.getCourseID());
                        return;
                    }

                }
                AppNavigator.openPositionOrFundWithFlag(54, tradeStock.getListID(), 0, tradeStock.getInnerCode(), tradeStock.getStockCode(), tradeStock.getStockName(), tradeStock.getStockMarket(), "", true, tradeStock.getIsForeign());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the screen for a stock tag. Type "1" with dynamic type "28", or type "3", opens a
     * course; other trade-chance stocks open the position page with flag 54. A TopicStockData tag
     * goes to StockNavigator.openNative.
     */
    public static void handleStockClick(SystemBasicActivity activity, View v) {
        if (v.getTag() instanceof TradeChanceStock) {
            TradeChanceStock tradeStock = (TradeChanceStock) v.getTag();
            String type = tradeStock.getType();
            if (type != null && type.equals("1")) {
                if ("28".equals(tradeStock.getDynamicType())) {
                    CourseNavigator.openCourseDetail(activity, tradeStock.getCourseID());
                    // This early return skips the event report below, so course taps of dynamic
                    // type 28 are not counted, unlike the type "3" course branch.
                    return;
                } else {
                    AppNavigator.openPositionOrFundWithFlag(54, tradeStock.getListID(), 0, tradeStock.getInnerCode(), tradeStock.getStockCode(), tradeStock.getStockName(), tradeStock.getStockMarket(), "", true, tradeStock.getIsForeign());
                }
            } else if ("3".equals(type)) {
                CourseNavigator.openCourseDetail(activity, tradeStock.getCourseID());
            } else {
                if (StockMarketUtils.getMarketId(tradeStock.getStockMarket()) != 0) {
                    if ("1".equals(type)) {
                        return;
                    }
                }

                AppNavigator.openPositionOrFundWithFlag(54, tradeStock.getListID(), 0, tradeStock.getInnerCode(), tradeStock.getStockCode(), tradeStock.getStockName(), tradeStock.getStockMarket(), "", true, tradeStock.getIsForeign());
            }
            // Reported for each TradeChanceStock path that reaches this point, including type "3";
            // TopicStockData taps report nothing.
            VivoEventReporter.reportVivoEvent(activity, "statu_transactionstock"); // 打点
        } else if (v.getTag() instanceof TopicStockData) {
            TopicStockData stockData = (TopicStockData) v.getTag();
            StockNavigator.openNative(stockData, activity);
        }
    }

    /**
     * Strips leading spaces after line breaks and shifts the span indices of the
     * stock list by the number of removed spaces.
     */
    public static void trimLeadingSpaces(TopicContentData data_a) {
        // Example: "ab\n  cd" with a stock index of 5 on "c". Line "ab" leaves totalNum at 3. Line
        // "  cd" has 2 spaces, so each index at or past 3 drops by 2, giving 3, which is "c" in
        // the result "ab\ncd".
        List<TopicStockData> stock_array_a = data_a.getStockList();
        String textStr = data_a.getText();
        // With no stock ranges the loop is skipped, and only the text is rewritten below.
        if (stock_array_a != null && stock_array_a.size() > 0) {
            int totalNum = 0;
            String[] arrayText = textStr.split("\n");

            for (int i = 0; i < arrayText.length; i++) {

                String currentStr = arrayText[i];
                int spaceCount = 0;
                while (currentStr.startsWith(" ")) {
                    spaceCount = spaceCount + 1;
                    currentStr = currentStr.substring(1);
                }

                // The first line is never shifted, which matches the replaceAll below: it only
                // removes spaces that follow a newline.
                if (totalNum > 0) {
                    for (int k = 0; k < stock_array_a.size(); k++) {
                        TopicStockData stockData = stock_array_a.get(k);
                        // Indices are compared against the running offset in already-shifted
                        // coordinates, so an index that falls inside this line's removed spaces
                        // also moves back.
                        if (stockData.getIndex() >= totalNum) {
                            stockData.setIndex(stockData.getIndex() - spaceCount);
                        }
                    }
                }

                // Adds the line length and its newline, less any spaces removed from it, so the
                // offset stays in the same coordinates as the shifted indices.
                totalNum += arrayText[i].length() + 1 - (totalNum > 0 ? spaceCount : 0);
            }
        }
        // Runs even with no stocks. A second call finds no spaces after newlines, so each
        // spaceCount is 0 and the indices stay where they are.
        data_a.setText(textStr.replaceAll("\n +", "\n"));
    }

    /**
     * Builds the spanned text from content that is already trimmed. All span clicks share one
     * listener, which hands the clicked view to handleSpanClick.
     */
    public static SpannableString buildTopicSpannable(final TopicContentData data_a, final SystemBasicActivity activity, float fontSize) {
        View.OnClickListener clickListener = v -> handleSpanClick(activity, data_a, v);

        SpannableString spanRet = new SpannableString(data_a.getText());
        try {
            List<TopicStockData> stock_array_a = data_a.getStockList();

            for (int i = 0; stock_array_a != null && i < stock_array_a.size(); i++) {
                TopicStockData stockData = stock_array_a.get(i);
                // A negative index marks an item with no place in the text, and it is skipped.
                if (stockData.getIndex() < 0) {
                    continue;
                }
                int startPos = stockData.getIndex();
                if (startPos >= 0) {
                    // Each range gets a span with the default link color. Types 0 and 6 get a
                    // second span over the same range that carries the item's own color.
                    ClickableSpan clickSpan_a = new TopicStockSpan(clickListener, stockData, "#458cf5");
                    // The end is index plus length. A range past the end of the text makes setSpan
                    // throw; the catch below then returns the text with only the spans set so far
                    // and without emoji processing.
                    spanRet.setSpan(clickSpan_a, startPos, stockData.getIndex() + stockData.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (stockData.getType() == 6 || stockData.getType() == 0) {
                        ClickableSpan colorSpan_a = new TopicStockSpan(clickListener, stockData, stockData.getColor());
                        spanRet.setSpan(colorSpan_a, startPos, stockData.getIndex() + stockData.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // Emoji replacement runs after the stock spans, on the same SpannableString.
            EmojiSpanner.setExpressionText(activity, spanRet, fontSize);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return spanRet;
    }

    /**
     * Any type other than SHARE_TYPE selects the state map.
     */
    private static Map<Integer, Integer> shareMapFor(int type) {
        return type == SHARE_TYPE ? topicShareMap : topicShareStateMap;
    }

    private static String shareKeyFor(int type) {
        return type == SHARE_TYPE ? "save_topic_share" : "save_topic_share_state";
    }

    /**
     * Joins the values for keys 0 to size-1 with commas, so {0:1, 1:0} gives "1,0". The keys must
     * run without gaps from 0, as initShareState sets them.
     */
    public static String serializeShareMap(int type) {
        StringBuffer shareStr = new StringBuffer();
        int size = shareMapFor(type).size();
        for (int i = 0; i < size; i++) {
            shareStr.append(shareMapFor(type).get(i));
            if (i < size - 1) {
                shareStr.append(",");
            }
        }
        return shareStr.toString();
    }

    /**
     * Reads the stored text size into DeviceInfo.topicTextSize. A value of 0 is treated as unset
     * and replaced by 17, which saveTextSize also writes back.
     */
    public static void loadTextSize(Context context) {
        int textSize = SharedPreferencesManager.getInt2(context, "topic_textsize");
        if (textSize == 0) {
            textSize = 17;
            saveTextSize(context, 17);
        }
        DeviceInfo.topicTextSize = textSize;
    }

    /**
     * Linear search by equals. An empty array returns false, so filterByType removes such items.
     */
    private static boolean containsType(String[] dynamicTypeArray, String dynamicType) {
        boolean contains = false;
        for (int i = 0; i < dynamicTypeArray.length; i++) {
            if (dynamicType.equals(dynamicTypeArray[i])) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Opens the destination for a recommendation. Sign "1" or an unknown sign opens the topic list
     * of the main id starting at topID; signs "2" and "3" open the reply page. Type 1 keeps the
     * bean id, type 2 switches to the source id, and other values keep the id set at the top.
     */
    private static void openRecommendData(PlayHKAndUSStockInfo.BbsRecommendBean bean, int type) {
        if (bean != null) {
            String sign = bean.getType();
            String topID = bean.getId();
            if ("1".equals(sign)) {
                if (type == 1) { // 跳转到二级评论
                    topID = bean.getId();
                } else if (type == 2) { // 跳到最新回复
                    topID = bean.getSourceID();
                }
                AppNavigator.openTopicListWithStart(bean.getMainID(), topID, true, 1);
            } else if ("2".equals(sign)) {
                if (type == 1) { // 跳转到二级评论
                    topID = bean.getId();
                } else if (type == 2) { // 跳到最新回复
                    topID = bean.getSourceID();
                }
                AppNavigator.openTopicReply(topID);
            } else if ("3".equals(sign)) {
                if (type == 1) {
                    topID = bean.getId();
                } else if (type == 2) { // 最新回复
                    topID = bean.getSourceID();
                }
                AppNavigator.openTopicReply(topID);
            } else {
                AppNavigator.openTopicListWithStart(bean.getMainID(), topID, true, 1);
            }
        }
    }

    /**
     * Same routing as openRecommendData, using the topId and sourceID of a TopicData.
     */
    private static void openTopicData(TopicData topic, int type) {
        if (topic != null) {
            String sign = topic.getType();
            String topID = topic.getTopId();
            if ("1".equals(sign)) {
                if (type == 1) { // 跳转到二级评论
                    topID = topic.getTopId();
                } else if (type == 2) { // 跳到最新回复
                    topID = topic.getSourceID();
                }
                AppNavigator.openTopicListWithStart(topic.getMainID(), topID, true, 1);
            } else if ("2".equals(sign)) {
                if (type == 1) { // 跳转到二级评论
                    topID = topic.getTopId();
                } else if (type == 2) { // 跳到最新回复
                    topID = topic.getSourceID();
                }
                AppNavigator.openTopicReply(topID);
            } else if ("3".equals(sign)) {
                if (type == 1) {
                    topID = topic.getTopId();
                } else if (type == 2) { // 最新回复
                    topID = topic.getSourceID();
                }
                AppNavigator.openTopicReply(topID);
            } else {
                AppNavigator.openTopicListWithStart(topic.getMainID(), topID, true, 1);
            }
        }
    }

    /**
     * Routes a span click by the TopicStockData that TopicStockSpan put in the view's tag. Type 1
     * opens a web page, 2 a person page, 3 a plate ranking, 0 a stock or fund, 4 a topic and 5 a
     * native stock screen. Other types open nothing but still set topicClicked.
     */
    private static void handleSpanClick(SystemBasicActivity activity, TopicContentData data_a, View v) {
        try {
            TopicStockData stockData = (TopicStockData) v.getTag();
            if (stockData.getType() == 1) {//链接跳转
                ActivityRequestContext activityRequestContext_a = new ActivityRequestContext();
                activityRequestContext_a.setRequestID(-1);
                activityRequestContext_a.setTitle(stockData.getText());
                activityRequestContext_a.setUrl(stockData.getUrl());
                activityRequestContext_a.setType(stockData.getTokenType());
                activity.moveNextActivity(WebActivity.class, activityRequestContext_a);
            } else if (stockData.getType() == 2) {
                AppNavigator.openPersonPage(50, stockData.getUserId(), stockData.getUserName(), true);
            } else if (stockData.getType() == 3) {//股票板块排行

                int stockType;
                // Plate type 1 maps to list type 4, type 2 to 135 and anything else to -1.
                if (stockData.getPlateType() == 1) {
                    stockType = 4;
                } else if (stockData.getPlateType() == 2) {
                    stockType = 135;
                } else {
                    stockType = -1;
                }

                ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(stockType, stockData.getPlateID(), 0, 45, 1, 15);
                requestContext.setMainTitleName(stockData.getPlateName());
                requestContext.setRankingIndex(1);
                activity.moveNextActivity(StockRankingActivity.class, requestContext);
            } else if (stockData.getType() == 0) {
                String code = stockData.getStockCode();
                String name = stockData.getStockName();
                String innerCode = stockData.getInnerCode();
                String market = stockData.getStockMarket();
                // The numeric type code passed on is derived from the market string.
                int type = StockMarketUtils.getStockTypeCode(market);
                AppNavigator.openFundOrStock(type, innerCode, code, name, market);
            } else if (stockData.getType() == 4) { // 话题
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setRequestID(120);
                requestContext.setMid(stockData.getMainID() + "");
                requestContext.setTopicId(stockData.getId() + "");
                requestContext.setType(0);
                // The whole topic text goes to the topic screen, with index 1 and size 20 for its
                // request.
                requestContext.setContent(data_a.getText());
                requestContext.setIndex(1);
                requestContext.setSize(20);
                activity.moveNextActivity(TopicActivity.class, requestContext);
            } else if (stockData.getType() == 5) {
                StockNavigator.openNative(stockData, activity);
            }

            // Not reached when any step above throws, so a failed navigation leaves the flag
            // unchanged.
            topicClicked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens StockTalkActivity to reply under the topic. The login check runs before the null
     * check.
     */
    public static void openStockTalk(SystemBasicActivity activity, TopicData topic) {
        if (UserSession.checkLoginOrBind(activity)) {
            return;
        }
        if (topic == null) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setParentId(topic.getParentID());
        requestContext.setMid(topic.getMainID());
        // The sid is set only when a sign is present and is not "0"; otherwise only the parent and
        // main ids are passed.
        if (topic.getSign() != null && !topic.getSign().equals("0")) {
            requestContext.setSid(topic.getTopId());
        }
        activity.moveNextActivity(StockTalkActivity.class, requestContext);
    }

    /**
     * Same as openStockTalk for a recommendation bean, using the bean's id as the sid.
     */
    public static void openRecommendTalk(SystemBasicSubActivity activity, PlayHKAndUSStockInfo.BbsRecommendBean bean) {
        if (UserSession.checkLoginOrBind(activity)) {
            return;
        }
        if (bean == null) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setParentId(bean.getParentID());
        requestContext.setMid(bean.getMainID());
        if (bean.getSign() != null && !bean.getSign().equals("0")) {
            requestContext.setSid(bean.getId());
        }
        activity.moveNextActivity(StockTalkActivity.class, requestContext);
    }

    /**
     * Writes the serialized map under the key chosen by type, so both the map and its key follow
     * the same selector.
     */
    private static void persistShareMap(Activity activity, int type) {
        String shareStr = serializeShareMap(type);
        SharedPreferencesManager.putString(activity, shareKeyFor(type), shareStr);
    }

    /**
     * Keeps the preference and DeviceInfo.topicTextSize in step. TopicStockSpan reads the latter
     * when sizing large or small ranges.
     */
    public static void saveTextSize(Context context, int textSize) {
        SharedPreferencesManager.putInt2(context, "topic_textsize", textSize);
        DeviceInfo.topicTextSize = textSize;
    }

    /**
     * Shows the like state and count for a recommendation row and binds a toggle. On click, the
     * bean captured at bind time flips between "1" and "0" and its count moves by one. The change
     * is sent as request 89 with action 1 or 0, and the adapter is refreshed so the row rebinds
     * from the bean.
     */
    public static void bindRecommendLike(final SystemBasicSubActivity activity, final int position, final ArrayList<PlayHKAndUSStockInfo.BbsRecommendBean> list,
            ImageView likeImg, TextView likeText, LinearLayout like, final RecyclerView.Adapter adapter, int emptyStyle, final int source) {
        try {
            final PlayHKAndUSStockInfo.BbsRecommendBean bean = list.get(position);
            String likeValue = bean.getLike();
            // A null like value leaves the icon as it was.
            if (likeValue != null) {
                if (likeValue.equals("1")) {
                    likeImg.setImageResource(R.drawable.dynamic_icon_red_dz);
                } else {
                    likeImg.setImageResource(R.drawable.dynamic_icon_dz);
                }
            }
            if (!StringUtils2.isEmpty(bean.getLike())) {
                if ("1".equals(bean.getLike())) {
                    likeText.setText("" + bean.getLikeNum());
                    likeImg.setImageResource(R.drawable.dynamic_icon_red_dz);
                    likeText.setTextColor(activity.getResColor(R.color.color_fund_f23030));
                } else {
                    // When not liked and the count is 0 or less, emptyStyle picks the text: 0
                    // shows the like caption, 1 shows "0" and 2 shows blank; other values leave
                    // the old text.
                    if (bean.getLikeNum() > 0) {
                        likeText.setText("" + bean.getLikeNum());
                    } else if (emptyStyle == 0) {
                        likeText.setText("点赞");
                    } else if (emptyStyle == 1) {
                        likeText.setText("0");
                    } else if (emptyStyle == 2) {
                        likeText.setText("");
                    }
                    likeImg.setImageResource(R.drawable.dynamic_icon_dz);
                    likeText.setTextColor(activity.getResColor(R.color.color_gray_text));
                }
            }
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is reported before the login check, so taps from logged-out users
                    // are counted too.
                    if (source == SOURCE_FIND) {
                        VivoEventReporter.reportVivoEvent(activity, "find_bbs_like");
                    } else if (source == SOURCE_STATUS) {
                        VivoEventReporter.reportVivoEvent(activity, "statu_like");
                    }
                    if (UserSession.checkLoginOrBindType(activity, 1)) {
                        return;
                    }
                    String likeState = bean.getLike();
                    String mainID = bean.getMainID();
                    String id = bean.getId();
                    bean.getSign();
                    int likeNum = bean.getLikeNum();
                    // Any value other than "1", including null, counts as not liked and becomes a
                    // like. Example: liked with a count of 4 becomes "0" with 3; not liked with 4
                    // becomes "1" with 5.
                    if ("1".equals(likeState)) {
                        bean.setLike("0");
                        likeNum--;
                        AppNavigator.requestSorted(89, mainID, id, 0);
                    } else {
                        bean.setLike("1");
                        likeNum++;
                        AppNavigator.requestSorted(89, mainID, id, 1);
                    }
                    bean.setLikeNum(likeNum);
                    list.set(position, bean);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant for BaseAdapter lists of TopicData, using topDownValue and topNum. It casts the item
     * at position, so any other type there throws and is caught, and the row stays unbound.
     */
    public static void bindTopicLikeList(final SystemBasicSubActivity activity, final int position, final List<Object> list,
            ImageView likeImg, TextView likeText, LinearLayout like, final BaseAdapter adapter, int emptyStyle, final int source) {
        try {
            final TopicData topic = (TopicData) list.get(position);
            String topDownValue = topic.getTopDownValue();
            if (topDownValue != null) {
                if (topDownValue.equals("1")) {
                    likeImg.setImageResource(R.drawable.comment_favoursmall_button_press);
                } else {
                    likeImg.setImageResource(R.drawable.comment_favoursmall_button);
                }
            }
            if (!StringUtils2.isEmpty(topic.getTopDownValue())) {
                if ("1".equals(topic.getTopDownValue())) {
                    likeText.setText("" + topic.getTopNum());
                    likeImg.setImageResource(R.drawable.comment_favoursmall_button_press);
                    likeText.setTextColor(activity.getResColor(R.color.color_fund_f23030));
                } else {
                    if (topic.getTopNum() > 0) {
                        likeText.setText("" + topic.getTopNum());
                    } else if (emptyStyle == 0) {
                        likeText.setText("点赞");
                    } else if (emptyStyle == 1) {
                        likeText.setText("0");
                    } else if (emptyStyle == 2) {
                        likeText.setText("");
                    }
                    likeImg.setImageResource(R.drawable.comment_favoursmall_button);
                    likeText.setTextColor(activity.getResColor(R.color.color_gray_text));
                }
            }
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (source == SOURCE_FIND) {
                        VivoEventReporter.reportVivoEvent(activity, "find_bbs_like");
                    } else if (source == SOURCE_STATUS) {
                        VivoEventReporter.reportVivoEvent(activity, "statu_like");
                    }
                    if (UserSession.checkLoginOrBindType(activity, 1)) {
                        return;
                    }
                    String likeState = topic.getTopDownValue();
                    String mainID = topic.getMainID();
                    String id = topic.getTopId();
                    topic.getSign();
                    int topNum = topic.getTopNum();
                    if ("1".equals(likeState)) {
                        topic.setTopDownValue("0");
                        topNum--;
                        AppNavigator.requestSorted(89, mainID, id, 0);
                    } else {
                        topic.setTopDownValue("1");
                        topNum++;
                        AppNavigator.requestSorted(89, mainID, id, 1);
                        // Only on a like, an extra request is sent whose code depends on
                        // TypedRequestSender.pendingType: 0 sends 31, 1 sends 36, 2 sends 46 and
                        // any other value sends nothing.
                        int pageType = TypedRequestSender.pendingType;
                        if (pageType == 0) {
                            TypedRequestSender.sendTypedRequest(31, mainID, id);
                        } else if (pageType == 1) {
                            TypedRequestSender.sendTypedRequest(36, mainID, id);
                        } else if (pageType == 2) {
                            TypedRequestSender.sendTypedRequest(46, mainID, id);
                        }
                    }
                    topic.setTopNum(topNum);
                    list.set(position, topic);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RecyclerView variant for TopicData. Unlike the other two binders, it refreshes only this
     * position with notifyItemChanged.
     */
    public static void bindTopicLike(final SystemBasicSubActivity activity, final int position, final List<Object> list,
            ImageView likeImg, TextView likeText, LinearLayout like, final RecyclerView.Adapter adapter, int emptyStyle, final int source) {
        try {
            final TopicData topic = (TopicData) list.get(position);
            String topDownValue = topic.getTopDownValue();
            if (topDownValue != null) {
                if (topDownValue.equals("1")) {
                    likeImg.setImageResource(R.drawable.dynamic_icon_red_dz);
                } else {
                    likeImg.setImageResource(R.drawable.dynamic_icon_dz);
                }
            }
            if (!StringUtils2.isEmpty(topic.getTopDownValue())) {
                if ("1".equals(topic.getTopDownValue())) {
                    likeText.setText("" + topic.getTopNum());
                    likeImg.setImageResource(R.drawable.dynamic_icon_red_dz);
                    likeText.setTextColor(activity.getResColor(R.color.color_fund_f23030));
                } else {
                    if (topic.getTopNum() > 0) {
                        likeText.setText("" + topic.getTopNum());
                    } else if (emptyStyle == 0) {
                        likeText.setText("点赞");
                    } else if (emptyStyle == 1) {
                        likeText.setText("0");
                    } else if (emptyStyle == 2) {
                        likeText.setText("");
                    }
                    likeImg.setImageResource(R.drawable.dynamic_icon_dz);
                    likeText.setTextColor(activity.getResColor(R.color.color_gray_text));
                }
            }
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (source == SOURCE_FIND) {
                        VivoEventReporter.reportVivoEvent(activity, "find_bbs_like");
                    } else if (source == SOURCE_STATUS) {
                        VivoEventReporter.reportVivoEvent(activity, "statu_like");
                    }
                    if (UserSession.checkLoginOrBindType(activity, 1)) {
                        return;
                    }
                    String likeState = topic.getTopDownValue();
                    String mainID = topic.getMainID();
                    String id = topic.getTopId();
                    topic.getSign();
                    int topNum = topic.getTopNum();
                    if ("1".equals(likeState)) {
                        topic.setTopDownValue("0");
                        topNum--;
                        AppNavigator.requestSorted(89, mainID, id, 0);
                    } else {
                        topic.setTopDownValue("1");
                        topNum++;
                        AppNavigator.requestSorted(89, mainID, id, 1);
                    }
                    topic.setTopNum(topNum);
                    list.set(position, topic);
                    adapter.notifyItemChanged(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes a recommendation image to a third of the screen width less 10 px, keeping the aspect
     * ratio. Example on a 1080 px screen: the width is 350; a 400x800 image gives a height of 700,
     * which reaches twice the width and is cut to 525.
     */
    public static void sizeImageView(Context context, ImageView imageView, PlayHKAndUSStockInfo.BbsRecommendBean.ImageFormatBean bitmap) {
        if (bitmap == null) {
            return;
        }
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = DeviceInfo.dpToPx(117.0F, context);
        int minSize = (DeviceInfo.screenWidth - padding) / 3 - 10;
        imageView.setMinimumWidth(minSize);
        imageView.setMinimumHeight(minSize);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int screenWidth = DeviceInfo.screenWidth;
        int scaleWidth = screenWidth / 3 - 10;
        // A zero width is replaced by the target width so the division below cannot fail; the
        // height then equals the raw image height.
        if (bitmapWidth == 0) {
            bitmapWidth = scaleWidth;
        }
        int scaleHeight = scaleWidth * bitmapHeight / bitmapWidth;
        if (scaleHeight >= scaleWidth * 2) {
            scaleHeight = scaleWidth * 3 / 2;
        }
        // Very flat images switch to half the screen width. Example: 1000x50 on a 1080 px screen
        // gives 17 at width 350, so the width becomes 530 and the height 50*530/1000 = 26.
        if (scaleHeight < 30) {
            scaleWidth = screenWidth / 2 - 10;
            scaleHeight = bitmapHeight * scaleWidth / bitmapWidth;
        }
        mLayoutParams = new LinearLayout.LayoutParams(scaleWidth, scaleHeight);
        imageView.setLayoutParams(mLayoutParams);
    }

    /**
     * Same sizing rules as sizeImageView, reading the image size from TopicContentData.
     */
    public static void sizeTopicImage(Context context, ImageView imageView, TopicContentData bitmap) {
        if (bitmap == null) {
            return;
        }
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = DeviceInfo.dpToPx(117.0F, context);
        int minSize = (DeviceInfo.screenWidth - padding) / 3 - 10;
        imageView.setMinimumWidth(minSize);
        imageView.setMinimumHeight(minSize);
        int bitmapWidth = bitmap.getBitmapWidth();
        int bitmapHeight = bitmap.getBitmapHeight();
        int screenWidth = DeviceInfo.screenWidth;
        int scaleWidth = screenWidth / 3 - 10;
        if (bitmapWidth == 0) {
            bitmapWidth = scaleWidth;
        }
        int scaleHeight = scaleWidth * bitmapHeight / bitmapWidth;
        if (scaleHeight >= scaleWidth * 2) {
            scaleHeight = scaleWidth * 3 / 2;
        }
        if (scaleHeight < 30) {
            scaleWidth = screenWidth / 2 - 10;
            scaleHeight = bitmapHeight * scaleWidth / bitmapWidth;
        }
        mLayoutParams = new LinearLayout.LayoutParams(scaleWidth, scaleHeight);
        imageView.setLayoutParams(mLayoutParams);
    }

    /**
     * ClickableSpan for one TopicStockData range. It stamps that data into the clicked view's tag
     * before calling the shared listener, and draws the range in its color, style and size.
     */
    static class TopicStockSpan extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener l;
        private TopicStockData stockData;
        private String colorStr;

        public TopicStockSpan(View.OnClickListener l) {
            this.l = l;
        }

        @Override
        public void onClick(View widget) {
            // The tag is how handleSpanClick finds the tapped item; it replaces any tag the
            // TextView held.
            widget.setTag(stockData);
            l.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // A color is accepted with or without a leading '#', so "458cf5" and "#458cf5" parse
            // the same. A value Color.parseColor cannot read makes it throw
            // IllegalArgumentException. An empty color falls back to the default link blue.
            if (!StringUtils2.isEmpty(colorStr)) {
                ds.setColor(Color.parseColor("#" + colorStr.replace("#", "")));
            } else {
                ds.setColor(0xff458cf5);
            }
            if (!StringUtils2.isEmpty(stockData.getStyle())) {
                if ("bold".equals(stockData.getStyle())) {
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                } else if ("italic".equals(stockData.getStyle())) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                }
            }
            // Size is relative to DeviceInfo.topicTextSize in dp: "large" adds 2 and "small"
            // subtracts 2. Example: 17 with "large" gives 19 dp, which is 57 px at density 3. Any
            // other non-empty value keeps 17 dp.
            if (!StringUtils2.isEmpty(stockData.getSize())) {//small/large
                int size = DeviceInfo.topicTextSize;
                if ("large".equals(stockData.getSize())) {
                    size += 2;
                } else if ("small".equals(stockData.getSize())) {
                    size -= 2;
                }
                float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, AppNavigator.appContext.getResources().getDisplayMetrics());
                ds.setTextSize((int) fontSize);
            }

            // Links draw without an underline whatever their style.
            ds.setUnderlineText(false);
        }

        /**
         * Constructor used by buildTopicSpannable. The color may be null or empty, which selects
         * the default blue at draw time.
         */
        public TopicStockSpan(View.OnClickListener l, TopicStockData stock, String color) {
            this.stockData = stock;
            this.l = l;
            this.colorStr = color;
        }
    }
}
