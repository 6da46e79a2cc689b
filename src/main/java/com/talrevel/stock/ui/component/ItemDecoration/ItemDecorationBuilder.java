/*
 * Collects divider and spacing settings through chained setters and turns them into one
 * RecyclerView.ItemDecoration in build, choosing the class by type. Types 1 and 2 give a
 * DividerItemDecoration for horizontal and vertical lists. Types 3 and 4 give a
 * GridSpacingDecoration built with 0 or 1, and type 5 gives a GridDividerDecoration; any other
 * type gives null. Each type reads only some fields: margins feed only the spacing types, while
 * paddings, divider and orientation feed the others.
 */
package com.talrevel.stock.ui.component.ItemDecoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;

import androidx.core.content.ContextCompat;

import app.ui.decoration.GridDividerDecoration;
import app.ui.decoration.GridSpacingDecoration;

public class ItemDecorationBuilder {
    private Context context;

    /**
     * Default 2 makes build return a vertical-list divider when setType is never called.
     */
    private int type = 2;              //间隔物类型
    private Drawable divider = null;   //间隔物样式
    private int paddingStart = 0;      //间隔物的左边距
    private int paddingEnd = 0;        //间隔物的右边距
    private int paddingTop = 0;        //间隔物的上边距
    private int paddingBottom = 0;     //间隔物的下边距
    /**
     * In types 1 and 2 this value becomes the divider thickness, and in type 5 it is the first
     * constructor argument; default 1.
     */
    private int orientation = 1;            //间隔物的尺寸（高度/宽度）
    private int marginStart = 0;       //item的左边距
    private int marginTop = 0;         //item的上边距
    private int marginEnd = 0;         //item的右边距
    private int marginBottom = 0;      //item的下边距
    private int marginExtra = 0;       //额外的边距

    /**
     * No setter changes these, so type 5 always passes true for both.
     */
    private boolean drawFirst = true;
    private boolean drawLast = true;

    public ItemDecorationBuilder(Context context) {
        this.context = context;
    }

    /**
     * 构造出所需的ItemDecoration
     */
    public RecyclerView.ItemDecoration build() {
        // Each call makes a new decoration from the current field values, so the builder can be
        // changed and built again.
        switch (type) {
            case 1: {
                DividerItemDecoration decoration = new DividerItemDecoration(context,
                        LinearLayoutManager.HORIZONTAL);
                decoration.setPaddingTop(paddingTop);
                decoration.setPaddingBottom(paddingBottom);
                // A null divider here is replaced by DividerItemDecoration's own fixed-color
                // default.
                decoration.setDivider(divider);
                decoration.setDividerHeight(orientation);
                return decoration;
            }
            case 2: {
                DividerItemDecoration decoration = new DividerItemDecoration(context);
                // A vertical list gets horizontal lines, so only the start and end paddings
                // matter.
                decoration.setPaddingStart(paddingStart);
                decoration.setPaddingEnd(paddingEnd);
                decoration.setDivider(divider);
                decoration.setDividerHeight(orientation);
                return decoration;
            }
            case 3: {
                GridSpacingDecoration decoration = new GridSpacingDecoration(0);
                decoration.setOffsets(marginStart, marginTop, marginEnd, marginBottom, marginExtra);
                return decoration;
            }
            case 4: {
                GridSpacingDecoration decoration = new GridSpacingDecoration(1);
                decoration.setOffsets(marginStart, marginTop, marginEnd, marginBottom, marginExtra);
                return decoration;
            }
            case 5: {
                GridDividerDecoration decoration = new GridDividerDecoration(orientation, divider);
                decoration.setTopOffset(paddingTop);
                decoration.setBottomOffset(paddingBottom);
                decoration.setLeftOffset(paddingStart);
                decoration.setRightOffset(paddingEnd);
                // drawFirst goes to setVerticalEnabled and drawLast to setHorizontalEnabled.
                decoration.setVerticalEnabled(drawFirst);
                decoration.setHorizontalEnabled(drawLast);
                return decoration;
            }
            default:
                break;
        }
        // Reached for any type outside 1 to 5; callers must check for null before adding the
        // result to a RecyclerView.
        return null;
    }

    public ItemDecorationBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public ItemDecorationBuilder setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    public ItemDecorationBuilder setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        return this;
    }

    public ItemDecorationBuilder setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

    public ItemDecorationBuilder setColor(int color) {
        // Replaces any earlier divider with a new solid fill, so the last of setColor or
        // useSkinDivider wins.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        this.divider = drawable;
        return this;
    }

    public ItemDecorationBuilder setMarginStart(int marginStart) {
        this.marginStart = marginStart;
        return this;
    }

    public ItemDecorationBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public ItemDecorationBuilder setMarginExtra(int marginExtra) {
        this.marginExtra = marginExtra;
        return this;
    }

    public ItemDecorationBuilder setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public ItemDecorationBuilder setMarginEnd(int marginEnd) {
        this.marginEnd = marginEnd;
        return this;
    }

    public ItemDecorationBuilder useSkinDivider() {
        // SKIN_MODE is read only at this call: 1 picks the night divider color and any other value
        // the normal one, so a later mode change does not alter a built decoration.
        if (MyApplication.SKIN_MODE == 1) {
            setColor(ContextCompat.getColor(context, R.color.line_divider_line_color_skin_night));
        } else {
            setColor(ContextCompat.getColor(context, R.color.divider));
        }
        return this;
    }
}
