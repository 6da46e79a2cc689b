/*
 * A compound header row inflated from view_trace_top with a financing yes/no pair that works like
 * radio buttons. Each click swaps the two check icons and records the choice in chooseResult. When
 * financingEnabled is true, a selection also changes the right-hand tip and amount views. The
 * first "yes" hides them and shows them again after 3 seconds through the handler. While
 * financingEnabled is false, a selection only swaps the icons.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

public class TraceTopView extends LinearLayout implements View.OnClickListener {
    public ImageView leftImg;
    public TextView isFinancingTitle;
    public LinearLayout financingYesLayout, financingNoLayout;
    public ImageView financingYesImg, financingNoImg, questionImg;
    public TextView financingTip, financingNum;
    public LinearLayout rightLayout;
    /**
     * Log tag, also used as the message for clicks from unexpected views.
     */
    private String tag = "TraceTopView";
    private Context context;
    /**
     * Runs the delayed reveal in selectFinancingYes.
     */
    private Handler handler;
    public boolean chooseResult = false; // 默认选择不融资
    /**
     * Ensures the hide-then-reveal sequence runs on the first "yes" only.
     */
    private boolean hasShownTip = false;

    /**
     * Gates the right-hand view changes in both selection methods.
     */
    private boolean financingEnabled = false ;



    public TraceTopView(Context context) {
        super(context);
        init(context);
    }

    public TraceTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Attaches the inflated children directly to this layout. They are looked up later in
     * onFinishInflate.
     */
    private void init(Context context) {
        handler = new Handler();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_trace_top, this, true);
    }


    /**
     * 设置点击监听器
     */
    private void setClickListeners() {
        financingYesLayout.setOnClickListener(this);
        financingNoLayout.setOnClickListener(this);
        questionImg.setOnClickListener(this);

    }

    /**
     *  选择融资否
     */
    private void selectFinancingNo(){
        // The chosen row shows market_buy_select1 and the other shows market_buy_select;
        // selectFinancingYes does the reverse.
        financingYesImg.setImageResource(R.drawable.market_buy_select);
        financingNoImg.setImageResource(R.drawable.market_buy_select1);
        chooseResult = false;

        if (!financingEnabled){
            return;
        }

        // 0 equals View.VISIBLE, so this takes the non-GONE branch of setRightViewState.
        setRightViewState(0);
    }


    /**
     * 点击融资按钮的回调
     */
    public void setFinancingYesOnClick(OnFinancingYesClickListener listener) {
    }


    /**
     * 点击不融资，回调
     */
    public void setFinancingNoOnClick(OnFinancingNoClickListener listener) {
    }

    /**
     * 那个问号提示
     */
    public void setRightTopImgOnclick(OnRightTopImgClickListener listener) {
    }


    public interface OnFinancingYesClickListener {
    }

    public interface OnFinancingNoClickListener {
    }

    public interface OnRightTopImgClickListener {
    }

    public boolean getChooseResult() {
        return chooseResult;
    }

    @Override
    public void onClick(View view) {
        // A click on the question icon matches neither branch and does nothing. Any other id is
        // only logged.
        int id = view.getId();
        if (id == R.id.financing_no) {//不融资
            selectFinancingNo();
        } else if (id == R.id.financing_yes) {//融资
            selectFinancingYes();
        } else if (id != R.id.questionFinancingImg) {
            Log.e(tag, tag);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftImg = (ImageView) findViewById(R.id.left_img);
        isFinancingTitle = (TextView) findViewById(R.id.is_financing_title);
        financingYesLayout = (LinearLayout) findViewById(R.id.financing_yes);
        financingNoLayout = (LinearLayout) findViewById(R.id.financing_no);
        financingYesImg = (ImageView) findViewById(R.id.financing_yes_img);
        financingNoImg = (ImageView) findViewById(R.id.financing_no_img);
        financingNum = (TextView) findViewById(R.id.financingNum);
        rightLayout = (LinearLayout) findViewById(R.id.right_lay);
        financingTip = (TextView) findViewById(R.id.financingTip);
        questionImg = (ImageView) findViewById(R.id.questionFinancingImg);
        // Listeners are attached here because the child fields are set only just above.
        setClickListeners();
    }

    private void selectFinancingYes(){
        financingYesImg.setImageResource(R.drawable.market_buy_select1);
        financingNoImg.setImageResource(R.drawable.market_buy_select);

        chooseResult = true;

        if (!financingEnabled){
            return;
        }
        // On the first "yes", the tip turns red and the icon and amount are hidden. A runnable
        // posted for 3000 ms then calls the non-GONE branch. hasShownTip is set afterwards either
        // way, so later selections skip this.
        if (!hasShownTip) {
            // 首次选择融资时先隐藏右侧视图
            setRightViewState(GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 3秒后显示
                    setRightViewState(VISIBLE);
                }
            }, 3000);
        }
        hasShownTip = true;
    }

    /**
     * GONE shows the red financingTip text. Any other value makes the tip and amount text
     * transparent and sets the tip to money_num. financingTip's own visibility is never changed
     * here.
     */
    private void setRightViewState(int visiable) {
        questionImg.setVisibility(visiable);
        financingNum.setVisibility(visiable);
        if (visiable == GONE) {
            financingTip.setText(context.getResources().getString(R.string.financingTip));
            financingTip.setTextColor(context.getResources().getColor(R.color.color_standard_red));
        } else {
            financingTip.setTextColor(this.context.getResources().getColor(com.tordevik.trade.R.color.transparent));
            financingNum.setTextColor(this.context.getResources().getColor(com.tordevik.trade.R.color.transparent));
            financingTip.setText(context.getResources().getString(R.string.money_num));
        }
    }
}
