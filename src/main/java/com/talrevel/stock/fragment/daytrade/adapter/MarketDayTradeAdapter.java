/*
 * Renders a day-trade market feed as a list of mixed row types. The constructor maps each type
 * number to a layout, and convert casts each item to the class its type implies before binding it:
 * -1 banner, 0 text header, 1 and 2 news, 3 hot stock, 4 user-zone header, 5 user-zone stock, 10
 * recommended stock, 11 expand toggle. The banner is rebuilt only when isBannerChanged reports a
 * different image list, and the accepted list is kept in bannerData. setBannerPlaying starts or
 * stops auto-turning on the last bound banner view. The owner sets lastItemPosition so news rows
 * know where to hide their divider, and handles the child clicks registered via
 * addOnClickListener.
 */
package com.talrevel.stock.fragment.daytrade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.ui.component.AutoScrollCrosswiseTextView;
import com.talrevel.stock.ui.component.banner.GPNConvenientBanner;

import androidx.core.content.ContextCompat;

import app.color.QuoteFormatter;
import app.market.dayTrade.AdLinkGroup;
import app.market.dayTrade.HotStockItem;
import app.market.dayTrade.MarketNewsItem;
import app.market.dayTrade.SelectableItem;
import app.market.dayTrade.StockGroupItem;
import app.market.dayTrade.TextItem;
import app.market.dayTrade.TradeStockItem;
import app.market.dayTrade.TradeSummaryItem;
import util3.StringUtils2;

import java.util.List;

public class MarketDayTradeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The banner view from the most recent type -1 bind; while it is null, setBannerPlaying does
     * nothing.
     */
    private GPNConvenientBanner banner;
    /**
     * The list last given to the banner, which isBannerChanged compares against to skip needless
     * rebuilds.
     */
    private List<ADLinkData> bannerData;
    /**
     * Set by setLastItemPosition; the news row at adapter position lastItemPosition - 1 hides its
     * divider.
     */
    private int lastItemPosition;

    public MarketDayTradeAdapter() {
        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        addItemType(-1, R.layout.item_market_day_trade_banner);
        addItemType(0, R.layout.item_market_day_trade_header);

        // The layouts for both news types come from MarketNewsItem, keyed by the type number.
        addItemType(2, MarketNewsItem.getLayoutId(2));
        addItemType(1, MarketNewsItem.getLayoutId(1));

        addItemType(3, HotStockItem.hotStockLayout);
        addItemType(4, R.layout.item_market_day_trade_user_zone_header);
        addItemType(5, R.layout.item_market_day_trade_user_zone);

        addItemType(10, R.layout.item_day_trade_user_zone_recommend);
        addItemType(11, R.layout.item_day_trade_more_user_zone);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The type decides both the layout and the cast below, so an item whose type and class
        // disagree throws ClassCastException.
        final int itemType = item.getItemType();
        switch (itemType) {
            case 10:
                TradeSummaryItem recommend = (TradeSummaryItem) item;
                SuperButton btn = holder.getView(R.id.add_stock_btn);
                // This added flag drives the button fill, stroke, label, icon and text colour
                // together, so all of them flip as one.
                boolean added = OptionalStockManager.containsCode(recommend.getSymbol(), 0);
                btn.setSolidColor(added ? Color.parseColor("#15919cad") : ContextCompat.getColor(mContext, R.color.C911)).applyShape();
                btn.setStrokeColor(added ? Color.parseColor("#15919cad") : ContextCompat.getColor(mContext, R.color.C802_skin)).applyShape();
                TextView addStockText = (TextView) holder.getView(R.id.add_stock_text);
                addStockText.setText(added ? "已添加" : "自选");
                addStockText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, added ? R.drawable.daytrade_tick : R.drawable.daytrade_plus), null, null, null);
                addStockText.setTextColor(added ? Color.parseColor("#C6CED8") : ContextCompat.getColor(mContext, R.color.C802_skin));


                holder.setText(R.id.stock_name, recommend.getVolume());

                // BaseViewHolder.setGone(id, true) shows a view, so best_tag and value appear only
                // when getPreviousDay is non-empty.
                boolean showValueGroup = !TextUtils.isEmpty(recommend.getPreviousDay());
                holder.setGone(R.id.best_tag, showValueGroup);
                holder.setGone(R.id.value, showValueGroup);


                holder.setText(R.id.name, recommend.getTurnover());
                if (showValueGroup) {
                    holder.setText(R.id.value, recommend.getPreviousDay());
                }
                // Colour from getOpenPrice's text, reused by every price field below unless
                // replaced.
                int color = QuoteFormatter.getColorByText(recommend.getOpenPrice());
                // When getMarketId returns 1, only the group_hk_msg block shows, filled with
                // closePrice and openPrice; the other branch hides it and shows the up/down and
                // before-rate fields.
                if (StockMarketUtils.getMarketId(recommend.getChangeRate()) == 1) {
                    holder.setGone(R.id.updown_lable, false);
                    holder.setGone(R.id.updown_value, false);
                    holder.setGone(R.id.before_tag_layout, false);
                    holder.setGone(R.id.before_rate_value, false);
                    holder.setGone(R.id.group_hk_msg, true);
                    holder.setText(R.id.hk_current_price_value, recommend.getClosePrice());
                    holder.setText(R.id.hk_updown_value, recommend.getOpenPrice());

                    holder.setTextColor(R.id.hk_current_price_value, color);
                    holder.setTextColor(R.id.hk_updown_value, color);
                } else {
                    holder.setGone(R.id.updown_lable, true);
                    holder.setGone(R.id.updown_value, true);
                    holder.setGone(R.id.before_tag_layout, true);
                    holder.setGone(R.id.group_hk_msg, false);
                    holder.setGone(R.id.before_rate_value, true);

                    // A non-empty getHighPrice shows before_tag and puts highPrice in
                    // before_rate_value with its own colour. Otherwise before_tag_text shows, and
                    // closePrice is used with the openPrice colour.
                    boolean beforeTagVisible = !TextUtils.isEmpty(recommend.getHighPrice());
                    holder.setGone(R.id.before_tag, beforeTagVisible);
                    holder.setGone(R.id.before_tag_text, !beforeTagVisible);
                    if (beforeTagVisible) {
                        holder.setText(R.id.before_rate_value, recommend.getHighPrice());
                        holder.setTextColor(R.id.before_rate_value, QuoteFormatter.getColorByText(recommend.getHighPrice()));
                    } else {
                        holder.setText(R.id.before_rate_value, recommend.getClosePrice());
                        holder.setTextColor(R.id.before_rate_value, color);
                        holder.setTextColor(R.id.before_tag_text, color);

                    }

                    holder.setText(R.id.updown_value, recommend.getOpenPrice());
                    holder.setTextColor(R.id.updown_value, color);
                    holder.setTextColor(R.id.updown_lable, color);

                }

                // Taps on the add button go to the owner's child click listener rather than the
                // row click.
                holder.addOnClickListener(R.id.add_stock_btn);
                break;
            case 11:
                SelectableItem selectableItem = (SelectableItem) item;
                TextView content = (TextView) holder.getView(R.id.more_user_zone_tx);
                // A selected toggle shows 收起 with an up arrow; an unselected one shows 点击展示更多 with
                // a down arrow.
                if (selectableItem.isSelected()) {
                    content.setText("收起");
                    Drawable dp = ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_up);
                    content.setCompoundDrawablesWithIntrinsicBounds(dp, null, null, null);
                } else {
                    content.setText("点击展示更多");
                    Drawable dp = ContextCompat.getDrawable(mContext, R.drawable.gpn_icon_arrow_down);
                    content.setCompoundDrawablesWithIntrinsicBounds(dp, null, null, null);
                }

                break;
            case -1:
                AdLinkGroup adLinks = (AdLinkGroup) item;
                // Kept in a field so setBannerPlaying can reach the banner outside of binding.
                banner = holder.getView(R.id.banner_view);
                List<ADLinkData> bannerList = adLinks.getLinks();
                // Rebinding the same list, for example on scroll, skips setPages, so the banner is
                // not reset to its first page.
                if (isBannerChanged(bannerList)) {
                    banner.setPageIndicator(new int[]{R.drawable.market_shape_banner_no_selected, R.drawable.market_shape_banner_dt});
                    // Looping is enabled only when there is more than one page.
                    banner.setPages(this::createBannerHolder, adLinks.getLinks()).setCanLoop(adLinks.getLinks().size() > 1);
                    setBannerPlaying(true);
                    // Stored only after a rebuild, so an empty new list leaves both the banner and
                    // bannerData as they were.
                    bannerData = bannerList;
                }
                break;
            case 0:
                TextItem text = (TextItem) item;
                holder.setText(R.id.more_title, text.getText());
                break;

            case 4:
                StockGroupItem userHeader = (StockGroupItem) item;
                holder.setText(com.talrevel.stock.R.id.title, userHeader.getTitle());

                TradeStockItem user = userHeader.getStock();
                if (user != null) {
                    AutoScrollCrosswiseTextView scrollText = holder.getView(com.talrevel.stock.R.id.content);
                    // The announcement is built from a string resource with user id, stock name
                    // and up/down rate.
                    String annocement = String.format(mContext.getString(R.string.market_day_trade_user_zone_annoce),
                            user.getUserId(), user.getStockName(), user.getUpDownRate());
                    // The text is only reset when it differs, so an unchanged announcement is not
                    // restarted on every bind.
                    if (!TextUtils.isEmpty(annocement) && !annocement.equals(scrollText.getText().toString())) {
                        scrollText.setScrollMode(1);
                        holder.setText(com.talrevel.stock.R.id.content, annocement);

                        // 文字被省略时才开启滚动
                        scrollText.post(new Runnable() {
                            @Override
                            public void run() {
                                // The check runs in a post so that layout exists; a null layout
                                // means it has not happened yet and nothing changes.
                                Layout layout = scrollText.getLayout();
                                if (layout == null) {
                                    return;
                                }
                                int textRowShowCount = scrollText.getLineCount();
                                // A positive ellipsis count on the last shown line means text was
                                // cut, so scrolling is turned on. When the text fits, the count is
                                // 0 and scrolling stays off.
                                int textRowDellCount = layout.getEllipsisCount(textRowShowCount - 1);

                                if (textRowDellCount > 0) {
                                    scrollText.setTxtIsNeedScroll(true);
                                } else {
                                    scrollText.setTxtIsNeedScroll(false);
                                }

                            }
                        });
                    }
                }

                // A count of 0 hides more_layout. A count of 1 gives the 港股 message, and any other
                // non-zero count gives 美股.
                holder.setGone(R.id.more_layout, !(userHeader.getCount() == 0));
                if (!(userHeader.getCount() == 0)) {
                    holder.setText(R.id.more_title, (userHeader.getCount() == 1 ? "港股" : "美股") + "还未开盘，开盘前可关注");
                }
                holder.addOnClickListener(R.id.more_layout);
                // content_layout shows only when the header carries a stock; the announcement
                // above is skipped otherwise.
                holder.setGone(R.id.content_layout, user != null);

                break;
            case 5:
                TradeStockItem stock = (TradeStockItem) item;
                DayTradeViewHelper.bindUserItem(holder, stock, mContext);

                break;
            case 3:
                HotStockItem listItem = (HotStockItem) item;
                DayTradeViewHelper.bindPositionItem(holder, listItem, mContext, true);
                break;

            case 1:
            case 2:
                final MarketNewsItem newsItem = (MarketNewsItem) item;
                holder.setText(R.id.news_title, newsItem.getTitle());
                holder.setText(R.id.news_time, newsItem.getUpdateTime());
                // Type 1 rows carry a stock block with trade buttons; type 2 rows bind only title,
                // time and divider.
                if (itemType == 1) {
                    holder.setText(R.id.stock_name, newsItem.getStockName());
                    holder.setText(R.id.stock_updown_rate, newsItem.getUpDownRate());
                    int upDownColor = QuoteFormatter.getChangeColorSkin(newsItem.getUpDownRate());
                    holder.setTextColor(R.id.stock_name, upDownColor);
                    holder.setTextColor(R.id.stock_updown_rate, upDownColor);
                    SuperButton superBtn = holder.getView(R.id.stock_intro_view);

                    superBtn.setSolidColor(DayTradeViewHelper.getRateBackgroundColor(newsItem.getUpDownRate())).applyShape();

                    // HK or ETF markets show only trade_btn. Otherwise do_more_btn and
                    // do_short_btn each show only when getCanBuy or getCanShort returns 1.
                    if (StockMarketUtils.isHkOrEtfType(newsItem.getDetailedMarket())) {
                        holder.setGone(R.id.do_more_btn, false);
                        holder.setGone(R.id.do_short_btn, false);
                        holder.setGone(R.id.trade_btn, true);
                    } else {
                        holder.setGone(R.id.trade_btn, false);
                        holder.setGone(R.id.do_more_btn, (newsItem.getCanBuy() == 1));
                        holder.setGone(R.id.do_short_btn, (newsItem.getCanShort() == 1));
                    }
                    // setVisible leaves the hidden divider's space in place. With lastItemPosition
                    // 8, the row at adapter position 7 hides its line.
                    holder.setVisible(R.id.line, !(holder.getAdapterPosition() == lastItemPosition - 1));
                    holder.addOnClickListener(R.id.stock_intro_view);
                    holder.addOnClickListener(R.id.do_more_btn);
                    holder.addOnClickListener(R.id.do_short_btn);
                    holder.addOnClickListener(R.id.trade_btn);
                } else {
                    holder.setVisible(R.id.line, !(holder.getAdapterPosition() == lastItemPosition - 1));
                }

                break;
        }
    }

    /**
     * Used as the banner's holder creator; each call returns a new holder, so every page keeps its
     * own ImageView.
     */
    private BannerViewHolder createBannerHolder() {
        return new BannerViewHolder();
    }

    /**
     * Empty new data returns false, so the current banner stays. Otherwise any size difference, or
     * a differing URL at the same index, counts as a change. An empty old URL is compared like any
     * other: old ["", b] versus new [x, b] returns true, as does old [a, b] versus new [a, c].
     */
    public boolean isBannerChanged(List<ADLinkData> newBannerData) {
        // 新数据为空
        if (StringUtils2.isEmpty(newBannerData)) {
            return false;
        }
        // 旧数据为空
        if (StringUtils2.isEmpty(bannerData)) {
            // Before the first banner is shown, bannerData is null, so any non-empty list counts
            // as a change.
            return true;
        }
        // 新旧数据长度不一
        if (newBannerData.size() != bannerData.size()) {
            return true;
        }

        for (int i = 0, size = newBannerData.size(); i < size; i++) {
            ADLinkData oldAd = bannerData.get(i);
            String oldUrl = oldAd.getDisplayContent();
            String newUrl = newBannerData.get(i).getDisplayContent();
            // TextUtils.equals treats two nulls as equal, so both URLs missing is not a change.
            if (!TextUtils.equals(oldUrl, newUrl)) {
                return true;
            }
        }
        return false;
    }

    public void setLastItemPosition(int lastItemPosition) {
        this.lastItemPosition = lastItemPosition;
    }

    /**
     * Each holder keeps the ImageView made in createView, and updateUI binds that same view for
     * its page.
     */
    private class BannerViewHolder implements GPNConvenientBanner.ViewHolderCreator<ADLinkData> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_day_trade_banner_imageview, null);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, ADLinkData data) {
            if (data != null) {
                // getDisplayContent is loaded as the image; rows with null data keep whatever the
                // view already had.
                Glide.with(context).load(data.getDisplayContent()).into(imageView);
                imageView.setOnClickListener((v) -> {
                    VivoEventReporter.reportVivoEvent(mContext, "hq.rineirong.banner");
                    // mContext is cast to SystemBasicActivity here, so the adapter must run inside
                    // such an activity.
                    AdLinkManager.navigateByAdLink(data, (SystemBasicActivity) mContext);
                });
            }
        }

    }

    /**
     * true starts turning every 3000 ms and false stops it; both do nothing until a banner row has
     * been bound.
     */
    public void setBannerPlaying(boolean play) {
        if (banner == null) {
            return;
        }
        if (play) {
            // An already turning banner is left alone rather than restarted.
            if (banner.isTurning()) {
                return;
            }
            banner.startTurning(3000L);
        } else {
            banner.stopTurning();
        }
    }
}
