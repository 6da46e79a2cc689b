/*
 * Shows a short list of news or announcements for one stock in a recycler list. The fragment reads
 * its news type, stock code and market from its arguments, picks a request id from the market, and
 * sends the request through AppNavigator. Results come back through the updateViewData override,
 * which parses them, keeps at most ten rows and hands them to the inner adapter. The adapter binds
 * each row, shows a more button on the last row when more than ten items arrived, and sends clicks
 * either to the full list or to one item's detail page. refreshData runs from initView,
 * onFirstVisible, pull-down and a stock change.
 */
package trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.NewsParser;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.NewsData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.List;

public class NewsFragment extends BaseRecyclerFragment {

    /**
     * The value 16 selects the news request, the news more-list and the news detail page. Every
     * other value takes the notice path in refreshData, onMoreClick and onNewsClick, while
     * updateViewData only accepts responses for 16 and 17.
     */
    private int newsType;// 新闻类型
    private String innerCode; //股票编号
    /**
     * Compared as a string against fixed market codes to choose the request id; a null or unknown
     * market falls through to the default id.
     */
    private String stockMarket;//股票类型
    private NewsAdapter newsAdapter;

    public NewsFragment() {
        // Required empty public constructor
    }


    /**
     * The bundle keys written here must match the ones read back in onCreate and
     * updateViewContent.
     */
    public static NewsFragment newInstance(int newsType, String inner_code, String stock_market) {

        Bundle args = new Bundle();
        args.putInt("newsType", newsType);
        args.putString("EXTRA_INNER_CODE", inner_code);
        args.putString("EXTRA_STOCK_MARKET", stock_market);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newsType = getArguments().getInt("newsType");
            // Code and market are taken from the arguments only when isHasChangeStock() is false;
            // otherwise this method leaves those fields as they are.
            if (!isHasChangeStock()) {
                innerCode = getArguments().getString("EXTRA_INNER_CODE");
                stockMarket = getArguments().getString("EXTRA_STOCK_MARKET");
            }
        }
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);

        recyclerView.setFocusableInTouchMode(false);

        newsAdapter = new NewsAdapter(itemView.getContext());
        adapter = new LRecyclerViewAdapter(newsAdapter);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Load-more and pull refresh are both turned off, so the list only ever holds one batch of
        // at most ten rows, and pullUpRefresh stays empty.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        setTipView(recyclerView);
        // The loading view is shown before the first request; updateViewData later hides it or
        // swaps it for the empty view.
        getTipsHelper().showLoadingWithSkin(true, true);
        refreshData();
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    public void refreshData() {
        // Only 16 goes to requestNews; 17 and any other value send the notice request.
        if (newsType == 16) {
            requestNews();
        } else {
            requestNotice();
        }
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isChangeStock) {
        super.updateViewContent(bundle, isChangeStock);
        // The new code and market are stored on every update that has a bundle, but a new request
        // is sent only when isChangeStock is true.
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            if (isChangeStock) {
                refreshData();
            }
        }
    }

    /**
     * Size of the last parsed list before it is cut to ten rows; the adapter reads it to decide
     * whether the last row shows the more button.
     */
    int newsCount;

    @Override
    public void updateViewData(int reqType, String result, String characterId) {
        // Responses are matched by both news type and request id, using the ids chosen in
        // requestNews (33, 141, 158, 193) and requestNotice (72, 142, 159). Any other pair is
        // ignored.
        if (newsType == 16 && (reqType == 33 || reqType == 141
                || reqType == 158 || reqType == 193)) {
            refreshComplete();
            List<NewsData> list = NewsParser.parseNewsList(result);
            // A null parse result hides the loading view and leaves the
            // current rows in place.
            if (list == null) {
                getTipsHelper().hideLoading();
                return;
            }
            // Example: 25 parsed items give newsCount 25 and ten rows, and the tenth row shows the
            // more button because 25 > 10. Exactly ten items give ten rows and no button.
            if (list != null && list.size() > 0) {

                newsCount = list.size();
                if (list.size() >= 10) {
                    // subList returns a view over the parsed list rather than a separate list.
                    List<NewsData> firstTen = list.subList(0, 10);
                    newsAdapter.setDataList(firstTen);
                } else {
                    newsAdapter.setDataList(list);
                }
            } else {
                getTipsHelper().showEmptyOnly();
            }
        } else if (newsType == 17 && (reqType == 72 || reqType == 142
                || reqType == 159)) {
            List<NewsData> list = NewsParser.parseNewsList(result);
            // In the notice branch refreshComplete is not called, and a null parse result goes to
            // the empty view instead of keeping the current rows.
            if (list != null && list.size() > 0) {
                //隐藏提示页
                if (getTipsHelper() != null)
                    getTipsHelper().hideLoading();

                newsCount = list.size();
                if (list.size() >= 10) {
                    List<NewsData> firstTen = list.subList(0, 10);
                    newsAdapter.setDataList(firstTen);
                } else {
                    newsAdapter.setDataList(list);
                }
            } else {
                if (getTipsHelper() != null)
                    getTipsHelper().showEmptyOnly();
            }
        }
    }

    /**
     * Maps the market to a request id: "14" gives 141; "5", "21", "17" and "18" give 158; "7"
     * gives 193; anything else, null included, gives 33. Page 1 is requested with an empty title
     * and a false flag.
     */
    private void requestNews() {
        String functionId;
        if ("14".equals(stockMarket)) {
            functionId = "141";
        } else if ("5".equals(stockMarket) || "21".equals(stockMarket) || "17".equals(stockMarket) || "18".equals(stockMarket)) {
            functionId = "158";
        } else if ("7".equals(stockMarket)) {
            functionId = "193";
        } else {
            functionId = "33";
        }
        AppNavigator.openNews(Integer.parseInt(functionId), innerCode, 1, "", false);
    }

    /**
     * Uses the same mapping as requestNews, but without a case for "7": 142, 159, or 72 by
     * default. The request goes through openNewsFragment rather than openNews.
     */
    private void requestNotice() {
        String functionId;
        if ("14".equals(stockMarket)) {
            functionId = "142";
        } else if ("5".equals(stockMarket) || "21".equals(stockMarket) || "17".equals(stockMarket) || "18".equals(stockMarket)) {
            functionId = "159";
        } else {
            functionId = "72";
        }
        AppNavigator.openNewsFragment(Integer.parseInt(functionId), innerCode, 1, "", false);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        refreshData();
    }

    /**
     * Inflates and binds news rows from mDataList, which setDataList fills in updateViewData.
     */
    private class NewsAdapter extends RecyclerListBaseAdapter {

        NewsAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bulletin_home_item_skin, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast relies on setDataList only ever being given NewsData items.
            final NewsData newsData = (NewsData) mDataList.get(position);
            NewsViewHolder linkViewHolder = (NewsViewHolder) holder;
            // The title container is hidden on every row.
            linkViewHolder.titleContainer.setVisibility(View.GONE);


            // The divider line is hidden under the last row only.
            if (position == mDataList.size() - 1) {
                linkViewHolder.anchorLine.setVisibility(View.GONE);
            } else {
                linkViewHolder.anchorLine.setVisibility(View.VISIBLE);
            }

            // The button appears only on the last row, and only when more than ten items were
            // parsed.
            if (position == mDataList.size() - 1 && newsCount > 10) {
                linkViewHolder.moreButton.setVisibility(View.VISIBLE);
            } else {
                linkViewHolder.moreButton.setVisibility(View.GONE);
            }

            linkViewHolder.titleView.setText(newsData.getNewsTitle());
            linkViewHolder.timeView.setText(newsData.getNewsTime());

            // Listeners are set again on every bind, so a recycled holder opens the item bound
            // now, not the one it showed before.
            linkViewHolder.moreButton.setOnClickListener(v -> {
                onMoreClick(v);
            });

            linkViewHolder.contentContainer.setOnClickListener(v -> {
                onNewsClick(newsData, v);
            });
        }


        /**
         * Repeats the market-to-id mapping of requestNews and requestNotice, but passes the title
         * "新闻" or "公告" and a true flag to open the full list.
         */
        private void onMoreClick(final View v) {
            if (newsType == 16) {
                if ("14".equals(stockMarket)) {
                    AppNavigator.openNews(Integer.parseInt("141"), innerCode, 1, "新闻", true);
                } else if ("5".equals(stockMarket) || "21".equals(stockMarket) || "17".equals(stockMarket) || "18".equals(stockMarket)) {
                    AppNavigator.openNews(Integer.parseInt("158"), innerCode, 1, "新闻", true);
                } else if ("7".equals(stockMarket)) {
                    AppNavigator.openNews(Integer.parseInt("193"), innerCode, 1, "新闻", true);
                } else {
                    AppNavigator.openNews(Integer.parseInt("33"), innerCode, 1, "新闻", true);
                }
            } else {
                if ("14".equals(stockMarket)) {
                    AppNavigator.openNews(Integer.parseInt("142"), innerCode, 1, "公告", true);
                } else if ("5".equals(stockMarket) || "21".equals(stockMarket) || "17".equals(stockMarket) || "18".equals(stockMarket)) {
                    AppNavigator.openNews(Integer.parseInt("159"), innerCode, 1, "公告", true);
                } else {
                    AppNavigator.openNews(Integer.parseInt("72"), innerCode, 1, "公告", true);
                }
            }
        }

        /**
         * News items open with type 16. Every other news type opens the detail page with type 17
         * and the title "公告".
         */
        private void onNewsClick(final NewsData newsData, final View v) {
            //新闻，公告详情
            if (newsType == 16) {
                AppNavigator.openNewsContentWithTime(newsData.getNewsId(), "新闻", 16, newsData.getCurl(), newsData.getNewsTitle(), newsData.getNewsTime());
            } else {
                AppNavigator.openNewsContentWithTime(newsData.getNewsId(), "公告", 17, newsData.getCurl(), newsData.getNewsTitle(), newsData.getNewsTime());
            }
        }


        /**
         * Looks up the row's child views once when the holder is created, so binding does not
         * search the layout again.
         */
        class NewsViewHolder extends RecyclerView.ViewHolder {
            final View itemView;

            View titleContainer;
            View contentContainer;
            View moreButton;
            View anchorLine;
            TextView titleView;
            TextView timeView;

            public NewsViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                this.titleContainer = itemView.findViewById(R.id.title_container);
                this.contentContainer = itemView.findViewById(R.id.content_container);
                this.moreButton = itemView.findViewById(R.id.moreBtn);
                this.anchorLine = itemView.findViewById(R.id.anchor_full_line);
                this.titleView = itemView.findViewById(R.id.tv_title);
                this.timeView = itemView.findViewById(R.id.tv_time);

            }
        }
    }

}
