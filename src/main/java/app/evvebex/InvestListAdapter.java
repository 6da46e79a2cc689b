/*
 * Extends the dynamic feed adapter so header rows of its own kinds can come before the feed's
 * topics. It keeps every row in items, headers first and then topics, while the base adapter keeps
 * only the topics. headerCount links the two lists: the position of any non-header row is shifted
 * down by it before the base adapter sees it.
 */
package app.evvebex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.chatroom.model.entity.PointTradingEntity;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.ui.component.DynamicFeedAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvestListAdapter extends DynamicFeedAdapter {
    private LayoutInflater inflater2;
    private String pageKey;
    /**
     * Holds all rows in display order; the same topics are also given to the base adapter, so both
     * lists must change together.
     */
    private List<Object> items = new ArrayList<>();
    private int headerCount = 0;

    public InvestListAdapter(Context cv, String pageKey) {
        // The base adapter gets the activity held by AppNavigator, which must be a
        // SystemBasicSubActivity here or the cast throws; cv is only used to inflate header rows.
        super((SystemBasicSubActivity) AppNavigator.activity);
        inflater2 = LayoutInflater.from(cv);
        this.pageKey = pageKey;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's class picks the type. Topics fall through to the base adapter: with 2 headers,
        // position 5 asks for the type of topic index 3.
        Object tag = this.items.get(position);
        if (tag instanceof InvestViewHolder.InvestItem) {
            return 999;
        } else if (tag instanceof PointTradingEntity.DataResultEntity.VideoInfoEntity) {
            return 998;
        } else if (tag instanceof String) {
            return 997;
        }
        return this.resolveViewType(position - headerCount);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = items.get(position);
        if (holder instanceof VideoListViewHolder) {
            VideoListViewHolder viewHolder = (VideoListViewHolder) holder;
            PointTradingEntity.DataResultEntity.VideoInfoEntity videoInfoEntity = (PointTradingEntity.DataResultEntity.VideoInfoEntity) data;
            viewHolder.bind(videoInfoEntity.getText(), videoInfoEntity.getVideoList(), pageKey);
        } else if (holder instanceof InvestViewHolder) {
            InvestViewHolder viewHolder = (InvestViewHolder) holder;
            viewHolder.bindItem((InvestViewHolder.InvestItem) data);
            return;
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.setTitle((String) data);
            return;
        } else {
            // Topic rows are bound by the base adapter at the same shifted index that
            // getItemViewType used.
            super.onBindViewHolder(holder, position - headerCount);
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These three codes must match those returned by getItemViewType; every other code is
        // created by the base adapter.
        if (viewType == 999) {
            View view = inflater2.inflate(R.layout.item_point_trade_combin, parent, false);
            return new InvestViewHolder(view);
        } else if (viewType == 998) {
            View view = inflater2.inflate(R.layout.point_trading_videos, parent, false);
            return new VideoListViewHolder(view);
        } else if (viewType == 997) {
            View view = inflater2.inflate(R.layout.chat_ponit_trade_title_item, parent, false);
            return new TitleViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public void appendTopics(List<TopicData> topics) {
        // Appends to both lists so that list position minus headerCount still points at the same
        // topic; headerCount is unchanged.
        items.addAll(topics);
        super.appendData(topics);
    }

    public void replaceWithHeaders(List<Object> headers, List<TopicData> topics) {
        // Rebuilds the rows from scratch, headers then topics, and resets the base adapter to the
        // same topics.
        items.clear();
        items.addAll(headers);
        items.addAll(topics);
        if (headers != null) {
            headerCount = headers.size();
        }
        super.setData(topics);
    }
}
