/*
 * Shows a list of AssetBottomData as cells, each set to a third of the screen width less a margin.
 * Items with a memo show a memo icon and leftView and open a CustomDialog with the memo text on
 * tap. Items without a memo pass the tap to an optional OnContentClickListener. setAssets replaces
 * the list and redraws the whole view.
 */
package com.talrevel.stock.fragment.trade.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AssetBottomData;
import util3.DensityUtils;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import java.util.List;

public class AssetAdapter extends RecyclerView.Adapter {

    /**
     * Stays null if the constructor got null; getItemCount then reports 0, so binding never runs
     * on a null list.
     */
    List<AssetBottomData> assets;

    Context context;

    public AssetAdapter(List<AssetBottomData> assets, Context context) {
        if (assets != null) {
            this.assets = assets;
        }
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * A null argument keeps the current list, but the view is still redrawn.
     */
    public void setAssets(List<AssetBottomData> assets) {
        if (assets != null) {
            this.assets = assets;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_trade_position_detail_item, parent, false);

        // three items per row
        try {
            // Example: if the screen is 1080px wide and 27dp comes to 81px, each cell is (1080 -
            // 81) / 3 = 333px. Any failure here only prints the trace and leaves the width from
            // the layout.
            int width = DensityUtils.getScreenWidth(parent.getContext());
            int space = DensityUtils.dp2px(27);
            mView.getLayoutParams().width = (width - space) / 3;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new BaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((BaseViewHolder) holder, i);
    }

    /**
     * Both branches set visibility and a click listener on every bind, because a recycled holder
     * still carries the state of the row it showed before.
     */
    public void bindViewHolder(BaseViewHolder holder, final int position) {
        if (assets.get(position) != null) {
            final AssetBottomData item = assets.get(position);
            holder.setText(R.id.title, item.getTitle());
            holder.setText(R.id.value, item.getValue());

            if (!StringUtils2.isEmpty(item.getMemo())) {
                holder.setVisible(R.id.memoImg, true);
                holder.setVisible(R.id.leftView, true);

                holder.setOnClickListener(R.id.contentLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            // The dialog shows only when a context was given and the memo is still
                            // non-empty when tapped.
                            if (!StringUtils2.isEmpty(item.getMemo())) {
                                CustomDialog customDialog = new CustomDialog(context, null, false, "", item.getMemo(), "",
                                        "", "");
                                customDialog.show();
                            }
                        }
                    }
                });
            }  else {
                holder.setVisible(R.id.leftView, false);
                holder.setVisible(R.id.memoImg, false);
                holder.setOnClickListener(R.id.contentLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on cells without a memo do nothing until setListener has supplied a
                        // listener.
                        if (listener != null) {
                            listener.onContentClick();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == assets ? 0 : assets.size();
    }

    public interface OnContentClickListener {
        void onContentClick();
    }

    /**
     * Null until setListener is called. The click handler reads it when tapped, so a later
     * replacement takes effect on rows that are already bound.
     */
    AssetAdapter.OnContentClickListener listener;

    public void setListener(AssetAdapter.OnContentClickListener listener) {
        this.listener = listener;
    }
}
