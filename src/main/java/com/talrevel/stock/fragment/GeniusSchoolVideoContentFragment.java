/*
 * Shows the videos of the hosting GeniusSchoolVideoActivity as a two-column grid, with a header
 * row that stays hidden until the first non-empty result arrives. requestVideoList asks the
 * activity to queue request 425, and updateViewData handles the reply: page 1 replaces the list,
 * later pages are appended only while the activity's list-request flag is set, and an empty reply
 * steps the page counter back and shows the empty state. Refresh and load-more set the page, copy
 * it to the activity, raise the list-request flag and ask the activity to load again. Tapping an
 * item starts the activity for that video and lowers the flag.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.GeniusSchoolVideoActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PlayVideoData;
import com.talrevel.stock.data.entity.TradeForeignData;
import parser.DataParser;
import com.talrevel.stock.fragment.base.BaseTabFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.HeaderSpanSizeLookup;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GeniusSchoolVideoContentFragment extends BaseTabFragment {

    View contentView;
    PlayVideoData videoData;
    DisplayImageOptions imageOptions;
    /**
     * Page number of the list currently shown or being loaded; it starts at 1 and is copied into
     * the activity with setPage before every reload.
     */
    int page = 1;
    int pageSize = 20;
    private GeniusSchoolVideoActivity activity;
    private ContentAdapter adapter;
    FrameLayout emptyLayout;
    private List<TradeForeignData.ListBean> tradeList = new ArrayList<>();
    View headerView;
    List<String> names = new ArrayList<>();

    /**
     * The recycler view, adapter and header must exist before the first request is sent, because
     * updateViewData writes into them when the reply arrives.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        contentView = rootView;
        initRecyclerView();
        requestData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (GeniusSchoolVideoActivity) getActivity();
    }

    public void requestData() {
        requestVideoList();
    }

    /**
     * The section parameter is added only when the section is non-null and not "0". For example,
     * section "3" sends section=3 plus videoid, while section "0" or null sends videoid alone.
     */
    protected void requestVideoList() {
        List<KeyValueData> kvs = new ArrayList<>();
        if (!"0".equals(activity.getSection()) && activity.getSection() != null) {
            kvs.add(new KeyValueData("section", "" + activity.getSection()));
        }
        kvs.add(new KeyValueData("videoid", "" + activity.getVideoId()));
        // Request id 425 is the same id updateViewData checks for, so the two values must stay
        // equal.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(425);
        requestContext.setKeyValueDatas(kvs);
        activity.addRequestToRequestCache(requestContext);

    }

    /**
     * dismissLoading runs first, so the loading UI is cleared for every reply, including replies
     * with other request ids.
     */
    @Override
    public void updateViewData(final int requestId, final String result, final String object) {
        //移除正在加载的ui
        dismissLoading();
        if (requestId == 425) {
            videoData = DataParser.parse(result, PlayVideoData.class);
            if (videoData == null || videoData.getData() == null || videoData.getData().getVideoList() == null || videoData.getData().getVideoList().size() == 0) {
                // This undoes a failed load-more. If page 3 comes back empty, page drops to 2 so
                // the next load-more asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showEmptyState();
            } else {
                // The header is inflated as GONE and is shown once the first non-empty list
                // arrives.
                if (videoData.getData() != null && videoData.getData().getVideoList() != null && videoData.getData().getVideoList().size() > 0) {
                    //显示头部固定布局
                    headerView.setVisibility(View.VISIBLE);
                }
                // Pages after the first are appended only while the activity reports a list
                // request; otherwise the data is not added to the list.
                if (page > 1) {
                    if (activity.isListRequest()) {
                        adapter.addAll(videoData.getData().getVideoList());
                    }

                } else {
                    // On page 1 the old items are cleared and then replaced, so a refresh never
                    // keeps stale entries.
                    clearList();
                    adapter.setDataList(videoData.getData().getVideoList());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.genius_school_video_conten_fragment;
    }

    /**
     * The header is inflated without a parent and added to the wrapping adapter last, after the
     * layout manager is set.
     */
    private void initRecyclerView() {
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.genius_sclool_list_item_top,null);
        //设置头部
        headerView.setVisibility(View.GONE);
        // Every image state (loading, empty URL, failure) falls back to the same banner drawable.
        // RGB_565 stores 2 bytes per pixel, and images are kept in the memory cache.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        recyclerView.setBackgroundResource(R.color.color_standard_white);
        recyclerView.setFocusableInTouchMode(false);
        // The content adapter is wrapped in LRecyclerViewAdapter so a header can be added in front
        // of the items.
        adapter = new ContentAdapter(baseActivity);
        //包装成 LRecyclerView 的适配器
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        //初始化 LRecyclerView 的代码
        setupRecyclerView(true);
        recyclerView.setAdapter(recyclerViewAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseActivity, 2);
        // The span lookup reads the adapter back from recyclerView, so it must be created after
        // setAdapter has installed the wrapper.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) recyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerViewAdapter.addHeaderView(headerView);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // emptyLayout is hidden on pause only if it has been assigned.
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    //刷新
    @Override
    protected void onRefresh() {
        // A refresh always restarts at page 1 and sets the list-request flag, so the reply
        // replaces the list.
        page = 1;
        activity.setPage(page);
        activity.setListRequest(true);
        activity.loadData();
    }

    //加载 更多
    @Override
    protected void onLoadMore() {
        // Moves to the next page, for example from 1 to 2. If that page comes back empty,
        // updateViewData lowers it back to 1.
        page += 1;
        activity.setPage(page);
        activity.setListRequest(true);
        activity.loadData();
    }


    //列表点击事件
    @Override
    protected void onItemClick(int pos) {
        // pos must be a valid index into the adapter's data list.
        openVideo(adapter.getmDataList().get(pos));
    }

    private void openVideo(PlayVideoData.DataBean.VideoListBean videoInfoBean) {
        // The current section is passed along as the catalog id, or null when no activity is
        // attached. The flag is lowered after the start call, so a reply for a later page is not
        // appended while it stays false.
        String catalogId = activity == null ? null : activity.getSection();
        GeniusSchoolVideoActivity.start(baseActivity, catalogId, videoInfoBean.getVideoId(), GeniusSchoolVideoActivity.class);
        activity.setListRequest(false);
    }

    /**
     * Binds each video entry to a grid cell, showing its cover image, time span and title.
     */
    private class ContentAdapter extends RecyclerListBaseAdapter<PlayVideoData.DataBean.VideoListBean> {

        private LayoutInflater inflater;

        public ContentAdapter(Context mContext) {
            this.inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.genius_sclool_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlayVideoData.DataBean.VideoListBean tradeListBean = mDataList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            //图片
            ImageLoader.getInstance().displayImage(tradeListBean.getImgUrl(), itemViewHolder.coverImage, imageOptions);
            ImageLoader.getInstance().displayImage(tradeListBean.getImgUrl(), itemViewHolder.coverImage, imageOptions);
            itemViewHolder.timeText.setText(tradeListBean.getTimeSpan());
            itemViewHolder.titleText.setText(tradeListBean.getTitle());
            //重新设置
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DisplayMetrics dm = GeniusSchoolVideoContentFragment.this.getResources().getDisplayMetrics();

            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
            int marginRightLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, dm);
            int marginRightMax = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
            int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

            if (position % 2 == 0) {
                lp.setMargins(marginRightMax, marginTop, marginRightLeft, marginBottom);
            } else {
                lp.setMargins(marginRightLeft, marginTop, marginRightMax, marginBottom);
            }
            itemViewHolder.backgroundLayout.setLayoutParams(lp);
        }
    }


    /**
     * Looks up the views of one grid cell once, when the holder is created, so binding does not
     * search the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View itemRoot;
        private final RelativeLayout liveBackground;
        private final LinearLayout backgroundLayout;
        private final ImageView coverImage;
        private final ImageView playImage;
        private final TextView timeText;
        private final TextView titleText;
        private final View leftView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            liveBackground = (RelativeLayout) (itemView.findViewById(R.id.live_backgroud_rlayout));
            backgroundLayout = (LinearLayout) (itemView.findViewById(R.id.backgroud_llayout));
            coverImage = (ImageView) (itemView.findViewById(R.id.live_backgroud_img));
            playImage = (ImageView) (itemView.findViewById(R.id.news_play_img));
            timeText = (TextView) (itemView.findViewById(R.id.tv_time));
            titleText = (TextView) (itemView.findViewById(R.id.name_tv));
            leftView = itemView.findViewById(R.id.left_view);
        }
    }

}
