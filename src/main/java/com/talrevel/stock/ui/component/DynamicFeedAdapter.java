/*
 * Renders a mixed feed of TopicData items in a RecyclerView and picks one of several row layouts
 * for each item from its dynamic-type string. getItemViewType and onBindViewHolder both call
 * resolveViewType, so a position gets the same type number when its holder is created and when it
 * is bound. Each bind method reads its item from the shared topics list by position and stores it
 * as a tag on clickable views. Two click listeners read those tags back to choose a navigation
 * target. Text-live rows also start a Handler loop that scrolls an inner ListView every two
 * seconds.
 */
package com.talrevel.stock.ui.component;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.ui.text_live.RoomActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindBBSData;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.FindFundData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.LiveRecommendData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TradeChanceStock1;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserManager;

import app.face.EmojiSpanner;
import util3.StringUtils2;
import app.evvebex.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicFeedAdapter extends RecyclerView.Adapter {

    /**
     * Created once in the constructor from the activity and reused for every row inflation in
     * onCreateViewHolder.
     */
    private LayoutInflater inflater;

    /**
     * Host screen. It supplies resources, image loading and screen navigation, and the
     * RoomActivity checks use it to suppress profile navigation. Its isFinishing state also ends
     * the live-text scroll loop.
     */
    private SystemBasicSubActivity activity;

    /**
     * Backing list for every position. setData replaces it with the caller's own list without
     * copying it, and appendData adds to whichever list is current at the time.
     */
    private List<TopicData> topics = new ArrayList<TopicData>();

    /**
     * Row count reported to RecyclerView. Only setData assigns it, so it keeps the size of the
     * list passed at that call even after appendData grows the list.
     */
    private int itemCount = 0;

    /**
     * Text placed in the empty-row holder, which is used for any position whose type resolves to
     * -1.
     */
    private String emptyText;

    /**
     * The holder cast in each case relies on onCreateViewHolder having built that holder class for
     * the same type number. Renumbering a type on only one side causes a ClassCastException. Types
     * 1 and 2 share LiveVideoHolder, and types 3, 4 and 5 share TradeChanceHolder but fill its
     * key/value slots in different ways.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int currentItemViewType = resolveViewType(position);
        switch (currentItemViewType) {
            case 0:
                bindBbs((BbsHolder) holder, position);
                break;
            case 1:
                bindLiveVideo((LiveVideoHolder) holder, position);
                break;
            case 2:
                bindLiveVideoWithList((LiveVideoHolder) holder, position);
                break;
            case 3:
                bindTradeChanceType1((TradeChanceHolder) holder, position);
                break;
            case 4:
                bindTradeChanceType3((TradeChanceHolder) holder, position);
                break;
            case 5:
                bindTradeChanceType2((TradeChanceHolder) holder, position);
                break;
            case 6:
                bindAd((AdHolder) holder);
                break;
            // Reached for type -1, which covers unknown dynamic types and indexes past the end of
            // the list. It pairs with the EmptyViewHolder from the default branch of
            // onCreateViewHolder.
            default:
                EmptyViewHolder emptyView = (EmptyViewHolder) holder;
                emptyView.emptyText.setText(emptyText);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The inflater comes from the activity context, so rows inflate with that activity's theme.
     */
    public DynamicFeedAdapter(SystemBasicSubActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Types 1 and 2 inflate the same live layout, and types 3 to 5 inflate the same trade layout.
     * Because those holders are recycled across different kinds of item, each binder has to reset
     * whatever it sometimes hides or restyles. Known types are inflated with no parent, while the
     * empty row is inflated against viewGroup with attachToRoot false.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new BbsHolder(inflater.inflate(R.layout.find_dynamic_bbs, null));
            case 1:
                return new LiveVideoHolder(inflater.inflate(R.layout.find_live_video, null));
            case 2:
                return new LiveVideoHolder(inflater.inflate(R.layout.find_live_video, null));
            case 3:
            case 4:
            case 5:
                return new TradeChanceHolder(inflater.inflate(R.layout.find_tradechance1, null));
            case 6:
                return new AdHolder(inflater.inflate(R.layout.find_ad_data_layout, null));
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.emptypartview, viewGroup, false));
        }
    }

    /**
     * Delegating to resolveViewType keeps the type chosen at creation equal to the type dispatched
     * at bind.
     */
    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    /**
     * Binds view type 2 (dynamic types 101, 102, 105, 106, 107 and 108). The header shows avatar,
     * name, time and VIP tag for every item. The body shows exactly one of three sections: 101
     * gets the scrolling text-live records, 105 and 107 get the video cover, and the rest get the
     * unpaid notice.
     */
    private void bindLiveVideoWithList(LiveVideoHolder holder, int position) {
        holder.title.setVisibility(View.GONE);
        holder.titleLine.setVisibility(View.GONE);
        // A null entry returns early, so the recycled holder keeps the header visibility set above
        // but otherwise shows the previous item's content.
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topics.get(position);

        if (data == null) {
            return;
        }

        // Tagging the row and the author block with the item lets itemClickListener recover it.
        // Which listener branch runs is decided by the view's id, not by this method.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(itemClickListener);
        StringUtils2.loadRoundedImage(data.getUserLogoUrl(), holder.avatar, 6);

        holder.username.setText(data.getUserName());
        holder.addTime.setText(data.getAddTime());

        holder.liveUserInfoLayout.setTag(data);
        holder.liveUserInfoLayout.setOnClickListener(itemClickListener);

        // Only the exact string "1" shows the VIP tag. Null or any other value hides it, which
        // also clears a tag left over from a recycled row.
        if ("1".equals(data.getVip())) {
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipTag.setText(data.getVipText());
        } else {
            holder.vipTag.setVisibility(View.GONE);
        }

        // getContent is the default text. For 105 and 107 items with keyValues, the first three
        // entries override positionally: [0] becomes the content, [1] the video title, and [2] the
        // description, which is then made visible. For example, ["Live now", "Session", "Notes"]
        // fills all three, while a two-entry list leaves the description hidden because it is
        // hidden first. Entries past index 2 are ignored.
        holder.contentText.setText(data.getContent());
        holder.descText.setVisibility(View.GONE);
        if (data.getKeyValues() != null && ("105".equals(data.getDynamicType()) || "107".equals(data.getDynamicType()))) {
            for (int i = 0; i < data.getKeyValues().size(); i++) {
                String key_value = data.getKeyValues().get(i);
                if (i == 0) {
                    holder.contentText.setText(key_value);
                } else if (i == 1) {
                    holder.videoTitle.setText(key_value);
                } else if (i == 2) {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(key_value);
                }
            }
        }
        // Text-live section. The video and unpaid sections are hidden so that only the record list
        // and cover show.
        if ("101".equals(data.getDynamicType())) {
            holder.videoLayout.setVisibility(View.GONE);
            holder.unpayLayout.setVisibility(View.GONE);
            holder.talkingCover.setVisibility(View.VISIBLE);
            holder.textLiveLayout.setVisibility(View.VISIBLE);
            holder.recordsList.setVisibility(View.VISIBLE);
            holder.goTextLiveButton.setTag(data);
            holder.goTextLiveButton.setOnClickListener(itemClickListener);
            List<FindDynamicResponse.LiveTextData> liveTextDataList = data.getChatCoverLog();
            // A new LiveTextAdapter is built on every bind. The scroll loop below compares against
            // this exact instance to tell whether the row has since been rebound.
            if (!StringUtils2.isEmptyList(liveTextDataList)) {
                LiveTextAdapter liveTextAdapter = new LiveTextAdapter(
                        activity, liveTextDataList, data);
                holder.recordsList.setAdapter(liveTextAdapter);
                liveTextAdapter.notifyDataSetChanged();
                // Seeds the scroll loop: arg1 is the currently selected index (0), arg2 the record
                // count, and obj the list to scroll. These three values are carried forward
                // unchanged in shape on every tick.
                Message message = new Message();
                message.what = 0;
                message.arg1 = 0;
                message.arg2 = liveTextDataList.size();
                message.obj = holder.recordsList;
                // 每隔2秒滚动到下一条记录
                Handler mHandler = new Handler() {
                    // Each tick moves to the next index and wraps to 0 once that index reaches
                    // count minus one. With 4 records the selection runs 1, 2, 0, 1, 2, and so on.
                    // With 1 or 2 records it stays at 0.
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        removeMessages(0, msg);
                        int currindex = msg.arg1;
                        int totalsize = msg.arg2;
                        int nextindex = currindex + 1;
                        if (nextindex >= totalsize - 1) {
                            nextindex = 0;
                        }
                        ListView listView = (ListView) msg.obj;
                        // The chain ends when the list now holds a different adapter (the row was
                        // rebound and started its own loop), when the list or the text-live
                        // section is no longer visible, or when the activity is finishing. Without
                        // the adapter check, a recycled row would run two loops on one list.
                        if (listView.getAdapter() != liveTextAdapter || listView.getVisibility() != View.VISIBLE
                                || holder.textLiveLayout.getVisibility() != View.VISIBLE || activity.isFinishing()) {
                            return;
                        }
                        scrollListTo(nextindex, listView);
                        // A fresh message carries the new index and the same total and list, and
                        // is posted 2000 ms later. This keeps the chain going until one of the
                        // stop conditions above holds.
                        Message msglocal = new Message();
                        msglocal.what = 0;
                        msglocal.arg1 = nextindex;
                        msglocal.arg2 = totalsize;
                        msglocal.obj = listView;
                        sendMessageDelayed(msglocal, 2000);
                    }
                };
                // The first scroll happens two seconds after binding, so the list starts at index
                // 0.
                mHandler.sendMessageDelayed(message, 2000);
            } else {
                holder.recordsList.setVisibility(View.GONE);
                holder.talkingCover.setVisibility(View.GONE);
            }
        } else if ("105".equals(data.getDynamicType()) || "107".equals(data.getDynamicType())) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.unpayLayout.setVisibility(View.GONE);
            holder.textLiveLayout.setVisibility(View.GONE);
            holder.liveStatus.setText(data.getLiveText());
            // The play GIF is loaded for 105 only, but the liveStatus check right after sets the
            // final visibility. The GIF ends up visible exactly when liveStatus is "1", whatever
            // the dynamic type.
            if ("105".equals(data.getDynamicType())) {
                holder.liveGif.setVisibility(View.VISIBLE);
                Glide.with(activity).load(R.drawable.find_playicon_gif).into(holder.liveGif);
            } else {
                holder.liveGif.setVisibility(View.GONE);
            }
            if (!StringUtils2.isBlank(data.getLiveStatus()) && "1".equals(data.getLiveStatus())) {
                holder.liveGif.setVisibility(View.VISIBLE);
            } else {
                holder.liveGif.setVisibility(View.GONE);
            }
            StringUtils2.loadRoundedImage(data.getImageUrl(), holder.videoImg, 6);
        } else {
            holder.videoLayout.setVisibility(View.GONE);
            holder.unpayLayout.setVisibility(View.VISIBLE);
            holder.textLiveLayout.setVisibility(View.GONE);
            holder.vipDesc1.setText(data.getVipTip().getItem1());

            // index and length arrive as strings. When index is 0 or more, item2 gets a red span
            // and a bold span over [index, index+length). For example, item2 "Join VIP now" with
            // index 5 and length 3 highlights "VIP". An index of -1 leaves the text plain but
            // still goes through the SpannableString.
            try {
                int index = Integer.parseInt(data.getVipTip().getIndex());
                int length = Integer.parseInt(data.getVipTip().getLenth());
                SpannableString spannableString = new SpannableString(data.getVipTip().getItem2());
                if (index >= 0) {
                    ForegroundColorSpan textColorSpan = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));
                    spannableString.setSpan(textColorSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//粗体
                    spannableString.setSpan(boldSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 设置文本
                holder.vipDesc2.setText(spannableString);
            } catch (Exception e) {
                holder.vipDesc2.setText(data.getVipTip().getItem2());
            }
        }
    }


    /**
     * Binds view type 1 (dynamic type 109). It always shows the unpaid notice with the summary as
     * content, and it never reads keyValues.
     */
    private void bindLiveVideo(LiveVideoHolder holder, int position) {
        holder.title.setVisibility(View.GONE);
        holder.titleLine.setVisibility(View.GONE);
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topics.get(position);

        if (data == null) {
            return;
        }

        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(itemClickListener);

        // All three sections are set on every bind because this holder class is shared with view
        // type 2, which may have left the video or text-live section visible.
        holder.videoLayout.setVisibility(View.GONE);
        holder.unpayLayout.setVisibility(View.VISIBLE);
        holder.textLiveLayout.setVisibility(View.GONE);

        holder.vipDesc1.setText(data.getVipTip().getItem1());
        StringUtils2.loadRoundedImage(data.getUserLogoUrl(), holder.avatar, 6);

        holder.username.setText(data.getUserName());
        holder.addTime.setText(data.getAddTime());

        holder.liveUserInfoLayout.setTag(data);
        holder.liveUserInfoLayout.setOnClickListener(itemClickListener);

        if ("1".equals(data.getVip())) {
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipTag.setText(data.getVipText());
        } else {
            holder.vipTag.setVisibility(View.GONE);
        }

        holder.contentText.setText(data.getSummary());
        // Any parse failure on index or length (null or non-numeric) drops to the plain item2
        // text. So does a span range outside item2. For example, a 5-character item2 with index 3
        // and length 4 ends at 7, setSpan throws IndexOutOfBoundsException, and the catch is used.
        try {
            int index = Integer.parseInt(data.getVipTip().getIndex());
            int length = Integer.parseInt(data.getVipTip().getLenth());
            SpannableString spannableString = new SpannableString(data.getVipTip().getItem2());
            if (index >= 0) {
                ForegroundColorSpan textColorSpan = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));
                spannableString.setSpan(textColorSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//粗体
                spannableString.setSpan(boldSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 设置文本
            holder.vipDesc2.setText(spannableString);
        } catch (Exception e) {
            holder.vipDesc2.setText(data.getVipTip().getItem2());
        }
    }

    /**
     * 绑定交易动态（关键字段从第0项开始）
     */
    private void bindTradeChanceType1(TradeChanceHolder holder, int position) {
        // Binds view type 3 (dynamic types 103 and 104). keyValues are positional: [0] is the
        // action text, [1] the stock name and code, then [2]/[3], [4]/[5] and [6]/[7] are three
        // key/value pairs. The second and third keys get a " · " prefix. For example, ["Buy", "X",
        // "Price", "10.5", "Qty", "100"] fills the first two pairs and leaves the third empty.
        holder.title.setVisibility(View.GONE);
        holder.titleLine.setVisibility(View.GONE);
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topics.get(position);

        if (data == null) {
            return;
        }

        StringUtils2.loadRoundedImage(data.getUserLogoUrl(), holder.avatar, 6);
        holder.username.setText(data.getUserName());
        holder.addTime.setText(data.getAddTime());

        holder.userInfoLayout.setTag(data);
        holder.userInfoLayout.setOnClickListener(itemClickListener);

        if (data.getKeyValues() != null) {
            //清空初始文字方便判断，否则可能会利用到复用机制
            holder.buyStockText.setText("");
            holder.stockNameCode.setText("");
            holder.key1.setText("");
            holder.value1.setText("");
            holder.key2.setText("");
            holder.value2.setText("");
            holder.key3.setText("");
            holder.value3.setText("");
            // Filling by index means a short list fills only the leading slots, and those slots
            // stay blank from the reset above. Entries past index 7 are ignored.
            for (int i = 0; i < data.getKeyValues().size(); i++) {
                if (i == 0) {
                    holder.buyStockText.setText(data.getKeyValues().get(0));
                } else if (i == 1) {
                    holder.stockNameCode.setText(data.getKeyValues().get(1));

                    if ("103".equals(data.getDynamicType())) {//可以跳转
                        // Only 103 makes the stock name open the stock page. Other types clear the
                        // listener so a recycled row does not keep the previous item's link.
                        holder.stockNameCode.setTag(data);
                        holder.stockNameCode.setOnClickListener(itemClickListener);
                    } else {
                        holder.stockNameCode.setOnClickListener(null);
                    }
                } else if (i == 2) {
                    holder.key1.setText(data.getKeyValues().get(2));
                } else if (i == 3) {
                    holder.value1.setText(data.getKeyValues().get(3));
                } else if (i == 4) {
                    holder.key2.setText(" · " + data.getKeyValues().get(4));
                } else if (i == 5) {
                    holder.value2.setText(data.getKeyValues().get(5));
                } else if (i == 6) {
                    holder.key3.setText(" · " + data.getKeyValues().get(6));
                } else if (i == 7) {
                    holder.value3.setText(data.getKeyValues().get(7));
                }
            }
        }
        // Reply counts above zero show getCommentNumText. Zero, negative, null or non-numeric
        // values hide the block. For example, "0" hides it, and "abc" throws
        // NumberFormatException, which the catch turns into hidden.
        try {
            int commentNum = Integer.parseInt(data.getCommentNum());
            if (commentNum > 0) {
                holder.replyNumLayout.setVisibility(View.VISIBLE);
                holder.replyText.setText(data.getCommentNumText());
            } else {
                holder.replyNumLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.replyNumLayout.setVisibility(View.GONE);
        }

        // The note is prefixed with three spaces, and an image span covers character 0 only. That
        // places the icon over the first space and leaves two spaces before the text. A
        // description "Cheap" becomes "   Cheap" with the icon at index 0.
        if (StringUtils2.isBlank(data.getDescription())) {
            holder.noteLayout.setVisibility(View.GONE);
        } else {
            String note = "   " + data.getDescription();
            SpannableString spannableString = new SpannableString(note);
            CenteredImageSpan span = new CenteredImageSpan(
                    activity, R.drawable.find_touziliyou);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.noteLayout.setVisibility(View.VISIBLE);
            holder.noteInfo.setText(spannableString);
        }

        if ("1".equals(data.getVip())) {
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipTag.setText(data.getVipText());
        } else {
            holder.vipTag.setVisibility(View.GONE);
        }


        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(itemClickListener);

        // For 104, the unpaid notice replaces the buy button using the same red/bold highlight
        // rule as the live rows. Otherwise the buy button appears only for item type "1", and the
        // buy handler then decides between the HK, fund and broker flows.
        if ("104".equals(data.getDynamicType())) {//付费
            holder.unpayLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.GONE);
            holder.vipDesc1.setText(data.getVipTip().getItem1());
            try {
                int index = Integer.parseInt(data.getVipTip().getIndex());
                int length = Integer.parseInt(data.getVipTip().getLenth());
                SpannableString spannableString = new SpannableString(data.getVipTip().getItem2());
                if (index >= 0) {
                    ForegroundColorSpan textColorSpan = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));
                    spannableString.setSpan(textColorSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//粗体
                    spannableString.setSpan(boldSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 设置文本
                holder.vipDesc2.setText(spannableString);
            } catch (Exception e) {
                holder.vipDesc2.setText(data.getVipTip().getItem2());
            }
        } else {
            holder.unpayLayout.setVisibility(View.GONE);
            if ("1".equals(data.getType())) {
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setTag(data);
                holder.buyButton.setOnClickListener(itemClickListener);
            } else {
                holder.buyButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定交易动态（类型13高亮显示换股信息）
     */
    private void bindTradeChanceType2(TradeChanceHolder holder, int position) {
        // Binds view type 5, which resolveViewType uses only for dynamic type 110. [0] is unused,
        // [1] is the action text, [2] the stock and [3] key1. Item type "13" then uses a swap
        // layout: [4] in bold key4, [5] in bold blue value4, [6] in value5. Other types put [4]
        // into value1, [5] into key4 and [6] into black value4. In either case a non-blank [7]
        // goes into value5.
        holder.title.setVisibility(View.GONE);
        holder.titleLine.setVisibility(View.GONE);
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topics.get(position);

        if (data == null) {
            return;
        }

        StringUtils2.loadRoundedImage(data.getUserLogoUrl(), holder.avatar, 6);
        holder.username.setText(data.getUserName());
        holder.addTime.setText(data.getAddTime());

        holder.userInfoLayout.setTag(data);
        holder.userInfoLayout.setOnClickListener(itemClickListener);

        // Besides clearing text, this resets key4, value4 and value5 to hidden at 14sp. Only some
        // indexes show or shrink them, so a recycled row would otherwise keep an earlier item's
        // visibility or 12sp size.
        if (data.getKeyValues() != null) {
            //清空初始文字方便判断，否则可能会利用到复用机制
            holder.buyStockText.setText("");
            holder.stockNameCode.setText("");
            holder.key1.setText("");
            holder.value1.setText("");
            holder.key2.setText("");
            holder.value2.setText("");
            holder.key3.setText("");
            holder.value3.setText("");
            holder.key4.setText("");
            holder.value4.setText("");
            holder.value5.setText("");
            holder.key4.setVisibility(View.GONE);
            holder.value4.setVisibility(View.GONE);
            holder.value5.setVisibility(View.GONE);
            holder.key4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.value4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.value5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            for (int i = 0; i < data.getKeyValues().size(); i++) {
                if (i == 1) {
                    holder.buyStockText.setText(data.getKeyValues().get(1));
                } else if (i == 2) {
                    holder.stockNameCode.setText(data.getKeyValues().get(2));
                    // Because only 110 reaches this method through onBindViewHolder, the stock
                    // link is attached on every normal bind here.
                    if ("110".equals(data.getDynamicType())) { //点击可跳转，其他的不跳转
                        holder.stockNameCode.setTag(data);
                        holder.stockNameCode.setOnClickListener(itemClickListener);
                    } else {
                        holder.stockNameCode.setOnClickListener(null);
                    }
                } else if (i == 3) {
                    holder.key1.setText(data.getKeyValues().get(3));
                } else if (i == 4) {
                    // Fake bold is set on the TextView's Paint, which stays with the recycled
                    // view. That is why each branch sets it explicitly to true or false instead of
                    // relying on the default.
                    Paint tp = holder.key4.getPaint();
                    if ("13".equals(data.getType())) {
                        holder.key4.setVisibility(View.VISIBLE);
                        //加粗
                        tp.setFakeBoldText(true);
                        holder.key4.setText(data.getKeyValues().get(4));
                    } else {
                        holder.value1.setText(data.getKeyValues().get(4));
                        tp.setFakeBoldText(false);
                    }
                } else if (i == 5) {
                    Paint tp2 = holder.value4.getPaint();
                    if ("13".equals(data.getType())) {//高亮显示
                        holder.value4.setVisibility(View.VISIBLE);
                        holder.value4.setVisibility(View.VISIBLE);
                        tp2.setFakeBoldText(true);
                        holder.value4.setTextColor(activity.getResColor(R.color.color_find_stock_blue));
                        holder.value4.setText(data.getKeyValues().get(5));
                        String newTradeStockTip = data.getKeyValues().get(5);
                        //文案过长时缩小字号
                        if (!StringUtils2.isBlank(newTradeStockTip) && newTradeStockTip.length() > 17) {
                            holder.value4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            holder.key4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            holder.value5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                    } else {
                        holder.key4.setVisibility(View.VISIBLE);
                        holder.key4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.value4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.value5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.key4.setText(data.getKeyValues().get(5));
                        holder.value4.setTextColor(activity.getResColor(R.color.color_black_text));
                        tp2.setFakeBoldText(false);
                    }
                } else if (i == 6) {
                    // For type "13", value5 appears only when [6] is non-blank, so it otherwise
                    // stays hidden from the reset. For other types, [6] becomes the visible value4
                    // in black, regular weight.
                    Paint tp2 = holder.value4.getPaint();
                    if ("13".equals(data.getType())) {//下一行显示换股文案
                        String newTradeStockTip = data.getKeyValues().get(6);
                        if (!StringUtils2.isBlank(newTradeStockTip)) {
                            holder.value5.setVisibility(View.VISIBLE);
                            holder.value5.setText(newTradeStockTip);
                        }
                    } else {
                        holder.value4.setVisibility(View.VISIBLE);
                        holder.value4.setText(data.getKeyValues().get(6));
                        holder.value4.setTextColor(activity.getResColor(R.color.color_black_text));
                        tp2.setFakeBoldText(false);
                    }
                } else if (i == 7) {//区间显示换股文案
                    String newTradeStockTip = data.getKeyValues().get(7);
                    if (!StringUtils2.isBlank(newTradeStockTip)) {
                        holder.value5.setVisibility(View.VISIBLE);
                        // Setting 14sp here undoes any 12sp shrink that index 5 applied to value5.
                        // A long [5] followed by a non-blank [7] therefore leaves key4 and value4
                        // at 12sp and value5 at 14sp.
                        holder.value5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.value5.setText(newTradeStockTip);
                    }
                }
            }
        }

        if (StringUtils2.isBlank(data.getDescription())) {
            holder.noteLayout.setVisibility(View.GONE);
        } else {
            String note = "   " + data.getDescription();
            SpannableString spannableString = new SpannableString(note);
            CenteredImageSpan span = new CenteredImageSpan(
                    activity, R.drawable.find_touziliyou);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.noteLayout.setVisibility(View.VISIBLE);
            holder.noteInfo.setText(spannableString);
        }

        if ("1".equals(data.getVip())) {
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipTag.setText(data.getVipText());
        } else {
            holder.vipTag.setVisibility(View.GONE);
        }


        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(itemClickListener);

        if ("104".equals(data.getDynamicType())) {//付费
            holder.unpayLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.GONE);
            holder.vipDesc1.setText(data.getVipTip().getItem1());
            try {
                int index = Integer.parseInt(data.getVipTip().getIndex());
                int length = Integer.parseInt(data.getVipTip().getLenth());
                SpannableString spannableString = new SpannableString(data.getVipTip().getItem2());
                if (index >= 0) {
                    ForegroundColorSpan textColorSpan = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));
                    spannableString.setSpan(textColorSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//粗体
                    spannableString.setSpan(boldSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 设置文本
                holder.vipDesc2.setText(spannableString);
            } catch (Exception e) {
                holder.vipDesc2.setText(data.getVipTip().getItem2());
            }
        } else {
            holder.unpayLayout.setVisibility(View.GONE);
            // Here the buy button is tied to item types "10" and "11". The buy handler sends those
            // to the fund purchase flow unless the market check routes them to HK trading first.
            if ("10".equals(data.getType()) || "11".equals(data.getType()))
            {
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setTag(data);
                holder.buyButton.setOnClickListener(itemClickListener);

            } else {
                holder.buyButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定交易动态（第0、1项拼接到时间后）
     */
    private void bindTradeChanceType3(TradeChanceHolder holder, int position) {
        // Binds view type 4 (dynamic types 111 and 113). It uses the same slots as view type 3,
        // shifted two places later: [2] action, [3] stock, then pairs at [4]/[5], [6]/[7] and
        // [8]/[9]. The first two entries are appended to the time instead.
        holder.title.setVisibility(View.GONE);
        holder.titleLine.setVisibility(View.GONE);
        FindDynamicResponse.FindDynamicData data = (FindDynamicResponse.FindDynamicData) topics.get(position);

        if (data == null) {
            return;
        }

        StringUtils2.loadRoundedImage(data.getUserLogoUrl(), holder.avatar, 6);
        holder.username.setText(data.getUserName());
        holder.addTime.setText(data.getAddTime());

        holder.userInfoLayout.setTag(data);
        holder.userInfoLayout.setOnClickListener(itemClickListener);

        if (data.getKeyValues() != null) {
            //清空初始文字方便判断，否则可能会利用到复用机制
            holder.buyStockText.setText("");
            holder.stockNameCode.setText("");
            holder.key1.setText("");
            holder.value1.setText("");
            holder.key2.setText("");
            holder.value2.setText("");
            holder.key3.setText("");
            holder.value3.setText("");
            for (int i = 0; i < data.getKeyValues().size(); i++) {
                // When [0] is non-blank, it and [1] are appended to the time inside parentheses
                // with no separator. Time "09:30" with "A" and "B" shows "09:30(AB)". A blank [0]
                // leaves the time unchanged and drops [1].
                String item = data.getKeyValues().get(i);
                if (i == 0) {
                    if (!StringUtils2.isBlank(item)) {
                        holder.addTime.setText(data.getAddTime() + "(" + item + data.getKeyValues().get(1) + ")");
                    }

                }

                if (i == 2) {
                    holder.buyStockText.setText(data.getKeyValues().get(2));
                } else if (i == 3) {
                    holder.stockNameCode.setText(data.getKeyValues().get(3));
                    // Only 111 links the stock name. 113 clears the listener so a recycled row
                    // does not keep the previous item's link.
                    if ("111".equals(data.getDynamicType())) {
                        holder.stockNameCode.setTag(data);
                        holder.stockNameCode.setOnClickListener(itemClickListener);
                    } else {
                        holder.stockNameCode.setOnClickListener(null);
                    }
                } else if (i == 4) {
                    holder.key1.setText(data.getKeyValues().get(4));
                } else if (i == 5) {
                    holder.value1.setText(data.getKeyValues().get(5));
                } else if (i == 6) {
                    holder.key2.setText(" · " + data.getKeyValues().get(6));
                } else if (i == 7) {
                    holder.value2.setText(data.getKeyValues().get(7));
                } else if (i == 8) {
                    holder.key3.setText(" · " + data.getKeyValues().get(8));
                } else if (i == 9) {
                    holder.value3.setText(data.getKeyValues().get(9));
                }
            }
        }

        if (StringUtils2.isBlank(data.getDescription())) {
            holder.noteLayout.setVisibility(View.GONE);
        } else {
            String note = "   " + data.getDescription();
            SpannableString spannableString = new SpannableString(note);
            CenteredImageSpan span = new CenteredImageSpan(
                    activity, R.drawable.find_touziliyou);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.noteLayout.setVisibility(View.VISIBLE);
            holder.noteInfo.setText(spannableString);
        }
        if ("1".equals(data.getVip())) {
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipTag.setText(data.getVipText());
        } else {
            holder.vipTag.setVisibility(View.GONE);
        }

        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(itemClickListener);

        // For 104, shows the unpaid notice with the shared highlight rule, where an unparseable or
        // out-of-range span falls back to plain item2. Otherwise the buy button shows for item
        // type "1".
        if ("104".equals(data.getDynamicType())) {//付费
            holder.unpayLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.GONE);
            holder.vipDesc1.setText(data.getVipTip().getItem1());
            try {
                int index = Integer.parseInt(data.getVipTip().getIndex());
                int length = Integer.parseInt(data.getVipTip().getLenth());
                SpannableString spannableString = new SpannableString(data.getVipTip().getItem2());
                if (index >= 0) {
                    ForegroundColorSpan textColorSpan = new ForegroundColorSpan(AppNavigator.activity.getResColor(R.color.color_standard_red));
                    spannableString.setSpan(textColorSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//粗体
                    spannableString.setSpan(boldSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 设置文本
                holder.vipDesc2.setText(spannableString);
            } catch (Exception e) {
                holder.vipDesc2.setText(data.getVipTip().getItem2());
            }
        } else {
            holder.unpayLayout.setVisibility(View.GONE);
            if ("1".equals(data.getType())) {
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.buyButton.setTag(data);
                holder.buyButton.setOnClickListener(itemClickListener);
            } else {
                holder.buyButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindAd(AdHolder holder) {

    }

    /**
     * Binds view type 0 (dynamic type 100), a forum post, from TopicData. It shows the author,
     * badges, title, first content block and image, an optional quoted source post for types "2"
     * and "3", the reply count and the like button. A null or non-TopicData entry returns before
     * anything is bound.
     */
    private void bindBbs(BbsHolder holder, int position) {

        holder.title.setVisibility(View.GONE);
        holder.titleLine.setVisibility(View.GONE);
        Object dataObj = topics.get(position);
        if (dataObj == null || !(dataObj instanceof TopicData)) {
            return;
        }
        TopicData data = (TopicData) dataObj;
        StringUtils2.loadImage(data.getUserLogoUrl(), holder.userAvatar, R.drawable.bbs_img_default);

        // The listed dynamic types hide the special topic strip, and every other type shows it.
        // The same list is checked again at the end to force the source block hidden.
        if (data.getDynamicType().equals("9") || data.getDynamicType().equals("11")
                || data.getDynamicType().equals("16") || data.getDynamicType().equals("17")
                || data.getDynamicType().equals("18") || data.getDynamicType().equals("19")
                || data.getDynamicType().equals("20") || data.getDynamicType().equals("21")
                || data.getDynamicType().equals("22") || data.getDynamicType().equals("23")
                || data.getDynamicType().equals("24") || data.getDynamicType().equals("25")
                || data.getDynamicType().equals("26")) {
            holder.topicSpecialLayout.setVisibility(View.GONE);
        } else {
            holder.topicSpecialLayout.setVisibility(View.VISIBLE);

        }
        bindTitles(holder.titleText, data.getTitleList());
        TopicHelper.showFourBadges(data.getUserIcons(), holder.img1, holder.img2, holder.img3, holder.img4);
        bindImages(data, data.getImageList(), holder.contentImg);
        // Time and user name are written only when non-blank. A blank value leaves whatever text
        // the recycled row already held.
        if (!StringUtils2.isBlank(data.getAddTime())) {
            holder.time.setText(data.getAddTime());
        }

        if (!StringUtils2.isBlank(data.getUserName())) {
            holder.userName.setText(data.getUserName());
        }

        if (!StringUtils2.isBlank(data.getSourceUserName())) {
            holder.sourceUserName.setVisibility(View.VISIBLE);
            holder.sourceUserName.setText(data.getSourceUserName());

            holder.sourceUserName.setTag(data);
            holder.sourceUserName.setOnClickListener(userClickListener);
        }

        if ("1".equals(data.getVip())) {
            holder.vipTag.setVisibility(View.VISIBLE);
            holder.vipTag.setText(data.getVipText());
        } else {
            holder.vipTag.setVisibility(View.GONE);
        }

        StringUtils2.loadRoundedImage(data.getSourceUserLogoUrl(), holder.sourceUserImg, 4);
        List<TopicContentData> contentData = data.getContentList();
        if (contentData != null && contentData.size() > 0) {
            TopicHelper.showTopicContent(activity, holder.contentText, contentData.get(0));
        }
        holder.itemLayout.setTag(data);
        holder.itemLayout.setOnClickListener(userClickListener);
        // Post type "1" has no source block. Types "2" and "3" quote a source post: the divider is
        // hidden, the floor label appears when a sign is present, and the source image is bound.
        // "2" shows the source title in sourceTitle, while "3" shows it in sourceTopic with its
        // divider. Other types keep the divider visible and leave the source block's visibility as
        // it was.
        String type = data.getType();
        holder.dividerLine.setVisibility(View.VISIBLE);
        if ("1".equals(type)) {
            holder.sourceContentLayout.setVisibility(View.GONE);
        } else if ("2".equals(type) || "3".equals(type)) {
            holder.sourceContentLayout.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.GONE);
            if (!StringUtils2.isBlank(data.getSourceSign())) {
                holder.sourceFloor.setVisibility(View.VISIBLE);
                // The floor label is the sign followed by the literal "楼", so sign "12" shows
                // "12楼".
                holder.sourceFloor.setText(data.getSourceSign() + "楼");
            } else {
                holder.sourceFloor.setVisibility(View.GONE);
            }
            holder.sourceContentLayout.setTag(data);
            holder.sourceContentLayout.setOnClickListener(userClickListener);


            bindImages(data, data.getSourceImageList(), holder.sourceContentImg);
            if ("2".equals(type)) {
                holder.sourceTitle.setVisibility(View.VISIBLE);
                holder.sourceTitle.setText(data.getSourceTitle());
            } else {
                holder.sourceTitle.setVisibility(View.GONE);

            }
            if ("3".equals(type)) {
                holder.sourceTopic.setVisibility(View.VISIBLE);
                holder.sourceDividerLine.setVisibility(View.VISIBLE);
                holder.sourceTopic.setText(data.getSourceTitle());
                // For type "3", the first content block is rendered into contentText again after
                // the source fields are set, using the same call made earlier.
                if (contentData != null && contentData.size() > 0) {
                    TopicHelper.showTopicContent(activity, holder.contentText, contentData.get(0));
                }
            } else {
                holder.sourceTopic.setVisibility(View.GONE);
                holder.sourceDividerLine.setVisibility(View.GONE);
            }
        }
        // A non-blank reply count is shown as is, except that "0" is replaced by the literal label
        // "回复". A blank count leaves the view unchanged.
        if (!StringUtils2.isBlank(data.getReplyNum())) {
            holder.replyNum.setVisibility(View.VISIBLE);
            holder.replyNum.setText(data.getReplyNum());
            if ("0".equals(data.getReplyNum())) {
                holder.replyNum.setText("回复");
            }
        }

        List<TopicContentData> sContentData = data.getsContentList();
        if (sContentData != null && sContentData.size() > 0) {
            TopicHelper.showTopicContent(activity, holder.sourceContent, sContentData.get(0));
        }
        holder.userAvatar.setTag(data);
        holder.userAvatar.setOnClickListener(userClickListener);

        holder.personLayout.setTag(data);
        holder.personLayout.setOnClickListener(userClickListener);

        // The helper receives the position, the shared topics list (as a raw List), this adapter,
        // 0 and SOURCE_STATUS, so it can work with the item at this position and this adapter.
        TopicHelper.bindTopicLikeButton(activity, position, (List) topics, holder.goodImg,
                holder.goodNum, holder.goodBtn, this, 0, TopicHelper.SOURCE_STATUS);

        holder.replyBtn.setTag(data);
        holder.replyBtn.setOnClickListener(userClickListener);
        TopicHelper.bindTopicClick(activity, holder.replyBtn, TopicHelper.SOURCE_STATUS);

        // A deleted source ("1") hides the source name, title, topic and divider. This must stay
        // after the type block, which would otherwise show them again.
        if (!StringUtils2.isBlank(data.getSourceDeleteSign()) && data.getSourceDeleteSign().equals("1")) {
            holder.sourceUserName.setVisibility(View.GONE);
            holder.sourceTitle.setVisibility(View.GONE);
            holder.sourceTopic.setVisibility(View.GONE);
            holder.sourceDividerLine.setVisibility(View.GONE);
        }

        // For the listed dynamic types, this final step hides the source block and shows the
        // divider, whatever the post type branch above did. It must run last to take effect.
        if (data.getDynamicType().equals("9") || data.getDynamicType().equals("11")
                || data.getDynamicType().equals("16") || data.getDynamicType().equals("17")
                || data.getDynamicType().equals("18") || data.getDynamicType().equals("19")
                || data.getDynamicType().equals("20") || data.getDynamicType().equals("21")
                || data.getDynamicType().equals("22") || data.getDynamicType().equals("23")
                || data.getDynamicType().equals("24") || data.getDynamicType().equals("25") || data.getDynamicType().equals("26")) {
            holder.sourceContentLayout.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first image is used. The view is sized from its entry before loading. An empty or
     * null list hides the view.
     */
    private void bindImages(TopicData topicData, List<TopicContentData> imageData, ImageView imageView) {
        if (imageData != null && imageData.size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            TopicHelper.sizeTopicImage(activity, imageView, imageData.get(0));
            String loadUrl = imageData.get(0).getImgUrl();
            // When getSizeData().getSmall() is present, it is appended to the URL to load a
            // smaller variant. For example, "img.jpg" with "_s" loads "img.jpg_s". Without it, the
            // plain URL is loaded.
            StringUtils2.loadImage(topicData.getSizeData() != null
                    && topicData.getSizeData().getSmall() != null ? loadUrl + topicData.getSizeData().getSmall()
                    : loadUrl, imageView, R.drawable.bbs_img_default);
            String clickUrl = imageData.get(0).getImgUrl();
            // A tap opens the photo viewer at index 0 with the plain URL, not the small variant.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringUtils2.showPhotoViewer(0, new String[]{clickUrl}, activity);
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 将目标位置开头的一条用户信息显示到listview的第一条位置
     */
    private void scrollListTo(int postion, ListView liveTextListView) {
        // setSelection puts the given record at the top of the list. A null list is ignored.
        if (liveTextListView != null) {
            liveTextListView.setSelection(postion);
        }
    }

    /**
     * Each "Complex" or "Text" entry is rendered into the same TextView in list order, and the
     * view is made visible. A non-empty list with no such entries leaves the view's visibility
     * unchanged. Only a null or empty list hides it.
     */
    private void bindTitles(TextView textView, List<TopicContentData> titlesData) {
        if (titlesData != null && titlesData.size() > 0) {
            for (int i = 0; i < titlesData.size(); i++) {
                TopicContentData item = titlesData.get(i);
                if (item.getType().equals("Complex") || item.getType().equals("Text")) {
                    TopicHelper.showTopicContent(activity, textView, item);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on forum rows. Every branch reads TopicData from the tapped view's tag, which
     * bindBbs set. The profile branches do nothing inside RoomActivity.
     */
    View.OnClickListener userClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int vid = view.getId();
            // The source user name opens the quoted author's profile, while the avatar and person
            // block open the post author's.
            if (vid == R.id.sourceUserName) {
                if (activity instanceof RoomActivity) {
                    return;
                }
                TopicData topicdata = (TopicData) view.getTag();
                AppNavigator.openPersonPage(50, topicdata.getSourceUserID(), topicdata.getSourceUserName(), true);

            } else if (vid == R.id.userImg || vid == R.id.personLayout) {
                if (activity instanceof RoomActivity) {
                    return;
                }
                TopicData topicdata = (TopicData) view.getTag();
                AppNavigator.openPersonPage(50, topicdata.getUserID(), topicdata.getUserName(), true);

            } else if (vid == R.id.replyBtn) {
                TopicData topicdata = (TopicData) view.getTag();
                TopicHelper.openTopicTalk(activity, topicdata);

            } else if (vid == R.id.itemLayout) {
                if (view.getTag() instanceof TopicData) {
                    TopicData topicdata = (TopicData) view.getTag();
                    openTopic(topicdata, 1);
                }

            } else if (vid == R.id.contentLayout || vid == com.talrevel.stock.R.id.title) {
                if (view.getTag() instanceof TopicData) {
                    TopicData topicdata = (TopicData) view.getTag();
                    openTopic(topicdata, 1);
                }
            } else if (vid == R.id.sourceContentLayout) {
                TopicData topicData = (TopicData) view.getTag();
                openTopic(topicData, 2);
            }
        }
    };


    /**
     * Handles taps for trade, live, ad and other rows, and branches on the tapped view's id. Each
     * branch casts the tag to the class it expects: TradeChanceStock1 for userImg and
     * user_info_layout, TopicData for the live and trade author blocks, FindDynamicData for stock
     * and buy views. A tag of another class throws ClassCastException unless the branch catches
     * it.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.userImg:
                case R.id.user_info_layout: {
                    if (activity instanceof RoomActivity) {
                        return;
                    }
                    TradeChanceStock1 tag = (TradeChanceStock1) v.getTag();
                    AppNavigator.openPersonPage(50, tag.getUserID(), tag.getUserName(), true);
                }
                break;
                case R.id.buy_btn: {//点击购买
                    // When checkLoginOrBind returns true, the tap is dropped. Markets are checked
                    // first: HK or ETF types and markets "7" and "8" go to HK buying even for fund
                    // item types. After that, types "10" and "11" take the fund flow. All other
                    // items go to the broker helper.
                    if (UserManager.checkLoginOrBind(activity)) {
                        return;
                    }
                    FindDynamicResponse.FindDynamicData ddData = (FindDynamicResponse.FindDynamicData) v.getTag();
                    if (ddData == null) {
                        return;
                    }
                    // The request context is built before the branches but is used only by the
                    // broker path and the TradeActivity fallback.
                    ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1, ddData.getInnerCode(), ddData.getStockCode(), ddData.getStockName(), "");
                    if (StockMarketUtils.isHkOrEtfType(ddData.getMarket()) || "7".equals(ddData.getMarket()) || "8".equals(ddData.getMarket())) {
                        HkTradeNavigator.openBuyActivity(activity, 0, "", ddData.getStockCode(), ddData.getStockName(), ddData.getMarket());
                    } else if ("10".equals(ddData.getType()) || "11".equals(ddData.getType())) {// 基金
                        if (UserManager.checkLoginOrBind(activity)) {
                            return;
                        }

                        // When moveFundBindStep returns false, a fund record is built from the
                        // item's stock fields and the buy flow is opened with 1 and 1002. When it
                        // returns true, nothing more happens here.
                        if (!activity.moveFundBindStep()) {

                            FundRealCompoundData fundData = new FundRealCompoundData();
                            fundData.setInnerCode(ddData.getInnerCode());
                            fundData.setFundcode(ddData.getStockCode());
                            fundData.setFundname(ddData.getStockName());
                            fundData.setMarket(ddData.getMarket());
                            FundNavigator.openBuyFlow(fundData, 1, 1002);
                        }
                    } else if (!BrokerTradeHelper.openTradeActivityIfAllowed(ddData.getIsHSGT(), 0, activity, requestContext)) {
                        requestContext.setBuySellType(0);
                        activity.moveNextActivity(TradeActivity.class, requestContext);
                    }

                }
                break;
                case R.id.bt_dynamic_gotextlive:
                case R.id.fl_textlive_layout:
                // Live rows route by dynamic type. 105 opens text live with user and live id, 101
                // opens it by live id, 107 opens video playback, and 102, 106, 108 and 109 open
                // the course detail. Any other type does nothing.
                case R.id.dynamic_live_layout: {
                    FindDynamicResponse.FindDynamicData tag = (FindDynamicResponse.FindDynamicData) v.getTag();
                    if (TextUtils.equals(tag.getDynamicType(), "105")) {//跳转到文字直播
                        LiveManager.moveToTextLive(activity, tag.getUserID(), tag.getLiveId());
                    } else if (TextUtils.equals(tag.getDynamicType(), "101")) {//跳转到文字直播
                        LiveManager.moveToTextLive(activity, tag.getLiveId());
                    } else if (TextUtils.equals(tag.getDynamicType(), "107")) {//跳转到视频播放
                        LiveManager.moveToVideoPlay(activity, tag.getVideoId(), tag.getLiveId(), tag.getUserID());
                    } else if (TextUtils.equals(tag.getDynamicType(), "102") || TextUtils.equals(tag.getDynamicType(), "106")
                            || TextUtils.equals(tag.getDynamicType(), "108") || TextUtils.equals(tag.getDynamicType(), "109")) {
                        //跳转到课程详情
                        CoursePayNavigator.openCourseDetail(activity, tag.getCourseID());
                    }
                }
                break;
                // Recommended live entries carry LiveRecommendData and route on showType instead:
                // "1" and "2" open text live, and "3" opens video playback.
                case R.id.live_layout: {
                    LiveRecommendData tag = (LiveRecommendData) v.getTag();
                    if (TextUtils.equals(tag.getShowType(), "1")) {//跳转到文字直播
                        LiveManager.moveToTextLive(activity, tag.getUserId(), tag.getLiveId());
                    } else if (TextUtils.equals(tag.getShowType(), "2")) {//跳转到文字直播
                        LiveManager.moveToTextLive(activity, tag.getLiveId());
                    } else if (TextUtils.equals(tag.getShowType(), "3")) {//跳转到视频播放
                        LiveManager.moveToVideoPlay(activity, tag.getVideoId(), tag.getLiveId(), tag.getUserId());
                    }
                }
                break;
                case R.id.live_user_info_layout: {
                    if (activity instanceof RoomActivity) {
                        return;
                    }
                    TopicData tag = (TopicData) v.getTag();
                    AppNavigator.openPersonPage(50, tag.getUserID(), tag.getUserName(), true);
                }
                break;
                case R.id.stock_name_code: {//个股点击
                    FindDynamicResponse.FindDynamicData tag = (FindDynamicResponse.FindDynamicData) v.getTag();

                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(tag.getMarket()), tag.getInnerCode(),
                            tag.getStockCode(), tag.getStockName(), tag.getMarket());
                }
                break;
                // Opens the converted stock named by the item's convert fields instead of the
                // original stock.
                case R.id.value4_tv: {//个股点击
                    FindDynamicResponse.FindDynamicData tag = (FindDynamicResponse.FindDynamicData) v.getTag();

                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(tag.getConvertMarket()), tag.getConvertInnerCode(),
                            tag.getConvertStockCode(), tag.getConvertStockName(), tag.getConvertMarket());
                }
                break;
                case R.id.ad_img://广告
                case R.id.ad_container://广告
                    // The ad link is read from the tag stored under R.id.tag_first, not the
                    // default tag. Any exception during navigation is printed and the tap is
                    // otherwise ignored.
                    try {
                        AdLinkManager.navigateByAdLink((ADLinkData) v.getTag(R.id.tag_first), activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case R.id.trade_user_info_layout: {
                    if (activity instanceof RoomActivity) {
                        return;
                    }
                    TopicData tag = (TopicData) v.getTag();
                    AppNavigator.openPersonPage(50, tag.getUserID(), tag.getUserName(), true);

                }
                break;
                // For 104, courseOpenType 2 opens the entrance URL in WebActivity with request id
                // -1, and any other value opens the course detail. 110 opens the stock page with
                // 170. Other types open the position page with the item type parsed as an int. Any
                // exception, such as a non-numeric type, is silently swallowed.
                case R.id.find_trade_layout:
                    try {
                        FindDynamicResponse.FindDynamicData mData = (FindDynamicResponse.FindDynamicData) v.getTag();
                        if (mData == null) {
                            return;
                        }
                        if ("104".equals(mData.getDynamicType())) {//如果是课程
                            //外链课程
                            if (mData.getCourseOpenType() == 2) {
                                ActivityRequestContext courseContext = new ActivityRequestContext();
                                courseContext.setRequestID(-1);
                                courseContext.setUrl(mData.getCourseEntrance());
                                activity.moveNextActivity(WebActivity.class, courseContext);
                            } else {
                                CoursePayNavigator.openCourseDetail(activity, mData.getCourseID());
                            }
                        } else if ("110".equals(mData.getDynamicType())) {
                            AppNavigator.openFundOrStock(170, mData.getInnerCode(),
                                    mData.getStockCode(), mData.getStockName(), mData.getMarket());
                        } else {
                            AppNavigator.openPositionOrFundWithFlag(54, mData.getListID(), Integer.parseInt(mData.getType())
                                    , mData.getInnerCode(), mData.getStockCode(), mData.getStockName(), mData.getMarket(), "", true, mData.getIsForeign());
                        }

                    } catch (Exception e) {
                    }
                    break;
                // Fund rows open the portfolio or virtual home for the tag's account and user,
                // with an empty first argument and mode 1.
                case R.id.fund_layout:

                    FindFundData itemData = (FindFundData) v.getTag();
                    FundNavigator.openPortfolioOrVirtualHome("", itemData.getAccountID(), itemData.getUserID(), 1);
                    break;
                // Always passes 1 as the type, unlike the trade branch above, which parses it from
                // the item.
                case R.id.genius_content_layout:

                    TradeChanceStock1 data = (TradeChanceStock1) v.getTag();
                    if (data == null) {
                        return;
                    }
                    AppNavigator.openPositionOrFund(54,
                            data.getListID(), 1, data.getInnerCode(), data.getStockCode(),
                            data.getStockName(), data.getMarket(), data.getUserID(), true);
                    break;
                // Opens the topic list for the tag's main id with its own id selected. A null tag
                // returns early.
                case R.id.bbs_content_layout:

                    FindBBSData topic = (FindBBSData) v.getTag();
                    if (topic == null) {
                        return;
                    }
                    AppNavigator.openTopicListSimple(
                            topic.getMainID(),
                            topic.getId(),
                            true
                    );
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * viewId starts as the post's top id. For topic types "1", "2" and "3", mode 2 switches it to
     * the source id. For example, type "3" in mode 2 opens the source id, while type "5" in mode 2
     * still opens the top id. A null topic does nothing.
     */
    private void openTopic(TopicData topicData, int type) {
        if (topicData != null) {
            String viewId = topicData.getTopId();
            String topicType = topicData.getType();

            if ("1".equals(topicType)) {
                if (type == 1) {
                    viewId = topicData.getTopId();
                } else if (type == 2) {
                    viewId = topicData.getSourceID();
                }
            } else if ("2".equals(topicType)) {
                if (type == 1) {
                    viewId = topicData.getTopId();
                } else if (type == 2) {
                    viewId = topicData.getSourceID();
                }
            } else if ("3".equals(topicType)) {
                if (type == 1) {
                    viewId = topicData.getTopId();
                } else if (type == 2) {
                    viewId = topicData.getSourceID();
                }
            }
            AppNavigator.openTopicListSimple(
                    topicData.getMainID(),
                    viewId,
                    true
            );
        }

    }

    /**
     * Adds to the current list, creating one if none exists. itemCount is left as is and no change
     * is notified, so new rows appear only after setData or a notify call. When setData stored a
     * caller's list, this also adds to that list.
     */
    public void appendData(List<TopicData> newDate) {
        if (topics == null) {
            topics = new ArrayList<TopicData>();
        }
        topics.addAll(newDate);
    }

    /**
     * Maps the dynamic type to the row type by exact string match: 100 to 0, 109 to 1,
     * 101/102/105/106/107/108 to 2, 103/104 to 3, 111/113 to 4, and 110 to 5. A null or unlisted
     * type, or a position at or beyond the list size, gives -1. For example, "113" resolves to 4
     * and is bound by bindTradeChanceType3.
     */
    protected final int resolveViewType(int position) {
        if (topics.size() <= position) {
            return -1;
        }
        TopicData data = topics.get(position);
        // 根据动态类型返回条目布局类型
        String dynamicType = data.getDynamicType();
        if ("100".equals(dynamicType)) {
            return 0;
        } else if ("101".equals(dynamicType) || "102".equals(dynamicType) || "105".equals(dynamicType) ||
                "106".equals(dynamicType) || "107".equals(dynamicType) || "108".equals(dynamicType)) {
            return 2;
        } else if ("103".equals(dynamicType) || "104".equals(dynamicType)) {
            return 3;
        } else if ("110".equals(dynamicType)) {
            return 5;
        } else if ("111".equals(dynamicType) || "113".equals(dynamicType)) {
            return 4;
        } else if ("109".equals(dynamicType)) {
            return 1;
        }
        return -1;
    }


    /**
     * A null list gives a count of 0. The list reference is kept as given, and this method does
     * not notify the RecyclerView, so the caller must trigger the refresh.
     */
    public void setData(List<TopicData> data) {
        itemCount = data == null ? 0 : data.size();
        topics = data;
    }

    /**
     * View references for forum rows, looked up once from find_dynamic_bbs. bindBbs always hides
     * title and titleLine.
     */
    class BbsHolder extends RecyclerView.ViewHolder {
        TextView title;
        View titleLine;
        ImageView userAvatar;
        ImageView userIdentify;
        TextView userName;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        TextView time;
        TextView titleText;
        TextView contentText;
        ImageView contentImg;
        LinearLayout sourceContentLayout;
        TextView sourceUserName;
        ImageView sourceUserImg;
        TextView sourceFloor;
        TextView sourceTitle;
        TextView sourceContent;
        ImageView sourceContentImg;
        TextView sourceTopic;
        View sourceDividerLine;
        LinearLayout goodBtn;
        LinearLayout replyBtn;
        ImageView goodImg;
        TextView goodNum;
        TextView replyNum;
        RelativeLayout personLayout;
        LinearLayout contentLayout;
        LinearLayout itemLayout;
        LinearLayout topicSpecialLayout;
        View dividerLine;
        TextView vipTag;

        public BbsHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.dynamic_title);
            titleLine = v.findViewById(R.id.dynamic_title_line);
            userAvatar = (ImageView) v.findViewById(R.id.userImg);
            userIdentify = (ImageView) v.findViewById(R.id.user_indentify);
            userName = (TextView) v.findViewById(R.id.userName);
            img1 = (ImageView) v.findViewById(R.id.img1);
            img2 = (ImageView) v.findViewById(R.id.img2);
            img3 = (ImageView) v.findViewById(R.id.img3);
            img4 = (ImageView) v.findViewById(R.id.img4);
            time = (TextView) v.findViewById(com.talrevel.stock.R.id.time);
            titleText = (TextView) v.findViewById(com.talrevel.stock.R.id.title);
            contentText = (TextView) v.findViewById(com.talrevel.stock.R.id.content);
            contentImg = (ImageView) v.findViewById(R.id.content_img);
            sourceContentLayout = (LinearLayout) v.findViewById(R.id.sourceContentLayout);
            sourceUserName = (TextView) v.findViewById(R.id.sourceUserName);
            sourceUserImg = (ImageView) v.findViewById(R.id.sourceUserImg);
            sourceFloor = (TextView) v.findViewById(R.id.sourceFloor);
            sourceTitle = (TextView) v.findViewById(R.id.sourceTitle);
            sourceContent = (TextView) v.findViewById(R.id.sourceContent);
            sourceContentImg = (ImageView) v.findViewById(R.id.source_content_img);
            sourceTopic = (TextView) v.findViewById(R.id.sourceTopic);
            sourceDividerLine = v.findViewById(R.id.sourceDividerLine);
            goodBtn = (LinearLayout) v.findViewById(R.id.goodBtn);
            replyBtn = (LinearLayout) v.findViewById(R.id.replyBtn);
            goodImg = (ImageView) v.findViewById(R.id.goodImg);
            goodNum = (TextView) v.findViewById(R.id.goodNum);
            replyNum = (TextView) v.findViewById(R.id.replyNum);
            personLayout = (RelativeLayout) v.findViewById(R.id.personLayout);
            contentLayout = (LinearLayout) v.findViewById(R.id.contentLayout);
            itemLayout = (LinearLayout) v.findViewById(R.id.itemLayout);
            topicSpecialLayout = (LinearLayout) v.findViewById(R.id.topicSpecialLayout);
            dividerLine = v.findViewById(R.id.dividerLine);
            vipTag = (TextView) v.findViewById(R.id.vip_tag_iv);
        }
    }

    /**
     * Shared by view types 3, 4 and 5, all inflated from find_tradechance1. key4, value4 and
     * value5 are filled only by the type-5 binder, which resets them on each bind.
     */
    class TradeChanceHolder extends RecyclerView.ViewHolder {
        TextView title;
        View titleLine;
        RelativeLayout userInfoLayout;
        ImageView avatar;
        TextView username;
        TextView addTime;
        TextView vipTag;
        TextView buyStockText;
        TextView stockNameCode;
        TextView key1;
        TextView value1;
        TextView key2;
        TextView value2;
        TextView key3;
        TextView value3;
        TextView key4;
        TextView value4;
        TextView value5;
        TextView buyButton;
        View replyNumLayout;
        TextView replyText;
        LinearLayout noteLayout;
        TextView noteInfo;
        LinearLayout unpayLayout;
        TextView vipDesc1;
        TextView vipDesc2;

        public TradeChanceHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.dynamic_title);
            titleLine = v.findViewById(R.id.dynamic_title_line);
            userInfoLayout = (RelativeLayout) v.findViewById(R.id.trade_user_info_layout);
            avatar = (ImageView) v.findViewById(R.id.userImg);
            username = (TextView) v.findViewById(R.id.username);
            addTime = (TextView) v.findViewById(R.id.addtime);
            vipTag = (TextView) v.findViewById(R.id.vip_tag_iv);
            buyStockText = (TextView) v.findViewById(R.id.buy_stock_tv);
            stockNameCode = (TextView) v.findViewById(R.id.stock_name_code);
            key1 = (TextView) v.findViewById(R.id.key1_tv);
            value1 = (TextView) v.findViewById(R.id.value1_tv);
            key2 = (TextView) v.findViewById(R.id.key2_tv);
            value2 = (TextView) v.findViewById(R.id.value2_tv);
            key3 = (TextView) v.findViewById(R.id.key3_tv);
            value3 = (TextView) v.findViewById(R.id.value3_tv);
            key4 = (TextView) v.findViewById(R.id.key4_tv);
            value4 = (TextView) v.findViewById(R.id.value4_tv);
            value5 = (TextView) v.findViewById(R.id.value5_tv);
            buyButton = (TextView) v.findViewById(R.id.buy_btn);
            replyNumLayout = v.findViewById(R.id.reply_num_layout);
            replyText = (TextView) v.findViewById(R.id.reply_tv);
            noteLayout = (LinearLayout) v.findViewById(R.id.note_layout);
            noteInfo = (TextView) v.findViewById(R.id.note_info);
            unpayLayout = (LinearLayout) v.findViewById(R.id.unpay_layout);
            vipDesc1 = (TextView) v.findViewById(R.id.vip_desc1_tv);
            vipDesc2 = (TextView) v.findViewById(R.id.vip_desc2_tv);
        }
    }

    /**
     * Shared by view types 1 and 2 from find_live_video. videoLayout, unpayLayout and
     * textLiveLayout are alternative bodies, and each bind shows exactly one of them.
     */
    class LiveVideoHolder extends RecyclerView.ViewHolder {
        TextView title;
        View titleLine;
        RelativeLayout liveUserInfoLayout;
        ImageView coverImg;
        ImageView videoImg;
        ImageView avatar;
        TextView username;
        TextView addTime;
        TextView vipTag;
        TextView contentText;
        RelativeLayout videoLayout;
        ImageView liveGif;
        TextView liveStatus;
        LinearLayout unpayLayout;
        TextView vipDesc1;
        TextView vipDesc2;
        TextView videoTitle;
        TextView descText;
        FrameLayout textLiveLayout;
        ListView recordsList;
        ImageView talkingCover;
        Button goTextLiveButton;

        public LiveVideoHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.dynamic_title);
            titleLine = v.findViewById(R.id.dynamic_title_line);
            liveUserInfoLayout = (RelativeLayout) v.findViewById(R.id.live_user_info_layout);
            coverImg = (ImageView) v.findViewById(R.id.iv_cover);
            videoImg = (ImageView) v.findViewById(R.id.video_img);
            avatar = (ImageView) v.findViewById(R.id.userImg);
            username = (TextView) v.findViewById(R.id.username);
            addTime = (TextView) v.findViewById(R.id.addtime);
            vipTag = (TextView) v.findViewById(R.id.vip_tag_iv);
            contentText = (TextView) v.findViewById(R.id.content_tv);
            videoLayout = (RelativeLayout) v.findViewById(R.id.video_layout);
            liveGif = (ImageView) v.findViewById(R.id.live_gif);
            liveStatus = (TextView) v.findViewById(R.id.live_status);
            unpayLayout = (LinearLayout) v.findViewById(R.id.unpay_layout);
            vipDesc1 = (TextView) v.findViewById(R.id.vip_desc1_tv);
            vipDesc2 = (TextView) v.findViewById(R.id.vip_desc2_tv);
            videoTitle = (TextView) v.findViewById(R.id.tv_video_title);
            descText = (TextView) v.findViewById(R.id.tv_desc);
            textLiveLayout = (FrameLayout) v.findViewById(R.id.fl_textlive_layout);
            recordsList = (ListView) v.findViewById(R.id.lv_records);
            talkingCover = (ImageView) v.findViewById(R.id.iv_talking_cover);
            goTextLiveButton = (Button) v.findViewById(R.id.bt_dynamic_gotextlive);
        }
    }

    /**
     * Holds the carousel found in find_ad_data_layout for view type 6.
     */
    class AdHolder extends RecyclerView.ViewHolder {
        CarouselView carousel;

        public AdHolder(View itemView) {
            super(itemView);
            carousel = (CarouselView) itemView.findViewById(R.id.carousel_find_dynamic);
        }
    }

    /**
     * Feeds chat records to the ListView inside text-live rows. It keeps the parent feed item to
     * style records and to route taps.
     */
    public static class LiveTextAdapter extends BaseAdapter {
        private SystemBasicActivity activity;
        List<FindDynamicResponse.LiveTextData> liveTexts;
        LiveTextHolder currentHolder;
        FindDynamicResponse.FindDynamicData dynamicData;

        public LiveTextAdapter(SystemBasicActivity activity, List<FindDynamicResponse.LiveTextData> livetexts, FindDynamicResponse.FindDynamicData dynamicData) {
            this.activity = activity;
            this.liveTexts = livetexts;
            this.dynamicData = dynamicData;
        }

        /**
         * A null record list counts as empty, so the ListView shows no rows.
         */
        @Override
        public int getCount() {
            return liveTexts == null ? 0 : liveTexts.size();
        }

        /**
         * getItem always returns null and getItemId always returns 0. getView reads liveTexts
         * directly by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A new row gets a LiveTextHolder stored in its tag, and recycled rows take it back from
         * the tag. currentHolder is overwritten on every call and is only valid during that call.
         * The text goes through EmojiSpanner at the view's current text size.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                        item_dynamic_live_textitem, null);
                currentHolder = new LiveTextHolder();
                currentHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_live_user);
                currentHolder.contentText = (TextView) convertView.findViewById(R.id.tv_item_text);
                convertView.setTag(currentHolder);
            } else {
                currentHolder = (LiveTextHolder) convertView.getTag();
            }
            FindDynamicResponse.LiveTextData liveTextData = liveTexts.get(position);
            StringUtils2.loadRoundedImage(liveTextData.getUserLogoUrl(), currentHolder.avatar, 6);
            currentHolder.contentText.setText(EmojiSpanner.buildExpressionString(activity, liveTextData.getAttach(), currentHolder.contentText.getTextSize()));
            // Records written by the parent item's own user get the host background, and all
            // others get the regular comment background.
            if (liveTextData.getUserId().equals(dynamicData.getUserID())) {
                currentHolder.contentText.setBackgroundResource(R.drawable.dynamic_comment_videoer_bg);
            } else {
                currentHolder.contentText.setBackgroundResource(R.drawable.dynamic_comment_bg);
            }
            // A tap anywhere on a record routes by the parent item's dynamic type, like
            // itemClickListener, with two differences: 105 passes only the user id, and 109 has no
            // branch.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindDynamicResponse.FindDynamicData dynamicData = LiveTextAdapter.this.dynamicData;
                    if (TextUtils.equals(dynamicData.getDynamicType(), "105")) {//跳转到文字直播
                        LiveManager.moveToTextLive(LiveTextAdapter.this.activity, dynamicData.getUserID());
                    } else if (TextUtils.equals(dynamicData.getDynamicType(), "101")) {//跳转到文字直播
                        LiveManager.moveToTextLive(LiveTextAdapter.this.activity, dynamicData.getLiveId());
                    } else if (TextUtils.equals(dynamicData.getDynamicType(), "107")) {//跳转到视频播放
                        LiveManager.moveToVideoPlay(LiveTextAdapter.this.activity, dynamicData.getVideoId(), dynamicData.getLiveId(), dynamicData.getUserID());
                    } else if (TextUtils.equals(dynamicData.getDynamicType(), "102") || TextUtils.equals(dynamicData.getDynamicType(), "106")
                            || TextUtils.equals(dynamicData.getDynamicType(), "108")) {
                        //跳转到课程详情
                        CoursePayNavigator.openCourseDetail(LiveTextAdapter.this.activity, dynamicData.getCourseID());
                    }
                }
            });
            return convertView;
        }

        /**
         * Per-row view references cached in the convertView tag.
         */
        private class LiveTextHolder {
            ImageView avatar;
            TextView contentText;
        }
    }

}
