/*
 * Shows a two-level linked picker. A main wheel lists this bar's menu items, and choosing one
 * fills a second wheel with the submenu registered under that item's id. The view sits inside one
 * reused PopupWindow, which can drop down below an anchor, sit in a window by gravity, or cover a
 * page. notifyBarSetChanged rebuilds the header, both wheels and the footer in that order, then
 * measures the view. Submenus should be added with addSubMenu before that rebuild, and
 * setCurrentItem and notifySubBarSetChanged must not run before it, because they use the wheels
 * without a null check. When modal is set, the activity window is dimmed to alpha 0.7 on show and
 * set back to 1 on dismiss.
 */
package com.gallenia.libs.bar.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenu;
import com.gallenia.libs.bar.BarMenuCustomItem;
import com.gallenia.libs.bar.BarMenuImgItem;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.bar.BarMenuTextItem;
import com.gallenia.libs.bar.WheelBar;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.dialog.DialogInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联动条
 */
public class LinkageBar extends Bar implements DialogInterface
{
    //=== 字段区域 ===
    protected PopupWindow       mPopupWindow         = null;
    /**
     * Horizontal row that holds the two wheels side by side. It sits between the header and footer
     * containers inside mMainContent.
     */
    protected LinearLayout      mContent             = null;
    /**
     * Zero means the popup keeps its default animation. The value is read only when the popup is
     * first created, so setting it after the first show has no effect.
     */
    private int                 mAnimationStyle      = 0;
    private boolean             mShowModal           = false;
    /**
     * User callback, run from the popup's dismiss callback after the window alpha has been
     * restored.
     */
    protected PopupWindow.OnDismissListener mDismissListener     = null;

    /**
     * Read only when header and footer items are rebuilt, so a change shows on the next
     * notifyBarSetChanged.
     */
    private boolean             mHeaderDividerEnabled = false;
    private boolean             mFooterDividerEnabled = false;

    /**
     * Vertical column added to this view that stacks the header container, mContent and the footer
     * container in that order.
     */
    private LinearLayout        mMainContent         = null;
    private LinearLayout        mFooterContent       = null;
    private LinearLayout        mHeaderContent       = null;

    /** 子菜单列表 */
    private Map<Integer, BarMenu> mMapSubMenus = new HashMap<Integer, BarMenu>();

    /** 主Bar */
    private WheelBar               mMainBar   = null;
    /** 子Bar */
    private WheelBar               mSubBar    = null;

    /** 联动选择监听器 */
    private OnLinkageSelectedListener mLinkageSelectedListener = null;

    //=== 方法区域 ===
    public LinkageBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Each constructor runs init after super, so the container fields are non-null before
        // notifyBarSetChanged clears them.
        init();
    }

    public LinkageBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public LinkageBar(Context context)
    {
        super(context);
        init();
    }

    protected void init()
    {
        {
            //内容区域
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
            // Weight 1 lets the wheel row take the height left over after the header and footer
            // inside the vertical column.
            lp.weight = 1;

            mContent = new LinearLayout(getContext());
            mContent.setLayoutParams(lp);
            mContent.setOrientation(LinearLayout.HORIZONTAL);
                        
            RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
            
            mMainContent = new LinearLayout(getContext());
            mMainContent.setLayoutParams(flp);
            mMainContent.setOrientation(LinearLayout.VERTICAL);
            
            //添加主内容布局
            this.addView(mMainContent);
            //添加头部内容布局
            LinearLayout.LayoutParams mHeaderParms = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
            
            mHeaderContent = new LinearLayout(getContext());
            mHeaderContent.setOrientation(LinearLayout.VERTICAL);
            mHeaderContent.setLayoutParams(mHeaderParms);
            mMainContent.addView(mHeaderContent);
            
            //添加主内容
            mMainContent.addView(mContent);
            //添加尾部内容布局
            LinearLayout.LayoutParams mFooterParms = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
            
            mFooterContent = new LinearLayout(getContext());
            mFooterContent.setOrientation(LinearLayout.VERTICAL);
            mFooterContent.setLayoutParams(mFooterParms);
            mMainContent.addView(mFooterContent);
        }
    }
    @Override
    public void setModal(boolean modal)
    {
        // Read both when showing and inside the dismiss callback. The alpha is restored only if
        // this is still true at dismiss time, so it should not change while the popup is up.
        mShowModal = modal;
    }
    @Override
    public void setAnimationStyle(int animationStyle)
    {
        mAnimationStyle = animationStyle;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener)
    {
        mDismissListener = listener;
    }

    /**
     * Hook for subclasses. Returning true makes a click on a header or footer item close the popup
     * after all listeners have run.
     */
    protected boolean dismissAfterItemSelected()
    {
        return true;
    }

    @Override
    public void notifyBarSetChanged()
    {
        // The three containers are cleared after super so that repeated calls do not stack old
        // views on top of new ones.
        super.notifyBarSetChanged();
        
        //清空头部、尾部、主内容
        mHeaderContent.removeAllViews();
        mFooterContent.removeAllViews();
        mContent.removeAllViews();
        
        //先生成头部布局
        if (mHeaderItem != null)
        {
            // Header and footer items are built with index -1, and that -1 is the index their
            // click listeners report.
            addHeaderItemNow(mHeaderItem, -1);
        }
        
        //生成主内容
        updateBars();
        
        //最后在生成尾部布局
        if (mFooterItem != null)
        {
            // The footer is added after updateBars, so it comes below the wheel row and the footer
            // divider ends up between them.
            addFooterItemNow(mFooterItem, -1);
        }
        
        // Gives getMeasuredWidth a value, which the show overloads without a width use as the
        // popup width.
        measureView(this);
    }

    @Override
    public void notifyItemSetChanged()
    {
        // Pushes the current text colours and sizes into the existing wheels. Wheels built later
        // pick them up in createOneBar.
        super.notifyItemSetChanged();
        
        if(mMainBar != null){
            mMainBar.setItemTextColor(mItemTextColor);
            mMainBar.setItemSelectedTextColor(mItemSelectedTextColor);
            mMainBar.setItemTextSize(mItemTextSize);
            mMainBar.setItemSelectedTextSize(mItemSelectedTextSize);
            mMainBar.notifyItemSetChanged();
        }
        
        if(mSubBar != null){
            mSubBar.setItemTextColor(mItemTextColor);
            mSubBar.setItemSelectedTextColor(mItemSelectedTextColor);
            mSubBar.setItemTextSize(mItemTextSize);
            mSubBar.setItemSelectedTextSize(mItemSelectedTextSize);
            mSubBar.notifyItemSetChanged();
        }
    }

    /**
     * Moves the main wheel to idx and reloads the sub wheel from the submenu of that item's id,
     * starting at sub index 0. The wheels must already exist.
     */
    @Override
    protected void setCurrentItem(int idx)
    {
        mMainBar.setCurrentItem(idx);
        BarMenuItem mainBarMenuItem = mMainBar.getItem(idx);
        this.notifySubBarSetChanged(mainBarMenuItem.getItemId(), 0);
    }
    
    /**
     * For example, (2, 3) selects main item 2, loads the submenu registered under that item's id,
     * and clicks its fourth entry if the submenu is not empty.
     */
    public void setCurrentItem(final int mainIdx, final int subIdx)
    {
        mMainBar.setCurrentItem(mainIdx);
        BarMenuItem mainBarMenuItem = mMainBar.getItem(mainIdx);
        this.notifySubBarSetChanged(mainBarMenuItem.getItemId(),subIdx);
    }

    /**
     * Height defaults to wrap content.
     */
    private PopupWindow createPopWin(int width)
    {
        return createPopWin(width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates the single PopupWindow lazily. Later calls only reset its size, so touch settings,
     * animation and the dismiss callback are set once per instance.
     */
    private PopupWindow createPopWin(int width, int height)
    {
        if (mPopupWindow == null)
        {
            mPopupWindow = new PopupWindow(LinkageBar.this, width, height);
            mPopupWindow.setOutsideTouchable(true);
            // Focusable plus outside touchable plus the background drawable below lets a tap
            // outside or the back key close the window, which runs the dismiss callback.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            if (mAnimationStyle != 0)
            {
                mPopupWindow.setAnimationStyle(mAnimationStyle);
            }

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    if (mShowModal)
                    {
                        // Undoes the dim applied by the show methods. The context must be an
                        // Activity for the cast to succeed when modal is on.
                        Window window = ((Activity) getContext()).getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.alpha = 1f;
                        window.setAttributes(params);
                    }

                    if (mDismissListener != null)
                    {
                        mDismissListener.onDismiss();
                    }
                }
            });

            // A fully transparent background, so only this view's own drawing is visible.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Size is set again on every call because the same window is reused with different widths
        // and heights.
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        return mPopupWindow;
    }
    
    /**
     * Width defaults to the measured width set by measureView in notifyBarSetChanged, which is 0
     * if no rebuild has happened yet.
     */
    public void showDropAt(View anchorView, int xOffset, int yOffset)
    {
        this.showDropAt(anchorView, getMeasuredWidth(), xOffset, yOffset);
    }

    public void showDropAt(View anchorView, int width)
    {
        this.showDropAt(anchorView, width, 0, 0);
    }

    public void showDropAt(View anchorView)
    {
        this.showDropAt(anchorView, 0, 0);
    }
    
    @Override
    public void showDropAt(View anchorView, int conentWidth,int contentHieght, int xOffset, int yOffset)
    {
        // If the window is already showing, the call neither dims again nor moves it.
        PopupWindow popwin = createPopWin(conentWidth,contentHieght);
        if(!popwin.isShowing())
        {
            if (mShowModal)
            {
                Window window = ((Activity) getContext()).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Dims the whole activity window behind the popup. The dismiss callback sets alpha
                // back to 1.
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            // Places the popup below the anchor, shifted by the given offsets.
            popwin.showAsDropDown(anchorView, xOffset, yOffset);
        }
    }
    @Override
    public void showDropAt(View anchorView, int contentWidth, int xOffset,int yOffset)
    {
        // Same flow as the overload above, with wrap-content height.
        PopupWindow popwin = createPopWin(contentWidth);
        if(!popwin.isShowing())
        {
            if (mShowModal)
            {
                Window window = ((Activity) getContext()).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            popwin.showAsDropDown(anchorView, xOffset, yOffset);
        }
    }
    
    public void showPopAt(View anchorView)
    {
        // Centred in the anchor's window at the measured width.
        this.showPopAt(anchorView, Gravity.CENTER, 0, 0);
    }
    
    public void showPopAt(View anchorView, int contentWidth)
    {
        this.showPopAt(anchorView, contentWidth, Gravity.CENTER, 0, 0);
    }
    
    public void showPopAt(View anchorView, int gravity, int xOffset, int yOffset)
    {
        this.showPopAt(anchorView, getMeasuredWidth(), gravity, xOffset, yOffset);
    }
    
    public void showPopAt(View anchorView, int contentWidth, int gravity, int xOffset,int yOffset)
    {
        // showAtLocation positions the popup in the anchor's window by gravity and offsets. The
        // anchor only identifies that window.
        PopupWindow popwin = createPopWin(contentWidth);
        if(!popwin.isShowing())
        {
            if (mShowModal)
            {
                Window window = ((Activity) getContext()).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            popwin.showAtLocation(anchorView, gravity, xOffset, yOffset);
        }
    }
    
    @Override
    public void showPopAt(View anchorView, int contentWidth, int contentHeight, int gravity, int xOffset,int yOffset)
    {
        // Same as above, but with an explicit height.
        PopupWindow popwin = createPopWin(contentWidth,contentHeight);
        if(!popwin.isShowing())
        {
            if (mShowModal)
            {
                Window window = ((Activity) getContext()).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            popwin.showAtLocation(anchorView, gravity, xOffset, yOffset);
        }
    }
    

    @Override
    public void showCoverAt(Page parentPage, int paddingRight, int paddingBottom)
    {
        // Without a page or content view, nothing is shown.
        if (parentPage != null && parentPage.getContentView() != null)
        {
            View anchorView = parentPage.getContentView();
            // For example, a 1080×1920 content view with paddingRight 100 and paddingBottom 200
            // gives a 980×1720 popup. Gravity.NO_GRAVITY then places it at x 100, y 200 from the
            // window's top-left, so the paddings act as left and top offsets.
            int pw = anchorView.getMeasuredWidth() - paddingRight;
            int ph = anchorView.getMeasuredHeight() - paddingBottom;

            this.showPopAt(anchorView, pw, ph, Gravity.NO_GRAVITY, paddingRight, paddingBottom);
        }
    }

    @Override
    public void showCoverAt(Page page)
    {
        this.showCoverAt(page, 0, 0);
    }

    @Override
    public void dismiss()
    {
        // Safe to call when nothing was ever shown, because the window may still be null.
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onApplyStyle(StyleDescriber styleDescriber)
    {
        super.onApplyStyle(styleDescriber);
    }


    public void setContentBackgroundColor(int color)
    {
        // Colours only the wheel row, not the header or footer.
        mContent.setBackgroundColor(color);
    }

    public void setContentBackgroundResource(int resid)
    {
        mContent.setBackgroundResource(resid);
    }
    
    /**
     * 设置头部分割线是否显示
     * @param enable
     */
    public void setHeaderDividerEnabled(boolean enable)
    {
        // Affects header items built on the next notifyBarSetChanged.
        mHeaderDividerEnabled = enable;
    }
    
    public boolean isHeaderDividerEnabled()
    {
        return mHeaderDividerEnabled;
    }
    
    /**
     * 设置尾部分割线是否显示
     * @param enable
     */
    public void setFooterDividerEnabled(boolean enable)
    {
        // Affects footer items built on the next notifyBarSetChanged.
        mFooterDividerEnabled = enable;
    }
    
    public boolean isFooterDividerEnabled()
    {
        return mFooterDividerEnabled;
    }
    
    /**
     * 测量视图尺寸
     * 
     * @param view
     */
    protected void measureView(View view)
    {
        // Measures without a parent so the view has a size before it is put in the popup. Any
        // exception is swallowed, which leaves the previous measured size in place.
        try
        {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (p == null)
            {
                // Missing layout params are treated as match-parent width and wrap-content height,
                // and both of these lead to unbounded specs below.
                p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // A parent spec of 0 is UNSPECIFIED with size 0. MATCH_PARENT or WRAP_CONTENT widths
            // therefore measure to their natural width, while a fixed width such as 600 gives
            // EXACTLY 600.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
            int lpHeight = p.height;
            int childHeightSpec;
            // Only a positive height becomes exact. Zero, MATCH_PARENT and WRAP_CONTENT all
            // measure unconstrained.
            if (lpHeight > 0)
            {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
            }
            else
            {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(childWidthSpec, childHeightSpec);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * 增加头部条目
     * @param item
     * @param idx
     */
    private void addHeaderItemNow(BarMenuItem item, final int idx)
    {
        // The view is built by item kind, and an item of any other kind adds no view. The header
        // divider is appended after the item in every case, placing it between the header and the
        // wheels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

        if (item instanceof BarMenuTextItem)
        {
            final BarMenuItem itemBase = item;
            TextView textView = createTextItem((BarMenuTextItem)item, idx, lp);
            // Text items use the bar's own item gravity, unlike the wheels, which are forced to
            // centre.
            textView.setGravity(mItemGravity);
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // On click, the single listener is told first, then each listener in the list
                    // in order, and the popup is closed last if dismissAfterItemSelected allows.
                    if (mBarMenuSelectedListener != null)
                    {
                        mBarMenuSelectedListener.onItemSelected(idx, itemBase);
                    }
                    
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++)
                    {
                        OnBarMenuSelectedListener barMenuSelectedListener = mLstBarMenuSelectedListeners
                            .get(i);
                        barMenuSelectedListener.onItemSelected(idx, itemBase);
                    }
                    
                    if (dismissAfterItemSelected())
                    {
                        dismiss();
                    }
                }
            });
            mHeaderContent.addView(textView);
        }
        else if (item instanceof BarMenuImgItem)
        {
            final BarMenuItem itemBase = item;
            View itemView = createImageItem((BarMenuImgItem) item, idx, lp);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mBarMenuSelectedListener != null)
                    {
                        mBarMenuSelectedListener.onItemSelected(idx, itemBase);
                    }
                    
                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++)
                    {
                        OnBarMenuSelectedListener barMenuSelectedListener = mLstBarMenuSelectedListeners
                            .get(i);
                        barMenuSelectedListener.onItemSelected(idx, itemBase);
                    }
                    
                    if (dismissAfterItemSelected())
                    {
                        dismiss();
                    }
                }
            });
            mHeaderContent.addView(itemView);
        }
        else if (item instanceof BarMenuCustomItem)
        {
            final BarMenuCustomItem barCustomItem = (BarMenuCustomItem) item;
            final BarMenuItem itemBase = item;
            View itemView = createCustomItem((BarMenuCustomItem) item, idx, lp);
            // A custom item that is not clickable gets no listener, so tapping it neither notifies
            // anyone nor closes the popup.
            if (barCustomItem.isClickable())
            {
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mBarMenuSelectedListener != null)
                        {
                            mBarMenuSelectedListener.onItemSelected(idx, itemBase);
                        }
                        
                        for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++)
                        {
                            OnBarMenuSelectedListener barMenuSelectedListener = mLstBarMenuSelectedListeners
                                .get(i);
                            barMenuSelectedListener.onItemSelected(idx, itemBase);
                        }
                        
                        if (dismissAfterItemSelected())
                        {
                            dismiss();
                        }
                    }
                });
            }
            mHeaderContent.addView(itemView);
        }
        //若头部设置分割线，则在顶部进行分割，若尾部设置分割线，则在底部进行分割
        addHeaderDivider();
    }
    
    /**
     * 增加尾部条目
     * @param item
     * @param idx
     */
    private void addFooterItemNow(BarMenuItem item, final int idx)
    {
        //若头部设置分割线，则在顶部进行分割，若尾部设置分割线，则在底部进行分割
        addFooterDivider();
        
        // The footer divider is added above, before the item, so it separates the wheels from the
        // footer. The click flow below matches the header's.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

        if (item instanceof BarMenuTextItem)
        {
            final BarMenuItem itemBase = item;
            TextView textView = createTextItem((BarMenuTextItem)item, idx, lp);
            textView.setGravity(mItemGravity);
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mBarMenuSelectedListener != null)
                    {
                        mBarMenuSelectedListener.onItemSelected(idx, itemBase);
                    }

                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++)
                    {
                        OnBarMenuSelectedListener barMenuSelectedListener = mLstBarMenuSelectedListeners
                            .get(i);
                        barMenuSelectedListener.onItemSelected(idx, itemBase);
                    }

                    if (dismissAfterItemSelected())
                    {
                        dismiss();
                    }
                }
            });
            mFooterContent.addView(textView);
        }
        else if (item instanceof BarMenuImgItem)
        {
            final BarMenuItem itemBase = item;
            View itemView = createImageItem((BarMenuImgItem) item, idx, lp);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mBarMenuSelectedListener != null)
                    {
                        mBarMenuSelectedListener.onItemSelected(idx, itemBase);
                    }

                    for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++)
                    {
                        OnBarMenuSelectedListener barMenuSelectedListener = mLstBarMenuSelectedListeners
                            .get(i);
                        barMenuSelectedListener.onItemSelected(idx, itemBase);
                    }

                    if (dismissAfterItemSelected())
                    {
                        dismiss();
                    }
                }
            });
            mFooterContent.addView(itemView);
        }
        else if (item instanceof BarMenuCustomItem)
        {
            final BarMenuCustomItem barCustomItem = (BarMenuCustomItem) item;
            final BarMenuItem itemBase = item;
            View itemView = createCustomItem((BarMenuCustomItem) item, idx, lp);
            // Non-clickable custom footer items get no listener, as in the header.
            if (barCustomItem.isClickable())
            {
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mBarMenuSelectedListener != null)
                        {
                            mBarMenuSelectedListener.onItemSelected(idx, itemBase);
                        }

                        for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++)
                        {
                            OnBarMenuSelectedListener barMenuSelectedListener = mLstBarMenuSelectedListeners
                                .get(i);
                            barMenuSelectedListener.onItemSelected(idx, itemBase);
                        }

                        if (dismissAfterItemSelected())
                        {
                            dismiss();
                        }
                    }
                });
            }
            mFooterContent.addView(itemView);
        }
    }
    
    /**
     * 在尾部插入分割线
     */
    private void addFooterDivider()
    {
        // When disabled, no divider view is added.
        if(!isFooterDividerEnabled())
        {
            return;
        }
        
        // mDividerWidth is used as the height, so the divider is a horizontal line across the full
        // width with that thickness.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            mDividerWidth);
        
        lp.leftMargin = mDividerMarginLeft;
        lp.topMargin = mDividerMarginTop;
        lp.rightMargin = mDividerMarginRight;
        lp.bottomMargin = mDividerMarginBottom;

        View divider = createDivider(lp);
        mFooterContent.addView(divider);
    }
    
    /**
     * 在头部插入分割线
     */
    private void addHeaderDivider()
    {
        // When disabled, no divider view is added.
        if(!isHeaderDividerEnabled())
        {
            return;
        }
        
        // A full-width line whose thickness is mDividerWidth, with the shared divider margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            mDividerWidth);
        
        lp.leftMargin = mDividerMarginLeft;
        lp.topMargin = mDividerMarginTop;
        lp.rightMargin = mDividerMarginRight;
        lp.bottomMargin = mDividerMarginBottom;

        View divider = createDivider(lp);
        mHeaderContent.addView(divider);
    }
    
    private WheelBar createOneBar()
    {
        // Each wheel copies the current text colours, sizes and paddings at creation. Items are
        // centred whatever mItemGravity is.
        WheelBar bar = new WheelBar(getContext());
        bar.setItemGravity(Gravity.CENTER);
        
        bar.setItemTextColor(mItemTextColor);
        bar.setItemSelectedTextColor(mItemSelectedTextColor);
        bar.setItemTextSize(mItemTextSize);
        bar.setItemSelectedTextSize(mItemSelectedTextSize);
        bar.setItemPaddings(mItemPaddingLeft, mItemPaddingTop,mItemPaddingRight, mItemPaddingBottom);
        
        return bar;
    }
    
    private void updateBars()
    {
        // A new main wheel is built on each rebuild and filled with this bar's top-level menu
        // items. The old wheels were removed by mContent.removeAllViews.
        mMainBar = createOneBar();
        
        List<BarMenuItem> items = this.getBarMenu().getItems();
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++)
        {
            BarMenuItem item = items.get(i);
            mMainBar.addMenuItem(item);
        }
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        // Both wheels use match-parent width and weight 1 in the horizontal row, so each gets half
        // the row width.
        lp.weight = 1;
        mContent.addView(mMainBar, lp);
        
        //设置Bar选择事件监听
        mMainBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener()
        {
            @Override
            public void onItemSelected(int index, BarMenuItem item)
            {
                // Any main selection reloads the sub wheel and resets it to index 0.
                int itemId = item.getItemId();
                notifySubBarSetChanged(itemId,0);
            }
        });
        
        // The sub wheel is created and added before the main wheel's first click below, because
        // that click's listener reaches notifySubBarSetChanged, which uses mSubBar.
        mSubBar = createOneBar();
        
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        lp2.weight = 1;
        mContent.addView(mSubBar, lp2);
        
        // Builds the main wheel's item views before item mCurrIndex is clicked. The sub wheel gets
        // its own listener only after that click.
        mMainBar.notifyBarSetChanged();
        
        //设置当前项
        mMainBar.performItemClick(mCurrIndex);

        //设置Bar选择事件监听
        mSubBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener()
        {
            @Override
            public void onItemSelected(int index, BarMenuItem item)
            {
                // With no linkage listener, sub selections are not reported.
                if(mLinkageSelectedListener != null){
                    // The main id is read from whichever main item is current when the sub item is
                    // chosen.
                    int mainIdx = mMainBar.getCurrentItem();
                    BarMenuItem mainItem = mMainBar.getItem(mainIdx); 
                    int mainItemId = mainItem.getItemId();
                    int subItemId = item.getItemId();
                    mLinkageSelectedListener.onItemSelected(mainItemId, subItemId, item);
                }
            }
        });
    }
    
    /**
     * 增加子菜单条目
     * @param parentItemId
     * @param menu
     */
    public void addSubMenu(int parentItemId,BarMenu menu)
    {
        // A later call with the same parent id replaces the earlier menu. The sub wheel only shows
        // it after the next notifySubBarSetChanged.
        mMapSubMenus.put(parentItemId, menu);
    }
    
    /**
     * 刷新二级主键内容 
     * @param parentItemId
     * @param subIdx
     */
    public void notifySubBarSetChanged(int parentItemId,final int subIdx)
    {
        // Cleared first, so a parent id without a registered submenu leaves the sub wheel empty.
        mSubBar.clearBarMenu();
        
        if(mMapSubMenus.containsKey(parentItemId))
        {
            BarMenu subMenu = mMapSubMenus.get(parentItemId);
            mSubBar.addMenuItems(subMenu.getItems());
        }
        
        mSubBar.notifyBarSetChanged();
        // A non-empty sub wheel clicks subIdx. An empty one reports directly to the linkage
        // listener; for example, parent id 5 with no submenu gives onItemSelected(5, -1, null).
        if(mSubBar.getItemCount() > 0)
        {
            mSubBar.performItemClick(subIdx);
        }
        else if(mLinkageSelectedListener != null)
        {
            mLinkageSelectedListener.onItemSelected(parentItemId, -1, null);
        }
    }
    
    /**
     * Receives the main and sub item ids of a linked choice. The sub id is -1 and the item is null
     * when the main item has no submenu entries.
     */
    public static interface OnLinkageSelectedListener
    {
        public abstract void onItemSelected(int mainItemId, int subItemId,BarMenuItem item);
    }
    
    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener)
    {
        // Replaces any earlier listener; only one is kept.
        mLinkageSelectedListener = listener;
    }
}
