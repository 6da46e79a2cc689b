/*
 * A RadioGroup that builds a row of fixed-size, text-only tabs from a list of titles and tells a
 * listener which tab was picked. Colors, backgrounds, button size and text size come from XML
 * attributes with defaults, and when skinning is enabled applySkin replaces the colors and
 * backgrounds according to MyApplication.SKIN_MODE. setTabs copies the current values into each
 * new button, while the per-button check listener reads the fields each time it fires, so later
 * skin changes reach a button only on its next check change.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.skin.Skinnable;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;

import java.util.List;

public class ProfileTabTitleView extends RadioGroup implements Skinnable {

    private int textColorNormal;
    private int textColorSelected;
    private int backgroundNormal;
    private int backgroundSelected;
    private int buttonWidth;
    private int buttonHeight;
    private int textSize;
    private boolean skinEnabled;
    Context context;


    /**
     * Fields here take the same defaults as without attributes; applySkin sets only colors and
     * backgrounds, never sizes.
     */
    public ProfileTabTitleView(Context context) {
        this(context, null);
    }


    /**
     * Rounds half away from zero: 30 dp at density 1.33 gives 39.9 + 0.5 = 40.4, cast to 40; -0.7
     * px becomes -1.2, cast to -1.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources()
                .getDisplayMetrics().density;
        int num = dp >= 0 ? 1 : -1;
        float f = dp * density + num * 0.5f;
        return (int) f;
    }

    @Override
    public void applySkin() {
        // Mode 0 keeps the default look, and any other mode uses white normal text with the
        // alternate drawables; only the fields change, and buttons already built keep their
        // styling.
        if (MyApplication.SKIN_MODE == 0) {
            textColorNormal = Color.parseColor("#2A4159");
            textColorSelected = Color.parseColor("#458CF5");
            backgroundNormal = R.drawable.shape_profile_tab_default;
            backgroundSelected = R.drawable.shape_profile_tab_select;
        } else {
            textColorNormal = Color.parseColor("#ffffff");
            textColorSelected = Color.parseColor("#458cf5");
            backgroundNormal = R.drawable.shape_profile_tab_default_new;
            backgroundSelected = R.drawable.shape_profile_tab_select_new;
        }
    }


    public void setTabs(List<String> tabTitles, final int defaultIndex, final OnTabSelectListener listener) {
        // Earlier tabs are cleared, so repeated calls replace the tabs instead of appending.
        removeAllViews();
        for (int i = 0; i < tabTitles.size(); i++) {
            String title = tabTitles.get(i);
            RadioButton button = new RadioButton(context);
            // Hides the radio circle so that only the text and the background show.
            button.setButtonDrawable(android.R.color.transparent);
            button.setTextSize(textSize);
            button.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(buttonWidth, buttonHeight);
            button.setLayoutParams(params);
            // Ids are the list indexes from 0, which both the default check and the index passed
            // to the listener rely on; a defaultIndex outside that range leaves every tab
            // unchecked.
            button.setId(i);
            button.setText(title);
            if (defaultIndex == button.getId()) {
                button.setTextColor(textColorSelected);
                button.setBackgroundResource(backgroundSelected);
                // The button is checked before its listener is attached, so the default tab does
                // not call onTabSelected.
                button.setChecked(true);
            } else {
                button.setTextColor(textColorNormal);
                button.setBackgroundResource(backgroundNormal);
                button.setChecked(false);
            }
            addView(button);
            setGravity(Gravity.CENTER);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // RadioGroup unchecks the old button and checks the new one; only the checked
                    // one notifies the listener, which must then be non-null.
                    if (isChecked) {
                        buttonView.setTextColor(textColorSelected);
                        buttonView.setBackgroundResource(backgroundSelected);
                        listener.onTabSelected(buttonView.getId());
                    } else {
                        buttonView.setTextColor(textColorNormal);
                        buttonView.setBackgroundResource(backgroundNormal);
                    }
                }
            });
        }

    }


    public ProfileTabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attributes are read by raw index, so the indexes must match their positions in the
        // ProfileTabTitle styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileTabTitle);
        textColorNormal = typedArray.getColor(1, 0xff2A4159);
        textColorSelected = typedArray.getColor(4, 0xff458CF5);
        // The backgrounds are read as plain integers holding drawable resource ids.
        backgroundNormal = typedArray.getInteger(0, R.drawable.shape_profile_tab_default);
        backgroundSelected = typedArray.getInteger(3, R.drawable.shape_profile_tab_select);
        buttonWidth = (int) typedArray.getDimension(7, dpToPx(80));
        buttonHeight = (int) typedArray.getDimension(2, dpToPx(30));
        // setTabs passes this to setTextSize, which reads it as sp.
        textSize = typedArray.getInteger(6, 13);
        skinEnabled = typedArray.getBoolean(5, false);
        typedArray.recycle();

        // The skin is applied after the attributes are read, so when it is enabled it overrides
        // any color and background attributes.
        if (skinEnabled) {
            applySkin();
        }
    }

    public interface OnTabSelectListener {
        public void onTabSelected(int index);
    }

}
