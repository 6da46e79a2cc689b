/*
 * Adapts one block of financial detail data into a RecyclerView section with a header, content
 * rows and a footer, where an integer display mode picks both the view holder classes and how they
 * are filled. The constructors store the detail object and its key/value list. The Section base
 * class then asks for row counts and holders, and calls the bind methods. getItemViewHolder and
 * onBindItemViewHolder route each mode to one holder class and its bind helper, which reads detail
 * or items and often passes the values to StockChartHelper for charts. The header, footer and
 * arrow settings are held in fields and applied on each bind, so setters should run before the
 * section is bound.
 */
package com.talrevel.stock.quotes;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.FinanceF10TableData;
import com.talrevel.stock.data.entity.FinanceInfoDetailData;
import com.talrevel.stock.data.entity.FinanceInstitutionalRating;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.ui.component.ExpandableTextView;
import com.talrevel.stock.ui.component.MyNiceSeekBar;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FinanceSection extends Section {
    /**
     * Source of titles, chart values and prices for the chart and header modes. It may be null;
     * only some bind paths check for that.
     */
    private FinanceInfoDetailData detail;
    /**
     * Starts as an empty list and is replaced only by a non-null list from the detail, so size()
     * calls on it do not see null through these constructors.
     */
    private List<FinanceF10TableData> items = new ArrayList<>();
    private String headerText = "";
    private boolean arrowVisible = true;
    private boolean lineVisible = true;
    private boolean footerVisible;
    /**
     * Selects layouts and binding. 0 is a titled pie and 5 a holder pie, 3 is price prediction, 4
     * is two key/value pairs per row, 6 is a target price bar chart and 7 is option rating charts;
     * 1, 8 and other values use expandable text rows.
     */
    private int displayMode;
    /**
     * Shared by every clickable holder below, including item rows, not only headers.
     */
    private OnHeaderClickListener clickListener;

    /**
     * Uses the shared finance header layout; the item layout comes from the caller and must match
     * the holder the chosen mode creates.
     */
    public FinanceSection(int itemResourceId, FinanceInfoDetailData data, int mode) {
        super(R.layout.item_quotes_details_finance_header, R.layout.space_line, itemResourceId, 0, R.layout.emptypartview);
        detail = data;
        if (data != null && data.getList() != null) {
            items = data.getList();
        }
        displayMode = mode;
    }

    /**
     * Same as the first constructor but lets the caller choose the header layout, which must suit
     * the header holder picked for the mode.
     */
    public FinanceSection(int itemHeaderId, int itemResourceId, FinanceInfoDetailData data, int mode) {
        super(itemHeaderId, R.layout.space_line, itemResourceId, 0, R.layout.emptypartview);
        detail = data;
        if (data != null && data.getList() != null) {
            items = data.getList();
        }
        displayMode = mode;
    }

    /**
     * Leaves items as the empty default list, so this form only yields content in modes that read
     * from detail rather than items.
     */
    public FinanceSection(int itemResourceId, FinanceInfoDetailData data, List<List<String>> twoDemension, int mode) {
        super(R.layout.item_quotes_details_finance_header, R.layout.space_line, itemResourceId, 0, R.layout.emptypartview);
        detail = data;
        displayMode = mode;
    }

    /**
     * Read only when the footer is bound, so a change shows after the next rebind.
     */
    public void setFooterVisible(boolean footerVisible) {

        this.footerVisible = footerVisible;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    /**
     * The count decides how many times onBindItemViewHolder runs and with which positions.
     */
    @Override
    public int getContentItemsTotal() {
        if (displayMode == 4) {
            // Mode 4 shows two entries per row.
            return items.size() / 2 + items.size() % 2;
        } else {
            // Chart and prediction modes draw everything in one row, whatever the list size.
            return isSpecialMode() ? 1 : (items == null ? 0 : items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterHolder(view);
    }

    /**
     * Only modes 3 and 4 get their own header holders; every other mode, including those whose
     * header is hidden, gets SimpleHeaderHolder, which onBindHeaderViewHolder casts to.
     */
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        if (displayMode == 3) {
            return new PredictHeaderHolder(view);
        } else if (displayMode == 4) {
            return new FinanceHeaderHolder(view);
        } else {
            return new SimpleHeaderHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {

        // The mode test alone decides this branch because mode 0 is one of the special modes; the
        // checks run in order and the first match wins.
        if (isSpecialMode() && displayMode == 0) {
            return new PieWithLegendHolder(view);
        } else if (5 == displayMode) {
            return new PieChartHolder(view);
        } else if (7 == displayMode) {
            return new OptionChartHolder(view);
        } else if (3 == displayMode) {
            return new PriceHolder(view);
        } else if (4 == displayMode) {
            return new KeyValueHolder(view);
        } else if (6 == displayMode) {
            return new HorizontalBarHolder(view);
        } else {
            // Modes 1, 8 and any value not listed above end here.
            return new ExpandableItemHolder(view);
        }

    }

    public void setClickListener(OnHeaderClickListener listener) {
        clickListener = listener;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * The footer line is only ever hidden here, never set back to visible, so it keeps whatever
     * state the layout or an earlier bind gave it.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            FooterHolder vh = (FooterHolder) holder;
            vh.spaceView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
            if (!lineVisible) {
                vh.lineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        // Mode 8 shares the plain titled header of mode 1; both show the underline only when
        // lineVisible is set.
        if (displayMode == 1 || displayMode == 8) {
            SimpleHeaderHolder vh = (SimpleHeaderHolder) holder;
            vh.titleView.setText(headerText);
            vh.lineView.setVisibility(lineVisible ? View.VISIBLE : View.INVISIBLE);
        } else if (displayMode == 0 || displayMode == 5) {
            ((SimpleHeaderHolder) holder).headerLayout.setVisibility(View.GONE);
        } else if (displayMode == 3) {
            PredictHeaderHolder vh = (PredictHeaderHolder) holder;
            vh.titleView.setText(headerText);
            if (detail != null) {
                // Fills placeholders in the server title with detail fields. For example "{num}
                // analysts, average {targetavg}" with num "12" and targetavg "35.2" becomes "12
                // analysts, average 35.2".
                String text = detail.getTitle().replace("{num}", detail.getNum()).
                        replace("{targetavg}", detail.getTargetavg()).replace("{targetlow}", detail.getTargetlow()).replace("{targethigh}", detail.getTargethigh());
                vh.predictInfoView.setText(text);
            }
        } else if (displayMode == 4) {
            FinanceHeaderHolder vh = (FinanceHeaderHolder) holder;
            vh.titleView.setText(headerText);
            // Mode 4 reads detail without a null check, so this mode needs a non-null detail.
            vh.subtitleView.setText(detail.getTitle());
            vh.currencyView.setText(detail.getCurrency());
        } else if (displayMode == 6) {
            SimpleHeaderHolder vh = (SimpleHeaderHolder) holder;
            vh.titleView.setText(headerText);
            vh.arrowView.setVisibility(View.INVISIBLE);
            vh.lineView.setVisibility(View.INVISIBLE);
        } else if (displayMode == 7) {
            SimpleHeaderHolder vh = (SimpleHeaderHolder) holder;
            vh.titleView.setText(headerText);
        }
        // Runs after the mode branch, so a hidden arrow uses GONE and overrides the INVISIBLE set
        // for mode 6.
        if (!arrowVisible) {
            SimpleHeaderHolder vh = (SimpleHeaderHolder) holder;
            vh.arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpandableItemHolder) {
            ExpandableItemHolder vh = (ExpandableItemHolder) holder;
            // Position indexes the items list directly, since these modes have one row per entry.
            final FinanceF10TableData entry = items.get(position);
            if (entry != null) {
                vh.nameView.setText(entry.getKey());
                if (displayMode == 8) {
                    // Mode 8 right-aligns the source text; other expandable modes reset it to left
                    // because holders are recycled between rows.
                    vh.sourceView.setGravity(Gravity.RIGHT);
                } else {
                    vh.sourceView.setGravity(Gravity.LEFT);
                }
            } else {
                return;
            }
            // The same value feeds both the expandable text and the plain source view; the layout
            // decides which one is seen.
            vh.textView.setContent(entry.getVal(), true);
            vh.sourceView.setText(entry.getVal());

            // Stores the expanded state on the data entry, so that state belongs to the item
            // rather than to the recycled holder.
            vh.textView.setListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpandChanged(boolean isExpanded) {
                    if (!isExpanded) {
                        entry.setExpanded(false);
                    } else {
                        entry.setExpanded(true);
                    }
                }
            });
            vh.sourceView.setText(entry.getVal());

            // With lines off, the row skips the background and line rules below and keeps the
            // background it already has.
            if (!lineVisible) {
                vh.lineView.setVisibility(View.INVISIBLE);
                return;
            }
            // Shades the second and fourth rows (positions 1 and 3), with one colour for skin mode
            // 0 and another for other skins, and clears the background on every other row so
            // recycled holders lose the shade.
            if (position == 1 || position == 3) {
                if (MyApplication.SKIN_MODE == 0) {
                    vh.infoLayout.setBackgroundColor(Color.parseColor("#f9fbfd"));
                } else {
                    vh.infoLayout.setBackgroundColor(Color.parseColor("#1f222d"));
                }
            } else {
                vh.infoLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            // Only the first four rows (0 to 3) show a divider line.
            if (position < 4) {
                vh.lineView.setVisibility(View.VISIBLE);
            } else {
                vh.lineView.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof PieWithLegendHolder) {
            bindTitlePie((PieWithLegendHolder) holder);
        } else if (holder instanceof HorizontalBarHolder) {
            bindTargetChart((HorizontalBarHolder) holder);
        } else if (holder instanceof PieChartHolder) {
            bindMainHolders((PieChartHolder) holder);
        } else if (holder instanceof PriceHolder) {
            bindPrice((PriceHolder) holder);
        } else if (holder instanceof KeyValueHolder) {
            bindKeyValue((KeyValueHolder) holder, position);
        } else if (holder instanceof OptionChartHolder) {
            bindOptionChart((OptionChartHolder) holder);
        }
    }

    /**
     * Modes that render exactly one content row built from detail or the whole list, rather than
     * one row per entry.
     */
    private boolean isSpecialMode() {
        return displayMode == 0 || displayMode == 5 || displayMode == 3 || displayMode == 6 || displayMode == 7;
    }

    /**
     * Fills the mode 7 row, which has two independent parts: a risk seek bar with five option
     * labels, shown only for a non-empty score other than "0", and a rating bar chart shown only
     * when rating data exists.
     */
    private void bindOptionChart(final OptionChartHolder holder) {
        if (detail.getOptionlist() != null && detail.getOptionlist() != null && detail.getOptionlist().size() > 0) {
            if (!StringUtils2.isEmpty(detail.getScore()) && !"0".equals(detail.getScore())) {
                holder.detailTitleView.setText(detail.getMessage());

                holder.seekBarLayout.setVisibility(View.VISIBLE);

                holder.scaleText.setText(detail.getScore());
                // The score string must be an integer here, since it is parsed to set up the bar.
                holder.seekBar.setupRisk(Integer.parseInt(detail.getScore()));

                // Positioning waits for the bar to report that it has drawn, because placing the
                // recommend layout depends on the drawn bar.
                holder.seekBar.setOnDrawListener(new MyNiceSeekBar.SeekBarDrawListener() {
                    @Override
                    public void onDrawn() {
                        holder.seekBar.positionView(0, holder.recommendLayout);
                    }
                });
                List<String> list = detail.getOptionlist();
                // Labels are filled only when there are at least five options; a shorter list
                // leaves the text views as they were.
                if (detail.getOptionlist().size() >= 5) {
                    holder.option1View.setText(list.get(0));
                    holder.option2View.setText(list.get(1));
                    holder.option3View.setText(list.get(2));
                    holder.option4View.setText(list.get(3));
                    holder.option5View.setText(list.get(4));
                }
            }

        }

        if (detail.getInstitutionalRating() != null && detail.getInstitutionalRating() != null && detail.getInstitutionalRating().size() > 0) {
            // Only the first rating group's list feeds the five text views.
            List<FinanceInstitutionalRating.ListBean> list = detail.getInstitutionalRating().get(0).getList();
            if (list != null) {
                if (detail.getInstitutionalRating().get(0).getList().size() >= 5) {
                    // Fills the views in reverse order: list entry 4 goes to the first view and
                    // entry 0 to the fifth.
                    holder.rating1View.setText(list.get(4).getRate());
                    holder.rating2View.setText(list.get(3).getRate());
                    holder.rating3View.setText(list.get(2).getRate());
                    holder.rating4View.setText(list.get(1).getRate());
                    holder.rating5View.setText(list.get(0).getRate());
                }
            }

            // The chart block becomes visible only in this branch, so without rating data it keeps
            // its layout visibility.
            holder.chartLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(detail.getUnit());
            StockChartHelper.styleBarChart(holder.barChart);
            StockChartHelper.bindInstitutionalRatingChart(holder.barChart, holder.chartLayout.getContext(), detail.getInstitutionalRating());
        }

    }

    /**
     * Holds the mode 7 layout. Some views (chart titles, pie layout) are looked up but not filled
     * by bindOptionChart.
     */
    private class OptionChartHolder extends RecyclerView.ViewHolder {
        TextView detailTitleView;
        TextView titleView;
        BarChart barChart;
        LinearLayout chartLayout;
        LinearLayout seekBarLayout;
        MyNiceSeekBar seekBar;
        TextView scaleText;

        TextView option1View;
        TextView option2View;
        TextView option3View;
        TextView option4View;
        TextView option5View;

        TextView rating1View;
        TextView rating2View;
        TextView rating3View;
        TextView rating4View;
        TextView rating5View;


        TextView chartTitleView;
        TextView chartRightTitleView;
        LinearLayout pieLayout;
        LinearLayout recommendLayout;

        OptionChartHolder(View view) {
            super(view);
            detailTitleView = (TextView) view.findViewById(R.id.tv_pie_title_detail);
            titleView = (TextView) view.findViewById(R.id.tv_pie_title);
            barChart = (BarChart) view.findViewById(R.id.bar_chart);
            chartLayout = (LinearLayout) view.findViewById(R.id.chartLlayout);

            seekBarLayout = (LinearLayout) view.findViewById(R.id.seekBarLLayout);
            recommendLayout = (LinearLayout) view.findViewById(R.id.ll_recommend);
            seekBar = (MyNiceSeekBar) view.findViewById(R.id.mSeekBar1);
            scaleText = (TextView) view.findViewById(R.id.scalText);

            option1View = (TextView) view.findViewById(R.id.text1);
            // Uses the fully qualified R class, which is the same R as the import above.
            option2View = (TextView) view.findViewById(com.talrevel.stock.R.id.text2);
            option3View = (TextView) view.findViewById(R.id.text3);
            option4View = (TextView) view.findViewById(R.id.text4);
            option5View = (TextView) view.findViewById(R.id.text5);

            rating1View = (TextView) view.findViewById(R.id.Btext1);
            rating2View = (TextView) view.findViewById(R.id.Btext2);
            rating3View = (TextView) view.findViewById(R.id.Btext3);
            rating4View = (TextView) view.findViewById(R.id.Btext4);
            rating5View = (TextView) view.findViewById(R.id.Btext5);

            chartTitleView = (TextView) view.findViewById(R.id.chartTitle);
            chartRightTitleView = (TextView) view.findViewById(R.id.chartRightTitle);
            pieLayout = (LinearLayout) view.findViewById(R.id.pie_layout);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }


    /**
     * Shows the low target, current value, average target and high target in four fixed slots;
     * without detail the row keeps its old text.
     */
    private void bindPrice(PriceHolder holder) {
        if (detail != null) {
            holder.lowPrice.setText(detail.getTargetlow());
            holder.nowPrice.setText(detail.getNowv());
            holder.avgPrice.setText(detail.getTargetavg());
            holder.highPrice.setText(detail.getTargethigh());
        }
    }

    private class PriceHolder extends RecyclerView.ViewHolder {
        TextView lowPrice, nowPrice, avgPrice, highPrice;

        PriceHolder(View view) {
            super(view);
            lowPrice = (TextView) view.findViewById(R.id.tv_price_1);
            nowPrice = (TextView) view.findViewById(R.id.tv_price_2);
            avgPrice = (TextView) view.findViewById(R.id.tv_price_3);
            highPrice = (TextView) view.findViewById(R.id.tv_price_4);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }

    private class KeyValueHolder extends RecyclerView.ViewHolder {
        TextView firstKeyView, firstValueView, secondKeyView, secondValueView;

        public KeyValueHolder(View view) {
            super(view);
            firstKeyView = (TextView) view.findViewById(R.id.title0);
            firstValueView = (TextView) view.findViewById(R.id.value0);
            secondKeyView = (TextView) view.findViewById(R.id.title1);
            secondValueView = (TextView) view.findViewById(R.id.value1);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }

    /**
     * Row position p shows entries 2p on the left and 2p+1 on the right. With 5 entries, row 2
     * takes entry 4 on the left, and index 5 is past maxIndex 4, so the right side uses an empty
     * entry.
     */
    private void bindKeyValue(KeyValueHolder holder, int position) {
        try {
            // Empty entries are the fallback so that the missing half of an odd last row is still
            // set from an object.
            FinanceF10TableData leftData = new FinanceF10TableData();
            FinanceF10TableData rightData = new FinanceF10TableData();
            int maxIndex = items.size() - 1;
            int highIndex = position * 2;
            if (maxIndex >= highIndex) {
                leftData = items.get(highIndex);
            }
            highIndex++;
            if (maxIndex >= highIndex) {
                rightData = items.get(highIndex);
            }
            holder.firstKeyView.setText(leftData.getKey());
            holder.firstValueView.setText(leftData.getVal());
            holder.secondKeyView.setText(rightData.getKey());
            holder.secondValueView.setText(rightData.getVal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The main holder table uses its first row as the two column titles and the later rows as
     * name/value pairs for the pie.
     */
    private void bindMainHolders(PieChartHolder holder) {
        List<List<String>> halfYearHolderses = new ArrayList<>();
        if (detail != null && detail.getMainHolderList() != null && detail.getMainHolderList().size() > 0) {
            // Copied so that removing the title row below does not change the list held by detail.
            halfYearHolderses = new ArrayList<>(detail.getMainHolderList());
            List<String> holders = new ArrayList<String>();
            if (halfYearHolderses.size() > 0) {
                holders = halfYearHolderses.get(0);
            }
            if (holders.size() > 1) {
                holder.chartTitleView.setText(holders.get(0));
                holder.chartRightTitleView.setText(holders.get(1));
            }

            // A table with only the title row returns early and draws no pie. With no table at
            // all, the loop gets an empty list and the pie is bound with no data.
            if (halfYearHolderses.size() > 1) {
                halfYearHolderses.remove(0);
            } else {
                return;
            }
        }
        List<FinanceF10TableData> halfYearHolderseDatas = new ArrayList<>();
        for (List<String> list : halfYearHolderses) {
            FinanceF10TableData financeF10TableData = new FinanceF10TableData();
            // Rows with fewer than two cells are skipped instead of making half-empty slices.
            if (list.size() > 1) {
                financeF10TableData.setKey(list.get(0));
                financeF10TableData.setVal(list.get(1));
                halfYearHolderseDatas.add(financeF10TableData);
            }
        }

        StockChartHelper.applyPieChartStyle(holder.pieChart);
        List<FinanceF10TableData> pieChartDatas = StockChartHelper.sortByValueDesc(halfYearHolderseDatas);
        // The pie area is hidden only when the sort helper returns null; an empty list still
        // leaves it visible.
        holder.pieLayout.setVisibility(pieChartDatas == null ? View.INVISIBLE : View.VISIBLE);
        StockChartHelper.bindPieChart(holder.pieChart, holder.legendLayout, holder.pieLayout.getContext(), pieChartDatas);
    }

    private class PieChartHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        PieChart pieChart;
        LinearLayout legendLayout;

        TextView chartTitleView;
        TextView chartRightTitleView;
        LinearLayout pieLayout;

        PieChartHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_pie_title);
            pieChart = (PieChart) view.findViewById(R.id.pie_chart);
            chartTitleView = (TextView) view.findViewById(R.id.chartTitle);
            chartRightTitleView = (TextView) view.findViewById(R.id.chartRightTitle);

            legendLayout = (LinearLayout) view.findViewById(R.id.pie_legend);

            pieLayout = (LinearLayout) view.findViewById(R.id.pie_layout);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }

    private class PredictHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView predictInfoView;

        PredictHeaderHolder(View view) {

            super(view);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            predictInfoView = (TextView) itemView.findViewById(R.id.tv_predicinfo);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }

    private class ExpandableItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ExpandableTextView textView;
        TextView sourceView;
        LinearLayout infoLayout;
        View lineView;

        public ExpandableItemHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_item_name);
            textView = (ExpandableTextView) view.findViewById(R.id.tv_item_text);
            sourceView = (TextView) view.findViewById(R.id.id_source_textview);
            infoLayout = (LinearLayout) view.findViewById(R.id.ll_info_item);
            lineView = view.findViewById(R.id.line);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }


    private class HorizontalBarHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView detailView;
        HorizontalBarChart barChart;

        HorizontalBarHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_pie_title);
            detailView = (TextView) view.findViewById(R.id.tv_pie_title_detail);
            barChart = (HorizontalBarChart) view.findViewById(R.id.pie_chart);
        }
    }

    /**
     * Builds the four bars of the mode 6 chart from detail in a fixed order keyed "0" to "3": low
     * target, high target, current and the per value. The keys only mark position, and the chart
     * helper reads them in that order.
     */
    private void bindTargetChart(HorizontalBarHolder holder) {
        if (detail != null) {
            holder.detailView.setText(detail.getMessage());
            // The title is a fixed string, not taken from headerText.
            holder.titleView.setText("目标价预测");
        }
        List<FinanceF10TableData> halfYearHolderseDatas = new ArrayList<>();
        FinanceF10TableData financeF10TableData0 = new FinanceF10TableData();
        financeF10TableData0.setKey("0");
        // From here on detail is read without the null check above, so mode 6 needs a non-null
        // detail.
        financeF10TableData0.setVal(detail.getLowtargetval());
        halfYearHolderseDatas.add(financeF10TableData0);
        FinanceF10TableData financeF10TableData1 = new FinanceF10TableData();
        financeF10TableData1.setKey("1");
        financeF10TableData1.setVal(detail.getHightargetval());
        halfYearHolderseDatas.add(financeF10TableData1);
        FinanceF10TableData financeF10TableData2 = new FinanceF10TableData();
        financeF10TableData2.setKey("2");
        financeF10TableData2.setVal(detail.getNowval());
        halfYearHolderseDatas.add(financeF10TableData2);
        FinanceF10TableData financeF10TableData3 = new FinanceF10TableData();
        financeF10TableData3.setKey("3");
        financeF10TableData3.setVal(detail.getPerval());
        halfYearHolderseDatas.add(financeF10TableData3);
        StockChartHelper.getInstance().styleTargetPriceChart(holder.barChart);

        StockChartHelper.getInstance().bindF10BarChart(halfYearHolderseDatas, holder.barChart);
    }


    private class PieWithLegendHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        PieChart pieChart;
        LinearLayout legendLayout;

        TextView chartTitleView;
        LinearLayout pieLayout;


        PieWithLegendHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_pie_title);
            pieChart = (PieChart) view.findViewById(R.id.pie_chart);
            chartTitleView = (TextView) view.findViewById(R.id.chartTitle);

            legendLayout = (LinearLayout) view.findViewById(R.id.pie_legend);

            pieLayout = (LinearLayout) view.findViewById(R.id.pie_layout);
        }
    }


    /**
     * Mode 0 draws the section's own entries as a pie, with the detail title as caption only when
     * it is non-empty.
     */
    private void bindTitlePie(PieWithLegendHolder holder) {
        if (detail != null && !StringUtils2.isEmpty(detail.getTitle())) {
            holder.chartTitleView.setText(detail.getTitle());
        }
        StockChartHelper.applyPieChartStyle(holder.pieChart);
        List<FinanceF10TableData> pieChartDatas = StockChartHelper.sortByValueDesc(items);
        holder.pieLayout.setVisibility(pieChartDatas == null ? View.INVISIBLE : View.VISIBLE);
        StockChartHelper.bindPieChart(holder.pieChart, holder.legendLayout, holder.pieLayout.getContext(), pieChartDatas);
    }

    /**
     * Used for every header mode except 3 and 4, including the modes whose header is hidden.
     */
    private class SimpleHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView arrowView;
        RelativeLayout headerLayout;
        View lineView;
        View dividerView;

        SimpleHeaderHolder(View view) {

            super(view);
            titleView = (TextView) itemView.findViewById(R.id.tv_header_finance_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_header_finance_subtitle);
            titleView.getContext();
            // The subtitle is hidden when the holder is built, and no bind step shows it again for
            // this holder.
            subtitleView.setVisibility(View.INVISIBLE);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_header_arrow);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.layout_header);
            lineView = itemView.findViewById(R.id.line);
            dividerView = itemView.findViewById(R.id.divider);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }

    /**
     * Mode 4 header that adds the detail title as subtitle and a currency label next to the
     * section title.
     */
    private class FinanceHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView currencyView;
        ImageView arrowView;
        RelativeLayout headerLayout;
        View lineView;
        View dividerView;

        FinanceHeaderHolder(View view) {
            super(view);
            titleView = (TextView) itemView.findViewById(R.id.tv_header_finance_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_header_finance_subtitle);
            currencyView = (TextView) itemView.findViewById(R.id.currencyTxt);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_header_arrow);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.layout_header);
            lineView = itemView.findViewById(R.id.line);
            dividerView = itemView.findViewById(R.id.divider);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (clickListener != null) {
                        clickListener.onClicked();
                    }
                }
            });
        }
    }

    /**
     * Not clickable, unlike most holders, and only used by onBindFooterViewHolder for the spacer
     * and line toggles.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        View spaceView;
        View lineView;

        FooterHolder(View view) {
            super(view);
            spaceView = view.findViewById(R.id.space_view);
            lineView = view.findViewById(R.id.line);
        }
    }


    /**
     * Called with no arguments by clickable header and item rows, so the listener cannot tell
     * which row was tapped.
     */
    public interface OnHeaderClickListener {
        public void onClicked();
    }


}
