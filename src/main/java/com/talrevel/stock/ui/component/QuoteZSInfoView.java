/*
 * Hosts a vertical marquee of market index entries. A tap on an entry becomes a request context,
 * which is passed with the whole index data as JSON to a listener. Data comes in through
 * setMarqueeData as ScrollbarZSDataInfo, or through updateData as ScrollIndexData, which is first
 * copied into a new ScrollbarZSDataInfo. Either path stores the latest data in zsData for click
 * handling. The marquee is fed only when at least three entries exist. It is looked up in
 * onFinishInflate and let go by stopMarquee.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.ScrollbarZSDataInfo;
import com.talrevel.stock.data.entity.kotlinData.ScrollIndexData;

import app.core.JsonParser;

public class QuoteZSInfoView extends RelativeLayout {

    /**
     * Null before onFinishInflate and after stopMarquee. Each method that uses it checks for null
     * first.
     */
    private MarqueeVerticalTextView marqueeView;
    private OnTextClickListener textClickListener;
    Context context;
    ScrollbarZSDataInfo zsData;

    public QuoteZSInfoView(Context context) {
        super(context);
        inflateLayout(context);
        this.context = context;
    }

    private void inflateLayout(Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.quote_zs_info_item, this, true);
    }

    public QuoteZSInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        this.context = context;
    }

    public QuoteZSInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        this.context = context;
    }

    /**
     * 跑马灯点击事件，转发上层
     */
    private void onMarqueeItemClick(View view, int position) {
        // 直接处理item点击，转发上层
        openIndexDetail(position);
    }

    /**
     * 根据位置打开指数详情
     */
    private void openIndexDetail(int position) {
        try {
            // Taps are ignored unless at least three index entries are stored, matching the rule
            // used to feed the marquee.
            if (zsData == null || zsData.getIndexinfo() == null ||
                    zsData.getIndexinfo().size() < 3) {
                return;
            }
            
            ScrollbarZSDataInfo.IndexinfoBean selectedIndex = null;
            
            // Positions 0 to 2 select the entry at that index. Any other position leaves
            // selectedIndex null, so no callback fires, though the JSON below is still built.
            switch (position) {
                case 0:
                    selectedIndex = zsData.getIndexinfo().get(0);
                    break;
                case 1:
                    selectedIndex = zsData.getIndexinfo().get(1);
                    break;
                case 2:
                    selectedIndex = zsData.getIndexinfo().get(2);
                    break;
            }
            
            // The whole zsData is serialized, not just the tapped entry, so the listener receives
            // every index.
            String jsonData = JsonParser.getInstance().toJson(zsData);
            if (selectedIndex != null) {
                // 构建请求参数
                ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(
                    6,
                    selectedIndex.getInnercode(), // innerCode
                    selectedIndex.getStockcode(), // stockCode
                    selectedIndex.getIndexname(), // stockName
                    selectedIndex.getMarket() // market
                );
                // With no listener set, the built request is discarded.
                if (textClickListener != null) {
                    textClickListener.onTextClick(requestContext,jsonData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }

    public void stopMarquee(){
        if (marqueeView != null) {
            // Once cleared, marqueeView is assigned again only in onFinishInflate. Later calls to
            // setMarqueeData and setVerticalScreenChange then skip the marquee.
            marqueeView.stopFlipping();
            marqueeView = null;
        }
    }

    public void setMarqueeData(ScrollbarZSDataInfo zsData) {
        // zsData is stored before the checks, so taps use the newest data even when the marquee is
        // not updated.
        this.zsData = zsData;
        if (marqueeView != null && zsData != null && 
                zsData.getIndexinfo() != null && 
                zsData.getIndexinfo().size() >= 3) {
            // 设置竖向跑马灯数据
            marqueeView.setData(zsData.getIndexinfo(), this::onMarqueeItemClick);
        }
    }

    /** The ticker data in the ScrollIndexData shape (index list under data.indexes). */
    public void updateData(ScrollIndexData data) {
        ScrollbarZSDataInfo info = new ScrollbarZSDataInfo();
        // If data, its payload or its index list is null, no list is set on the empty info.
        // setMarqueeData still stores it as zsData and leaves the marquee unchanged.
        if (data != null && data.getData() != null && data.getData().getIndexes() != null) {
            // Copying into a new ArrayList decouples the stored list from the list held by
            // ScrollIndexData.
            info.setIndexinfo(new java.util.ArrayList<>(data.getData().getIndexes()));
        }
        setMarqueeData(info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        marqueeView = findViewById(R.id.marqueetextview);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    public interface OnTextClickListener {
        void onTextClick(ActivityRequestContext requestContext, String json);
    }

    /**
     * Only ever makes the view visible, when three or more entries exist and the marquee exists.
     * Otherwise the visibility is left as it is. hide() is the way to make it GONE.
     */
    public void setVerticalScreenChange(ScrollbarZSDataInfo zsData) {
        if (marqueeView != null && zsData != null 
                && zsData.getIndexinfo() != null && 
                zsData.getIndexinfo().size() >= 3){
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same three-entry rule to the ScrollIndexData shape, reading its list under
     * data.indexes.
     */
    public void setVerticalScreenChange(ScrollIndexData zsData) {
        if (marqueeView != null && zsData != null && zsData.getData() != null
                && zsData.getData().getIndexes() != null &&
                zsData.getData().getIndexes().size() >= 3){
            this.setVisibility(View.VISIBLE);
        }
    }
}
