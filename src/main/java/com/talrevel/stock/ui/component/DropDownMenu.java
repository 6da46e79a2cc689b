/*
 * A vertical menu container that builds its three children in the constructor: a horizontal tab
 * row at index 0, a 1 dp divider at index 1 and a content FrameLayout at index 2. Colours, text
 * size and style ids come from the DropDownMenu attributes. The other methods then act on the tab
 * row's children.
 */
package com.talrevel.stock.ui.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

public class DropDownMenu extends LinearLayout {
    /**
     * If the attribute is missing, this default is used as raw pixels, since getDimensionPixelSize
     * returns the default unconverted.
     */
    private int tabTextSize = 14;

    private LinearLayout tabLayout;                // 自定义tab布局
    private FrameLayout contentContainer;        // 内容视图
    /**
     * -1 means no tab is current, and setTabText does nothing in that state.
     */
    private int currentTabIndex = -1;

    private int dividerColor = 0xFFcccccc;
    private int tabTextColor = 0xFF890C85;
    private int selectedTabColor = 0xFF111111;
    private int maskColor = 0x88888888;

    private int tabStyleResId;
    private int contentStyleResId;

    /**
     * Every constructor builds the tab row, divider and container.
     */
    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // 读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // Attributes are read by position in R.styleable.DropDownMenu, so these indices must match
        // the order of that styleable's entries. The divider colour defaults to the same grey as
        // dividerColor.
        int underlineColor = typedArray.getColor(8, 0xFFcccccc);
        dividerColor = typedArray.getColor(0, dividerColor);
        tabTextColor = typedArray.getColor(6, tabTextColor);
        selectedTabColor = typedArray.getColor(7, selectedTabColor);
        int backgroudColor = typedArray.getColor(2, 0xffffffff);
        maskColor = typedArray.getColor(1, maskColor);
        tabTextSize = typedArray.getDimensionPixelSize(4, tabTextSize);
        tabStyleResId = typedArray.getResourceId(3, tabStyleResId);
        contentStyleResId = typedArray.getResourceId(5, contentStyleResId);
        typedArray.recycle();

        // constructor tab layout
        tabLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(backgroudColor);
        tabLayout.setLayoutParams(lp);
        // Explicit indices keep the tabs first, the divider second and the content last.
        addView(tabLayout, 0);

        // divider
        View divider = new View(getContext());
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(1)));
        divider.setBackgroundColor(underlineColor);
        addView(divider, 1);


        // constructor container
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentContainer, 2);


    }

    public void setTabClickable(boolean clickable) {
        // Only children at even positions in the tab row are touched; odd positions are skipped.
        for (int i = 0; i < tabLayout.getChildCount(); i += 2) {
            View view = tabLayout.getChildAt(i);

            view.setClickable(clickable);
        }
    }

    public void setTabText(String tab) {
        // The current child is cast to TextView, so whatever sits at that position in the tab row
        // must be one.
        if (currentTabIndex != -1) {
            ((TextView) tabLayout.getChildAt(currentTabIndex)).setText(tab);

        }
    }

    public int dipToPx(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5
        // + 0.5 = 2.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics()) + 0.5);
    }

}
