/*
 * Shows a guide overlay. Each constructor inflates the same layout into this view and runs
 * initView. initView binds the children and loads a gif into the finger image. It then picks the
 * tip text by the type of the hosting context, starts the DiffuseView and makes any tap hide the
 * overlay. Delayed Handler messages adjust the tip alignment after layout, and setData shows new
 * tip text after two seconds.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ChipDetailsActivity;
import com.talrevel.stock.QuantServiceHomeActivity;

import util3.StringUtils2;

public class QuantGuideView extends RelativeLayout {

    private Context context;
    private LayoutInflater inflater;
    private DiffuseView diffuseView;
    private RelativeLayout animationLayout;
    private ImageView fingerImage;
    private TextView tipText;

    public QuantGuideView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout, so
        // initView can find them.
        View.inflate(context, R.layout.animation_guide, this);
        initView();
    }

    public QuantGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View.inflate(context, R.layout.animation_guide, this);
        initView();
    }

    public QuantGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View.inflate(context, R.layout.animation_guide, this);
        initView();
    }

    private void initView() {
        diffuseView = (DiffuseView) findViewById(R.id.diffuseView);
        fingerImage = (ImageView) findViewById(R.id.iv_finger);
        tipText = (TextView) findViewById(R.id.tv_guide_text);
        animationLayout = (RelativeLayout) findViewById(R.id.animationLayout);
        StringUtils2.loadGif(R.drawable.finger_gif, fingerImage);
        // Only these two Activity types get a preset tip. With any other context, the text from
        // the layout stays.
        if (context instanceof ChipDetailsActivity) {
            tipText.setText("筹码分布是寻找中长线牛股的利器，可有效的识别主力建仓和派发的全过程");
            // setWidth takes pixels, so the tip box is fixed at 540 pixels, and longer text wraps
            // onto several lines.
            tipText.setWidth(540);
        } else if (context instanceof QuantServiceHomeActivity) {
            tipText.setText("联动金股股票池,直观快捷查看买卖点");
            tipText.setWidth(540);
        }
        // Line count is only known after layout, so check it a little later
        new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Wrapped text is left-aligned and vertically centred, while a single line is
                // fully centred.
                if (tipText.getLineCount() > 1){
                    tipText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }else {
                    tipText.setGravity(Gravity.CENTER);
                }
            }
        }.sendEmptyMessageDelayed(0, 100);
        diffuseView.start();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE removes the overlay from layout, so views behind it get touches again.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Forces the tip visible in case the layout hid it.
     */
    private void showText(String text) {
        tipText.setVisibility(VISIBLE);
        tipText.setText(text);
    }

    /**
     * Each call posts its own message. After 2000 ms the captured text replaces the tip, so with
     * several calls the last message to run wins.
     */
    public void setData(final String text){
        new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showText(text);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

}
