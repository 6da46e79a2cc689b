/*
 * Shows one course as a paged list with pull-to-refresh: a header row with the course's details,
 * purchase and trading links, then its past video replays. onTabLoad builds the list and requests
 * page 1; pulling down reloads page 1, and scrolling near the end requests the next page. Each
 * request runs CourseVideoListUseCase through UseCaseRunner, and the result reaches
 * onVideosLoaded, which replaces the adapter's data for page 1 and appends later pages. The
 * refresh listener, the scroll listener and the callbacks share pageNo, hasMore and loading, which
 * allow one later page at a time and roll pageNo back when a later page fails.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.CourseCombination;
import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.entity.CourseVirtualData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.TradeChanceStock1;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.chatroom.usecase.CourseVideoListUseCase;

import app.color.QuoteFormatter;
import util3.StringUtils2;
import viewholder.RecyclerViewHolder;
import app.core.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The view comes from the base class's onCreateView; every lookup below goes through viewHelper,
 * which exists only after onTabLoad has run initList.
 */
public class CourseDetailFragment extends RoomTabFragment {
    private ViewFinder viewHelper;
    private CourseAdapter adapter;
    /**
     * Last page requested, starting at 1. The scroll listener raises it before the request and the
     * error path steps it back, so the next scroll always follows the last page that loaded.
     */
    private int pageNo = 1;
    /**
     * Set false once any page arrives with no videos, which stops the scroll listener from asking
     * for more; only a pull-to-refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * True only while a page after the first is in flight. It is cleared when that page's
     * result or failure arrives.
     */
    private boolean loading = false;
    /**
     * Read from the fragment arguments in onCreate and sent unchanged with every page request.
     */
    private String courseId;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a fragment created without an arguments bundle
        // fails with a NullPointerException.
        courseId = getArguments().getString("courseId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onTabLoad() {
        // Clicking empty space in the root view moves focus there and hides the keyboard.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
                hideKeyboard(v);
            }
        });
        // initList must run before anything touches viewHelper, because it creates it; the spinner
        // call just below depends on that order.
        initList();
        pageNo = 1;
        ((SwipeRefreshLayout) viewHelper.findView(R.id.refreshLayout)).setRefreshing(true);
        // The spinner stays on until onVideosLoaded or onError handles page 1; while it is on, the
        // scroll listener will not start a later page.
        loadVideoPage(pageNo,courseId);
    }

    @Override
    public void requestData() {

    }

    private void initList() {
        // Each call builds a new ViewFinder and a new adapter, so running initList again drops
        // every row already loaded.
        viewHelper = new ViewFinder(getView());
        adapter = new CourseAdapter();
        RecyclerView recyclerView = (RecyclerView) viewHelper.findView(R.id.videoListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) viewHelper.findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A later page is still in flight, so a reset now would let its result be appended
                // after a fresh page 1; the pull is cancelled instead.
                if (loading) {
                    ((SwipeRefreshLayout) viewHelper.findView(R.id.refreshLayout)).setRefreshing(false);
                    return;
                }
                // Pull-to-refresh is the only place that re-enables paging after an empty page.
                hasMore =true;
                pageNo = 1;
                loadVideoPage(pageNo,courseId);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Paging is checked only when the scroll state changes, not on every scrolled pixel;
            // onScrolled does nothing beyond the base call.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!hasMore) {
                    return;
                }
                SwipeRefreshLayout sw = (SwipeRefreshLayout) viewHelper.findView(R.id.refreshLayout);
                // A page 1 load is showing its spinner; starting a later page now could append
                // rows before the list is replaced.
                if (sw.isRefreshing()) {
                    return;
                }
                int lastPosition;
                int itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager can report the last visible row here; with any other
                // manager no page is loaded.
                if (layoutManager instanceof LinearLayoutManager) {
                    lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else {
                    return;
                }
                // Loads when the last visible row is one of the final two. Example: a header plus
                // nine videos gives itemCount 10; once row 8 is visible, 8 >= 8, so page 2 is
                // requested. A list of two rows or fewer never pages.
                if (!loading && itemCount > 2 && lastPosition >= itemCount - 2) {
                    // pageNo is advanced and loading set before the request, so a second scroll
                    // event cannot request the same page again.
                    pageNo += 1;
                    loading = true;
                    loadVideoPage(pageNo,courseId);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    private void loadVideoPage(int position,String courseId) {
        // Captured for the error path, which must know which page failed to undo pageNo correctly.
        final int requestedPage = position;
        UseCaseRunner.getInstance().runOnExecutor(
                new CourseVideoListUseCase(),
                new CourseVideoListUseCase.CourseVideoListParams(position,courseId),
                new UseCase.UseCaseCallback<CourseVideoListUseCase.CourseVideoListResult>() {
                    @Override
                    public void onSuccess(CourseVideoListUseCase.CourseVideoListResult result) {
                        // Uses the page number carried in the result, not requestedPage, to choose
                        // between replace and append.
                        onVideosLoaded(result.getPage(),result.getCourseDetail(),result.getVideos());
                    }

                    @Override
                    public void onError() {
                        // The fragment may be detached by the time the request fails; its views
                        // must not be touched then.
                        if (!isAdded()) {
                            return;
                        }
                        // A failed page 1 only clears the spinner and keeps the rows already
                        // shown.
                        if (requestedPage == 1) {
                            ((SwipeRefreshLayout) viewHelper.findView(R.id.refreshLayout)).setRefreshing(false);
                        } else {
                            loading = false;
                            // Steps back so the next qualifying scroll asks for the same page
                            // again. Example: page 3 fails, pageNo becomes 2, and the next scroll
                            // raises it back to 3.
                            pageNo = requestedPage - 1;
                        }
                    }
                }
        );
    }

    /**
     * Receives every successful page. It ignores results once detached, ends paging on a null or
     * empty list, then replaces the adapter content for page 1 or appends for later pages.
     */
    public void onVideosLoaded(int page,CourseDetailResponse courseDetailResponse,List<VideoEntity> data) {
        if (!isAdded()) {
            return;
        }
        // This holds for page 1 too: a course with no videos leaves scrolling inert until a
        // pull-to-refresh.
        if (data == null || data.isEmpty()) {
            hasMore = false;
        }
        if (page  == 1) {
            ((SwipeRefreshLayout) viewHelper.findView(R.id.refreshLayout)).setRefreshing(false);
            // With no course detail the list and purchase button stay as they were; only the
            // spinner is cleared.
            if (courseDetailResponse == null){
                return;
            }
            bindCourseButton(courseDetailResponse);
            // The purchase button becomes visible only after a first page that brings course
            // detail.
            viewHelper.findView(R.id.buyTv).setVisibility(View.VISIBLE);
            // setData drops every earlier video before adding this page, so a refresh starts the
            // list over.
            adapter.setData(courseDetailResponse,data);
            adapter.notifyDataSetChanged();
        } else {
            // Clears the guard set by the scroll listener so the next page can be requested.
            loading = false;
            adapter.addVideos(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void bindCourseButton(CourseDetailResponse courseDetailResponse) {
        final CourseDetailResponse course = courseDetailResponse;
        // A button status of "0" draws a grey, plain, disabled button; any other value, null
        // included, draws the bold purchase style and wires the click.
        if ("0".equals(course.getBtnstatus())) {
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            viewHelper.findTextView(R.id.buyTv).setBackgroundColor(Color.parseColor("#dddddd"));
            viewHelper.findTextView(R.id.buyTv).setTextColor(Color.parseColor("#b0b0b0"));
            viewHelper.findTextView(R.id.buyTv).setText(course.getBtntext());
            viewHelper.findTextView(R.id.buyTv).setTypeface(typeface);
            viewHelper.findTextView(R.id.buyTv).setPadding(0, 0, 0, 0);
            viewHelper.findTextView(R.id.buyTv).setEnabled(false);
        } else {
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            viewHelper.findTextView(R.id.buyTv)
                    .setBackgroundResource(R.drawable.course_button_purchase);
            viewHelper.findTextView(R.id.buyTv).setTextColor(getResources().getColor(R.color.white));
            viewHelper.findTextView(R.id.buyTv).setText(course.getBtntext());
            viewHelper.findTextView(R.id.buyTv).setTypeface(typeface);
            viewHelper.findTextView(R.id.buyTv)
                    .setPadding(0, (int) (5 * getResources().getDisplayMetrics().density), 0, 0);
            viewHelper.findTextView(R.id.buyTv).setEnabled(true);
            viewHelper.findView(R.id.buyTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's tag holds the time of its last accepted click in milliseconds; a
                    // second click within 500 ms is dropped, so a double tap opens payment once.
                    if (v.getTag() != null) {
                        long time = (long) v.getTag();
                        long currentT = System.currentTimeMillis();
                        if ((currentT - time) < 500)
                            return;
                    }
                    v.setTag(System.currentTimeMillis());
                    CoursePayNavigator.payCourse(getActivity(), course.getCourseid(), new PayResultCallBack() {
                        @Override
                        public void onResult(int resultCode, Object resultObj) {

                        }
                    });
                }
            });
        }
    }


    /**
     * Holds at most one course header row followed by the video rows. The header exists only when
     * course is non-null, and every video position then shifts by one.
     */
    class CourseAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        /**
         * Never reassigned: setData clears it in place and addVideos appends to it, so it stays
         * non-null for the adapter's life.
         */
        private List<VideoEntity> videos = new ArrayList<>();
        private CourseDetailResponse course;
        /**
         * A null or empty page adds nothing; callers still call notifyDataSetChanged.
         */
        public void addVideos(List<VideoEntity> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            videos.addAll(list);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
            // Type 1 is the header row at position 0; it reads course, which is non-null whenever
            // this type is returned.
            if (getItemViewType(position) == 1) {
                holder.getTextView(R.id.courseNameTV).setText(course.getCoursename());
                holder.getTextView(R.id.timeTv).setText(course.getValidtime());
                // The validity time is grey when showvaltime is "0" and red for any other value.
                if (TextUtils.equals(course.getShowvaltime(), "0")) {
                    holder.getTextView(R.id.timeTv).setTextColor(getResources().getColor(R.color.color_gray_text));
                } else {
                    holder.getTextView(R.id.timeTv).setTextColor(getResources().getColor(R.color.color_standard_red));
                }
                // An empty next-show time hides the label. Otherwise the label is shown.
                if (TextUtils.isEmpty(course.getNextshowtime())) {
                    holder.getTextView(R.id.nextTv).setVisibility(View.GONE);
                } else {
                    holder.getTextView(R.id.nextTv).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.nextTv).setText(course.getNextshowtime());
                }
                // AppNavigator.activity may be null; the click then does nothing.
                holder.getView(R.id.courseLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemBasicActivity activity = AppNavigator.activity;
                        if (activity != null) {
                            CoursePayNavigator.openCourseDetail(activity, course.getCourseid());
                        }
                    }
                });
                holder.getTextView(R.id.reNewButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same 500 ms double-click guard as the purchase button, using this view's
                        // own tag.
                        if (v.getTag() != null) {
                            long time = (long) v.getTag();
                            long currentT = System.currentTimeMillis();
                            if ((currentT - time) < 500)
                                return;
                        }
                        v.setTag(System.currentTimeMillis());
                        CoursePayNavigator.payCourse(getActivity(), course.getCourseid(), new PayResultCallBack() {
                            @Override
                            public void onResult(int resultCode, Object resultObj) {

                            }
                        });
                    }
                });
                //组合相关
                if (course.getVirturalData() == null || course.getVirturalData().isEmpty() || course.getVirturalData().get(0) == null) {
                    // With no usable first entry, the divider and both sections are hidden, so a
                    // recycled header shows nothing from an earlier binding.
                    holder.getView(R.id.divider1).setVisibility(View.GONE);
                    holder.getView(R.id.combinationLayout).setVisibility(View.GONE);
                    holder.getView(R.id.tradeLayout).setVisibility(View.GONE);
                } else {
                    // Only the first entry of the list feeds the combination and trade sections;
                    // later entries are ignored.
                    CourseVirtualData courseCombination = course.getVirturalData().get(0);
                    CourseCombination combination = courseCombination.getTradeData();
                    if (combination != null) {
                        holder.getView(R.id.divider1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.combinationLayout).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.combinationNameTv).setText(combination.getName());
                        StringUtils2.loadImage(combination.getYieldUrl(), holder.getImageView(R.id.earningFiguresImg), 0);
                        // The average income is the first data value with its plus sign removed,
                        // coloured by QuoteFormatter from the same text; a null or empty list
                        // leaves the label as it was.
                        if (combination.getDatas() != null && !combination.getDatas().isEmpty() && combination.getDatas().get(0) != null) {
                            holder.getTextView(R.id.avgIncomeTv).setTextColor(
                                    QuoteFormatter.getColorByText(combination.getDatas().get(0).getValue()));
                            holder.getTextView(R.id.avgIncomeTv).setText(
                                    QuoteFormatter.stripPlusSignOrDefault(combination.getDatas().get(0).getValue(), ""));
                        }
                        holder.getView(R.id.combinationLayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The target picks the destination: "40" routes through
                                // FundNavigator, "50" opens a virtual trade request and "60" opens
                                // a foreign portfolio; any other value makes the click do nothing.
                                String type = combination.getTarget();
                                if ("40".equals(type)) {
                                    FundNavigator.routeIfNotFlag(
                                            combination.getAccountID(),
                                            course.getUserid(), "1", combination.getfID()
                                    );
                                } else if ("50".equals(type)) {
                                    AppNavigator.openVirtualTradeRequest(53, combination.getAccountID(), course.getUserid(), "", true);
                                } else if ("60".equals(type)) {
                                    AppNavigator.openForeignPortfolio(combination.getAccountID());
                                }
                            }
                        });
                        final TradeChanceStock1 tradeChance = courseCombination.getHistoryData();
                        if (tradeChance != null) {
                            holder.getView(R.id.tradeLayout).setVisibility(View.VISIBLE);
                            holder.getTextView(R.id.tradeTypeTv).setText(tradeChance.getBtnText() + "股票");
                            holder.getTextView(R.id.tradeLabelTv).setText(tradeChance.getTitle());
                            holder.getTextView(R.id.stockNameTv).setText(tradeChance.getStockName());
                            holder.getTextView(R.id.dealPriceTv).setText(tradeChance.getMessage0());
                            // A blank code clears the label so a recycled row keeps no old code;
                            // otherwise the code is wrapped in spaced parentheses, e.g. " ( code )
                            // ".
                            if (StringUtils2.isBlank(tradeChance.getStockCode())) {
                                holder.getTextView(R.id.stockCodeTv).setText("");
                            } else {
                                StringBuffer sf = new StringBuffer();
                                sf.append(" ( ");
                                sf.append(tradeChance.getStockCode());
                                sf.append(" ) ");
                                holder.getTextView(R.id.stockCodeTv).setText(sf.toString());
                            }

                            holder.getTextView(R.id.positionTv).setText(tradeChance.getPosition());
                            holder.getTextView(R.id.positionLabelTv).setText(tradeChance.getMessage2());
                            holder.getTextView(R.id.buyStockButton).setText(tradeChance.getBtnText());
                            holder.getView(R.id.buyStockButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SystemBasicActivity activity = AppNavigator.activity;
                                    if (activity == null) {
                                        return;
                                    }

                                    // When checkLoginOrBind returns true the click stops here
                                    // without opening a trade screen.
                                    if (UserSession.checkLoginOrBind(activity)) {
                                        return;
                                    }
                                    String market = tradeChance.getMarket();
                                    // Markets accepted by StockMarketUtils.isHkOrEtfType, and
                                    // market "7", go to the foreign buy screen; every other market
                                    // opens TradeActivity.
                                    if (StockMarketUtils.isHkOrEtfType(market) ||
                                            market.equals("7")) {
                                        ForeignTradeManager.openBuyActivity(AppNavigator.activity, 0, tradeChance.getStockName(), tradeChance.getStockCode(), tradeChance.getInnerCode(), market);
                                    } else {
                                        ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1, tradeChance.getInnerCode(),
                                                tradeChance.getStockCode(),
                                                tradeChance.getStockName(), "");
                                        // The request is sent with buy/sell type 0 and reaches
                                        // TradeActivity as the serializable extra "initRequest".
                                        requestContext.setBuySellType(0);
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("initRequest", requestContext);
                                        intent.putExtras(bundle);
                                        intent.setClass(getActivity(), TradeActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            holder.getView(R.id.stockLayout).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            holder.getTextView(R.id.noteTv).setText(tradeChance.getPlanMessage());
                            // The note layout is hidden when the plan message is null or empty;
                            // the text is set first either way.
                            if (TextUtils.isEmpty(tradeChance.getPlanMessage())) {
                                holder.getView(R.id.noteLayout).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.noteLayout).setVisibility(View.VISIBLE);
                            }
                            holder.getView(R.id.tradeLayout).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // isClear must parse as an int; if it does not, or the
                                        // navigation throws, the click is swallowed.
                                        int isClear = Integer.parseInt(tradeChance.getIsClear());
                                        AppNavigator.openPositionOrFund(54, tradeChance.getListID(), isClear,
                                                tradeChance.getInnerCode(), tradeChance.getStockCode(), tradeChance.getStockName(),
                                                tradeChance.getMarket(), course.getUserid(), true);
                                    } catch (Exception ignore) {

                                    }
                                }
                            });
                        } else {
                            //没有交易机会
                            holder.getView(R.id.tradeLayout).setVisibility(View.GONE);
                        }
                    } else {
                        holder.getView(R.id.divider1).setVisibility(View.GONE);
                        holder.getView(R.id.combinationLayout).setVisibility(View.GONE);
                        holder.getView(R.id.tradeLayout).setVisibility(View.GONE);
                    }
                }
                //最下部相关信息
                List<CourseDetailResponse.CourseSchedule> scheduleList = course.getCourseplanData();
                if (scheduleList == null || scheduleList.isEmpty()) {
                    holder.getView(R.id.curriculumTv).setVisibility(View.GONE);
                    holder.getView(R.id.curriculumLabelTv).setVisibility(View.GONE);
                    holder.getView(R.id.divider2).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.curriculumTv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.curriculumLabelTv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.divider2).setVisibility(View.VISIBLE);
                    StringBuffer text = new StringBuffer();
                    // Titles are joined with newlines and no trailing one; e.g. titles A and B
                    // give "A\nB".
                    for (int index = 0; index < scheduleList.size(); index++) {
                        text.append(scheduleList.get(index).getTitle());
                        if (index != scheduleList.size() - 1) {
                            text.append("\n");
                        }
                    }
                    holder.getTextView(R.id.curriculumTv).setText(text.toString());
                }
                // The replay count row appears only when there are videos; vplaycount, when
                // present, is added in parentheses, e.g. "12" gives 往期回放(12).
                if (videos.isEmpty()) {
                    holder.getView(R.id.divider3).setVisibility(View.GONE);
                    holder.getView(R.id.videoCountTv).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.divider3).setVisibility(View.VISIBLE);
                    holder.getView(R.id.videoCountTv).setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(course.getVplaycount())) {
                        holder.getTextView(R.id.videoCountTv).setText("往期回放");
                    } else {
                        holder.getTextView(R.id.videoCountTv).setText("往期回放"
                                + "(" + course.getVplaycount() + ")");
                    }
                }
            } else {
                // Maps adapter position to list index: with a header videoOffset() is 2 and the
                // index is position - 1, so position 3 reads videos[2]; without a header the index
                // equals the position.
                final int itemIndex = videoOffset() ==1 ? position:position-1 ;
                final VideoEntity video = videos.get(itemIndex);
                StringUtils2.loadImage(video.getImgUrl(), (ImageView) holder.getView(R.id.img_item), R.drawable.line);
                ((TextView) holder.getView(R.id.tv_title)).setText(video.getTitle());
                ((TextView) holder.getView(R.id.tv_note)).setText(video.getUserName());
                ((TextView) holder.getView(R.id.tv_count)).setText(video.getLiveText());
                ((TextView) holder.getView(R.id.tv_time)).setText(video.getTimeSpan());
                holder.getView(R.id.divider).setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveManager.moveToVideoPlay((Activity) v.getContext(), video.getVideoid(), video.getMainId(), video.getUserId());
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 inflates the course header layout; every other type inflates the video
            // row layout.
            if (viewType == 1) {
                return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_course_detail, parent, false));
            } else {
                return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_course_detail_video, parent, false));
            }

        }

        /**
         * Replaces the course and all videos; a null data list leaves no video rows. The caller
         * must notify the adapter afterwards.
         */
        public void setData(CourseDetailResponse course, List<VideoEntity> data) {
            this.course = course;
            this.videos.clear();
            addVideos(data);

        }

        @Override
        public int getItemCount() {
            if (course != null) {
                // With a course the count is one header plus the videos; without one, it is the
                // videos alone.
                return videos != null ? videos.size() + 1 : 1;
            }
            return videos == null ? 0 : videos.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (course != null && position == 0) {
                //课程类型
                return 1;
            }
            //视频类型
            return 0;
        }

        /**
         * Returns 2 when a header row exists and 1 otherwise; onBindViewHolder only compares it
         * with 1 to choose the index shift.
         */
        private int videoOffset() {
            return course != null ? 2 : 1;
        }
    }

}
