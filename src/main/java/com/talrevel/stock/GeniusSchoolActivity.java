/*
 * Builds a learning page from a scrollable two-column video grid whose header holds a banner
 * image, a horizontal must-learn strip and a two-column compulsory grid. refreshData sends request
 * 423 with the current page index and size; updateViewData parses the JSON reply, replaces the
 * header lists and either replaces or extends the video list. pullDownRefresh and onResume reset
 * pageIndex to 1, while pullUpRefresh advances it. A scroll listener fades the title bar in from
 * transparent with white icons and switches it to an opaque bar with black icons once the header
 * has scrolled far enough. The share button opens a share with a fixed title, text and link plus
 * the user's token.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.GeniusSchoolData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.HeaderSpanSizeLookup;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.InnerHorizontalRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GeniusSchoolActivity extends SystemBasicRecyclerActivity implements OnClickListener {
    FrameLayout toolbarLayout;
    RelativeLayout mainTitleLayout;
    ImageView topImg;
    RecyclerView gridRecyclerView;
    InnerHorizontalRecyclerView bestTopRecyclerView;

    VideoListAdapter videoAdapter;

    DisplayImageOptions imageOptions;
    private int pageIndex = 1;

    private int pageSize = 20;
    /**
     * Header lists read at bind time by TopAdapter and GridAdapter; updateViewData swaps in the
     * new list objects instead of copying into them.
     */
    List<GeniusSchoolData.DataBean.MustLearnBean> mustLearnList = new ArrayList<>();
    List<GeniusSchoolData.DataBean.CompulsoryBean> compulsoryList = new ArrayList<>();
    private RelativeLayout topLayout;
    private TopAdapter topAdapter;
    private GridAdapter gridAdapter;
    private LayoutInflater inflater;
    private RelativeLayout shareBtn;
    private ImageView shareImg;
    private String shareUrl;

    @Override
    protected void setLayout() {
        setContentView(R.layout.genius_school_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Sets the translucent status bar flag before super.onCreate runs, on KitKat and later
        // only, so the page can draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // initTopViews must come first, because initRecyclerViews uses the header layout and the
        // two inner lists that it inflates.
        initTopViews();
        initRecyclerViews();
    }

    @Override
    protected void refreshData() {
        // Paging parameters travel as strings, for example page 3 gives index "3" and size "20";
        // request ID 423 is the tag that updateViewData looks for.
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("index", pageIndex + ""));
        keyValueDatas.add(new KeyValueData("size", pageSize + ""));
        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
        mActivityRequestContext.setRequestID(423);
        mActivityRequestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(mActivityRequestContext);
    }


    @Override
    protected void updateViewData(int tag, String result) {
        super.updateViewData(tag, result);
        // Ends the refresh or load-more indicator before parsing, so it also stops when the reply
        // is unusable.
        refreshComplete();
        if (tag == 423) {
            GeniusSchoolData mGeniusSchoolData = JsonResolver.parse(result,
                    GeniusSchoolData.class);
            // An empty or missing video list ends paging and returns early, so the banner and the
            // header lists from that same reply are not applied either.
            if (mGeniusSchoolData == null || mGeniusSchoolData.getData() == null || mGeniusSchoolData.getData().getVideo() == null || mGeniusSchoolData.getData().getVideo().size() == 0) {
                setEnd();
                return;
            }
            if (mGeniusSchoolData.getData().getBanner() != null) {
                ImageLoader.getInstance().displayImage(mGeniusSchoolData.getData().getBanner(), topImg, imageOptions);
            }
            if (mGeniusSchoolData.getData().getMustLearn() != null && mGeniusSchoolData.getData().getMustLearn().size() > 0) {
                // A reply without must-learn or compulsory items keeps the previously shown lists
                // instead of clearing them.
                mustLearnList = mGeniusSchoolData.getData().getMustLearn();
                topAdapter.notifyDataSetChanged();
            }
            if (mGeniusSchoolData.getData().getCompulsory() != null && mGeniusSchoolData.getData().getCompulsory().size() > 0) {
                compulsoryList = mGeniusSchoolData.getData().getCompulsory();
                gridAdapter.notifyDataSetChanged();
            }
            if (mGeniusSchoolData.getData().getVideo() != null && mGeniusSchoolData.getData().getVideo().size() > 0) {
                // The first page resets the load-more state and replaces the list; any later page
                // is appended to the rows already shown.
                if (pageIndex > 1) {
                    videoAdapter.addAll(mGeniusSchoolData.getData().getVideo());
                } else {
                    setStart();
                    videoAdapter.setDataList(mGeniusSchoolData.getData().getVideo());
                }
            }

        }
    }


    private void initTopViews() {
        toolbarLayout = (FrameLayout) findViewById(R.id.toolbarLayout);
        mainTitleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
        mainTitleLine.setVisibility(View.GONE);
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        // Each background is mutated before its alpha is changed, so the change stays with this
        // view's drawable and does not reach other views that share the same resource.
        toolbarLayout.getBackground().mutate().setAlpha(0);
        titleBackBtn.getBackground().mutate().setAlpha(0);
        mainTitleLayout.getBackground().mutate().setAlpha(0);
        inflater = LayoutInflater.from(this);
        // Inflated without a parent because it becomes the list header later in initRecyclerViews.
        topLayout = (RelativeLayout) inflater.inflate(R.layout.genius_school_top_layout, null);
        topImg = $(R.id.top_img, topLayout);

        bestTopRecyclerView = $(R.id.bestTopRecyclerView, topLayout);
        gridRecyclerView = $(R.id.gridRecyclerview, topLayout);
        shareBtn = (RelativeLayout) findViewById(R.id.titleShareBtn);
        // Resource 0 removes the share button's background and leaves only its white icon.
        shareBtn.setBackgroundResource(0);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);
        shareImg = (ImageView) findViewById(R.id.titleShareImg);
        shareImg.setImageResource(R.drawable.titlebar_white_shareicon);

    }


    private void initRecyclerViews() {

        titleNameView.setText("新手学堂");
        // Banner and thumbnail loading share these options, which show the default banner while
        // loading, for an empty URI and on failure, decode as RGB_565 and cache in memory.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .cacheInMemory(true).displayer(new SimpleBitmapDisplayer())
                .build();
        recyclerView.setBackgroundResource(R.color.color_standard_white);


        topAdapter = new TopAdapter();
        bestTopRecyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bestTopRecyclerView.setLayoutManager(linearLayoutManager);
        bestTopRecyclerView.setAdapter(topAdapter);

        gridAdapter = new GridAdapter();
        gridRecyclerView.setFocusableInTouchMode(false);
        // The compulsory grid inside the header is laid out as two vertical columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridRecyclerView.setLayoutManager(gridLayoutManager);
        gridRecyclerView.setAdapter(gridAdapter);
        recyclerView.setFocusableInTouchMode(false);
        videoAdapter = new VideoListAdapter(this);
        adapter = new LRecyclerViewAdapter(videoAdapter);

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setAdapter(adapter);
        // The main list is a two-column grid; the span lookup is given the wrapping adapter and
        // the span count of 2.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter) recyclerView.getAdapter(), layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);
        adapter.addHeaderView(topLayout);

        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {
            }


            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                // manager set above.
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int findLastVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                // The fade applies only while item 1 is the first one visible and its top is at or
                // above the list's top, so alpha here is how far that item has scrolled out of
                // view.
                if (findLastVisibleItemPosition == 1 && recyclerView.getChildAt(0).getTop() <= 0) {
                    int alpha = Math.abs(recyclerView.getChildAt(0).getTop());
                    if (alpha <= 110) {
                        // The scroll distance maps to an alpha of up to 110/183.4*255, so
                        // scrolling 55px gives round(76.47) = 76 and 110px gives 153.
                        int newAlpha = Math.round(Math.abs(alpha) / 183.4f * 255);
                        setTitleStyle(0, newAlpha);
                    } else {
                        // Drawable.getAlpha exists from KitKat, so only on those versions is the
                        // switch skipped once the title background is already fully opaque.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Drawable drawable = mainTitleLayout.getBackground();
                            if (drawable.getAlpha() == 255) {
                                return;
                            }
                        }
                        setTitleStyle(1, 0);
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Drawable drawable = mainTitleLayout.getBackground();
                        if (drawable.getAlpha() == 255) {
                            return;
                        }
                    }
                    // For any other first visible position, the bar turns opaque unless the first
                    // child sits exactly at the top.
                    if (recyclerView.getChildAt(0).getTop() != 0) {
                        setTitleStyle(1, 0);
                    }
                }


            }

            @Override
            public void onScrollStateChanged(int state) {

            }

        });

    }

    /**
     * Style 0 gives a white toolbar at the given alpha with a transparent title layout, white
     * icons and the title hidden. Any other style shows the title and divider, switches to black
     * icons and sets both backgrounds to full opacity.
     */
    private void setTitleStyle(int style, int alpha) {
        if (style == 0) {
            // A new background is set on every call, so it is mutated before its alpha changes, in
            // the same way as in initTopViews.
            toolbarLayout.setBackgroundResource(R.color.color_standard_white);
            Drawable drb = toolbarLayout.getBackground();
            drb.mutate().setAlpha(alpha);
            mainTitleLayout.getBackground().setAlpha(0);
            titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
            shareImg.setImageResource(R.drawable.titlebar_white_shareicon);
            titleNameView.setVisibility(View.GONE);
            mainTitleLine.setVisibility(View.GONE);
        } else {
            titleBackImg.setImageResource(R.drawable.titlebar_black_lefterbackicon);
            shareImg.setImageResource(R.drawable.titlebar_black_shareicon);
            titleNameView.setVisibility(View.VISIBLE);
            mainTitleLine.setVisibility(View.VISIBLE);
            toolbarLayout.setBackgroundResource(R.color.color_standard_black);
            toolbarLayout.getBackground().setAlpha(255);
            mainTitleLayout.getBackground().setAlpha(255);

        }
    }

    private class VideoListAdapter extends RecyclerListBaseAdapter<GeniusSchoolData.DataBean.VideoBean> {
        public VideoListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.genius_sclool_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final GeniusSchoolData.DataBean.VideoBean mGeniusSchoolVideo = mDataList.get(position);

            VideoViewHolder mVideoViewHolder = (VideoViewHolder) holder;

            ImageLoader.getInstance().displayImage(mGeniusSchoolVideo.getImgUrl(), mVideoViewHolder.liveBackgroundImg, imageOptions);
            ImageLoader.getInstance().displayImage(mGeniusSchoolVideo.getImgUrl(), mVideoViewHolder.liveBackgroundImg, imageOptions);
            mVideoViewHolder.timeText.setText(mGeniusSchoolVideo.getTimeSpan());
            mVideoViewHolder.nameText.setText(mGeniusSchoolVideo.getTitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // px4, px8 and px16 hold 1, 7 and 15 dp in pixels; at density 2 these are 2, 14 and 30
            // px.
            int px4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
            int px8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, dm);
            int px16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
            // Even positions get 15 dp on the left and 7 dp on the right, odd positions the
            // mirror, which gives outer gutters of 15 dp and inner gutters of 7 dp.
            if (position % 2 == 0) {
                params.setMargins(px16, px4, px8, px4);
            } else {
                params.setMargins(px8, px4, px16, px4);
            }
            mVideoViewHolder.backgroundLayout.setLayoutParams(params);
        }


    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Asks for the next page; updateViewData appends it because pageIndex is now above 1.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void itemClick(int position) {
        // Reads the clicked row from the video adapter's own list and opens the player activity
        // with that row's video ID.
        openVideo(videoAdapter.getmDataList().get(position));

    }


    private void openVideo(GeniusSchoolData.DataBean.VideoBean mGeniusSchoolVideo) {

        GeniusSchoolVideoActivity
                .start(GeniusSchoolActivity.this, null, mGeniusSchoolVideo.getVideoId(), GeniusSchoolVideoActivity.class);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final RelativeLayout liveBackgroundLayout;
        private final LinearLayout backgroundLayout;
        private final ImageView liveBackgroundImg;
        private final ImageView playImg;
        private final TextView timeText;
        private final TextView nameText;
        private final View leftView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            liveBackgroundLayout = (RelativeLayout) itemView.findViewById(R.id.live_backgroud_rlayout);
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.backgroud_llayout);
            liveBackgroundImg = (ImageView) itemView.findViewById(R.id.live_backgroud_img);
            playImg = (ImageView) itemView.findViewById(R.id.news_play_img);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            leftView = itemView.findViewById(R.id.left_view);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and reloads from the first page.
        pageIndex = 1;
        refreshData();
    }

    class TopAdapter extends RecyclerView.Adapter<TopItemViewHolder> {


        public TopAdapter() {

        }

        @Override
        public TopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so onBindViewHolder sets the item's layout params itself.
            return new TopItemViewHolder(inflater.inflate(R.layout.genius_school_top_top_layout, null));
        }


        @Override
        public void onBindViewHolder(TopItemViewHolder holder, final int position) {


            holder.leftBtnText.setText(mustLearnList.get(position).getText());
            ImageLoader.getInstance().displayImage(mustLearnList.get(position).getIocn(), holder.leftBtnImg);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int px4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
            int px5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            int px15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
            // The first item gets a 15 dp left edge and the last a 15 dp right edge, with 5 dp
            // elsewhere; a single item takes the first-item margins.
            if (position == 0) {
                params.setMargins(px15, 0, px5, 0);
            } else if (position == mustLearnList.size() - 1) {
                params.setMargins(px5, 0, px15, 0);
            } else {
                params.setMargins(px5, 0, px5, 0);
            }
            holder.rootView.setLayoutParams(params);
            holder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
                    // The section must be a decimal integer string, since Integer.parseInt throws
                    // otherwise; its value is passed on as the request type of the next screen.
                    mActivityRequestContext.setType(Integer.parseInt(mustLearnList.get(position).getSection()));
                    moveNextActivity(GeniusSchoolIntroductionActivity.class, mActivityRequestContext);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mustLearnList.size();
        }
    }

    class TopItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView leftBtnText;
        ImageView leftBtnImg;

        public TopItemViewHolder(View view) {
            super(view);
            rootView = view;
            leftBtnText = $(R.id.left_btn, view);
            leftBtnImg = $(R.id.left_btn_img, view);
        }
    }


    class GridAdapter extends RecyclerView.Adapter<GridItemViewHolder> {


        public GridAdapter() {

        }

        @Override
        public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridItemViewHolder(inflater.inflate(R.layout.genius_sclool_grid_list_item, null));
        }


        @Override
        public void onBindViewHolder(GridItemViewHolder holder, final int position) {
            // Any exception while binding is printed and not rethrown, which leaves that cell
            // partly filled.
            try {


                // Clears the image before loading, so a recycled cell does not show the previous
                // item's icon while the new one loads.
                holder.nameImg.setImageResource(R.color.transparent);
                holder.nameText.setText(compulsoryList.get(position).getText());
                ImageLoader.getInstance().displayImage(compulsoryList.get(position).getIocn(), holder.nameImg, imageOptions);
                holder.rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a cell opens the item's URL in WebActivity, with a request
                        // context built from -1.
                        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext(-1);
                        mActivityRequestContext.setUrl(compulsoryList.get(position).getUrl());
                        moveNextActivity(WebActivity.class, mActivityRequestContext);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return compulsoryList.size();

        }
    }

    class GridItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameText;
        ImageView nameImg;

        public GridItemViewHolder(View view) {
            super(view);
            rootView = view;
            nameText = $(R.id.name_tv, view);
            nameImg = $(R.id.name_img, view);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title share button is handled; it sends the fixed title, description and link
        // together with the current user token and the share type for this page.
        if (v.getId() == R.id.titleShareBtn) {
            shareUrl = "https://h5.stockapp.example/huodong/2017Y1Q/school/index.html";
            String title = "股友汇港美股新人学堂";
            String content = "一看就懂的炒股秘籍 业内资深牛人手把手带你快速入门股市，稳抓买卖点！";
            openShare(title, content, shareUrl, ShareTypeEnum.NIVICE_CLASS.getValue(), UserManager.getUserToken());

        }
    }
}
