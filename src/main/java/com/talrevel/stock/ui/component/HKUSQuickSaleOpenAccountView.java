/*
 * Shows the HK/US account-opening card. bindData stores the account data and an arrow ImageView
 * owned by the caller. updateState then turns the status string into view visibility and a
 * stateCode, the button label is set, and status, state, tips and phone are passed to
 * CheckStateView. Tapping the inner HaveProButton opens the opening URL when there is one and
 * notifies the QuickSaleListener. Skin changes reapply the background through BackgroundHelper.
 * The click handler reads accountData, so bindData must have stored data before a tap.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.skin.BackgroundHelper;
import app.skin.Skinnable;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.AppNavigator;

import util3.StringUtils2;

/**
 * @category 港股美股快速开户
 */

public class HKUSQuickSaleOpenAccountView extends ConstraintLayout implements Skinnable {
    Context context;


    /**
     * skinHelper is assigned only after initView in the constructor, hence the null check.
     */
    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applyBackground();
        }
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.hkus_quick_sale_open_account_layout, this, true);
        operateButton = findViewById(R.id.operateCustomButton);
        detailLayout = findViewById(R.id.detail_quick_stack);

        checkStateView = findViewById(R.id.show_check_state_view);
        proButton = findViewById(R.id.quick_save_check_button);

        // Replaces the inner container's background with the red buy drawable.
        proButton.proLayout.setBackgroundResource(R.drawable.market_buy_red_hkus);
        proButton.setOnlickListener(new HaveProButton.OnProClickListener() {
            @Override
            public void onProClick(View v) {

                // The URL is opened only when non-empty, but the listener is notified on every
                // tap.
                if (!StringUtils2.isEmpty(accountData.getWaipanOpenUrl())) {
                    AppNavigator.openWebUrl(accountData.getWaipanOpenUrl());
                }
                if (listener != null) {
                    listener.onActionClick();
                }
            }
        });

    }

    /**
     * Holds a single listener and replaces any earlier one.
     */
    public void setQSOAVCOnLickListener(QuickSaleListener listener) {
        this.listener = listener;
    }

    private void updateState() {
        openStatus = accountData.getWaipanOpenStatus();

        // Status "-1" has no break: it notifies onUnopened and then falls into the "0"/"3"/"6"
        // branch. It therefore also shows the details, button and state view with stateCode 7.
        switch (openStatus) {
            case "-1":
            if (listener != null) {
                listener.onUnopened();
            }
            case "0":
            case "3":
            case "6":
                stateCode = 7;
                detailLayout.setVisibility(View.VISIBLE);
                proButton.setVisibility(View.VISIBLE);
                checkStateView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.stock_more);
                break;
            // These statuses hide the action button and set stateCode 6. Any status not listed
            // leaves the views as they were.
            case "1":
            case "2":
            case "4":
                stateCode = 6;
                proButton.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                checkStateView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.stock_more);
                break;
            default:
                break;
        }
    }

    public void bindData(OpenAccountData data, ImageView arrowView) {

        // If either argument is null, the call returns without changing anything, so the previous
        // binding stays.
        if (data == null || arrowView == null) {
            return;
        }
        this.accountData = data;
        this.arrowView = arrowView;
        updateState();

        proButton.proText.setText(data.getWaipanBtn());
        // The status string is also parsed as an int; for example "-1" becomes -1, and text that
        // is not a number throws NumberFormatException.
        checkStateView.setState(Integer.parseInt(data.getWaipanOpenStatus()), data.getWaipanState(), data.getWaipanTips(), data.getWaipanTel());
    }

    public interface QuickSaleListener {
        void onUnopened();

        void onActionClick();
    }

    private QuickSaleListener listener;
    OpenAccountData accountData;
    Button operateButton;
    LinearLayout detailLayout;

    CheckStateView checkStateView;
    HaveProButton proButton;

    ImageView arrowView;

    /**
     * Holds "-1" and 0 until updateState runs. stateCode then becomes 6 or 7.
     */
    String openStatus = "-1";// 开户阶段，-1 为未开户
    int stateCode = 0;

    BackgroundHelper skinHelper;


    public HKUSQuickSaleOpenAccountView(Context context) {
        this(context, null);
    }

    public HKUSQuickSaleOpenAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All three constructors end here. The views are inflated before the skin helper reads the
     * attributes.
     */
    public HKUSQuickSaleOpenAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

        skinHelper = new BackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyle);
    }

}
