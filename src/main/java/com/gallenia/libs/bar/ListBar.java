/*
 * A menu bar that lays out its items in a LinearLayout inside a scroll view, with an optional
 * header item above and footer item below, and shows itself in a PopupWindow either as a drop-down
 * under an anchor or at a location in a parent. notifyBarSetChanged rebuilds all three containers
 * from the Bar's item list. It gives the header position 0 when present, the menu items the
 * following positions and the footer the last one, and setCurrentItem maps a position back to an
 * item with the same scheme. A menu item click updates its hint flag, marks it current, notifies
 * the single listener and then the listener list, and dismisses the popup. The popup is created
 * once and reused, and in modal mode the Activity window is dimmed while it shows and restored on
 * dismiss.
 */
package com.gallenia.libs.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenia.libs.db.GlobalHintHelper;
import com.gallenia.libs.guide.flag.AbstractViewFlag;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.dialog.DialogInterface;
import com.gallenia.libs.tangram.parser.ThemeConfigParser;
import com.gallenia.libs.widget.EnhancedScrollView;

import java.util.List;

/**
 * 列表式菜单条
 */
public class ListBar extends Bar implements DialogInterface {
    /**
     * Created lazily by createPopWin on the first show and reused afterwards; it stays null until
     * then, which is why dismiss checks it first.
     */
    protected PopupWindow mPopupWindow = null;
    /**
     * Holds the menu items and their dividers; its orientation, set through setItemOrientation,
     * decides how addMenuItemNow and addDivider size each child at the moment it is added.
     */
    protected LinearLayout mContent = null;
    /**
     * Passed to the popup only when nonzero, so 0 keeps the PopupWindow's default animation. It is
     * read only when the popup is first created, so later changes do not reach an existing popup.
     */
    private int mAnimationStyle = 0;
    /**
     * When true, each show method lowers the Activity window alpha to 0.7 and the popup's dismiss
     * listener sets it back to 1.0.
     */
    private boolean mShowModal = false;
    /**
     * Called from the popup's own dismiss listener, after the window alpha has been restored.
     */
    protected PopupWindow.OnDismissListener mDismissListener = null;
    /**
     * When enabled, a divider follows the header item; with no header item and at least one menu
     * item, a divider goes at the start of mContent instead.
     */
    private boolean mHeaderDividerEnabled = false;
    /**
     * When enabled, a divider precedes the footer item; with no footer item and at least one menu
     * item, a divider goes at the end of mContent instead.
     */
    private boolean mFooterDividerEnabled = false;
    /**
     * When true, setCurrentItem scrolls the newly selected view toward the vertical centre of
     * mScrollView.
     */
    private boolean mAutoScrollToCenter = false;
    /**
     * Outer vertical column added to this bar; it stacks header, scroll view and footer in that
     * order.
     */
    private LinearLayout mMainContent = null;
    private LinearLayout mFooterContent = null;
    private LinearLayout mHeaderContent = null;
    /**
     * Wraps mContent; its weight of 1 lets it take the space left between header and footer.
     */
    protected EnhancedScrollView mScrollView = null;
    /**
     * While false, selecting a position at or beyond mMaxVisiableItemCount also highlights the
     * more item.
     */
    protected boolean mShowMore = false;

    /**
     * Each constructor builds the fixed view hierarchy through init, so the containers exist
     * before any item is added.
     */
    public ListBar(Context context) {
        super(context);
        init();
    }

    public ListBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Adds one divider to mContent, sized across the list's direction: in a horizontal list it is
     * mDividerWidth wide and full height, in a vertical one full width and mDividerWidth tall.
     * Orientation is read now, so changing it later does not resize dividers already added.
     */
    private void addDivider() {
        LinearLayout.LayoutParams lp;
        if(mContent.getOrientation()==LinearLayout.HORIZONTAL){
            lp = new LinearLayout.LayoutParams(mDividerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDividerWidth);
        }
        // The same four divider margins are applied to every divider this class creates.
        lp.leftMargin = mDividerMarginLeft;
        lp.topMargin = mDividerMarginTop;
        lp.rightMargin = mDividerMarginRight;
        lp.bottomMargin = mDividerMarginBottom;
        View divider = createDivider(lp);
        mContent.addView(divider);
    }

    /**
     * Footer dividers are always horizontal lines, because the footer container is always
     * vertical.
     */
    private void addFooterDivider() {
        if (!isFooterDividerEnabled()) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDividerWidth);
        lp.leftMargin = mDividerMarginLeft;
        lp.topMargin = mDividerMarginTop;
        lp.rightMargin = mDividerMarginRight;
        lp.bottomMargin = mDividerMarginBottom;
        View divider = createDivider(lp);
        mFooterContent.addView(divider);
    }

    /**
     * Builds the footer view placed after the menu items, preceded by a divider when footer
     * dividers are enabled. Unlike menu items, footer clicks neither change the current item nor
     * touch its hint flag; they only notify listeners and dismiss. The view spans the full width
     * and gets no item margins.
     */
    private void addFooterItemNow(final BarMenuItem item,final int index) {
        addFooterDivider();
        LinearLayout.LayoutParams lParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only text, image and custom items get a view; an item of any other type adds nothing.
        if (item instanceof BarMenuTextItem) {
            TextView itemView = createTextItem((BarMenuTextItem) item, index, lParmas);
            itemView.setGravity(mItemGravity);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The single listener is told first, then each registered listener in list
                    // order, and only after that does the popup close.
                    if (mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }
                    if (dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mFooterContent.addView(itemView);
        } else if (item instanceof BarMenuImgItem) {
            View imgView = createImageItem((BarMenuImgItem) item, index, lParmas);
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }
                    if (dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mFooterContent.addView(imgView);
        } else if (item instanceof BarMenuCustomItem) {
            BarMenuCustomItem customItem = (BarMenuCustomItem) item;
            View customView = createCustomItem(customItem, index, lParmas);
            // A custom item that reports itself not clickable gets no listener, so tapping it
            // notifies nobody and does not dismiss.
            if (customItem.isClickable()) {
                customView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBarMenuSelectedListener != null) {
                            mBarMenuSelectedListener.onItemSelected(index, item);
                        }
                        for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                            mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                        }
                        if (dismissAfterItemSelected()) {
                            dismiss();
                        }
                    }
                });
            }
            mFooterContent.addView(customView);
        }
    }

    /**
     * Header dividers are full-width horizontal lines added to the header container, and only when
     * header dividers are enabled.
     */
    private void addHeaderDivider() {
        if (!isHeaderDividerEnabled()) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDividerWidth);
        lp.leftMargin = mDividerMarginLeft;
        lp.topMargin = mDividerMarginTop;
        lp.rightMargin = mDividerMarginRight;
        lp.bottomMargin = mDividerMarginBottom;
        View divider = createDivider(lp);
        mHeaderContent.addView(divider);
    }

    /**
     * Builds the header view at the top, mirroring addFooterItemNow except that its divider is
     * added after the item rather than before.
     */
    private void addHeaderItemNow(final BarMenuItem item,final int index) {
        LinearLayout.LayoutParams lParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (item instanceof BarMenuTextItem) {
            TextView itemView = createTextItem((BarMenuTextItem) item, index, lParmas);
            itemView.setGravity(mItemGravity);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }
                    if (dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mHeaderContent.addView(itemView);
        } else if (item instanceof BarMenuImgItem) {
            View imgView = createImageItem((BarMenuImgItem) item, index, lParmas);
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }
                    if (dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mHeaderContent.addView(imgView);
        } else if (item instanceof BarMenuCustomItem) {
            BarMenuCustomItem customItem = (BarMenuCustomItem) item;
            View customView = createCustomItem(customItem, index, lParmas);
            if (customItem.isClickable()) {
                customView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBarMenuSelectedListener != null) {
                            mBarMenuSelectedListener.onItemSelected(index, item);
                        }
                        for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                            mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                        }
                        if (dismissAfterItemSelected()) {
                            dismiss();
                        }
                    }
                });
            }
            mHeaderContent.addView(customView);
        }
        addHeaderDivider();
    }

    /**
     * The scroll is posted so it runs after pending layout, when getTop and the measured heights
     * are current. The target centres the view: for a 400-pixel-high scroller and a 100-pixel view
     * whose top is at 900, it scrolls to 900 + 50 - 200 = 750. A null view is ignored.
     */
    protected void autoScrollToCenter(final View curView) {
        if (curView == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int scollerHeight = mScrollView.getMeasuredHeight();
                int scollerPos = curView.getTop() + curView.getMeasuredHeight() / 2 - scollerHeight / 2;
                mScrollView.smoothScrollTo(mScrollView.getScrollX(), scollerPos);
            }
        });
    }

    /**
     * Adds one menu item to mContent; index is its position across header, items and footer as
     * assigned by notifyBarSetChanged, and the click handlers keep it for setCurrentItem and the
     * listener calls.
     */
    @Override
    public void addMenuItemNow(final BarMenuItem item, final int index) {
        LinearLayout.LayoutParams lParmas;
        // Horizontal lists let items wrap their width so they sit side by side; vertical lists
        // stretch each item across.
        if(mContent.getOrientation()==LinearLayout.HORIZONTAL){
            lParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            lParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lParmas.leftMargin=mItemMarginLeft;
        lParmas.rightMargin=mItemMarginRight;
        lParmas.topMargin=mItemMarginTop;
        lParmas.bottomMargin=mItemMarginBottom;
        if (item instanceof BarMenuTextItem) {
            TextView itemView = this.createTextItem((BarMenuTextItem) item, index, lParmas);
            itemView.setGravity(mItemGravity);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the item's hint flag is enabled and declares that a click turns it off,
                    // the stored hint for its data key is set to false through GlobalHintHelper,
                    // and the item refreshes its flag only when that update reports success.
                    AbstractViewFlag dataFlag = item.getItemFlag();
                    if (dataFlag != null && dataFlag.isEnabled()) {
                        if (dataFlag.checkDisableEvent("click")) {
                            boolean ret = GlobalHintHelper.getInstance(getContext()).update(dataFlag.getDataKey(), false);
                            if (ret) {
                                item.updateItemFlag();
                            }
                        }
                    }
                    // Selection is changed before the listeners run, so they already see this item
                    // as current.
                    setCurrentItem(index);
                    if (mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }
                    if (dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mContent.addView(itemView);
        } else if (item instanceof BarMenuImgItem) {
            View imgView = this.createImageItem((BarMenuImgItem) item, index, lParmas);
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AbstractViewFlag dataFlag = item.getItemFlag();
                    if (dataFlag != null && dataFlag.isEnabled()) {
                        if (dataFlag.checkDisableEvent("click")) {
                            boolean ret = GlobalHintHelper.getInstance(getContext()).update(dataFlag.getDataKey(), false);
                            if (ret) {
                                item.updateItemFlag();
                            }
                        }
                    }
                    setCurrentItem(index);
                    if (mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }
                    if (dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mContent.addView(imgView);
        } else if (item instanceof BarMenuCustomItem) {
            // Custom items skip the hint-flag step and only select, notify and dismiss.
            BarMenuCustomItem customItem = (BarMenuCustomItem) item;
            View customView = createCustomItem(customItem, index, lParmas);
            if (customItem.isClickable()) {
                customView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCurrentItem(index);
                        if (mBarMenuSelectedListener != null) {
                            mBarMenuSelectedListener.onItemSelected(index, item);
                        }
                        for (int i = 0; i < mLstBarMenuSelectedListeners.size(); ++i) {
                            mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                        }
                        if (dismissAfterItemSelected()) {
                            dismiss();
                        }
                    }
                });
            }
            mContent.addView(customView);
        }
    }

    /**
     * Creates or reuses the popup with the given width and a height that wraps the content.
     */
    private PopupWindow createPopWin(int width) {
        return createPopWin(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing when no popup has been created or it is not showing.
     */
    @Override
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    /**
     * Returns true here, so every item click closes the popup; a subclass can override it to keep
     * the popup open.
     */
    protected boolean dismissAfterItemSelected() {
        return true;
    }

    /**
     * Builds the hierarchy shared by all constructors: this bar holds mMainContent, which stacks
     * mHeaderContent, mScrollView (holding mContent) and mFooterContent. mContent starts vertical
     * and the vertical scroll bar starts hidden.
     */
    protected void init() {
        FrameLayout.LayoutParams lParmas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mContent = new LinearLayout(getContext());
        mContent.setLayoutParams(lParmas);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mScrollView = new EnhancedScrollView(getContext());
        LinearLayout.LayoutParams scrollerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollerParams.weight = 1;
        mScrollView.setLayoutParams(scrollerParams);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.addView(mContent);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMainContent = new LinearLayout(getContext());
        mMainContent.setLayoutParams(mainParams);
        mMainContent.setOrientation(LinearLayout.VERTICAL);
        this.addView(mMainContent);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeaderContent = new LinearLayout(getContext());
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setLayoutParams(headerParams);
        mMainContent.addView(mHeaderContent);
        mMainContent.addView(mScrollView);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mFooterContent = new LinearLayout(getContext());
        mFooterContent.setOrientation(LinearLayout.VERTICAL);
        mFooterContent.setLayoutParams(footerParams);
        mMainContent.addView(mFooterContent);
    }

    public boolean isFooterDividerEnabled() {
        return mFooterDividerEnabled;
    }

    public boolean isHeaderDividerEnabled() {
        return mHeaderDividerEnabled;
    }

    public boolean isShowMore() {
        return mShowMore;
    }

    /**
     * Measures a view that may not be laid out yet, so its measured size can be read before the
     * popup is shown. The width spec comes from an unspecified parent of size zero combined with
     * the view's own width rule; the height is exact when the layout params give a positive pixel
     * height and unspecified otherwise. A view without layout params is treated as full width and
     * wrap height, and any exception while measuring is swallowed.
     */
    protected void measureView(View v) {
        try {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            if (p == null) {
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
            int lpHeight = p.height;
            int childHeightSpec;
            if (lpHeight > 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            v.measure(childWidthSpec, childHeightSpec);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds every item view from the bar's current menu. Positions run from 0 with the header
     * first, then each menu item, then the footer, matching the mapping in setCurrentItem: a
     * header, three items and a footer get positions 0, 1 to 3, and 4.
     */
    @Override
    public void notifyBarSetChanged() {
        super.notifyBarSetChanged();
        mHeaderContent.removeAllViews();
        mHeaderContent.removeAllViewsInLayout();
        mFooterContent.removeAllViews();
        mFooterContent.removeAllViewsInLayout();
        mContent.removeAllViews();
        mContent.removeAllViewsInLayout();
        int position = 0;
        List<BarMenuItem> items = getBarMenu().getItems();
        int count = items.size();
        // Without a header item a header divider still goes at the top of mContent, but only when
        // there is at least one menu item.
        if (mHeaderItem != null) {
            addHeaderItemNow(mHeaderItem, position++);
        } else if (count > 0 && isHeaderDividerEnabled()) {//如果存在数据项就添加一个分隔线
            addDivider();
        }
        if (isDividerEnabled()) {
            for (int i = 0; i < count; ++i) {
                addMenuItemNow(items.get(i), position++);
                // Dividers go between items only, so three items get two dividers.
                if (i != items.size() - 1) {//单独处理,最后一项，不需要添加分隔线
                    addDivider();
                }
            }
        } else {
            for (int i = 0; i < count; ++i) {
                addMenuItemNow(items.get(i), position++);
            }
        }

        if (mFooterItem != null) {
            addFooterItemNow(mFooterItem, position++);
        } else if (count > 0 && isFooterDividerEnabled()) {//如果存在数据项就添加一个分隔线
            addDivider();
        }
        // Keeps the saved selection inside the rebuilt range: with five positions and mCurrIndex 7
        // it becomes 4. Only the index changes; no view is highlighted here. When nothing was
        // added, the index is left as it was.
        if (position > 0 && mCurrIndex >= position) {//说明数据发生变化
            mCurrIndex = position - 1;
        }
        // Measures this bar so the show overloads that use getMeasuredWidth get the size of the
        // rebuilt content.
        measureView(this);
    }

    /**
     * Gravity defaults to left; a direction of exactly "V", the default, makes the list vertical
     * and any other value horizontal; a content background resource wins over a content background
     * color. Orientation is set on mContent only and affects views built afterwards. With a null
     * describer only the parent's styling runs.
     */
    @Override
    public void onApplyStyle(StyleDescriber describer) {
        super.onApplyStyle(describer);
        if (describer == null) return;
        String gravity = describer.getAttr("gravity", "left");
        int gravityInt = ThemeConfigParser.getGravityByString(gravity, Gravity.LEFT);
        this.setItemGravity(gravityInt);
        String direction = describer.getAttr("direction", "V");
        if (direction.equals("V")) {
            this.setItemOrientation(LinearLayout.VERTICAL);
        } else {
            this.setItemOrientation(LinearLayout.HORIZONTAL);
        }
        if (describer.hasAttr("contentBackgroundResource")) {
            this.setContentBackgroundResource(describer.getAttrByResource(getContext(), "contentBackgroundResource"));
        } else if (describer.hasAttr("contentBackgroundColor")) {
            this.setContentBackgroundColor(describer.getAttrByColor(getContext(), "contentBackgroundColor", 0));
        }
    }

    /**
     * Stored only; the popup picks it up when it is first created.
     */
    @Override
    public void setAnimationStyle(int animId) {
        mAnimationStyle = animId;
    }

    public void setAutoScrollToCenter(boolean autoCenter) {
        mAutoScrollToCenter = autoCenter;
    }

    /**
     * Applies to mContent only, not to the header or footer.
     */
    public void setContentBackgroundColor(int color) {
        mContent.setBackgroundColor(color);
    }

    public void setContentBackgroundResource(int resid) {
        mContent.setBackgroundResource(resid);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        mContent.setPadding(left, top, right, bottom);
    }

    /**
     * Moves the highlight from mCurrIndex to index. With a header, position 0 is the header,
     * count+1 the footer and any other position the menu item at index-1; without one, count is
     * the footer and any other position the item at that index. The new view gets
     * mItemSelectedTextColor and selected state, the old one gets mItemTextColor and is cleared.
     * When items are not selectable only the index is stored; a negative index highlights nothing
     * but still clears the old one.
     */
    @Override
    public void setCurrentItem(int index) {
        // Returning on an unchanged index avoids recoloring the same item on repeated calls.
        if (mCurrIndex==index) return;//防止频繁触发变色
        if (this.isItemSelectable()) {
            BarMenuItem currItem;
            View currView;
            {
                int count = getItemCount();
                if (index >= 0) {
                    if (mHeaderItem != null) {
                        if (index == 0) {
                            currItem = mHeaderItem;
                        } else if (index == count + 1) {
                            currItem = mFooterItem;
                        } else {
                            currItem = getBarMenu().getItem(index - 1);
                        }
                    } else {
                        if (index == count) {
                            currItem = mFooterItem;
                        } else {
                            currItem = getBarMenu().getItem(index);
                        }
                    }
                    // Items that are not selectable are neither highlighted nor given the
                    // more-item handling.
                    if (currItem.isSelectable()) {
                        currView = currItem.getItemView();
                        if (currView instanceof TextView) {
                            ((TextView) currView).setTextColor(mItemSelectedTextColor);
                        }
                        if (currView != null) {
                            currView.setSelected(true);
                            // Selecting can also clear the item's hint flag, when the flag
                            // declares that a select event disables it.
                            AbstractViewFlag dataFlag = currItem.getItemFlag();
                            if (dataFlag != null && dataFlag.isEnabled()) {
                                if (dataFlag.checkDisableEvent("select")) {
                                    boolean ret = GlobalHintHelper.getInstance(getContext()).update(dataFlag.getDataKey(), false);
                                    if (ret) {
                                        currItem.updateItemFlag();
                                    }
                                }
                            }
                            //处理更多按钮的情况
                            if (mMoreItem != null && mMoreItem.isSelectable()) {
                                View moreView = mMoreItem.getItemView();
                                if (moreView != null) {
                                    moreView.setSelected(false);
                                    if (moreView instanceof TextView) {
                                        ((TextView) moreView).setTextColor(mItemTextColor);
                                    }
                                }
                            }
                            if (mAutoScrollToCenter) {
                                autoScrollToCenter(currView);
                            }
                        }
                        // The more item is first cleared whenever a selected view exists, then
                        // highlighted again when the list is not showing every item and the new
                        // position is at or beyond mMaxVisiableItemCount: with a limit of 4,
                        // selecting position 5 highlights the more item too.
                        if (mMoreItem != null && mMoreItem.isSelectable()) {//获取更多
                            View moreView = mMoreItem.getItemView();
                            if (!mShowMore && moreView != null) {
                                if (index >= mMaxVisiableItemCount) {
                                    moreView.setSelected(true);
                                    if (moreView instanceof TextView) {
                                        ((TextView) moreView).setTextColor(mItemSelectedTextColor);
                                    }
                                }
                            }
                        }
                    }
                }

                // The previous position is unhighlighted after the new one is highlighted, using
                // the same position mapping.
                if (mCurrIndex >= 0) {
                    {
                        if (mHeaderItem != null) {
                            if (mCurrIndex == 0) {
                                currItem = mHeaderItem;
                            } else if (mCurrIndex == count + 1) {
                                currItem = mFooterItem;
                            } else {
                                currItem = getBarMenu().getItem(mCurrIndex - 1);
                            }
                        } else {
                            if (mCurrIndex == count) {
                                currItem = mFooterItem;
                            } else {
                                currItem = getBarMenu().getItem(mCurrIndex);
                            }
                        }
                        if (currItem.isSelectable()) {
                            currView = currItem.getItemView();
                            if (currView instanceof TextView) {
                                ((TextView) currView).setTextColor(mItemTextColor);
                            }
                            if (currView != null) {
                                currView.setSelected(false);
                            }
                        }
                    }
                }

            }
        }
        // The index is stored even when items are not selectable or the position is negative.
        mCurrIndex = index;
    }

    public void setFooterDividerEnabled(boolean mFooterDividerEnabled) {
        this.mFooterDividerEnabled = mFooterDividerEnabled;
    }

    public void setHeaderDividerEnabled(boolean mHeaderDividerEnabled) {
        this.mHeaderDividerEnabled = mHeaderDividerEnabled;
    }

    /**
     * Changes only mContent; dividers and item layout params already built keep the old sizing
     * until notifyBarSetChanged rebuilds them.
     */
    public void setItemOrientation(int orientation) {
        mContent.setOrientation(orientation);
    }

    @Override
    public void setModal(boolean isModal) {
        mShowModal = isModal;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Only the vertical scroll bar is toggled, since the scroll view scrolls vertically.
     */
    public void setScrollBarEnabled(boolean enable) {
        mScrollView.setVerticalScrollBarEnabled(enable);
    }

    /**
     * Covers the page's content view with no margins.
     */
    @Override
    public void showCoverAt(Page page) {
        this.showCoverAt(page, 0, 0);
    }

    /**
     * Shows the popup below anchor, offset by xoff and yoff, with wrapped height. A popup that is
     * already showing is left in place, though its width has already been updated. Modal dimming
     * casts the context to Activity, so a modal bar needs an Activity context.
     */
    @Override
    public void showDropAt(View anchor, int width, int xoff, int yoff) {
        PopupWindow popupWindow = this.createPopWin(width);
        if (!popupWindow.isShowing()) {
            if (mShowModal) {
                WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
                params.alpha = 0.7f;
                ((Activity) getContext()).getWindow().setAttributes(params);
            }
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }

    }

    /**
     * Like showDropAt, but places the popup at x and y relative to gravity within parent's window.
     */
    public void showPopAt(View parent, int width, int gravity, int x, int y) {
        PopupWindow popupWindow = this.createPopWin(width);
        if (!popupWindow.isShowing()) {
            if (mShowModal) {
                WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
                params.alpha = 0.7f;
                ((Activity) getContext()).getWindow().setAttributes(params);
            }
            popupWindow.showAtLocation(parent, gravity, x, y);
        }

    }

    /**
     * On first call creates the popup with this bar as its content, touchable outside and
     * focusable; later calls reuse it and only change its size, so settings made here are fixed
     * after the first show.
     */
    private PopupWindow createPopWin(int width, int height) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(ListBar.this, width, height);

            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            if (mAnimationStyle != 0) {
                mPopupWindow.setAnimationStyle(mAnimationStyle);
            }
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity after a modal dim, then forwards to the
                    // external listener.
                    if (mShowModal) {
                        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
                        params.alpha = 1.0f;
                        ((Activity) getContext()).getWindow().setAttributes(params);
                    }
                    if (mDismissListener != null) {
                        mDismissListener.onDismiss();
                    }
                }
            });
            // The popup background is a fully transparent color, so only the bar's own views are
            // visible.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        return mPopupWindow;
    }


    /**
     * Sizes the popup to the content view minus the margins and places it at the margins with
     * gravity 0. A 1080 by 1920 content view with marginLeft 0 and marginTop 200 gives a 1080 by
     * 1720 popup at (0, 200). Nothing is shown when the page or its content view is null, and the
     * content view's measured size is used.
     */
    @Override
    public void showCoverAt(Page page, int marginLeft, int marginTop) {
        if (page == null) return;
        if (page.getContentView() == null) return;
        View contentView = page.getContentView();
        showPopAt(contentView, contentView.getMeasuredWidth() - marginLeft,
                contentView.getMeasuredHeight() - marginTop, 0,
                marginLeft, marginTop);
    }

    /**
     * Drop-down with an explicit height; otherwise the same as the wrapped-height variant.
     */
    @Override
    public void showDropAt(View anchor, int width, int height, int xoff, int yoff) {
        PopupWindow popupWindow = this.createPopWin(width, height);
        if (!popupWindow.isShowing()) {
            if (mShowModal) {
                WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
                params.alpha = 0.7f;
                ((Activity) getContext()).getWindow().setAttributes(params);
            }
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Explicit-height variant of showPopAt; the same show-once and modal rules apply.
     */
    @Override
    public void showPopAt(View parent, int width, int height, int gravity, int x, int y) {
        PopupWindow popupWindow = this.createPopWin(width, height);
        if (!popupWindow.isShowing()) {
            if (mShowModal) {
                WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
                params.alpha = 0.7f;
                ((Activity) getContext()).getWindow().setAttributes(params);
            }
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Uses this bar's measured width, which notifyBarSetChanged sets through measureView.
     */
    public void showDropAt(View anchor, int xoff, int yoff) {
        this.showDropAt(anchor, this.getMeasuredWidth(), xoff, yoff);
    }

    /**
     * Uses this bar's measured width at the given gravity and offsets.
     */
    public void showPopAt(View parent, int gravity, int x, int y) {
        this.showPopAt(parent, this.getMeasuredWidth(), gravity, x, y);
    }

    /**
     * Drops down directly under the anchor with no offset.
     */
    public void showDropAt(View parent, int width) {
        this.showDropAt(parent, width, 0, 0);
    }

    /**
     * Centres the popup in parent's window with the given width.
     */
    public void showPopAt(View parent, int width) {
        this.showPopAt(parent, width, Gravity.CENTER, 0, 0);
    }

    /**
     * Drops down under the anchor with no offset and this bar's measured width.
     */
    public void showDropAt(View parent) {
        this.showDropAt(parent, 0, 0);
    }

    /**
     * Centres the popup in parent's window with this bar's measured width.
     */
    public void showPopAt(View parent) {
        this.showPopAt(parent, Gravity.CENTER, 0, 0);
    }
}
