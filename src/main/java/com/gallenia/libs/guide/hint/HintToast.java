/*
 * Shows an inflated or supplied view in a PopupWindow placed next to a target. The target is
 * either an ITarget, whose point is treated as its centre, or an anchor View, whose on-screen
 * top-left corner and measured size are used. The content is measured at construction so that its
 * size is known before any window exists. The PopupWindow is created lazily with that measured
 * width on the first show or setAnimationStyle, and it is reused afterwards. In modal mode the
 * host window's alpha is set to 0.7 on show and back to 1 on dismiss, which requires the context
 * to be an Activity. A tap on the content calls the caller's listener and then dismisses. The last
 * position used is kept so that update can move the window relative to it.
 */
package com.gallenia.libs.guide.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gallenia.libs.guide.target.ITarget;
import com.gallenia.libs.page.Page;

public class HintToast {

    /**
     * Cast to Activity whenever modal dimming is applied or undone.
     */
    private Context mContext = null;

    private View mContentView = null;

    /**
     * Null until createPopWin first runs; update uses it directly, so a show or setAnimationStyle
     * call must come before update.
     */
    private PopupWindow mPopupWindow = null;

    /**
     * Also controls whether the popup takes focus.
     */
    private boolean mShowModal = false;

    private PopupWindow.OnDismissListener mDismissListener = null;

    private View.OnClickListener mClickListener = null;

    /**
     * Screen position last passed to showAtLocation; update adds its offsets to these values.
     */
    private int mInitX = 0;
    private int mInitY = 0;

    private HintToast(Context context, int layoutId){
        this(context, layoutId, false);
    }

    private HintToast(Context context, int layoutId, boolean isModal){
        mShowModal = isModal;
        mContext = context;
        // Inflated without a parent, so the root normally has no layout params and measureView
        // falls back to MATCH_PARENT by WRAP_CONTENT.
        mContentView = View.inflate(context, layoutId, null);

        // Measuring now makes getMeasuredWidth and getMeasuredHeight usable when positioning the
        // popup and creating the window.
        measureView(mContentView);

        // Any tap first notifies the caller's listener, then closes the popup.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mClickListener) {
                    mClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    private HintToast(Context context, View view){
        this(context, view, false);
    }

    private HintToast(Context context, View view, boolean isModal){
        mShowModal = isModal;
        mContentView = view;
        measureView(mContentView);

        mContext = context;

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mClickListener) {
                    mClickListener.onClick(v);
                }

                dismiss();
            }
        });
    }

    /**
     * The width only matters on the first call; later calls return the existing window whatever
     * width is passed.
     */
    private PopupWindow createPopWin(int width){

        if(null == mPopupWindow){
            mPopupWindow = new PopupWindow(mContentView,
                    width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mContentView.setFocusable(true);
            mContentView.setFocusableInTouchMode(true);
            mPopupWindow.setOutsideTouchable(false);
            // Only a modal popup takes focus, so a non-modal hint leaves key input with the
            // underlying window.
            mPopupWindow.setFocusable(mShowModal);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //消失后，弹窗背景渐变回去
                    if(mShowModal) {
                        // Undoes the 0.7 alpha that the show methods apply when modal.
                        Window window = ((Activity)mContext).getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.alpha = 1;
                        window.setAttributes(params);
                    }

                    // The caller's listener runs after the dimming has been restored.
                    if(null != mDismissListener){
                        mDismissListener.onDismiss();
                    }
                }
            });
            // A transparent background leaves only the content view visible.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return mPopupWindow;
    }

    public static HintToast makeHint(Context context, int layoutId){
        return makeHint(context, layoutId, false);
    }

    /**
     * The constructors are private, so these factories are the only way to build an instance;
     * modal defaults to false.
     */
    public static HintToast makeHint(Context context, int layoutId, boolean isModal){
        HintToast toast = new HintToast(context, layoutId, isModal);
        return toast;
    }

    public static HintToast makeHint(Context context, View view){
        return makeHint(context, view, false);
    }

    public static HintToast makeHint(Context context, View view, boolean isModal){
        HintToast toast = new HintToast(context, view, isModal);
        return toast;
    }

    public void showAt(Page page, ITarget target, int gravity){
        showAt(page, target, gravity, 0, 0);
    }

    /**
     * Only the exact LEFT, RIGHT or TOP value matches; any other value, including combined flags,
     * falls through to bottom.
     */
    public void showAt(Page page, ITarget target, int gravity, int xOffset, int yOffset){
        if(gravity == Gravity.LEFT){//左侧显示
            showAtLeft(page, target, xOffset, yOffset);
        }else if(gravity == Gravity.RIGHT){//右侧显示
            showAtRight(page, target, xOffset, yOffset);
        }else if(gravity == Gravity.TOP){//顶部显示
            showAtTop(page, target, xOffset, yOffset);
        }else{//默认底部，包括gravity == Gravity.CENTER
            showAtBottom(page, target, xOffset, yOffset);
        }
    }

    private void showAtBottom(Page page, ITarget target, int xOffset, int yOffset) {
        //获取目标的位置信息
        int[] location = new int[2];
        location[0] = target.getPoint().x;
        location[1] = target.getPoint().y;

        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);
        // If the popup is already showing, neither the position nor the dimming changes.
        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //显示在目标下方
            mInitX = location[0] + xOffset - width / 2;
            mInitY = location[1] + yOffset + target.getTargetHeight() / 2;
            // NO_GRAVITY makes the x and y values absolute coordinates; the page's content view
            // only supplies the window to attach to.
            popupWindow.showAtLocation(page.getContentView(), Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    private void showAtLeft(Page page, ITarget target, int xOffset, int yOffset){
        //获取目标的位置信息
        int[] location = new int[2];
        location[0] = target.getPoint().x;
        location[1] = target.getPoint().y;

        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);

        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //显示在目标左侧
            mInitX = location[0] + xOffset - width  - target.getTargetWidth() / 2;
            // Centred vertically on the target point.
            mInitY = location[1] + yOffset - height / 2;
            popupWindow.showAtLocation(page.getContentView(), Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    private void showAtRight(Page page, ITarget target, int xOffset, int yOffset){

        //获取目标的位置信息
        int[] location = new int[2];
        location[0] = target.getPoint().x;
        location[1] = target.getPoint().y;

        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);

        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //显示在目标右侧
            mInitX = location[0] + xOffset + target.getTargetWidth() / 2;
            mInitY = location[1] + yOffset - height / 2;
            popupWindow.showAtLocation(page.getContentView(), Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    private void showAtTop(Page page, ITarget target, int xOffset, int yOffset){

        //获取需要在其上方显示的目标的位置信息
        int[] location = new int[2];
        location[0] = target.getPoint().x;
        location[1] = target.getPoint().y;

        //获取自身的长宽高
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);

        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //显示在目标上方
            mInitX = location[0] + xOffset - width / 2;
            // The popup's bottom edge meets the target's top edge: y 400, target height 60 and
            // popup height 50 give 400 - 30 - 50 = 320.
            mInitY = location[1] + yOffset - target.getTargetHeight() / 2 - height;
            popupWindow.showAtLocation(page.getContentView(), Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    public void showAt(View anchorView, int gravity){
        showAt(anchorView, gravity, 0, 0);
    }

    public void showAt(View anchorView, int gravity, int xOffset, int yOffset){
        if(gravity == Gravity.LEFT){//左侧显示
            showAtLeft(anchorView, xOffset, yOffset);
        }else if(gravity == Gravity.RIGHT){//右侧显示
            showAtRight(anchorView, xOffset, yOffset);
        }else if(gravity == Gravity.TOP){//顶部显示
            showAtTop(anchorView, xOffset, yOffset);
        }else{//默认底部，包括gravity == Gravity.CENTER
            showAtBottom(anchorView, xOffset, yOffset);
        }
    }

    private void showAtBottom(View anchorView, int xOffset, int yOffset) {
        //获取锚点控件的位置信息
        int[] location = new int[2];
        // Gives the anchor's top-left corner in screen coordinates.
        anchorView.getLocationOnScreen(location);

        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);
        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //设置可以显示in the bottom of anchor view
            mInitX = (anchorView.getMeasuredWidth() - width) / 2 + location[0] + xOffset;
            mInitY = location[1] + yOffset + anchorView.getMeasuredHeight();
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    private void showAtLeft(View anchorView, int xOffset, int yOffset){
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);
        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //显示在锚点控件左侧
            int yDelta = anchorView.getMeasuredHeight() - height;
            // The popup's right edge meets the anchor's left edge.
            mInitX = location[0] - width + xOffset;
            mInitY = location[1] + yOffset + yDelta / 2;
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    private void showAtRight(View anchorView, int xOffset, int yOffset){
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);
        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //显示在锚点控件右侧
            int yDelta = anchorView.getMeasuredHeight() - height;
            // The popup's left edge meets the anchor's right edge.
            mInitX = location[0] + anchorView.getMeasuredWidth() + xOffset;
            mInitY = location[1] + yOffset + yDelta / 2;
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    private void showAtTop(View anchorView, int xOffset, int yOffset){
        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        //获取自身的长宽高
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        PopupWindow popupWindow = createPopWin(width);
        if (!popupWindow.isShowing()) {
            //设置背景渐变
            if(mShowModal) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 0.7f;
                window.setAttributes(params);
            }

            //显示在锚点控件上方
            mInitX = location[0] + (anchorView.getMeasuredWidth() - width) / 2 + xOffset;
            mInitY = location[1] - height + yOffset;
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, mInitX, mInitY);
        }
    }

    /**
     * Does nothing before the first show or when the popup is hidden; a real dismiss triggers the
     * listener that restores the dimming.
     */
    public void dismiss(){
        if(null != mPopupWindow){
            if(mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * Measures the view without a parent so that its natural size is available before it is shown.
     */
    protected void measureView(View view){
        try{
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (p == null) {
                p = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The parent spec 0 is UNSPECIFIED, so a fixed pixel width becomes EXACTLY while
            // MATCH_PARENT or WRAP_CONTENT stays unspecified.
            int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
            int height = p.height;
            // Only a positive height is exact; MATCH_PARENT and WRAP_CONTENT are negative
            // constants and fall to UNSPECIFIED.
            int tempspec = height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, tempspec);
        }catch(Exception e){

        }
    }

    public void setAnimationStyle(int resStyle){
        // A value of 0 is ignored; otherwise the window is created early, so calling this before a
        // show makes the animation apply.
        if (resStyle != 0) {
            createPopWin(mContentView.getMeasuredWidth()).setAnimationStyle(resStyle);
        }
    }

    public void setOnClickListener(View.OnClickListener clickListener){
        mClickListener = clickListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener){
        mDismissListener = dismissListener;
    }

    public void update(int dx, int dy) {
        // Moves the popup to the last shown position plus dx and dy; the -1 values keep its
        // current size.
        mPopupWindow.update(dx + mInitX, dy + mInitY, -1, -1);
    }
}
