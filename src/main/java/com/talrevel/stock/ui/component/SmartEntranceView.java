/*
 * A quote-screen entrance strip with an expand icon and three text buttons for the quant, chip and
 * kd features. Each constructor casts the context to SystemBasicActivity, inflates the layout into
 * this view and sets this view as the click listener of all four children. The chip and quant
 * buttons do nothing until setStockInfo supplies an inner code, and the quant button also needs
 * the menus from setData. A tap on the icon runs a slide chosen by expanded and then flips the
 * row's visibility and the icon image through toggleExpand. On a configuration change the view
 * replaces its layout params with bottom-anchored FrameLayout params whose margin depends on
 * orientation.
 */
package com.talrevel.stock.ui.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.ChipDetailsActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.EntranceData;
import com.talrevel.stock.data.manager.NavigationHelper;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

// 行情功能入口
public class SmartEntranceView extends LinearLayout implements View.OnClickListener{

    /**
     * Picks the slide run on the next icon tap; toggleExpand reads the row's real visibility
     * instead, so the two are kept in step only by always calling both.
     */
    private boolean expanded = true;
    /**
     * Used to open the next screen; taken from the constructor's context and replaced by
     * setStockInfo.
     */
    private SystemBasicActivity activity;
    private ImageView expandIcon;
    private TextView quantText;
    private TextView chipText;
    private TextView kdText;
    private LinearLayout functionLayout;
    private String stockName;
    private String stockCode;
    private String innerCode;
    private List<EntranceData.Menu> menus = new ArrayList<>();

    public SmartEntranceView(Context context) {
        super(context);
        // Throws ClassCastException unless the context is a SystemBasicActivity.
        activity = (SystemBasicActivity) context;
        // attachToRoot is true, so the inflated children belong to this view and findViewById in
        // bindViews can reach them.
        LayoutInflater.from(context).inflate(R.layout.quote_function_entrance, this, true);
        bindViews();
        setClickListeners();
    }

    private void collapseFunctions() {
        expanded = false;
        // Slides the row from 32 to -320 px in 100 ms; the visibility change in toggleExpand takes
        // effect at once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(functionLayout, "translationX",
                32f,
                -320f);
        animator.setDuration(100);
        animator.start();
    }

    private void toggleExpand() {
        // The icon always turns from 0 to 180 degrees, whichever way the row is toggled.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(expandIcon, "rotation", 0f, 180f);
        rotation.setDuration(300);
        rotation.start();
        if (functionLayout.getVisibility() == VISIBLE) {
            functionLayout.setVisibility(GONE);
            expandIcon.setImageResource(R.drawable.quote_smart_add);
        } else {
            functionLayout.setVisibility(VISIBLE);
            expandIcon.setImageResource(R.drawable.quote_smart_reduce);
        }

    }

    private void openChipDetails() {
        // Without an inner code the chip screen is not opened; the request carries the stock's
        // inner code, code and name.
        if (StringUtils2.isEmpty(innerCode)) {
            return;
        }
        ActivityRequestContext context = new ActivityRequestContext();
        context.setInnerCode(innerCode);
        context.setStockCode(stockCode);
        context.setStockName(stockName);
        activity.moveNextActivity(ChipDetailsActivity.class, context);
    }

    private void openKdPage() {
        NavigationHelper.requestDkShare("");
    }

    /**
     * Every menu with the fixed quant name is acted on, since the loop does not stop at the first
     * match. Status 1 or 3 opens the menu's url in WebActivity; any other status calls
     * NavigationHelper.noOp and opens the quant service home.
     */
    private void openQuantMenu() {
        if (StringUtils2.isEmpty(innerCode)) {
            return;
        }
        if (!StringUtils2.isEmptyList(menus)) {
            for (EntranceData.Menu menu : menus) {
                if ("联动金股".equals(menu.getMenuname())) {
                    int status = menu.getStatus();
                    if(status != 1 && status != 3){
                        NavigationHelper.noOp("quant_guide_click","");
                        NavigationHelper.openQuantServiceHome(0);
                    }else{
                        ActivityRequestContext context = new ActivityRequestContext();
                        // The request id is -1 for this web page request.
                        context.setRequestID(-1);
                        context.setUrl(menu.getUrl());
                        activity.moveNextActivity(WebActivity.class,context);
                    }
                }
            }
        }
    }

    private void bindViews() {
        expandIcon = findViewById(R.id.iv_expand);
        quantText = findViewById(R.id.tv_show_quant);
        chipText = findViewById(R.id.tv_show_chip);
        kdText = findViewById(R.id.tv_show_kd);
        functionLayout = findViewById(R.id.ll_function_layout);
    }

    private void setClickListeners() {
        expandIcon.setOnClickListener(this);
        quantText.setOnClickListener(this);
        chipText.setOnClickListener(this);
        kdText.setOnClickListener(this);
    }

    private void expandFunctions() {
        expanded = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(functionLayout, "translationX",
                -32f,
                16f,
                0f);
        animator.setDuration(100);
        animator.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_expand:
                // The slide is chosen by expanded before toggleExpand flips the visibility and
                // icon.
                if (!expanded) {
                    expandFunctions();
                } else {
                    collapseFunctions();
                }
                toggleExpand();
                break;
            case R.id.tv_show_quant:
                openQuantMenu();
                break;
            case R.id.tv_show_chip:
                openChipDetails();
                break;
            case R.id.tv_show_kd:
                openKdPage();
                break;

        }
    }

    /**
     * Keeps the entrance menus that the quant button looks up; null clears them.
     */
    public void setData(EntranceData data) {
        menus = data == null || data.getMenuList() == null ? new ArrayList<EntranceData.Menu>() : data.getMenuList();
    }

    /**
     * The stock that the chip and quant buttons open. The plate is not used by these buttons.
     */
    public void setStockInfo(SystemBasicActivity activity, String innerCode, String stockCode, String stockName,
                             String plateId, String plateName) {
        // Replaces the activity taken from the constructor's context.
        this.activity = activity;
        this.innerCode = innerCode;
        this.stockCode = stockCode;
        this.stockName = stockName;
    }

    /**
     * Folds the function row away, as a tap on the expand icon does, when the entrance is hidden.
     */
    public void onHide() {
        // Runs only while the row shows; the two calls set expanded to false and hide the row, as
        // an icon tap would.
        if (functionLayout.getVisibility() == VISIBLE) {
            collapseFunctions();
            toggleExpand();
        }
    }

    // 屏幕旋转时处理移动的专属位置
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // New params replace any given in XML; setMargins takes pixels, so the bottom margin is
        // 245 px in landscape and 170 px otherwise.
        FrameLayout.LayoutParams  layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.setMargins(0, 0, 0, 245);
        } else {
            layoutParams.setMargins(0, 0, 0, 170);
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Same setup as the single-argument constructor: cast, inflate, bind, listen.
     */
    public SmartEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (SystemBasicActivity) context;
        LayoutInflater.from(context).inflate(R.layout.quote_function_entrance, this, true);
        bindViews();
        setClickListeners();
    }

    /**
     * Same setup as the other constructors, with a default style attribute passed to the parent.
     */
    public SmartEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (SystemBasicActivity) context;
        LayoutInflater.from(context).inflate(R.layout.quote_function_entrance, this, true);
        bindViews();
        setClickListeners();
    }


}
