/*
 * Cycles the titles of a list of ADLinkData items in a ViewSwitcher. Each step binds the next item
 * into the hidden child and then switches to it with slide animations. scheduleNext posts a
 * delayed message to a handler that holds the view weakly; handling it shows the next item and
 * schedules again, forming a loop while the view stays reachable. Stepping and scheduling are both
 * skipped when there are fewer than two items.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ADLinkData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util3.StringUtils2;

/**
 * 轮播类
 */
public class CarouselNewView extends ViewSwitcher {
    private ArrayList<ADLinkData> items;
    private int currentIndex;
    private int autoPlayDelay;
    private CarouselHandler handler;

    public interface OnCarouselClickListener {

    }

    public CarouselNewView(Context context) {
        this(context,null);
    }

    public CarouselNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
        initAnimations();
    }

    private void initAnimations() {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.translate_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.translate_out));
    }

    private void initState() {
        items = new ArrayList<ADLinkData>();
        // The handler keeps only a weak reference, so pending messages do not keep this view
        // reachable.
        handler = new CarouselHandler(this);
    }

    private void bindItem(ADLinkData data, final View view, int pos) {
        TextView tvCarouseText = (TextView) view.findViewById(R.id.tv_carouse_text);
        tvCarouseText.setText(data.getTitle());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void showNextItem(){
        if (items != null && items.size() >= 2){
            // Wraps to the first item after the last, e.g. with 3 items index 2 becomes 0.
            currentIndex = currentIndex == items.size() - 1 ? 0 : currentIndex + 1;
            // Binding into the hidden child before showNext makes it slide in already showing the
            // new title; each child must contain tv_carouse_text.
            bindItem(items.get(currentIndex), getNextView(), currentIndex);
            showNext();
        }
    }

    public void scheduleNext() {
        if (items != null && items.size() >= 2) {
            // Dropping any pending message first leaves at most one step queued, run autoPlayDelay
            // ms later.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0,autoPlayDelay);
        }
    }

    /**
     * Returns the item currently shown, or null when the list is empty.
     */
    public ADLinkData getCutItemData() {
        if (StringUtils2.isEmpty(items) || currentIndex < 0
                || items.size() < currentIndex
                ) {
            return null;
        }
        return items.get(currentIndex);
    }

    public void setOnClickListener(OnCarouselClickListener l) {
    }

    private static class CarouselHandler extends Handler {
        private WeakReference<CarouselNewView> ownerRef;

        public CarouselHandler(CarouselNewView carouselNewView) {
            this.ownerRef = new WeakReference<>(carouselNewView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the view has been collected, the message is ignored and the loop stops.
            CarouselNewView carouselViw = ownerRef.get();
            if (carouselViw != null) {
                carouselViw.showNextItem();
                carouselViw.scheduleNext();
            }
        }
    }
}
