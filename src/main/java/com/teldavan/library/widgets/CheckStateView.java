/*
 * A compound LinearLayout for a trading flow that shows one of five numbered states (0 to 4) as a
 * message, an icon and an action button. It also rewrites a title text and image owned by the
 * caller. updateState records the state, and the button click passes that same value to the
 * registered listener, so the listener chooses its action by state.
 */
package com.teldavan.library.widgets;


import com.talrevel.stock.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res3.ChartLayouts;
import app.res3.DrawableRes;

public class CheckStateView extends LinearLayout{

    private TextView stateText;
    private ImageView stateImage;
    private Button actionButton;
    private Context context;

    /**
     * Holds the last value passed to updateState, and the click handler forwards it as is.
     */
    public int state;

    /**
     * failureText is shown only in state 2. buttonText labels the button in states 0 and 4, so
     * both should be set before updateState uses them.
     */
    public String failureText;
    public String buttonText;

    /**
     * The hint message shown for states 0 and 4.
     */
    String hintText = "开通示例券商账户，融资畅玩日内交易";

    public interface OnStateActionListener{
        void onStateAction(int state);
    }

    private OnStateActionListener stateActionListener;

    public CheckStateView(Context context) {
        super(context);
        initView(context);
    }

    public CheckStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is attached directly to this view.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(ChartLayouts.check_state_quick_save_dt,this, true);
    }

    /**
     * Uses stateText, actionButton and stateImage, which are bound in onFinishInflate, so it must
     * not run before that. A state outside 0 to 4 is recorded but changes nothing. Only state 3
     * gets the blue button, and only state 1 sets a title image, while the other states clear it.
     */
    public void updateState(int state, TextView rightText, ImageView titleIamge){
        this.state = state;
        if (state == 0) {
            rightText.setText("立即开户");
            stateText.setText(hintText);
            actionButton.setText(buttonText);
            actionButton.setBackgroundResource(DrawableRes.market_buy_red_hkus_dt);
            stateImage.setImageResource(DrawableRes.rineibao_excalmatory);
            titleIamge.setImageDrawable(null);
        }else if (1 == state){
            rightText.setText("立即充值");
            stateText.setText("可用资金不足");
            actionButton.setText("立即入金");
            actionButton.setBackgroundResource(DrawableRes.market_buy_red_hkus_dt);
            stateImage.setImageResource(DrawableRes.market_buy_error);
            titleIamge.setImageDrawable(getResources().getDrawable(DrawableRes.stock_back));
        }else if (2 == state){
            rightText.setText("委托失败");
            stateText.setText(failureText);
            actionButton.setText("重新下单");
            actionButton.setBackgroundResource(DrawableRes.market_buy_red_hkus_dt);
            stateImage.setImageResource(DrawableRes.market_buy_error);
            titleIamge.setImageDrawable(null);
        }else if (3 == state){
            rightText.setText("委托成功");
            stateText.setText("委托已提交");
            actionButton.setText("查看委托");
            actionButton.setBackgroundResource(DrawableRes.market_buy_blue_hkus_dt);
            stateImage.setImageResource(DrawableRes.market_buy_right);
            titleIamge.setImageDrawable(null);
        }else if (4 == state){
            rightText.setText("设置交易密码");
            stateText.setText(hintText);
            actionButton.setText(buttonText);
            actionButton.setBackgroundResource(DrawableRes.market_buy_red_hkus_dt);
            stateImage.setImageResource(DrawableRes.rineibao_excalmatory);
            titleIamge.setImageDrawable(null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stateImage = (ImageView) this.findViewById(R.id.stack_check_state_img);
        stateText = (TextView) this.findViewById(R.id.checking_state);
        actionButton = (Button)this.findViewById(R.id.btn);
        // The listener is called without a null check, so setOnBtnClick must be called before the
        // button can be clicked.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stateActionListener.onStateAction(state);
            }
        });

    }
    /**
     * Keeps one listener, and a new call replaces the previous one.
     */
    public void setOnBtnClick(OnStateActionListener stateActionListener){
        this.stateActionListener = stateActionListener;

    }
}
