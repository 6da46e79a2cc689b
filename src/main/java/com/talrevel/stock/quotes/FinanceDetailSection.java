/*
 * Renders a FinanceInfoDetailData's string rows as a sectioned RecyclerView list with a clickable
 * header, three- or four-column rows and a spacer footer. The layoutType passed to the constructor
 * picks the row holder (102 gives ColumnHolder, anything else RowHolder) and decides whether the
 * header is bound at all (101 or 102). Each row bind first styles the columns and paints the
 * stripe by position, then sets the texts, optionally replaces the change value with an arrow and
 * an unsigned number, and shows dividers on odd rows. Header, title and row clicks all go to the
 * one listener set with setListener.
 */
package com.talrevel.stock.quotes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.FinanceInfoDetailData;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;

import androidx.core.content.ContextCompat;
import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Section showing finance detail rows in three columns, or in four columns
 * when the layout type is 102, with an optional up/down change arrow.
 */
public class FinanceDetailSection extends Section {

    private FinanceInfoDetailData data;
    /**
     * Starts empty, so a null data object or a null list yields zero items. The first constructor
     * replaces it with the data's list itself; the second copies the references into this list.
     */
    private List<List<String>> rows = new ArrayList<>();
    private FinanceSection.OnHeaderClickListener listener;
    private String headerTitle;
    /**
     * Chooses the row holder type and whether the header is bound; only the values 101 and 102 are
     * tested.
     */
    private int layoutType;

    // Display options
    private boolean footerVisible;
    private boolean plainLastColumn = false;
    private boolean highlightChange = false;
    private boolean showMore = true;
    private boolean showTitle = true;

    public FinanceDetailSection(int spanCount, FinanceInfoDetailData data, int layoutType) {
        super(R.layout.item_quotes_details_finance_header, R.layout.space_line, spanCount, 0,
                R.layout.emptypartview);
        this.data = data;
        if (data != null && data.getListString() != null) {
            // Keeps the returned list object, so rows added to it afterwards change
            // getContentItemsTotal without building a new section.
            this.rows = data.getListString();
        }
        this.layoutType = layoutType;
    }

    public FinanceDetailSection(int resHeadAndFoot, int spanCount,
                                 FinanceInfoDetailData data, int layoutType) {
        // resHeadAndFoot goes where the other constructor passes the header layout; the footer
        // layout stays the same.
        super(resHeadAndFoot, R.layout.space_line, spanCount, 0,
                R.layout.emptypartview);
        this.data = data;
        if (data != null && data.getListString() != null) {
            // Copies element references, so later changes to the data's outer list are not seen
            // here, while the inner row lists stay shared.
            this.rows.addAll(data.getListString());
        }
        this.layoutType = layoutType;
    }

    /** Shows or hides the header's more-arrow. */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /** Shows or hides the header's title. */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** Shows or hides the spacer in the footer. */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    /** When set, the last column of three-column rows is never bold. */
    public void setPlainLastColumn(boolean plain) {
        this.plainLastColumn = plain;
    }

    /** When set, data rows show an up/down arrow for the change value. */
    public void setHighlightChange(boolean highlight) {
        this.highlightChange = highlight;
    }

    // ---- Section overrides ----

    @Override
    public int getContentItemsTotal() {
        // A null list counts as zero rows.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterSpaceHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new FinanceHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Layout type 102 uses four-column rows
        if (layoutType == 102) {
            return new ColumnHolder(view);
        }
        return new RowHolder(view);
    }

    public void setListener(FinanceSection.OnHeaderClickListener listener) {
        // Read only when a click happens, so it may be set before or after holders are bound; null
        // makes every click do nothing.
        this.listener = listener;
    }

    public void setHeaderTitle(String title) {
        this.headerTitle = title;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterSpaceHolder) {
            FooterSpaceHolder h = (FooterSpaceHolder) holder;
            // footerVisible starts false, so the spacer is GONE, taking no space, until
            // setFooterVisible(true) is called.
            h.spaceView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);

        // Null or empty titles are shown as an empty string.
        String titleText = TextUtils.isEmpty(headerTitle) ? "" : headerTitle;

        // Only layout types 101 and 102 bind the header title and its click
        if (layoutType == 101 || layoutType == 102) {
            // The cast relies on getHeaderViewHolder always creating a FinanceHeaderHolder.
            FinanceHeaderHolder h = (FinanceHeaderHolder) holder;
            h.titleView.setText(titleText);
            // showTitle and showMore start true, so the title and arrow are visible until turned
            // off; GONE also frees their space.
            h.titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            h.arrowView.setVisibility(showMore ? View.VISIBLE : View.GONE);
            // A new click listener is set on each bind and replaces the earlier one on this view.
            h.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClicked();
                    }
                }
            });
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (rows == null) return;
        List<String> row = rows.get(position);

        // Styling and the stripe run before the row checks and before the texts are set, so even a
        // holder whose row is too short is restyled; typefaces set later in this method override
        // those chosen by styleColumns.
        styleColumns(holder, position);
        applyStripeBackground(holder, position);

        if (holder instanceof RowHolder) {
            // Three-column rows need at least three strings; a null or shorter row leaves the
            // texts from an earlier bind in place.
            if (row == null || row.size() < 3) return;
            RowHolder h = (RowHolder) holder;
            h.column1.setText(row.get(0));
            h.column2.setText(row.get(1));
            h.column3.setText(row.get(2));

            // Row 0 never gets the arrow. For data rows, setChangeIndicator replaces the second
            // column's text set above with its unsigned form, e.g. "-1.20%" shows as 1.20 with the
            // down arrow.
            if (highlightChange && position > 0) {
                setChangeIndicator(h.column2, row.get(1));
                h.column2.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Drawables are cleared explicitly because a reused holder may still carry an
                // arrow from an earlier data row.
                h.column2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                h.column2.setTypeface(Typeface.DEFAULT);
            }
            // plainLastColumn takes precedence over position; without it, data rows get a bold
            // third column.
            if (plainLastColumn) {
                h.column3.setTypeface(Typeface.DEFAULT);
            } else if (position > 0) {
                h.column3.setTypeface(Typeface.DEFAULT_BOLD);
            }
            setParityVisibility(h.divider, position);

        } else if (holder instanceof ColumnHolder) {
            // Four-column rows need at least four strings; a null or shorter row leaves the
            // holder's earlier texts in place.
            if (row == null || row.size() < 4) return;
            ColumnHolder h = (ColumnHolder) holder;
            h.column1.setText(row.get(0));
            h.column2.setText(row.get(1));
            h.column3.setText(row.get(2));
            h.column4.setText(row.get(3));

            // In four-column rows the change value is the third column, e.g. the row
            // ["Name","10.5","+3%","x"] shows 3 with the up arrow in column3.
            if (highlightChange && position > 0) {
                setChangeIndicator(h.column3, row.get(2));
            } else {
                h.column3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            setParityVisibility(h.divider, position);
        }
    }

    // ---- Helpers ----

    /** Styles column text appearance per row position. */
    private void styleColumns(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RowHolder) {
            // Row 0 is the column-title row: 13sp gray text with a regular, centered second
            // column; data rows set no text size here and only change color and gravity.
            if (position == 0) {
                RowHolder h = (RowHolder) holder;
                int colorGray = h.column1.getContext().getResources().getColor(R.color.gray);
                h.column1.setTextSize(13);
                h.column2.setTextSize(13);
                h.column3.setTextSize(13);
                h.column1.setTextColor(colorGray);
                h.column2.setTextColor(colorGray);
                h.column3.setTextColor(colorGray);
                h.column2.setTypeface(Typeface.DEFAULT);
                h.column2.setGravity(Gravity.CENTER);
            } else {
                RowHolder h = (RowHolder) holder;
                h.column2.setGravity(Gravity.CENTER);
                Context context = h.column1.getContext();
                int colorDefault;
                // SKIN_MODE 0 selects color C1 and any other value selects white, so data text
                // follows the app-wide skin setting.
                if (MyApplication.SKIN_MODE == 0) {
                    colorDefault = context.getResources().getColor(R.color.C1);
                } else {
                    colorDefault = context.getResources().getColor(R.color.white);
                }
                h.column1.setTextColor(colorDefault);
                h.column2.setTextColor(colorDefault);
                h.column3.setTextColor(colorDefault);
            }
        }

        if (holder instanceof ColumnHolder) {
            // The title row also resets columns three and four to regular, so a reused data holder
            // drops the bold it was given.
            if (position == 0) {
                ColumnHolder h = (ColumnHolder) holder;
                int colorGray = h.column1.getContext().getResources().getColor(R.color.gray);
                h.column1.setTextSize(13);
                h.column2.setTextSize(13);
                h.column3.setTextSize(13);
                h.column4.setTextSize(13);
                h.column2.setGravity(Gravity.CENTER);
                h.column2.setTypeface(Typeface.DEFAULT);
                h.column3.setTypeface(Typeface.DEFAULT);
                h.column4.setTypeface(Typeface.DEFAULT);
                h.column1.setTextColor(colorGray);
                h.column2.setTextColor(colorGray);
                h.column3.setTextColor(colorGray);
                h.column4.setTextColor(colorGray);
            } else {
                // Four-column data rows always get bold second to fourth columns; plainLastColumn
                // affects only three-column rows.
                ColumnHolder h = (ColumnHolder) holder;
                Context context = h.column1.getContext();
                int colorDefault;
                if (MyApplication.SKIN_MODE == 0) {
                    colorDefault = context.getResources().getColor(R.color.C1);
                } else {
                    colorDefault = context.getResources().getColor(R.color.white);
                }
                h.column1.setTextColor(colorDefault);
                h.column2.setTextColor(colorDefault);
                h.column3.setTextColor(colorDefault);
                h.column4.setTextColor(colorDefault);
                h.column2.setGravity(Gravity.CENTER);
                h.column2.setTypeface(Typeface.DEFAULT_BOLD);
                h.column3.setTypeface(Typeface.DEFAULT_BOLD);
                h.column4.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /** Applies the stripe background on odd rows according to the skin mode. */
    private void applyStripeBackground(RecyclerView.ViewHolder holder, int position) {
        // Only odd positions are painted, with a light or dark stripe depending on skin mode. Even
        // positions are cleared to transparent.
        if (position % 2 == 1) {
            if (holder instanceof RowHolder) {
                if (MyApplication.SKIN_MODE == 0) {
                    ((RowHolder) holder).contentLayout.setBackgroundColor(Color.parseColor("#f9fbfd"));
                } else {
                    ((RowHolder) holder).contentLayout.setBackgroundColor(Color.parseColor("#1f222d"));
                }
            } else if (holder instanceof ColumnHolder) {
                if (MyApplication.SKIN_MODE == 0) {
                    ((ColumnHolder) holder).contentLayout.setBackgroundColor(Color.parseColor("#f9fbfd"));
                } else {
                    ((ColumnHolder) holder).contentLayout.setBackgroundColor(Color.parseColor("#1f222d"));
                }
            }
        } else if (holder instanceof RowHolder) {
            ((RowHolder) holder).contentLayout.setBackgroundColor(Color.TRANSPARENT);
        } else if (holder instanceof ColumnHolder) {
            ((ColumnHolder) holder).contentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** Shows/hides divider lines based on even/odd position. */
    private void setParityVisibility(View divider, int position) {
        // Even positions, including row 0, hide the divider; e.g. position 5 shows it and position
        // 4 hides it.
        if (position % 2 == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /** Shows an up/down arrow for the sign of the value and sets the value without sign or percent. */
    private void setChangeIndicator(TextView column, String text) {
        // The text must parse as a float once percent signs are removed, e.g. "+2.35%" becomes
        // 2.35; text such as "--" makes parseFloat throw NumberFormatException.
        float changeVal = Float.parseFloat(text.replace("%", ""));
        Drawable up = ContextCompat.getDrawable(column.getContext(), R.drawable.share_change_up);
        Drawable down = ContextCompat.getDrawable(column.getContext(), R.drawable.share_change_down);
        // A 5dp gap, converted to pixels through DensityUtils.dpToPx, separates the arrow from the
        // number.
        column.setCompoundDrawablePadding(DensityUtils.dpToPx(column.getContext(), 5.0F));
        // A positive value gets the up arrow and a negative one the down arrow; zero, e.g.
        // "0.00%", gets none.
        if (changeVal > 0) {
            column.setCompoundDrawablesWithIntrinsicBounds(up, null, null, null);
        } else if (changeVal < 0) {
            column.setCompoundDrawablesWithIntrinsicBounds(down, null, null, null);
        } else {
            column.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Strips every '%', '+' and '-', so the sign is shown only by the arrow: "+2.35%" becomes
        // "2.35" and "-0.80%" becomes "0.80".
        text = text.replace("%", "").replace("+", "").replace("-", "");
        column.setText(text);
    }

    // ---- Inner ViewHolders ----

    private class FinanceHeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLayout;
        TextView titleView;
        TextView subtitleView;
        ImageView arrowView;
        View dividerView;
        RelativeLayout headerLayout;

        FinanceHeaderHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.ll_title);
            titleView = itemView.findViewById(R.id.tv_header_finance_title);
            subtitleView = itemView.findViewById(R.id.tv_header_finance_subtitle);
            // The subtitle is hidden with INVISIBLE, which keeps its space; the arrow's visibility
            // is left to onBindHeaderViewHolder.
            subtitleView.setVisibility(View.INVISIBLE);
            arrowView = itemView.findViewById(R.id.iv_header_arrow);
            headerLayout = itemView.findViewById(R.id.layout_header);
            dividerView = itemView.findViewById(R.id.line);
        }
    }

    private class ColumnHolder extends RecyclerView.ViewHolder {
        TextView column1;
        TextView column2;
        TextView column3;
        TextView column4;
        LinearLayout contentLayout;
        View divider;

        ColumnHolder(View itemView) {
            super(itemView);
            column1 = itemView.findViewById(R.id.tv_column_row1);
            column2 = itemView.findViewById(R.id.tv_column_row2);
            column3 = itemView.findViewById(R.id.tv_column_row3);
            column4 = itemView.findViewById(R.id.tv_column_row4);
            contentLayout = itemView.findViewById(R.id.ll_content);
            divider = itemView.findViewById(R.id.driver);
            // Row clicks go to the same listener as the header title, looked up at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClicked();
                    }
                }
            });
        }
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        Context context;
        LinearLayout contentLayout;
        LinearLayout columnLayout;
        TextView column1;
        TextView column2;
        TextView column3;
        private View divider;

        RowHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            columnLayout = itemView.findViewById(R.id.ll_column);
            column1 = itemView.findViewById(R.id.tv_column_row1);
            column2 = itemView.findViewById(R.id.tv_column_row2);
            column3 = itemView.findViewById(R.id.tv_column_row3);
            divider = itemView.findViewById(R.id.driver);
            context = column2.getContext();
            // Three-column rows share the header's listener in the same way, and a null listener
            // ignores the click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClicked();
                    }
                }
            });
        }
    }

    private class FooterSpaceHolder extends RecyclerView.ViewHolder {
        View spaceView;

        FooterSpaceHolder(View itemView) {
            super(itemView);
            // The spacer's visibility is set on each footer bind from footerVisible.
            spaceView = itemView.findViewById(R.id.space_view);
        }
    }
}
