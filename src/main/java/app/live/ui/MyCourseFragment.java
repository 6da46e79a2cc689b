/*
 * Shows a user's courses in one pull-to-refresh list. Purchased VIP courses and followed lives sit
 * in header views, each with its own nested list adapter, and recommended lives fill the main list
 * through CourseListAdapter, which turns one row into a horizontal strip of recommended videos.
 * For type 0 a carousel banner header is added, and the host activity's title bar switches between
 * a transparent style and an opaque style as the list scrolls. Each onResume calls pullDownRefresh
 * to request data. updateViewData refills the field lists that setupContent bound to the adapters,
 * then notifies them.
 */
package app.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SparseViewHolder;
import app.chatroom.adapter.UserCourseAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.UserCourse;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.fragment.basic.BaseListViewFragment;
import com.talrevel.stock.ui.component.BaseListAdapter;
import com.talrevel.stock.ui.component.CarouselView;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends BaseListViewFragment {

    private CourseListAdapter liveListAdapter;
    private UserCourseAdapter buyCourseAdapter;
    private UserCourseAdapter.LiveCourseAdapter watchLiveAdapter;
    private View emptyInnerLayout;
    private Button emptyButton;
    private TextView emptyText;
    private ImageView emptyImage;
    private View emptyLayout;
    private View buyCourseHeader;
    private View watchHeader;

    /**
     * Last parsed course payload. The watch header's click handler and refreshCourseViews both
     * read its getWatchMore value to decide whether the "more" link is active.
     */
    private UserCourse userCourse;

    /**
     * These list instances are created once and handed to the adapters in setupContent.
     * updateViewData clears and refills them in place rather than replacing them, so a
     * notifyDataSetChanged is enough for the adapters to see new data.
     */
    private List<UserCourse.Item> buyCourseList = new ArrayList<>();
    private List<UserCourse.Item> liveList = new ArrayList<>();
    private List<UserCourse.Item> watchLiveList = new ArrayList<>();
    private List<VideoEntity> recommendRecordList = new ArrayList<>();
    private TextView watchMoreText;
    private List<ADLinkData> bannerList = new ArrayList<>();
    private CarouselView bannerView;
    private View titleLayout;
    private View titleLine;
    private ImageView titleBackImg;
    private TextView titleName;
    private View toolbarLayout;
    /**
     * Read from the arguments in onCreate. Value 0 enables the banner header, banner requests and
     * title restyling; any other value leaves all three out.
     */
    private int type = 0;

    /**
     * The index comes from the carousel's item click. Clicks are ignored while no banners are
     * loaded, and the host activity is cast to SystemBasicActivity, so it must be one.
     */
    private void onBannerClick(int index) {
        if (bannerList != null && !bannerList.isEmpty()) {
            ADLinkData _ADLinkData = bannerList.get(index);
            SystemBasicActivity _Activity = (SystemBasicActivity) getActivity();
            AdLinkManager.navigateByAdLink(_ADLinkData, _Activity);
        }
    }

    /**
     * Stores type with putSerializable; the boxed Integer is read back with getInt in onCreate, so
     * the fragment should be created through this factory.
     */
    public static MyCourseFragment newInstance(int type) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initBannerHeader() {
        // Inflated with listView as parent but not attached, so its layout params fit a list row
        // while addHeaderView does the attaching.
        View header = LayoutInflater.from(activity).inflate(R.layout.banner_tab_page_layout, listView, false);
        listView.addHeaderView(header);
        bannerView = (CarouselView) header.findViewById(R.id.bannerView);
        bannerView.setPointerGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        bannerView.setHighLightPointer(R.drawable.dot_focused);

        // The title views belong to the host activity's layout, not this fragment's, so the host
        // must contain every id looked up here before updateTitleStyle runs.
        titleLayout = getActivity().findViewById(R.id.mainTitleLayout);
        titleLine = getActivity().findViewById(R.id.mainTitleLine);
        titleBackImg = getActivity().findViewById(R.id.titleBackImg);
        titleName = getActivity().findViewById(R.id.titleName);
        toolbarLayout = getActivity().findViewById(R.id.toolbarLayout);
        View backBtn = getActivity().findViewById(R.id.titleBackBtn);
        // The back button background is made transparent so only its icon shows over the banner.
        backBtn.setBackgroundColor(getResources().getColor(com.tordevik.trade.R.color.transparent));
        // The list starts scrolled to the top with the banner under the title, so the transparent
        // style is applied first.
        updateTitleStyle(true);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the banner header is the first visible row, the style depends on how far
                // that row has scrolled up. For example, a top of -150 px gives 150 > 100, so the
                // opaque style is used, while a top of -40 px keeps the transparent one. Once any
                // later row is first, the banner is off screen and the bar stays opaque.
                if (firstVisibleItem <= 0) {
                    View firstVisibleItemView = view.getChildAt(0);
                    // There is no child at index 0 before the list has laid out any rows, so the
                    // style is left unchanged.
                    if (firstVisibleItemView == null) {
                        return;
                    }
                    if (Math.abs(firstVisibleItemView.getTop()) > 100) {
                        updateTitleStyle(false);
                    } else {
                        updateTitleStyle(true);
                    }
                } else {
                    updateTitleStyle(false);
                }
            }
        });
    }

    private void initBuyCourseHeader() {
        // The nested ListView in this header shows purchased courses. labelText2 is hidden because
        // this section has no "more" link.
        buyCourseHeader = LayoutInflater.from(activity).inflate(R.layout.my_course_header_1, null);
        ListView listView = buyCourseHeader.findViewById(R.id.listView);
        ((TextView) buyCourseHeader.findViewById(R.id.labelText1)).setText("我的VIP课程");
        buyCourseHeader.findViewById(R.id.labelText2).setVisibility(View.GONE);
        listView.setDivider(null);
        buyCourseAdapter = new UserCourseAdapter();
        // The empty placeholder is turned off so an empty nested list adds nothing.
        // refreshCourseViews hides the whole section through View1 instead.
        buyCourseAdapter.setShowEmptyView(false);
        listView.setAdapter(buyCourseAdapter);
    }

    private void initHeaders() {
        initBuyCourseHeader();
        initWatchHeader();
    }

    /**
     * Binds the three adapters to the field lists and configures the fragment-level empty layout.
     * It then adds the headers in the order purchased, followed, recommended label before setting
     * the main adapter, so header order on screen follows these calls.
     */
    private void setupContent() {
        initHeaders();
        listView.setDivider(null);
        liveListAdapter = new CourseListAdapter();
        liveListAdapter.setShowEmptyView(false);
        buyCourseAdapter.setData(buyCourseList);
        watchLiveAdapter.setData(watchLiveList);
        liveListAdapter.setData(liveList);
        liveListAdapter.setVideoList(recommendRecordList);
        emptyLayout = getView().findViewById(R.id.emptyDataLayout);
        emptyImage = emptyLayout.findViewById(R.id.emptyImg);
        emptyText = emptyLayout.findViewById(R.id.emptyText);
        emptyButton = emptyLayout.findViewById(R.id.emptyButton);
        emptyInnerLayout = emptyLayout.findViewById(R.id.emptyInnerLayout);
        emptyImage.setImageResource(R.drawable.empty_data_img);
        emptyImage.setVisibility(View.GONE);
        emptyText.setText("你还未购买过任何课程");
        emptyImage.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.GONE);
        // The inner empty content stays invisible rather than gone, so the empty layout keeps its
        // space but shows nothing.
        emptyInnerLayout.setVisibility(View.INVISIBLE);
        listView.setEmptyView(emptyLayout);
        // Scroll loading is off because there is no paging here; pullUpRefresh does nothing.
        refreshListView.setScrollLoadEnabled(false);
        View recommendLiveHeader = LayoutInflater.from(activity).inflate(R.layout.my_course_header_label, listView, false);
        ((TextView) recommendLiveHeader.findViewById(R.id.labelText1)).setText("推荐直播");
        recommendLiveHeader.findViewById(R.id.labelText2).setVisibility(View.GONE);
        if (buyCourseHeader != null) {
            listView.addHeaderView(buyCourseHeader);
        }
        if (watchHeader != null) {
            listView.addHeaderView(watchHeader);
        }
        listView.addHeaderView(recommendLiveHeader);
        listView.setAdapter(liveListAdapter);
        // The placeholder is enabled only after the adapter is attached, so an empty recommended
        // list can show its own empty row.
        liveListAdapter.setShowEmptyView(true);
    }

    /**
     * watchMoreText is kept as a field so refreshCourseViews can toggle it. A click on the label
     * only navigates when the last payload has watchMore equal to "1", which is the same condition
     * that makes the link visible.
     */
    private void initWatchHeader() {
        watchHeader = LayoutInflater.from(activity).inflate(R.layout.my_course_header_1, null);
        ListView listView = watchHeader.findViewById(R.id.listView);
        watchMoreText = watchHeader.findViewById(R.id.labelText2);
        watchMoreText.setVisibility(View.GONE);
        ((TextView) watchHeader.findViewById(R.id.labelText1)).setText("我关注的");
        watchHeader.findViewById(R.id.labelLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCourse != null && watchMoreText != null && TextUtils.equals("1", userCourse.getWatchMore())) {
                    LiveManager.moveToWatchLives((Activity) v.getContext());
                }
            }
        });
        listView.setDivider(null);
        watchLiveAdapter = new UserCourseAdapter.LiveCourseAdapter();
        watchLiveAdapter.setShowEmptyView(false);
        listView.setAdapter(watchLiveAdapter);
    }

    /**
     * The views from onCreateView exist by now. initBannerHeader runs before setupContent so the
     * banner becomes the first header, above the course sections.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshListView.setBackgroundColor(activity.getResColor(R.color.white));
        if (type == 0) {
            initBannerHeader();
        }
        setupContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment needs arguments, as newInstance
        // provides.
        type = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // refreshListView and listView are assigned here because the base class and the later
        // setup methods use both.
        View rootView = inflater.inflate(R.layout.common_list_new_fragment, container, false);
        refreshListView = rootView.findViewById(R.id.dataListView);
        listView = refreshListView.getRefreshableView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so data is fresh again after returning from a course or video
        // screen.
        pullDownRefresh();
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void pullDownRefresh() {
        // Neither call returns data here; the response bodies are handled in updateViewData
        // according to status.
        LiveManager.requestUserCourses(activity);
        if (type == 0) {
            requestBanner();
        }
    }

    protected void requestBanner() {
        LiveManager.requestBanner((SystemBasicActivity) getActivity());
    }

    @Override
    protected void pullUpRefresh() {
    }

    /**
     * setList runs before any check, even for an empty result. Status 406 carries user courses; a
     * null parsed response calls setEnd, and null data leaves the lists as they were. Status 366
     * carries banners, and these replace the old ones only when parsing yields a non-empty list,
     * so a failed or empty banner reply keeps the previous banners. Any other status is ignored.
     */
    public void updateViewData(int status, String result) {
        setList();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (status == 406) {
            CommResponse<UserCourse> response = LiveParseUtil.parseUserCourses(result);
            if (response == null) {
                setEnd();
                return;
            }
            userCourse = response.getData();
            if (userCourse == null) {
                return;
            }
            // All four lists are cleared before any are refilled, so a section missing from the
            // payload shows as empty rather than stale.
            buyCourseList.clear();
            liveList.clear();
            watchLiveList.clear();
            recommendRecordList.clear();
            List<UserCourse.Item> buyCourses = userCourse.getBuyCourse();
            if (buyCourses != null) {
                buyCourseList.addAll(buyCourses);
            }
            List<UserCourse.Item> recommends = userCourse.getLiveList();
            if (recommends != null) {
                liveList.addAll(recommends);
            }
            List<UserCourse.Item> watchMes = userCourse.getWatchLive();
            if (watchMes != null) {
                watchLiveList.addAll(watchMes);
            }
            List<VideoEntity> recommendRecord = userCourse.getRecommendRecord();
            if (recommendRecord != null) {
                recommendRecordList.addAll(recommendRecord);
            }
            refreshCourseViews();
        } else if (status == 366) {
            List<ADLinkData> bannerData = LiveParseUtil.parseBanner(result);
            if (bannerData != null && !bannerData.isEmpty()) {
                bannerList.clear();
                bannerList.addAll(bannerData);
                updateBanner();
            }
        }
    }

    /**
     * The carousel is reset and auto-play is re-enabled before the banners are set. Each slide
     * loads the image from getDisplayContent, with banner_default as the placeholder. An empty
     * list makes the view invisible rather than gone, so the header keeps its height.
     */
    private void updateBanner() {
        bannerView.resetCarousel();
        bannerView.setIsCarouseAutoPlay(true);
        if (bannerList != null && bannerList.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBanners(bannerList, new CarouselView.CarouselListener() {
                @Override
                public void bindBanner(ADLinkData adLinkData, CarouselView.CarouselHolder viewHolder, ImageView imageView) {
                    StringUtils2.loadImage(adLinkData.getDisplayContent(), imageView, R.drawable.banner_default);
                }

                @Override
                public void onItemClick(int index, View view) {
                    onBannerClick(index);
                }
            });

            bannerView.setEnabled(false);
        }
        if (bannerList == null || bannerList.size() == 0) {
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * true gives transparent title and toolbar backgrounds with a white icon and text and no
     * separator line. false gives a white bar, a dark icon and text, a visible line and the
     * toolbar in the space-line colour. This runs on every scroll callback.
     */
    private void updateTitleStyle(boolean isWhite) {
        if (isWhite) {
            titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
            titleName.setTextColor(getResources().getColor(R.color.color_white));
            titleLine.setVisibility(View.GONE);
            titleLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            toolbarLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            titleBackImg.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);
            titleName.setTextColor(getResources().getColor(R.color.color_first_text));
            titleLine.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
            toolbarLayout.setBackgroundColor(getResources().getColor(R.color.color_space_line));
        }

    }

    /**
     * Each header's View1 is hidden when its list is empty and shown otherwise. The "more" link
     * follows watchMore equal to "1". All three adapters are then notified so the nested lists and
     * the main list redraw from the refilled field lists.
     */
    private void refreshCourseViews() {
        if (buyCourseList == null || buyCourseList.isEmpty()) {
            if (buyCourseHeader != null) {
                buyCourseHeader.findViewById(R.id.View1).setVisibility(View.GONE);
            }
        } else {
            if (buyCourseHeader != null) {
                buyCourseHeader.findViewById(R.id.View1).setVisibility(View.VISIBLE);
            }
        }
        if (watchLiveList == null || watchLiveList.isEmpty()) {
            if (watchHeader != null) {
                watchHeader.findViewById(R.id.View1).setVisibility(View.GONE);
            }
        } else {
            if (watchHeader != null) {
                watchHeader.findViewById(R.id.View1).setVisibility(View.VISIBLE);
            }
        }
        if (userCourse != null && watchMoreText != null) {
            if (TextUtils.equals("1", userCourse.getWatchMore())) {
                watchMoreText.setVisibility(View.VISIBLE);
            } else {
                watchMoreText.setVisibility(View.GONE);
            }
        }
        liveListAdapter.notifyDataSetChanged();
        if (buyCourseAdapter != null) {
            buyCourseAdapter.notifyDataSetChanged();
        }
        if (watchLiveAdapter != null) {
            watchLiveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds view type 1 to the parent adapter. That type renders a live item together with a
     * horizontal strip of recommended videos taken from videoList.
     */
    static class CourseListAdapter extends UserCourseAdapter.LiveCourseAdapter {
        private List<VideoEntity> videoList = new ArrayList<>();

        @Override
        protected BaseListAdapter.ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
            // The strip row still shows the live item at its position through bindLiveInfo. A new
            // VideoRecommendAdapter is created on each bind, so it always reads the current
            // videoList.
            UserCourse.Item liveData = getData().get(position);
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                BaseListAdapter.ViewHolder holder = bindItemView(R.layout.item_live_recommend_3, position, convertView, parent);
                bindLiveInfo(parent.getContext(), holder, liveData);
                holder.getView2(R.id.divider).setVisibility(View.GONE);
                RecyclerView recyclerView = (RecyclerView) holder.getView2(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                VideoRecommendAdapter adapter = new VideoRecommendAdapter();
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                return holder;
            }
            return super.getItemView(position, convertView, parent);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * With videos present and more than one item, position 1 becomes the strip row and every
         * other position keeps the parent's type. For example, three lives give rows 0 and 2 as
         * normal and row 1 as the strip. With a single item, its last position 0 becomes the
         * strip. Without videos, the parent decides.
         */
        @Override
        public int getItemViewType(int position) {
            if (videoList != null && !videoList.isEmpty()) {
                int count = getCount();
                int type = 0;
                if (count > 1) {
                    type = 1;
                    if (position != 1) {
                        type = super.getItemViewType(position);
                    }
                } else {
                    if (position != getCount() - 1) {
                        type = super.getItemViewType(position);
                    } else {
                        type = 1;
                    }
                }
                return type;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // One more type than the parent, to cover type 1. ListView expects every value
            // returned by getItemViewType to be below this count.
            return super.getViewTypeCount() + 1;
        }

        /**
         * Keeps the reference rather than copying it, so the fragment's in-place refills of
         * recommendRecordList show up here.
         */
        public void setVideoList(List<VideoEntity> videoList) {
            this.videoList = videoList;
        }

        /**
         * An inner class, so it reads the outer adapter's videoList. It shows one tile per video
         * plus a trailing "more" tile.
         */
        class VideoRecommendAdapter extends RecyclerView.Adapter<SparseViewHolder> {

            @Override
            public void onBindViewHolder(@NonNull SparseViewHolder holder, int position) {
                TextView textView = (TextView) holder.getView(R.id.text1);
                ImageView img1 = (ImageView) holder.getView(R.id.img1);
                ImageView img2 = (ImageView) holder.getView(R.id.img2);
                View divider = holder.getView(R.id.divider);

                int count = getItemCount();
                // The last position is always the "more" tile. For example, four videos give five
                // items, and position 4 opens the video list, with img2 and the divider hidden.
                if (position == count - 1) {
                    textView.setText("更多精彩视频");
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.leave_for_white, 0);
                    img1.setBackgroundResource(R.drawable.video_more_button);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveManager.moveToVideos((Activity) v.getContext());
                        }
                    });
                    img2.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    VideoEntity videoEntity = videoList.get(position);
                    // The compound drawable and visibilities are reset because a recycled holder
                    // may last have shown the "more" tile.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textView.setText(videoEntity.getLiveName());
                    StringUtils2.loadImage(videoEntity.getImgUrl(), img1, 0);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click passes the video id, live id and user id of the entity
                            // captured for this position.
                            LiveManager.moveToVideoPlay((Activity) v.getContext(), videoEntity.getVideoid(), videoEntity.getLiveId(), videoEntity.getUserId());
                        }
                    });
                    divider.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                }
            }

            @NonNull
            @Override
            public SparseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_recommend_video, parent, false);
                return new SparseViewHolder(view);
            }

            /**
             * Counts one more than the number of videos, so a null or empty video list still
             * yields the single "more" tile.
             */
            @Override
            public int getItemCount() {
                int count = 1;
                if (videoList != null) {
                    count += videoList.size();
                }
                return count;
            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }
        }
    }
}
