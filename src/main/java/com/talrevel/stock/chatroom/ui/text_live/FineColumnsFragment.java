/*
 * Shows a pull-to-refresh list of columns for the user passed in the fragment arguments. When the
 * tab is first shown, onTabLoad makes the root view dismiss the keyboard on tap, looks up and
 * wires the views, then starts the first load. loadData runs FineColumnsUseCase on the executor
 * with userId. On success it either shows an empty message or refills ColumnsAdapter. Tapping a
 * row opens FineColumnsVideoListActivity, passing a URL from the presenter that deliver() hands
 * in.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chatroom2.ValueCallback2;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.IFineColumnsItem;
import com.talrevel.stock.chatroom.ui.live_recommend.FineColumnsVideoListActivity;
import com.talrevel.stock.chatroom.usecase.FineColumnsUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;

import util3.StringUtils2;

import viewholder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * des 精品专栏
 */
public class FineColumnsFragment extends RoomTabFragment implements ValueCallback2<LiveRoomPresenter> {

    /**
     * Read from the arguments in onCreate; userId is sent with every load and passed on when a row
     * is opened.
     */
    private String userId;
    private String courseId;

    private RecyclerView recyclerView;
    private ColumnsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    /**
     * Stays null until deliver() is called; row taps then fall back to an empty before-URL.
     */
    private LiveRoomPresenter presenter;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void onTabLoad() {
        // Tapping a blank part of the tab moves focus to the root view and hides the soft
        // keyboard.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
                hideSoftInput(v);
            }
        });
        // initViews must run before loadData, because the load callbacks use refreshLayout,
        // recyclerView and emptyText.
        initViews();
        loadData();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment has to be created with an
        // arguments bundle holding these keys.
        userId = getArguments().getString("userId");
        courseId = getArguments().getString("courseId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        emptyText = (TextView) findView(R.id.emptyText);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Reserves one pixel below each row and paints a divider line into that gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Drawable divider = new ColorDrawable(getResources().getColor(R.color.color_space_line));

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 1);  //左上右下
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int count = parent.getChildCount();
                // Stops at count - 1, so the last attached child gets no line; with 5 children, 4
                // dividers are drawn. Each line runs from the child's left padding to the parent's
                // full width.
                for (int i = 0; i < count - 1; i++) {
                    View childAt = parent.getChildAt(i);
                    int y = childAt.getBottom();
                    divider.setBounds(childAt.getPaddingLeft(), y, parent.getWidth(), y + 1);
                    divider.draw(c);
                }
            }
        });
        adapter = new ColumnsAdapter();
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh simply repeats the same load with the same userId.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void loadData() {
        UseCaseRunner.getInstance().runOnExecutor(new FineColumnsUseCase(), new FineColumnsUseCase.FineColumnsParams(userId),
                new UseCase.UseCaseCallback<FineColumnsUseCase.FineColumnsResult>() {
                    @Override
                    public void onSuccess(FineColumnsUseCase.FineColumnsResult result) {
                        // The result can arrive after the fragment is detached; returning early
                        // keeps the callback from touching views or resources that are gone.
                        if (!isAdded()) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        List<IFineColumnsItem> columns = result.getColumns();
                        // For a null or empty result only visibility changes, so the adapter keeps
                        // its previous rows behind the hidden list.
                        if (columns == null || columns.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            showColumns(columns);
                        }
                    }

                    @Override
                    public void onError() {
                        if (!isAdded()) {
                            return;
                        }
                        // On failure only the spinner stops; the list or empty message stays as it
                        // was.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void showColumns(List<IFineColumnsItem> columns) {
        if (!isAdded()) {
            return;
        }
        // Clearing before adding makes each refresh replace the rows rather than append
        // duplicates.
        adapter.clearItems();
        adapter.addItems(columns);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deliver(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    class ColumnsAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private List<IFineColumnsItem> items = new ArrayList<>();

        public void addItems(List<IFineColumnsItem> items) {
            // A null or empty list leaves the current rows unchanged.
            if (items != null && !items.isEmpty()) {
                this.items.addAll(items);
            }
        }

        public void clearItems() {
            items.clear();
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            final IFineColumnsItem item = items.get(position);
            // Positions are 0-based but the label is 1-based and padded to two digits: position 0
            // gives "01", position 9 gives "10" and position 99 gives "100".
            int p = position + 1;
            String indexStr = (p >= 10 ? p + "" : "0" + p);
            holder.getTextView(R.id.tv_title).setText(indexStr + " " + item.title());
            holder.getTextView(R.id.tv_time).setText(item.time());
            StringUtils2.loadImage(item.imgUrl(), holder.getImageView(R.id.img), R.drawable.banner_default, 320);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is captured as final, so each row opens the column it was bound to,
                    // sending its title and id along with userId.
                    FineColumnsVideoListActivity.start(getActivity(), userId, item.title(), item.id(), presenter != null ? presenter.getBeforeUrl() : "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
