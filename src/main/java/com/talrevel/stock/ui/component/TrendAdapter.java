/*
 * RecyclerView adapter for a user's activity feed of UserTrendData items. resolveViewType maps
 * each item's dynamicType code to one of seven view types, and both onCreateViewHolder and
 * onBindViewHolder switch on that same number, so each bind casts the holder to the class that was
 * created for it; anything unmapped falls to an empty-state row. setItems replaces the list and
 * caches its size as the item count without notifying the RecyclerView. Trade rows build their
 * summary from fields of a JSON contentDict and link the stock name, the row and a buy button to
 * navigation. Post rows show a formatted title, content, one image and like and comment counts.
 */
package com.talrevel.stock.ui.component;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.UserTrendData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.fenvalor.xbuttonlib.XButton;

import app.color.QuoteFormatter;
import app.evvebex.EmptyViewHolder;
import util.json.JsonUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class TrendAdapter extends RecyclerView.Adapter
{
    /**
     * Item count cached by setItems; it is 0 for a null list, which keeps binding from reading the
     * null list.
     */
    private int count = 0;
    private SystemBasicActivity activity;
    private LayoutInflater inflater;
    private List<UserTrendData> trends = new ArrayList<UserTrendData>();
    private String emptyText;


    public TrendAdapter(SystemBasicActivity activity){
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Mapping: 114 gives 1, 100 gives 2, 104, 113 and 112 give 3 to 5, 109 gives 6, and 110, 103
     * and 111 give 7. A position past the end of the list returns -1, which both switches send to
     * the empty-state holder.
     */
    protected final int resolveViewType(int position)
    {
        if (trends.size() <= position) return -1;
        UserTrendData item = trends.get(position);
        String dynamicType= item.getDynamicType();
        if ("114".equals(dynamicType))
        {
            return 1;
        }
        else if ("100".equals(dynamicType))
        {
            // 发表话题
            return 2;
        }
        else if ("104".equals(dynamicType))
        {
            return 3;
        }
        else if ("113".equals(dynamicType))
        {
            return 4;
        }
        else if ("112".equals(dynamicType))
        {
            return 5;
        }
        else if ("109".equals(dynamicType))
        {
            return 6;
        }
        else if ("110".equals(dynamicType)||"103".equals(dynamicType)||"111".equals(dynamicType))
        {
            // 模拟交易
            return 7;
        }
        // Unmatched codes fall back to the item's own itemType when it is non-zero, and a value
        // outside 1 to 7 still lands on the empty-state holder. Example: dynamicType "999" with
        // itemType 0 gives -1.
        if (item.getItemType() != 0) return item.getItemType();
        return -1;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Returns the same value that onBindViewHolder recomputes, so the two agree as long as the
     * list does not change between create and bind.
     */
    @Override
    public int getItemViewType(int position){ return resolveViewType(position);}

    /**
     * Neither the new list nor the new count is announced to the RecyclerView, so the caller has
     * to refresh the view afterwards.
     */
    public void setItems(List<UserTrendData> trends) {
        this.count = trends == null ? 0 : trends.size();
        this.trends = trends;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Picks the topic id to open from the flag. For types "1", "2" and "3", flag 1 uses topId and
     * flag 2 uses sourceID; any other type or flag keeps topId. Example: type "2" with flag 2
     * opens mainID with sourceID. A null item opens nothing.
     */
    private void openDetail(UserTrendData data, int flag)
    {
        if (null !=data)
        {
            String type=data.getType();
            String topId=data.getTopId();
            if ("1".equals(type))
            {
                if(flag==1)
                {
                    topId=data.getTopId();
                }else if(flag==2)
                {
                    topId=data.getSourceID();
                }
            }
            else if ("2".equals(type))
            {
                if(flag==1)
                {
                    topId=data.getTopId();
                }else if(flag==2)
                {
                    topId=data.getSourceID();
                }

            }
            else if ("3".equals(type))
            {
                if(flag==1)
                {
                    topId=data.getTopId();
                }else if(flag==2)
                {
                    topId=data.getSourceID();
                }

            }
            AppNavigator.openTopicListSimple(data.getMainID(), topId,true);

        }
    }

    /**
     * Content taps and like taps both open the detail with flag 1, so they land on the same topic.
     */
    private void onContentClick(UserTrendData data, View view) {
        openDetail(data, 1);
    }

    private void onLikeClick(UserTrendData data, View view) {
        openDetail(data, 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position instead of reading it from the holder; the casts
        // below rely on it matching the type used to create this holder.
        int itemType= resolveViewType(position);
        switch (itemType)
        {
            case 1:
                bindAddItem((AddHolder)holder, position, itemType);
                break;
            case 2:
                // 发表话题
                bindTalkItem((TalkHolder)holder, position, itemType);
                break;
            case 3:
            case 4:
            case 5:
                bindKeyItem((BoxCardHolder)holder, position, itemType);
                break;
            case 6:
            case 7:
                // 模拟交易
                bindTradeItem((TradeHolder)holder, position, itemType);
                break;
            // Empty-state rows show emptyText, which stays null until setEmptyText is called.
            default:
                ((EmptyViewHolder)holder).emptyText.setText(this.emptyText);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType)
        {
            case 1:
                // Inflating with a null parent drops the root's layout_* attributes. The
                // empty-state row passes the parent with attachToRoot false, so its attributes
                // apply.
                return new AddHolder(inflater.inflate(R.layout.item_user_profile_trend_add, null));
            case 2:
                return new TalkHolder(inflater.inflate(R.layout.item_user_profile_trend_talk, null));
            case 3:
            case 4:
            case 5:
                return new BoxCardHolder(inflater.inflate(R.layout.item_user_profile_trend_key, null));
            case 6:
            case 7:
                return new TradeHolder(inflater.inflate(R.layout.item_user_profile_trend_trade, null));
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.emptypartview, parent, false));
        }
    }


    /**
     * Add rows only set the add icon and clear the title; the other holder views keep whatever
     * they showed when inflated or recycled.
     */
    private void bindAddItem(AddHolder holder, int position, int itemType)
    {
        UserTrendData item = trends.get(position);
        if (item == null) return;

        holder.flagView.setImageResource(R.drawable.other_icon_add);
        holder.titleView.setText("");

    }

    /**
     * Key card rows, for types 3 to 5, also only set the icon and clear the title.
     */
    private void bindKeyItem(BoxCardHolder holder, int position, int itemType)
    {
        UserTrendData item = trends.get(position);
        if (item == null) return;

        holder.flagView.setImageResource(R.drawable.other_icon_key);
        holder.titleView.setText("");
    }

    /**
     * Trade rows for types 6 and 7. A null entry returns early and leaves the recycled holder
     * unchanged.
     */
    private void bindTradeItem(TradeHolder holder, int position, int itemType)
    {
        UserTrendData item = trends.get(position);
        if (item == null) return;

        // The top divider view appears only on the first row of the list.
        if (position == 0)
        {
            holder.firstTopView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.firstTopView.setVisibility(View.GONE);
        }
        // The buy button is shown only for types "1" and "11", and hidden otherwise so that a
        // recycled row does not keep it.
        if ("1".equals(item.getType()) ||"11".equals(item.getType()) )
        {
            holder.buyButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.buyButton.setVisibility(View.GONE);
        }
        holder.flagView.setImageResource(R.drawable.other_icon_simulation);
        holder.titleView.setText("模拟交易");



        holder.timeView.setText(item.getAddTime());


        // Each text below is pulled by key from the item's contentDict JSON string; label fields
        // pair with their value fields, such as shareText with share.
        String typeText = JsonUtils.extractJsonField("typeText", item.getContentDict());
        String stockText = JsonUtils.extractJsonField("stockText", item.getContentDict());
        String transactionUnitPriceText = JsonUtils.extractJsonField("transactionUnitPriceText", item.getContentDict());
        String transactionUnitPrice = JsonUtils.extractJsonField("transactionUnitPrice", item.getContentDict());
        String shareText = JsonUtils.extractJsonField("shareText", item.getContentDict());
        String share = JsonUtils.extractJsonField("share", item.getContentDict());
        String unitPriceText = JsonUtils.extractJsonField("unitPriceText", item.getContentDict());
        String unitPrice = JsonUtils.extractJsonField("unitPrice", item.getContentDict());
        String positionText = JsonUtils.extractJsonField("positionText", item.getContentDict());
        String position112 = JsonUtils.extractJsonField("position", item.getContentDict());
        String delegateAmountText = JsonUtils.extractJsonField("delegateAmountText", item.getContentDict());
        String delegateTotalPriceText = JsonUtils.extractJsonField("delegateTotalPriceText", item.getContentDict());
        String delegateTotalPrice = JsonUtils.extractJsonField("delegateTotalPrice", item.getContentDict());
        String state = JsonUtils.extractJsonField("state", item.getContentDict());
        String delegateAmount = JsonUtils.extractJsonField("delegateAmount", item.getContentDict());
        String convertStockText = JsonUtils.extractJsonField("convertStockText", item.getContentDict());
        String convertTypeText = JsonUtils.extractJsonField("convertTypeText", item.getContentDict());

        String profitText = JsonUtils.extractJsonField("profitText", item.getContentDict());
        String profit = JsonUtils.extractJsonField("profit", item.getContentDict());
        // The title is typeText, a space and stockText, with the stockText part coloured C13 and
        // clickable. The click opens the security with type code 170 for dynamicType 110, and with
        // the market's stock type code otherwise.
        String cardTitle=typeText+" "+stockText;
        QuoteFormatter.setClickableSpan(holder.cardTitleView, cardTitle, stockText, new ColorClickSpan(activity.getResColor(R.color.C13), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("110".equals(item.getDynamicType())) {
                    AppNavigator.openFundOrStock(170, item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket());
                }else
                {
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket());
                }
            }
        }));
        // The bottom text comes from a chain of checks in which each later check whose labels are
        // all non-empty overwrites the earlier result, so the last matching format wins. Example:
        // with unitPriceText, shareText and positionText set and profitText empty, the chain sets
        // unit price, then unit price with position, then unit price with shares, and keeps the
        // last. The transaction price formats survive only when unitPriceText is empty.
        String content= "";
        if(StringUtils2.isEmpty(transactionUnitPriceText)){
            content= "";
        }else {
            content=transactionUnitPriceText + " " + transactionUnitPrice;
        }
        if(StringUtils2.isEmpty(transactionUnitPriceText) || StringUtils2.isEmpty(shareText)){
            content=content;
        }else {
            content=transactionUnitPriceText + " " + transactionUnitPrice + " · " + shareText + " " + share;
        }
        if(StringUtils2.isEmpty(transactionUnitPriceText) || StringUtils2.isEmpty(shareText) || StringUtils2.isEmpty(profitText)){
            content=content;
        }else {
            content=transactionUnitPriceText + " " + transactionUnitPrice + " · " + shareText + " " + share+"\n"+profitText+" "+profit;
        }
        if(StringUtils2.isEmpty(unitPriceText)){
            content=content;
        }else {
            content=unitPriceText + " " + unitPrice;
        }
        if(StringUtils2.isEmpty(unitPriceText) || StringUtils2.isEmpty(positionText)){
            content=content;
        }else {
            content=unitPriceText + " " + unitPrice + " · " + positionText + " " + position112;
        }

        if(StringUtils2.isEmpty(unitPriceText) || StringUtils2.isEmpty(shareText)){
            content=content;
        }else {
            content=unitPriceText + " " + unitPrice + " · " + shareText + " " + share;
        }
        if(StringUtils2.isEmpty(unitPriceText) || StringUtils2.isEmpty(positionText) || StringUtils2.isEmpty(profitText)){
            content=content;
        }else {
            content=unitPriceText + " " + unitPrice + " · " + positionText + " " + position112+"\n"+profitText+" "+profit;
        }
        // For dynamicType 110 the chain above is replaced entirely. Type "12" shows the delegate
        // amount and shares, and any other type shows the delegate total and position; both have
        // state appended without a separator.
        if("110".equals(item.getDynamicType())) {
            if("12".equals(item.getType())) {
                content = delegateAmountText + " " + delegateAmount + " · "+shareText + " " + share+state;
            }else
            {
                content = delegateTotalPriceText + " " + delegateTotalPrice + " · " + positionText + " " + position112+state;
            }
        }
        holder.bottomTabView.setText(content);

        // Type "13" under dynamicType 110 rebuilds both texts without spaces. The title links
        // stockText to the item's security and the bottom text links convertStockText to the
        // convert target, both opened with type code 170.
        if("110".equals(item.getDynamicType()) && "13".equals(item.getType())) {
            holder.cardTitleView.setText(typeText+stockText+delegateAmount);
             /* 变色后点击*/
            String cardTitleT=typeText+stockText+delegateAmount;
            QuoteFormatter.setClickableSpan(holder.cardTitleView, cardTitleT, stockText, new ColorClickSpan(activity.getResColor(R.color.C13), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openFundOrStock(170, item.getInnerCode(), item.getStockCode(),item.getStockName(),item.getMarket());
                }
            }));

            String contentT=convertTypeText+convertStockText+state;
            QuoteFormatter.setClickableSpan(holder.bottomTabView, contentT, convertStockText, new ColorClickSpan(activity.getResColor(R.color.C13), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openFundOrStock(170, item.getConvertInnerCode(), item.getConvertStockCode(), item.getConvertStockName(), item.getConvertMarket());
                }
            }));
        }

        // Tapping the row opens the position or fund view with flag 54. The item's type goes
        // through Integer.parseInt, so a non-numeric type throws NumberFormatException on tap.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openPositionOrFundWithFlag(54, item.getListID(), Integer.parseInt(item.getType()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket(), "", true, item.getIsForeign());
            }
        });

        // Buy flow: nothing happens when checkLoginOrBind returns true. The request context is
        // built for every path, but only the broker path and the TradeActivity path use it.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.checkLoginOrBind(activity)) {
                    return;
                }
                ActivityRequestContext rc = ActivityRequestFactory.newStockRequest(-1, item.getInnerCode(), item.getStockCode(), item.getStockName(), "");
                // Routing order: markets for which StockMarketUtils.isHkOrEtfType is true, and
                // markets "7" and "8", open the foreign buy screen first. Otherwise types "10" and
                // "11" start the fund buy flow unless moveFundBindStep returns true. Everything
                // else goes through BrokerTradeHelper and falls back to TradeActivity with buy
                // type 0 when that call returns false.
                if (StockMarketUtils.isHkOrEtfType(item.getMarket()) || "7".equals(item.getMarket())||"8".equals(item.getMarket())) {
                    ForeignTradeManager.openBuyActivity(activity, 0, "", item.getStockCode(), item.getStockName(), item.getMarket());
                }else if ("10".equals(item.getType())||"11".equals(item.getType())){
                    if (UserSession.checkLoginOrBind(activity)) {
                        return;
                    }
                    if(!activity.moveFundBindStep()){
                        FundRealCompoundData dto = new FundRealCompoundData();
                        dto.setInnerCode(item.getInnerCode());
                        dto.setFundcode(item.getStockCode());
                        dto.setFundname(item.getStockName());
                        dto.setMarket(item.getMarket());
                        FundNavigator.openBuyFlow(dto, 1, 1002);
                    }


                }else {
                    if (BrokerTradeHelper.openTradeActivityIfAllowed(item.getIsHSGT(), 0, activity, rc))
                        return;
                    rc.setBuySellType(0);
                    activity.moveNextActivity(TradeActivity.class, rc);
                }
            }
        });
    }

    /**
     * Clickable span that only sets the text colour. Because updateDrawState does not call the
     * ClickableSpan version, the link colour and underline that version applies are not drawn.
     */
    class ColorClickSpan extends ClickableSpan {
        private final int color;
        private final View.OnClickListener listener;

        public ColorClickSpan(int color, View.OnClickListener listener) {
            this.color = color;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
        }
    }

    /**
     * Post rows for type 2: header icon, label and time, then the first title and content
     * elements, the counts, the formatted title, the first image and the click handlers.
     */
    private void bindTalkItem(TalkHolder holder, int position, int itemType)
    {
        final UserTrendData item = trends.get(position);
        if (item == null) return;

        if (position == 0)
        {
            holder.firstTopView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.firstTopView.setVisibility(View.GONE);
        }

        holder.flagView.setImageResource(R.drawable.other_icon_write);
        holder.titleView.setText("发表帖子");
        holder.timeView.setText(item.getAddTime());

        // When getTitleFormat() is non-empty, the first content element is also shown if
        // getContentFormat() is non-empty.
        if (item.getTitleFormat() != null && item.getTitleFormat().size() > 0) {
            // The plain text of the first element is set first. bindTextFormat below then passes
            // the title elements through TopicHelper, and the showTopicContent call further down
            // does the same for the first content element.
            holder.cardTitleView.setText((item.getTitleFormat().get(0)).getText());
            if (item.getContentFormat() != null && item.getContentFormat().size() > 0) {
                holder.cardContentView.setText((item.getContentFormat().get(0)).getText());
            }
        }
        // Each count is shown as the number followed by the like or comment label.
        holder.likeView.setText((item.getLikeNum()+"赞"));
        holder.commentView.setText((item.getReplyNum()+"评论"));
        holder.likeView.setTextColor(activity.getResColor(R.color.C4));
        bindTextFormat(holder.cardTitleView, item.getTitleFormat());
        bindImages(item, item.getImageFormat(), holder.cardImageView);
        holder.contentLayout.setOnClickListener(view-> onContentClick(item, view));
        holder.likeView.setOnClickListener(view-> onLikeClick(item, view));

        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLikeClick(item, view);
            }
        });
        List<TopicContentData> talkContentFormat=item.getContentFormat();
        if (talkContentFormat != null && talkContentFormat.size() > 0) {
            TopicHelper.showTopicContent(activity,holder.cardContentView, talkContentFormat.get(0));
        }
    }

    /**
     * Only the first image element is shown. The loaded URL gets the small size suffix from
     * sizeData when present, while tapping opens the unsuffixed URL in the image viewer. Without
     * images the view is hidden, so a recycled row drops its old image.
     */
    private void bindImages(final UserTrendData talkData, List<TopicContentData> imageFormat, ImageView imageView)
    {
        if (imageFormat != null && imageFormat.size() > 0) {
            imageView.setVisibility(View.VISIBLE);

            TopicHelper.sizeTopicImage(activity, imageView, imageFormat.get(0));

            String showUrl = imageFormat.get(0).getImgUrl();
            if (talkData.getSizeData() != null && talkData.getSizeData().getSmall() != null) {
                showUrl = showUrl + talkData.getSizeData().getSmall();
            }
            StringUtils2.loadImage(showUrl, imageView, R.drawable.bbs_img_default);

            final String header = imageFormat.get(0).getImgUrl();
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    String[] imgurl={header};
                    StringUtils2.showImages(0, imgurl,activity);
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
    /**
     * Each element of type "Complex" or "Text" is passed in order to showTopicContent on the same
     * TextView and makes the view visible; other types are skipped. A null or empty list hides the
     * view, while a non-empty list with no matching element leaves visibility as it was.
     */
    private void bindTextFormat(TextView textView, List<TopicContentData> formatTexts) {
        if (formatTexts != null && formatTexts.size() > 0) {
            for (int i = 0; i < formatTexts.size(); i++) {
                TopicContentData topicContentData = formatTexts.get(i);
                if (topicContentData.getType().equals("Complex") || topicContentData.getType().equals("Text")) {
                    TopicHelper.showTopicContent(activity,textView, formatTexts.get(i));
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * View lookups for the key card layout; bindKeyItem writes only flagView and titleView.
     */
    class BoxCardHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView flagView;
        private TextView titleView;
        private TextView rightNumView;
        private TextView cardTitleView;
        private TextView descView;
        private TextView cardButton;
        private View boxLayout;
        private TextView boxMoneyView;
        private TextView boxOpenButton;
        public BoxCardHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.itemLayout);
            flagView = (ImageView)itemView.findViewById(R.id.iv_flag);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            rightNumView = (TextView)itemView.findViewById(R.id.tv_right_num);
            cardTitleView = (TextView)itemView.findViewById(R.id.tv_card_title);
            descView = (TextView)itemView.findViewById(R.id.tv_desc);
            cardButton = (TextView)itemView.findViewById(R.id.btn_card);
            boxLayout = itemView.findViewById(R.id.boxLayout);
            boxMoneyView = (TextView)itemView.findViewById(R.id.tv_box_money);
            boxOpenButton = (TextView)itemView.findViewById(R.id.btn_box_open);
        }
    }

    /**
     * View lookups for the add layout; bindAddItem writes only the icon and the title.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView flagView;
        private TextView titleView;
        private TextView timeView;
        private TextView rightNumView;
        private TextView cardTitleView;
        private LinearLayout chartLayout;
        public AddHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.itemLayout);
            flagView = (ImageView)itemView.findViewById(R.id.iv_flag);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            rightNumView = (TextView)itemView.findViewById(R.id.tv_right_num);
            cardTitleView = (TextView)itemView.findViewById(R.id.tv_card_title);
            chartLayout = (LinearLayout) itemView.findViewById(R.id.chard_chart);

        }
    }

    /**
     * View lookups for the trade layout, filled by bindTradeItem.
     */
    class TradeHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView flagView;
        private TextView titleView;
        private TextView timeView;
        private TextView rightNumView;
        private TextView cardTitleView;
        private TextView bottomTabView;
        private XButton buyButton;
        private View firstTopView;
        public TradeHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.itemLayout);
            flagView = (ImageView)itemView.findViewById(R.id.iv_flag);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            rightNumView = (TextView)itemView.findViewById(R.id.tv_right_num);
            cardTitleView = (TextView)itemView.findViewById(R.id.tv_card_title);
            bottomTabView = (TextView)itemView.findViewById(R.id.tv_tab_bottom);
            buyButton = (XButton)itemView.findViewById(R.id.btn_buy);
            firstTopView = itemView.findViewById(R.id.firstTop);
        }
    }

    /**
     * View lookups for the post layout, filled by bindTalkItem.
     */
    class TalkHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private LinearLayout contentLayout;
        private ImageView flagView;
        private ImageView cardImageView;
        private TextView titleView;
        private TextView timeView;
        private TextView sourceTitleView;
        private TextView sourceView;
        private TextView rightNumView;
        private TextView cardTitleView;
        private TextView cardContentView;
        private TextView likeView;
        private TextView commentView;
        private View firstTopView;
        public TalkHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.itemLayout);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.contentLayout);
            flagView = (ImageView)itemView.findViewById(R.id.iv_flag);
            cardImageView = (ImageView)itemView.findViewById(R.id.iv_card_img);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            sourceTitleView = (TextView)itemView.findViewById(R.id.tv_source_title);
            sourceView = (TextView)itemView.findViewById(R.id.tv_source);
            rightNumView = (TextView)itemView.findViewById(R.id.tv_right_num);
            cardTitleView = (TextView)itemView.findViewById(R.id.tv_card_title);
            cardContentView = (TextView)itemView.findViewById(R.id.tv_card_content);
            likeView = (TextView)itemView.findViewById(R.id.tv_like);
            commentView = (TextView)itemView.findViewById(R.id.tv_comment);
            firstTopView = itemView.findViewById(R.id.firstTop);
        }
    }




}
