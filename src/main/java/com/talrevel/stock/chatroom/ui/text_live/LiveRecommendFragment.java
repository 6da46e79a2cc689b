/*
 * Shows a paged, pull-to-refresh list of recommended videos inside a room tab. The fragment
 * fetches nothing itself: requestData passes the current page number to a PageRequestListener, and
 * results come back through showVideos. onTabLoad binds the views and then asks for the first
 * page. Three flags coordinate the flow: refreshing makes the next showVideos replace the list
 * instead of appending, loadingMore blocks further scroll-triggered requests until a page arrives,
 * and hasMore stops paging once an empty page comes back.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import viewholder.RecyclerViewHolder;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import util3.StringUtils2;

public class LiveRecommendFragment extends RoomTabFragment {

    private String userId;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private VideoListAdapter adapter;
    private View emptyView;

    private PageRequestListener requestListener;

    /**
     * One-based page number sent to the listener; refresh resets it to 1 and each load-more raises
     * it by one.
     */
    private int page = 1;

    /**
     * Set by onRefresh and cleared by showVideos, which then drops the old items before adding the
     * new page.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * Turned off when showVideos receives a null or empty page and turned back on by onRefresh.
     */
    private boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, otherwise getArguments() returns
        // null and this throws.
        userId = getArguments().getString("userId");
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Looks views up by id, so it can only run once the root view exists; onTabLoad calls it
     * before the first request.
     */
    private void initViews(){
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        emptyView = findView(R.id.emptyView);
        ImageView emptyImg = (ImageView) findView(R.id.emptyImg);
        emptyImg.setImageResource(R.drawable.empty_data_img);

        TextView emptyText = (TextView) findView(R.id.emptyText);
        emptyText.setText("暂无直播推荐");

        adapter = new VideoListAdapter();
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll paging is skipped while paging is off or a refresh or load-more is still
                // waiting for showVideos, so scrolling never stacks requests.
                if (!hasMore) return;
                if (refreshing) return;
                if (loadingMore) return;
                loadingMore = false;
                int count = 0;
                if (recyclerView.getAdapter() != null) {
                    count = recyclerView.getAdapter().getItemCount();
                }
                RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
                if (!(mgr instanceof LinearLayoutManager)) return;
                int lastIndex = ((LinearLayoutManager) mgr).findLastVisibleItemPosition();
                // Loads more once the last visible row is within the final two items: with 10
                // items, positions 8 or 9 trigger it. Lists of two or fewer items never page.
                if (count > 2 && lastIndex >= count - 2) {
                    //加载更多
                    page = page + 1;
                    loadingMore = true;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onTabLoad() {
        // Tapping the root takes focus away from any input and hides the keyboard.
        getView().setOnClickListener(this::onRootClicked);

        initViews();

        requestData();
    }

    /**
     * Resets paging to page 1 and re-enables it in case an earlier empty page turned it off. The
     * set refreshing flag makes the next showVideos replace the list.
     */
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
        }
        hasMore = true;
        page = 1;
        requestData();
    }

    private void onRootClicked(View view) {
        view.requestFocus();
        hideKeyboard(view);
    }

    @Override
    public void requestData() {
        // Without a listener, nothing is requested.
        if (requestListener != null) {
            requestListener.onPageRequested(page);
        }
    }

    public void showVideos(List<VideoEntity> videos) {
        // Results that arrive after the fragment is detached are dropped before any view is
        // touched.
        if (!isAdded()) return;
        if (refreshing) {
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
            adapter.clearVideos();
        }
        if (loadingMore) {
            loadingMore = false;
        }
        // An empty or null page ends paging. The adapter ignores it, so items already shown stay
        // on screen.
        if (videos == null || videos.isEmpty()) {
            hasMore = false;
        }
        adapter.addVideos(videos);

        // The empty view depends on the total item count, not on this page. A refresh that returns
        // nothing therefore shows the empty view.
        if (adapter.getItemCount() == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void setRequestListener(PageRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Accumulates pages in arrival order; only clearVideos, called on refresh, removes items.
     */
    class VideoListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private List<VideoEntity> videos = new ArrayList<>();

        public void addVideos(List<VideoEntity> videos) {
            // Null or empty input leaves the list unchanged.
            if (videos == null || videos.isEmpty()) {
                return;
            }
            this.videos.addAll(videos);
        }

        public void clearVideos() {
            videos.clear();
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_video, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            VideoEntity video = videos.get(position);
            ImageView imageView = (ImageView) holder.getView(R.id.img_item);
            StringUtils2.loadImage(video.getImgUrl(), imageView, R.drawable.line);

            TextView titleTv = (TextView) holder.getView(R.id.tv_title);
            titleTv.setText(video.getLiveName());

            TextView noteTv = (TextView) holder.getView(R.id.tv_note);
            noteTv.setText(video.getUserName());

            TextView timeTv = (TextView) holder.getView(R.id.tv_time);
            timeTv.setText(video.getTimeSpan());

            View divider = holder.getView(R.id.divider);
            divider.setVisibility(View.VISIBLE);

            // Opens playback with this item's video, live and user ids. The cast requires that the
            // item view's context is an Activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveManager.moveToVideoPlay((Activity) v.getContext(), video.getVideoid(),
                            video.getLiveId(), video.getUserId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos == null ? 0 : videos.size();
        }
    }

    /**
     * Implemented by the host to fetch the given page; the page numbers start at 1.
     */
    public interface PageRequestListener {
        void onPageRequested(int page);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
