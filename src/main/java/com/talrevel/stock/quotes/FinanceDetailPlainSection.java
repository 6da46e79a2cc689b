/*
 * Binds a list of string rows into a sectioned RecyclerView: a header holder shows the title, and
 * each row becomes a DetailItemHolder. The first two cells of that holder are plain text, and its
 * third cell is shown both in an ExpandableTextView and in a separate source TextView. Row 0 is
 * styled as a gray column-title row, later rows as data rows, and backgrounds alternate by
 * position parity. The outer list is copied, but its inner lists stay shared with the caller, and
 * the expand listener writes into them, so a row's length doubles as its saved expand state. The
 * setters for title, gravity and centering take effect on the next bind.
 */
package com.talrevel.stock.quotes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ExpandableTextView;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Section of three-column rows whose third column is an expandable text,
 * using the layouts without skin support and alternating stripe backgrounds.
 */
class FinanceDetailPlainSection extends Section {

    private String title;
    /**
     * The outer list is filled in the constructor; each inner list is the caller's own object and
     * can grow to four elements or shrink back to three as the expandable cell is toggled.
     */
    private List<List<String>> rows = new ArrayList<>();
    /**
     * Applies to the second column of data rows only; row 0 uses centerText to pick its gravity.
     */
    private int valueGravity = Gravity.CENTER;
    private boolean centerText = true;

    FinanceDetailPlainSection(int spanCount, List<List<String>> rows) {
        super(R.layout.item_quotes_details_finance_header_without_skin, R.layout.space_line_without_skin,
                spanCount, 0, R.layout.emptypartview);
        // addAll copies element references, so later additions to the caller's outer list are not
        // seen here, but edits inside any row list are visible to both sides.
        this.rows.addAll(rows);
    }

    /** Sets the gravity of the second column on data rows. */
    public void setValueGravity(int gravity) {
        this.valueGravity = gravity;
    }

    /**
     * When {@code true} (default), the second column of the first row is centered,
     * the second column of data rows is bold and their source text is left aligned.
     */
    public void setCenterText(boolean center) {
        this.centerText = center;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getContentItemsTotal() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new DetailFooterHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new DetailHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new DetailItemHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        // A null or empty title becomes an empty string, so a reused header holder never keeps the
        // text from an earlier bind.
        String titleText = TextUtils.isEmpty(title) ? "" : title;
        DetailHeaderHolder h = (DetailHeaderHolder) holder;
        h.titleView.setText(titleText);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (rows == null) return;
        final List<String> row = rows.get(position);

        if (holder instanceof DetailItemHolder) {
            // A null row or one with fewer than three strings leaves the holder untouched, so it
            // keeps whatever an earlier bind displayed.
            if (row == null || row.size() < 3) return;
            DetailItemHolder h = (DetailItemHolder) holder;
            h.column1.setText(row.get(0));
            h.column2.setText(row.get(1));

            if (h.expandableView != null) {
                // The second argument is false exactly when the row carries the fourth marker
                // element, e.g. ["A","B","long text"] passes true, and after a collapse the same
                // row ["A","B","long text","1"] passes false on the next bind.
                h.expandableView.setContent(row.get(2), row.size() != 4);
            }
            h.sourceView.setText(row.get(2));

            if (h.expandableView != null) {
                // A fourth element in the row records its expand state across rebinds
                h.expandableView.setListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpandChanged(boolean isExpanded) {
                        // Collapsing appends the marker only when the row has three elements, and
                        // expanding removes it only when there are four, so repeated callbacks
                        // keep the row at three or four elements. The listener is replaced on
                        // every bind and captures this row, so a reused holder never writes into
                        // the row it showed before.
                        if (!isExpanded && row.size() == 3) {
                            row.add("1");
                        } else if (isExpanded && row.size() == 4) {
                            row.remove(3);
                        }
                    }
                });
            }

            // Styling runs on every bind because holders are reused across positions, and row 0
            // differs from data rows in size, gravity, typeface and color.
            styleRow(holder, position);

            // Even positions, including the title row 0, get the tinted color and odd positions
            // white; e.g. position 3 is white.
            if (position % 2 == 0) {
                h.itemView.setBackgroundColor(Color.parseColor("#f9fbfb"));
            } else {
                h.itemView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /** Styles row text appearance per position. */
    private void styleRow(RecyclerView.ViewHolder holder, int position) {
        // Colors are resolved from the item view's context on each call.
        int colorGray = ContextCompat.getColor(holder.itemView.getContext(), R.color.gray);
        int colorC1 = ContextCompat.getColor(holder.itemView.getContext(), R.color.C1);

        // Row 0 is the column-title row: 13sp gray regular text, first column left, third column
        // right, and the second column centered only when centerText is set.
        if (position == 0) {
            if (holder instanceof DetailItemHolder) {
                DetailItemHolder h = (DetailItemHolder) holder;
                h.column1.setTextSize(13);
                h.column2.setTextSize(13);
                h.sourceView.setTextSize(13);
                h.column1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                h.column2.setGravity(centerText ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
                h.sourceView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                h.column1.setTypeface(Typeface.DEFAULT);
                h.column2.setTypeface(Typeface.DEFAULT);
                h.sourceView.setTypeface(Typeface.DEFAULT);
                h.column1.setTextColor(colorGray);
                h.column2.setTextColor(colorGray);
                h.sourceView.setTextColor(colorGray);
            }
        } else {
            // Data rows use 14sp text in color C1. With centerText the source text is left aligned
            // and the value bold; without it the source is right aligned and the value regular.
            // The value's gravity always comes from setValueGravity.
            DetailItemHolder h = (DetailItemHolder) holder;
            h.column1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            h.column1.setTextSize(14);
            h.column2.setTextSize(14);
            h.sourceView.setTextSize(14);
            h.sourceView.setGravity(centerText ? (Gravity.CENTER_VERTICAL | Gravity.LEFT) : (Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            h.column1.setTextColor(colorC1);
            h.column2.setTextColor(colorC1);
            h.sourceView.setTextColor(colorC1);
            h.column2.setTypeface(centerText ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            h.column2.setGravity(valueGravity);
        }
    }

    // ---- Inner ViewHolders ----

    class DetailHeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLayout;
        TextView titleView;
        TextView subtitleView;
        ImageView arrowView;
        View dividerView;
        RelativeLayout headerLayout;

        DetailHeaderHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.ll_title);
            titleView = itemView.findViewById(R.id.tv_header_finance_title);
            // The title size and the hidden subtitle and arrow are fixed once per holder;
            // INVISIBLE keeps their space in the layout.
            titleView.setTextSize(16);
            subtitleView = itemView.findViewById(R.id.tv_header_finance_subtitle);
            subtitleView.setVisibility(View.INVISIBLE);
            arrowView = itemView.findViewById(R.id.iv_header_arrow);
            arrowView.setVisibility(View.INVISIBLE);
            headerLayout = itemView.findViewById(R.id.layout_header);
            dividerView = itemView.findViewById(R.id.line);
        }
    }

    private class DetailItemHolder extends RecyclerView.ViewHolder {
        TextView column1;
        TextView column2;
        TextView sourceView;
        TextView expandView;
        ImageView arrowView;
        ExpandableTextView expandableView;
        LinearLayout columnLayout;
        Context context;

        DetailItemHolder(View itemView) {
            super(itemView);
            column1 = itemView.findViewById(R.id.tv_column_row1);
            // Lets the first column wrap onto as many lines as its text needs.
            column1.setMaxLines(Integer.MAX_VALUE);
            columnLayout = itemView.findViewById(R.id.ll_column);
            column2 = itemView.findViewById(R.id.tv_column_row2);
            // The third-column id is bound to the ExpandableTextView; the bind code null-checks
            // this field before each use, so a layout without that view still binds the other
            // cells.
            expandableView = itemView.findViewById(R.id.tv_column_row3);
            sourceView = itemView.findViewById(R.id.id_source_textview);
            expandView = itemView.findViewById(R.id.id_expand_textview);
            arrowView = itemView.findViewById(R.id.iv_arr);
            context = column2.getContext();
        }
    }

    private class DetailFooterHolder extends RecyclerView.ViewHolder {
        View spaceView;

        DetailFooterHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.space_view);
        }
    }
}
