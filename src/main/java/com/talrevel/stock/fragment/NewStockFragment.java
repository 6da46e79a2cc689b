/*
 * Shows a list of new-share calendar entries in a RecyclerView. onFirstVisible builds the list and
 * shows a loading view, onFragmentResume sends request 149 while no entries are held, and
 * updateViewData parses the reply into calendars and hands it to CalendarAdapter. The adapter and
 * the click listener both index calendars by row position, so that list must stay in the same
 * order as the adapter's rows. Each entry's type (0–4) picks one row of subTitles for its group
 * header, decides which fields fill the four value columns, and decides what a tap opens.
 */
package com.talrevel.stock.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.CalendarParser;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.NewStockCalendarDetails;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.NewStockCalendar;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NewStockFragment extends BaseFragment2 {


    /**
     * Current entries. It starts empty, which makes onFragmentResume request data, and it is
     * replaced only by a non-empty parse result.
     */
    List<NewStockCalendar> calendars = new ArrayList<>();
    /**
     * Four column headings for each entry type. The row index is NewStockCalendar.getType(), so a
     * titled entry must have a type from 0 to 4 or convert throws ArrayIndexOutOfBoundsException.
     */
    private String[][] subTitles = {
            {"申购代码", "发行价", "发行市盈率", "可申购上限"},
            {"股票代码", "发行价", "发行市盈率", "上市日期"},
            {"股票代码", "发行价", "发行市盈率", "中签率"},
            {"股票代码", "发行价", "中签公布", "上市日期"},
            {"申购代码", "发行价", "发行市盈率", "申购日期"},
    };
    private CalendarAdapter calendarAdapter;

    public static NewStockFragment newInstance(int type) {
        NewStockFragment newStockFragment = new NewStockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        newStockFragment.setArguments(bundle);
        return newStockFragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    /**
     * Builds the list when the fragment is first shown: a vertical layout and an adapter with
     * load-more paging off. The list is then registered as the target for the loading, empty and
     * content tips, starting in the loading state.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        calendarAdapter = new CalendarAdapter();
        calendarAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(calendarAdapter);

        setTipView(recyclerView);
        getTipsHelper().showLoadingView(true);

    }

    /**
     * Sends a request on every resume until a non-empty list has been stored, so an empty reply is
     * tried again on the next resume.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (StringUtils2.isListEmpty(calendars)) {
            requestData();
        }
    }


    @Override
    public void requestData() {
        super.requestData();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // updateViewData matches this ID to recognise the reply.
        requestContext.setRequestID(149);
        addRequestToRequestCache(requestContext);
    }


    /**
     * Handles only reply 149. An empty parse keeps the previous entries on screen, and the empty
     * view is shown only when the adapter still holds no rows afterwards.
     */
    @Override
    public void updateViewData(int requestId, String result, String errorString) {
        if (requestId == 149) {
            //数据解析
            List<NewStockCalendar> parsed = CalendarParser.parseNewStockCalendars(result);
            if (!StringUtils2.isListEmpty(parsed)) {
                calendars = parsed;
                if (getTipsHelper() != null) {
                    getTipsHelper().showContent();
                }
                // The adapter's rows now follow the order of calendars, which convert and
                // CalendarClickListener index by position.
                calendarAdapter.replaceData(calendars);
            }

            if (calendarAdapter.getData().isEmpty()) {
                getTipsHelper().showEmpty();
            }

        }
    }

    /**
     * Binds one NewStockCalendar to item_new_stock. The first row of each group also shows a title
     * and column headings.
     */
    private class CalendarAdapter extends BaseQuickAdapter<NewStockCalendar, BaseViewHolder> {
        public CalendarAdapter() {
            super(R.layout.item_new_stock);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewStockCalendar item) {
            helper.setText(R.id.stockName, item.getSecuabbr());

            helper.setText(R.id.tv_stock_code, item.getStockcode());
            TextView view = helper.getView(R.id.tv_market_img);

            GradientDrawable shape;

            // Badge colour: a market value of "0" gives C13, and any other value, null included,
            // gives C12.
            int color = R.color.C12;
            if ("1".equals(item.getHtmarket())) {
                color = R.color.C12;
            } else if ("0".equals(item.getHtmarket())) {
                color = R.color.C13;
            }

            view.setTextColor(baseActivity.getResColor(color));

            // Recolours the badge background to a 1px outline in the badge colour over a
            // transparent fill. The background must be a GradientDrawable, or the cast fails.
            shape = (GradientDrawable) view.getBackground();
            shape.setStroke(1, baseActivity.getResColor(color));
            shape.setColor(baseActivity.getResColor(com.tordevik.trade.R.color.transparent));
            shape.setCornerRadius(1);


            view.setText(item.getMarket());

            // The badge is hidden when the market text is empty.
            if (StringUtils2.isEmpty(item.getMarket())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            int type = item.getType();
            // The layout position is used to look up the next entry in calendars, and the click
            // listener keeps the value from this bind.
            int i = helper.getLayoutPosition();
            // divider3 is hidden on the last row. setGone(id, false) makes the view GONE, while
            // setVisible(id, true) shows it.
            if (i == calendars.size() - 1) {
                helper.setGone(R.id.divider3, false);
            } else {
                helper.setVisible(R.id.divider3, true);
            }
            // A non-empty first title marks the first row of a group. That row shows the group
            // title and the headings for its type; for example, type 2 uses the third row of
            // subTitles.
            if (!StringUtils2.isEmpty(item.getFirstTitle())) {
                helper.setVisible(R.id.itemTitle, true);
                helper.setVisible(R.id.divider1, true);
                helper.setVisible(R.id.divider2, true);

                helper.setText(R.id.itemTitle, item.getFirstTitle());

                helper.setVisible(R.id.subTitle1, true);
                helper.setVisible(R.id.subTitle2, true);
                helper.setVisible(R.id.subTitle3, true);
                helper.setVisible(R.id.subTitle4, true);
                helper.setVisible(R.id.divider4, true);
                helper.setText(R.id.subTitle1, subTitles[type][0]);
                helper.setText(R.id.subTitle2, subTitles[type][1]);
                helper.setText(R.id.subTitle3, subTitles[type][2]);
                helper.setText(R.id.subTitle4, subTitles[type][3]);

                // The separator is also hidden when the next entry starts a new group.
                if (calendars.size() > i + 1) {
                    if (!StringUtils2.isEmpty(calendars.get(i + 1).getFirstTitle())) {
                        helper.setGone(R.id.divider3, false);
                    }
                }


            } else {
                // Rows inside a group set the title, headings and their dividers to GONE, so those
                // views take no space.
                helper.setGone(R.id.itemTitle, false);
                helper.setGone(R.id.divider1, false);
                helper.setGone(R.id.divider2, false);

                helper.setGone(R.id.subTitle1, false);
                helper.setGone(R.id.subTitle2, false);
                helper.setGone(R.id.subTitle3, false);
                helper.setGone(R.id.subTitle4, false);
                helper.setGone(R.id.divider4, false);

                // Same rule as for titled rows: no separator before a row that starts a group.
                if (calendars.size() > i + 1) {
                    if (!StringUtils2.isEmpty(calendars.get(i + 1).getFirstTitle())) {
                        helper.setGone(R.id.divider3, false);
                    }
                }

            }

            // Columns 2 and 3 default to getIssuingpx and getIssuingpe, blank when empty. The
            // switch below may overwrite them.
            if (!StringUtils2.isEmpty(item.getIssuingpe())) {
                helper.setText(R.id.tv_value3, item.getIssuingpe());
            } else {
                helper.setText(R.id.tv_value3, "");
            }

            if (!StringUtils2.isEmpty(item.getIssuingpx())) {
                helper.setText(R.id.tv_value2, item.getIssuingpx());
            } else {
                helper.setText(R.id.tv_value2, "");
            }
            // The tag picks the tap action in CalendarClickListener: "0" opens the detail screen
            // and "1" opens a web page. Only type 2 sets "1". The tag is reset on every bind
            // because row views are recycled.
            helper.itemView.setTag("0");
            // Each type fills column 4 differently and may change other fields. For example, type
            // 3 puts getLotpubdate in column 3 and getListingdate in column 4, and types 0 and 4
            // show the purchase code in place of the stock code.
            switch (type) {
                case 0:
                    helper.setText(R.id.tv_stock_code, item.getPurchasecode());
                    helper.setText(R.id.tv_value4, item.getPurchaselimit());
                    break;
                case 1:
                    helper.setText(R.id.tv_value4, item.getListingdate());
                    break;
                case 2:
                    helper.itemView.setTag("1");
                    helper.setText(R.id.tv_value4, item.getLotrate());
                    break;
                case 3:
                    helper.setText(R.id.tv_value3, item.getLotpubdate());
                    helper.setText(R.id.tv_value4, item.getListingdate());
                    break;
                case 4:

                    // Type 4 rewrites columns 2–4 with a leading space pad, and column 3 also gets
                    // a trailing pad.
                    helper.setText(R.id.tv_value2, "  " + item.getIssuingpx());
                    helper.setText(R.id.tv_value3, "  " + item.getIssuingpe() + "  ");
                    helper.setText(R.id.tv_value4, "  " + item.getPurchasedate());
                    helper.setText(R.id.tv_stock_code, item.getPurchasecode());
                    break;
            }


            // Each bind creates a new listener that holds this bind's position. At tap time it
            // reads calendars, not the adapter.
            helper.itemView.setOnClickListener(new CalendarClickListener(i));
        }
    }

    /**
     * Tap handler for one row: position indexes calendars, and the row's tag picks the action.
     */
    private class CalendarClickListener implements View.OnClickListener {
        int position;

        public CalendarClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            NewStockCalendar item = calendars.get(position);
            if (tag.equals("0")) {
                ActivityRequestContext reqCtx = new ActivityRequestContext();
                reqCtx.setMainTitleName(item.getSecuabbr());
                // When both codes are non-empty, the purchase code is used because it is set last.
                if (!StringUtils2.isEmpty(item.getStockcode())) {
                    reqCtx.setInnerCode(item.getStockcode());
                }
                if (!StringUtils2.isEmpty(item.getPurchasecode())) {
                    reqCtx.setInnerCode(item.getPurchasecode());
                }
                baseActivity.moveNextActivity(NewStockCalendarDetails.class, reqCtx);
            } else if (tag.equals("1")) {
                // Opens the stock page through WebPageLauncher, with a type code derived from
                // getDetailmarket.
                WebPageLauncher.openFundOrStock(MarketTypeHelper.getStockTypeCode(item.getDetailmarket()), item.getInnercode(), item.getStockcode(), item.getSecuabbr(), item.getDetailmarket());
            }

        }
    }

}
