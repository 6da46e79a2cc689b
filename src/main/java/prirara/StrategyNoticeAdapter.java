/*
 * Lists strategy notices in a RecyclerView, followed by one extra trailing notice row.
 * setStrategies wraps each StrategyEntity in a MessageWrap, keeping both lists index-aligned. The
 * view type comes from the strategy's status: 0 gives a buy holder, any other status gives a sell
 * holder, and the trailer gets an inflated notice layout. Only MultiTypeViewHolder instances are
 * bound to their MessageWrap.
 */
package prirara;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.StrategyEntity;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderBuy;
import com.talrevel.stock.chatroom.viewholder.recycler.MsgRcyViewHolderSell;

import app.recycler.MultiTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StrategyNoticeAdapter extends RecyclerView.Adapter {
    private List<StrategyEntity> strategies;
    private List<MessageWrap> messages = new ArrayList<>();

    /**
     * Clears the wraps before the null check, so null leaves an empty list and no rows. Every
     * strategy gets exactly one wrap at the same index.
     */
    public void setStrategies(List<StrategyEntity> strategies) {
        this.strategies = strategies;
        messages.clear();
        if (strategies == null) {
            return;
        }
        for (StrategyEntity strategy : strategies) {
            messages.add(MessageWrap.getStrategyInstance(strategy));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Buy and sell holders are built in code and refreshed once. Any other type, in practice
        // the trailer's 3, inflates the notice layout.
        if (viewType == 0) {
            MsgRcyViewHolderBuy viewHolderBuy = new MsgRcyViewHolderBuy(parent.getContext());
            viewHolderBuy.refresh();
            return viewHolderBuy;
        } else if (viewType == 1) {
            MsgRcyViewHolderSell viewHolderSell = new MsgRcyViewHolderSell(parent.getContext());
            viewHolderSell.refresh();
            return viewHolderSell;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_strategy_notice, parent, false);
            return new NoticeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The notice holder is not a MultiTypeViewHolder, so the trailer position never indexes
        // past the end of messages.
        if (holder instanceof MultiTypeViewHolder) {
            MultiTypeViewHolder viewHolder = (MultiTypeViewHolder) holder;
            MessageWrap messageWrap = messages.get(position);
            viewHolder.bind(messageWrap);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one trailer row only when there is at least one strategy. For example, 4 strategies
        // give 5 rows, and an empty list gives none.
        return messages == null || messages.isEmpty() ? 0 : messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last wrap is the trailer. Earlier positions read the matching
        // strategy, which relies on setStrategies keeping both lists the same length.
        if (position == messages.size()) return 3;
        StrategyEntity strategy = strategies.get(position);
        return strategy.getStatus() == 0 ? 0 : 1;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        public NoticeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
