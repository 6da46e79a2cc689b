/*
 * Room tab that lists notices for one user. onCreate reads userId from the arguments, and
 * onTabLoad wires up the views and fetches data through HkusNoticeUseCase on the UseCaseRunner;
 * pull-to-refresh runs the same fetch again. A successful result becomes a list whose first entry
 * is a synthetic header holding the head title, followed by the notice entries, while the
 * schedules travel separately. NoticeRecyclerAdapter renders position 0 as that header, with a
 * nested ListView of schedules built by ScheduleListAdapter, and renders every later position as a
 * teacher item. An empty-state text replaces the list when there is no notice, or when there are
 * neither entries nor a head title.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.HKUSNotice;
import com.talrevel.stock.chatroom.usecase.HkusNoticeUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

import java.util.ArrayList;
import java.util.List;

import adapter.SparseViewHolder;
import util3.StringUtils2;

public class NoticeFragment extends RoomTabFragment {

    private RecyclerView recyclerView;
    private NoticeRecyclerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;

    private String userId;

    /**
     * onTabLoad must call this before loadNotice, so the adapter and refresh layout exist when a
     * callback fires.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        emptyText = (TextView) findView(R.id.emptyText);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new NoticeRecyclerAdapter();
        recyclerView.setAdapter(adapter);

        // Each pull re-runs the fetch; both callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotice();
            }
        });
    }

    /**
     * Both callbacks check isAdded first, because the result can arrive after the fragment has
     * been detached, when its views must no longer be touched.
     */
    private void loadNotice() {
        UseCaseRunner instance = UseCaseRunner.getInstance();
        instance.runOnExecutor(new HkusNoticeUseCase(), new HkusNoticeUseCase.HkusNoticeParams(userId),
                new UseCase.UseCaseCallback<HkusNoticeUseCase.HkusNoticeResult>() {
            @Override
            public void onSuccess(HkusNoticeUseCase.HkusNoticeResult result) {
                if (!isAdded()) { return; }
                refreshLayout.setRefreshing(false);
                HKUSNotice notice = result.getNotice();
                if (notice != null) {
                    List<HKUSNotice.DataEntity> data = new ArrayList<>();
                    //head title
                    HKUSNotice.DataEntity entity1 = new HKUSNotice.DataEntity();
                    entity1.setTitle(notice.getHeadTitle());
                    data.add(entity1);
                    //data
                    if (notice.getData() != null && !notice.getData().isEmpty()) {
                        data.addAll(notice.getData());
                    } else if (TextUtils.isEmpty(notice.getHeadTitle())) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    updateNotice(data, notice.getScheduleData());
                } else {
                    // A missing notice shows the empty text and leaves the adapter's old contents
                    // in place.
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                if (!isAdded()) { return; }
                // On error only the spinner stops; the list and the empty text keep their previous
                // state.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Notices are replaced entirely, but schedules are replaced only by a non-empty list, so a
     * null or empty schedule list keeps the previous schedules.
     */
    private void updateNotice(List<HKUSNotice.DataEntity> data, List<HKUSNotice.DataEntity2> schedules) {
        if (!isAdded()) { return; }
        adapter.clearNotices();
        adapter.addNotices(data);
        adapter.setSchedules(schedules);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void onTabLoad() {
        // Tapping the tab background takes focus and hides the soft keyboard.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
                hideSoftInput(v);
            }
        });

        initViews();
        loadNotice();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View showView) {

    }

    @Override
    public void requestData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null; userId is the only argument this tab reads.
        userId = getArguments().getString("userId");
    }

    class NoticeRecyclerAdapter extends RecyclerView.Adapter<SparseViewHolder> {

        /**
         * Index 0 is always the header entry built in loadNotice; getItemCount counts it.
         */
        private List<HKUSNotice.DataEntity> notices = new ArrayList<>();
        private List<HKUSNotice.DataEntity2> schedules = new ArrayList<>();

        /**
         * Appends to the existing list; null or empty input is ignored. updateNotice calls
         * clearNotices first, so each load replaces the list.
         */
        public void addNotices(List<HKUSNotice.DataEntity> data) {
            if (data == null || data.isEmpty()) { return; }
            notices.addAll(data);
        }

        public void clearNotices() {
            notices.clear();
        }

        public void setSchedules(List<HKUSNotice.DataEntity2> data) {
            if (data == null || data.isEmpty()) { return; }
            schedules.clear();
            schedules.addAll(data);
        }

        @Override
        public void onBindViewHolder(SparseViewHolder holder, int position) {
            HKUSNotice.DataEntity value = notices.get(position);
            int type = getItemViewType(position);
            // The header row shows its schedule label, divider and nested list only when there are
            // schedules; a new ScheduleListAdapter is created on each bind.
            if (type == 0) {
                View noticeLabel = holder.getView(R.id.noticeLabel);
                View divider = holder.getView(R.id.divider);
                ListView listView = (ListView) holder.getView(R.id.listView);
                if (!schedules.isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    noticeLabel.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    listView.setAdapter(new ScheduleListAdapter(schedules));
                } else {
                    listView.setVisibility(View.GONE);
                    noticeLabel.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            } else {
                // Item rows show title, description and intro, and load the picture into a
                // circular image with user_male as the placeholder.
                holder.getTextView(R.id.text1).setText(value.getTitle());
                holder.getTextView(com.talrevel.stock.R.id.text2).setText(value.getDescription());
                holder.getTextView(R.id.text3).setText(value.getIntro());
                StringUtils2.loadImage(value.getPicUrl(), (CircleImageView) holder.getView(R.id.img1), R.drawable.user_male, 320);
            }
        }

        @Override
        public SparseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new SparseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_tab_notice_teacher_header, parent, false));
            } else {
                return new SparseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_tab_notice_teacher_item, parent, false));
            }
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        /**
         * Position 0 maps to type 0 (header) and every other position to type 1;
         * onCreateViewHolder inflates the matching layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Each schedule row shows its live time and title; getViewHolder reuses convertView when one
     * is passed in.
     */
    static class ScheduleListAdapter extends EmptyAwareAdapter<HKUSNotice.DataEntity2> {

        public ScheduleListAdapter(List<HKUSNotice.DataEntity2> list) {
            super(list);
        }

        @Override
        protected EmptyAwareAdapter.ViewHolder getItemView(int pos, View convertView, ViewGroup parent) {
            EmptyAwareAdapter.ViewHolder holder = EmptyAwareAdapter.ViewHolder.getViewHolder(convertView, parent, R.layout.chat_tab_notice_item);
            HKUSNotice.DataEntity2 value = getData().get(pos);
            ((TextView) holder.getView2(R.id.text1)).setText(value.getLiveTime());
            ((TextView) holder.getView2(com.talrevel.stock.R.id.text2)).setText(value.getTitle());
            return holder;
        }
    }
}
