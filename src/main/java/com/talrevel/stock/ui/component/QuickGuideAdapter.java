/*
 * Shows quick-guide entries from an ask-stock chat response as list rows, reading them from the
 * mDataList that RecyclerListBaseAdapter holds. Each row shows the entry's quick-search text. When
 * the entry's flag equals 1, the row also shows an animated GIF tag and uses colour C12 instead of
 * C1. Every row shares the single click listener passed to the constructor, and the row view's tag
 * carries the entry's quick-search value, so the listener can read it from the clicked view. The
 * divider is hidden on the last row only.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockChatListResponse;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import androidx.core.content.ContextCompat;

public class QuickGuideAdapter extends RecyclerListBaseAdapter {

    Context context;
    View.OnClickListener clickListener;

    public QuickGuideAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AskStockChatListResponse.QuickGuideData modelItem = (AskStockChatListResponse.QuickGuideData) mDataList.get(position);
        // A null entry returns before anything is set, so a recycled holder keeps the text, colour
        // and tag of whatever row it showed before.
        if (modelItem == null) {
            return;
        }
        QuickGuideViewHolder quickGuideViewHolder = (QuickGuideViewHolder) holder;
        quickGuideViewHolder.guideText.setText(modelItem.getQuickSearchText());

        boolean isDK = modelItem.getQuickSearchFlag() == 1;

        quickGuideViewHolder.tagImage.setVisibility(isDK ? View.VISIBLE : View.GONE);
        // The cast assumes the layout gives dk_tag_image a GifDrawable. A loop count of 0 makes
        // the GIF repeat without end.
        if (isDK && quickGuideViewHolder.tagImage.getDrawable() != null) {
            ((GifDrawable) quickGuideViewHolder.tagImage.getDrawable()).setLoopCount(0);
        }
        quickGuideViewHolder.guideText.setTextColor(ContextCompat.getColor(context, isDK ? R.color.C12 : R.color.C1));

        // The click listener reads this tag to find out which quick search was tapped.
        holder.itemView.setTag(modelItem.getQuickSearch());
        holder.itemView.setOnClickListener(clickListener);
        // Both branches are needed because holders are recycled: a holder that once showed the
        // last row would otherwise keep its divider hidden.
        if (position == getItemCount() - 1) {
            quickGuideViewHolder.divider.setVisibility(View.GONE);
        } else {
            quickGuideViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickGuideViewHolder(LayoutInflater.from(context).
                inflate(R.layout.ask_stock_chat_data_guide, parent, false));
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    class QuickGuideViewHolder extends RecyclerView.ViewHolder {

        GifImageView tagImage;
        TextView guideText;
        View divider;

        public QuickGuideViewHolder(View itemView) {
            super(itemView);
            guideText = (TextView) itemView.findViewById(R.id.guide_tv);
            divider = itemView.findViewById(R.id.divider);
            tagImage = (GifImageView) itemView.findViewById(R.id.dk_tag_image);
        }
    }
}
