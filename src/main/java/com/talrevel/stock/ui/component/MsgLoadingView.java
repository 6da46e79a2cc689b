/*
 * Inflates three dots into itself and, at construction, starts a scale animation on each with
 * staggered delays through a Handler bound to the constructing thread's looper, so the dots pulse
 * in sequence.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.talrevel.stock.R;

public class MsgLoadingView extends LinearLayout {
    Context context;

    View dot1;
    View dot2;
    View dot3;
    /**
     * The array is filled with the still-null fields when the object is created; init then stores
     * the found views in the array slots, so dot1 to dot3 themselves stay null.
     */
    View[] dots = {dot1, dot2, dot3};

    /**
     * Each message carries its dot in obj; handleMessage loads the scale animation and starts it
     * on that view.
     */
    Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale);
            ((View) msg.obj).startAnimation(anim);
        }
    };

    public MsgLoadingView(Context context) {
        super(context);
        init(context);
    }

    public MsgLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context c) {
        context = c;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.msg_loading_layout, this);
        dots[0] = this.findViewById(R.id.iv_dot1);
        dots[1] = this.findViewById(R.id.iv_dot2);
        dots[2] = this.findViewById(R.id.iv_dot3);
        startDotAnimations();
    }

    public void startDotAnimations() {
        for (int i = 0; i < dots.length; i++) {
            Message msg = new Message();
            msg.obj = dots[i];
            msg.arg1 = i;
            // Delays are 0, 344 and 688 ms for the three dots. arg1 holds the index, but
            // handleMessage does not read it. Each call queues a fresh set of messages.
            animationHandler.sendMessageDelayed(msg, i * 344);
        }
    }

}
