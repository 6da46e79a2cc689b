/*
 * Shows three market index rows inside a ViewFlipper, which starts cycling them with vertical in
 * and out animations as soon as the view is built. setData stores the list and click listener,
 * then copies the name, price, change and change rate of the first three entries into fixed text
 * views, colouring all four by getChangeColorSkin of the change value. A row click reports a fixed
 * position of 0, 1 or 2 to the listener. stopFlipping halts the flipper and drops its children,
 * after which the rows are no longer shown.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ScrollbarZSDataInfo;

import app.color.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

public class MarqueeVerticalTextView extends LinearLayout {
    /**
     * Row containers for the first, second and third index; each carries the click handler for its
     * own position.
     */
    RelativeLayout oneInfoLayout;
    RelativeLayout twoInfoLayout;
    RelativeLayout threeInfoLayout;
    /**
     * Text views for each row, found once in initViews and written by bindData.
     */
    TextView oneName;
    TextView onePrice;
    TextView oneUpdown;
    TextView oneUpdownRate;
    TextView twoName;
    TextView twoPrice;
    TextView twoUpdown;
    TextView twoUpdownRate;
    TextView threeName;
    TextView threePrice;
    TextView threeUpdown;
    TextView threeUpdownRate;
    private Context context;
    private View rootView;
    private ViewFlipper viewFlipper;
    /**
     * Starts empty, so bindData returns early until setData supplies at least three entries;
     * setData replaces this reference with the caller's list.
     */
    private List<ScrollbarZSDataInfo.IndexinfoBean> indexInfoList = new ArrayList<ScrollbarZSDataInfo.IndexinfoBean>();
    /**
     * May be null; row clicks then do nothing.
     */
    private MarqueeItemClickListener itemClickListener;

    /**
     * Delegates to the two-argument constructor, which already stores the context and builds the
     * views.
     */
    public MarqueeVerticalTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public MarqueeVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflates without a parent, so the layout's root params are not applied; the view is added
     * instead with full width and wrapped height. The context field must be set before this runs,
     * and both constructors set it.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_viewflipper, null);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewflipper);

        oneInfoLayout = (RelativeLayout) rootView
                .findViewById(R.id.one_info_llayout);
        twoInfoLayout = (RelativeLayout) rootView
                .findViewById(R.id.two_info_llayout);
        threeInfoLayout = (RelativeLayout) rootView
                .findViewById(R.id.three_info_llayout);
        oneName = (TextView) rootView.findViewById(R.id.name);
        onePrice = (TextView) rootView.findViewById(R.id.price);
        oneUpdown = (TextView) rootView.findViewById(R.id.updown);
        oneUpdownRate = (TextView) rootView.findViewById(R.id.updownrate);

        twoName = (TextView) rootView.findViewById(R.id.two_name);
        twoPrice = (TextView) rootView.findViewById(R.id.two_price);
        twoUpdown = (TextView) rootView.findViewById(R.id.two_updown);
        twoUpdownRate = (TextView) rootView.findViewById(R.id.two_updownrate);

        threeName = (TextView) rootView.findViewById(R.id.three_name);
        threePrice = (TextView) rootView.findViewById(R.id.three_price);
        threeUpdown = (TextView) rootView.findViewById(R.id.three_updown);
        threeUpdownRate = (TextView) rootView
                .findViewById(R.id.three_updownrate);

        // The position is fixed per row, 0 here and 1 and 2 for the next rows, and matches the
        // list index that bindData wrote into that row.
        oneInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, 0);
                }
            }
        });
        twoInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, 1);
                }
            }
        });
        threeInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, 2);
                }
            }
        });

        viewFlipper.setInAnimation(context, R.anim.marquee_vertical_textview_in);
        viewFlipper.setOutAnimation(context, R.anim.marquee_vertical_textview_out);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(rootView, lp);

        // Flipping begins before any data arrives, so the rows cycle with the layout's own text
        // until setData is called.
        viewFlipper.startFlipping();
    }

    /**
     * With fewer than three entries nothing is written and earlier text stays; entries past the
     * third are ignored. A null entry skips only its own row: for [A, null, C], rows one and three
     * update and row two keeps its old text.
     */
    private void bindData() {
        if (indexInfoList == null || indexInfoList.size() < 3)
            return;
        if (indexInfoList.get(0) != null) {
            ScrollbarZSDataInfo.IndexinfoBean oneIndex = indexInfoList.get(0);
            oneName.setText(oneIndex.getIndexname());
            onePrice.setText(QuoteFormatter.formatPrice(oneIndex.getNowv()));
            // Price color comes from the change, as for the change and rate below.
            onePrice.setTextColor(QuoteFormatter.getChangeColorSkin(oneIndex.getUpdown()));
            oneUpdown.setText(QuoteFormatter.nullToDash(oneIndex.getUpdown()));
            oneUpdown.setTextColor(QuoteFormatter.getChangeColorSkin(oneIndex.getUpdown()));
            oneUpdownRate.setText(QuoteFormatter.nullToDash(oneIndex.getUpdownrate()));
            oneUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(oneIndex.getUpdown()));
        }
        if (indexInfoList.get(1) != null) {
            ScrollbarZSDataInfo.IndexinfoBean twoIndex = indexInfoList.get(1);
            twoName.setText(twoIndex.getIndexname());
            twoPrice.setText(QuoteFormatter.formatPrice(twoIndex.getNowv()));
            twoPrice.setTextColor(QuoteFormatter.getChangeColorSkin(twoIndex.getUpdown()));
            twoUpdown.setText(QuoteFormatter.nullToDash(twoIndex.getUpdown()));
            twoUpdown.setTextColor(QuoteFormatter.getChangeColorSkin(twoIndex.getUpdown()));
            twoUpdownRate.setText(QuoteFormatter.nullToDash(twoIndex.getUpdownrate()));
            twoUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(twoIndex.getUpdown()));
        }
        if (indexInfoList.get(2) != null) {
            ScrollbarZSDataInfo.IndexinfoBean threeIndex = indexInfoList.get(2);
            threeName.setText(threeIndex.getIndexname());
            threePrice.setText(QuoteFormatter.formatPrice(threeIndex.getNowv()));
            threePrice.setTextColor(QuoteFormatter.getChangeColorSkin(threeIndex.getUpdown()));
            threeUpdown.setText(QuoteFormatter.nullToDash(threeIndex.getUpdown()));
            threeUpdown.setTextColor(QuoteFormatter.getChangeColorSkin(threeIndex.getUpdown()));
            threeUpdownRate.setText(QuoteFormatter.nullToDash(threeIndex.getUpdownrate()));
            threeUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(threeIndex.getUpdown()));
        }
    }

    /**
     * Guarded by rootView, so a second call does nothing. The text view fields keep their
     * references, so a later setData still writes to them after the flipper has dropped its
     * children.
     */
    public void stopFlipping() {
        if (rootView != null) {
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                viewFlipper = null;
            }
            rootView = null;
        }
    }

    /**
     * 设置要显示的数据
     * @param indexInfos
     * @param itemClickListener
     */
    public void setData(List<ScrollbarZSDataInfo.IndexinfoBean> indexInfos,
                        MarqueeItemClickListener itemClickListener) {
        // The list is kept by reference, not copied; later changes to it show only after another
        // setData.
        this.indexInfoList = indexInfos;
        this.itemClickListener = itemClickListener;
        bindData();
    }

    /**
     * Implemented by the caller of setData; position is 0, 1 or 2 as set by the row click
     * handlers.
     */
    public interface MarqueeItemClickListener {
        /**
         * 当item被点击的时候，回调此方法
         * @param view 被点击的item视图
         * @param position 被点击的item的在ViewFlipper中的位置
         */
        public void onItemClick(View view, int position);
    }
}
