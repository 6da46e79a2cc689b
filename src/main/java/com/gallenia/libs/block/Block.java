/*
 * Block wraps a content view that can be shown in two ways: through its BlockManager with show and
 * hide, or as a PopupWindow that is created lazily on the first showPopAt, showDropAt or
 * showCoverAt call and then reused. Each popup show path dims the activity window when modal,
 * shows the popup and calls onBlockShow. The dismiss listener cancels any pending delayed dismiss,
 * restores the window alpha, notifies the caller's listener and then calls onBlockHide. The
 * animation and outside-touch settings are read only when the popup is first built, so they must
 * be set before the first show. Page navigation is forwarded to the parent Page.
 */
package com.gallenia.libs.block;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.annotation.InjectUtils;
import com.gallenia.libs.tangram.annotation.SupportInjects;
import com.gallenia.libs.tangram.dialog.DialogInterface;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.PageStyleI;
import com.gallenia.libs.utils.SourceUtils;

/**
 * 
 * <p><b>Block</b>是一个可复用的功能模块，类似于Android中的Fragment。</br>
 * 可以使用{@link com.gallenia.libs.tangram.annotation.SupportInjects}注解，并在构造方法中调用{@link #checkSupportInjects()}</br>
 * <blockquote><pre>
 * <code>
 * @SupportInjects
 * public class InputMsgDialogBlock extends Block {
 * 	public InputMsgDialogBlock(Page parent) {
 * 		super(parent, (View)View.inflate(parent.getContext(), R.layout.block_dialog_input, null));
 * 		super.checkSupportInjects();
 * 	}
 * 	// ...
 * }
 * </code>
 * </pre></blockquote>
 * </p>
 * 
 */
public abstract class Block implements DialogInterface, PageStyleI, AttrInterface {

	/**
	 * Owning page; every startPage and startPageForResult variant forwards to it.
	 */
	protected Page mParent					= null;
	/**
	 * Backs the popup, view lookups and getContext, so nearly every method needs it to be
	 * non-null.
	 */
	private  View  mContentView				= null;
	/**
	 * Assigned through setBlockManager; show and hide dereference it, so it must be set before
	 * either is called.
	 */
	private  BlockManager mBlockManager		= null;
	
	/**
	 * Stays null until the first popup show; isShow uses this null check to choose between popup
	 * state and view attachment.
	 */
	protected PopupWindow	mPopupWindow	= null;
	protected LinearLayout  mContent		= null;
	/**
	 * Zero means the PopupWindow keeps its default animation; read only when the popup is created.
	 */
	private int 			mAnimationStyle	= 0;
	/**
	 * Read both when dimming on show and when restoring alpha on dismiss; turning it off while the
	 * popup is showing leaves the window at 0.5 alpha after dismissal.
	 */
	private boolean 		mShowModal 		= false;
	/**
	 * Read only when the popup is first created, so later changes do not affect an existing popup.
	 */
	private boolean 		mDismissWhenOutsideTouch = true;
	protected OnDismissListener  mDismissListener = null;
	
	/** Block id ，<b>Block的唯一标识符</b> */
	private int		  mBlockId			= -1; 
	
	/**
	 * Stores references only; no popup or view work happens until a show method runs.
	 */
	protected Block( Page parent, View contentView ){
		
		mParent = parent;
		mContentView = contentView;
	}
	
	/**
	 * Height defaults to WRAP_CONTENT for the width-only show variants.
	 */
	private PopupWindow createPopWin(int width) {
		return createPopWin(width, LayoutParams.WRAP_CONTENT);
	}

	private PopupWindow createPopWin(int width, int height) {
		
		// The popup is built once; later calls skip this block and only update the width, so a
		// height passed after the first creation is ignored.
		if( mPopupWindow == null ){
			
			mPopupWindow = new PopupWindow( mContentView, width, height );
			if( mDismissWhenOutsideTouch ){
				mPopupWindow.setOutsideTouchable(true);
			}else{
				mPopupWindow.setOutsideTouchable(false);
				// Besides disabling outside touch, the window is also made non-touch-modal through
				// SourceUtils.
				SourceUtils.setPopupWindowTouchModal(mPopupWindow, false);
			}
			// Focusable so the popup receives key input, including the back key.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setTouchable(true);
			if( mAnimationStyle != 0 ){
				mPopupWindow.setAnimationStyle(mAnimationStyle);
			}
			mPopupWindow.setOnDismissListener(new OnDismissListener(){
				@Override
				public void onDismiss() {
					// Cancels a pending dismissDelay task so it cannot fire after the popup is
					// already gone.
					getContentView().removeCallbacks( mDialogDismissTask );
					// Undoes the 0.5 alpha that the show methods apply when modal.
					if( mShowModal ){
						Window window  = ((Activity)getContext()).getWindow();
						LayoutParams params = window.getAttributes();
						params.alpha = 1f;
						window.setAttributes(params);
						
					}
					
					if( mDismissListener != null ){
						mDismissListener.onDismiss();
					}
					// Runs after the external listener, so subclasses see the hide last.
					onBlockHide();
				}
			});
			
			// A background drawable is set because on older platform versions a PopupWindow
			// without one does not dismiss on an outside touch. ColorDrawable(Color.TRANSPARENT) keeps it
			// transparent.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		
		// Applied on every call, even when the popup is already showing.
		mPopupWindow.setWidth(width);
		
		return mPopupWindow;
	}
	
	
	/**
	 * 
	 * <p><b>annotation special流程</b>，根据<tt>@SupportInjects</tt>注解注入View、事件、Helper与键盘</p>
	 */
	protected void checkSupportInjects() {
		
		// Uses the runtime class, so the annotation must be on the concrete subclass for any
		// injection to run.
		Class<?> clazz =  this.getClass();
	    if (clazz.isAnnotationPresent(SupportInjects.class)) {
	    	
	        SupportInjects annotation = clazz.getAnnotation(SupportInjects.class);
	        if (annotation.injectViews()) {
	        	
	        	InjectUtils.injectViews(this);
	        }
	        if (annotation.injectEvents()) {
	        	
	        	InjectUtils.injectEvents(this);
	        }
	        if (annotation.injectHelpers()) {
	        	
	        	InjectUtils.injectHelpers(this);
	        }
	        if (annotation.injectKeyboard()) {
	        	
	        	InjectUtils.injectKeyboard(this);
	        }
	    }
	}

	@Override
	public void dismiss() {

		// Removes the pending delayed task first; with no popup yet, only the task is cancelled.
		getContentView().removeCallbacks( mDialogDismissTask );
		if( mPopupWindow != null ) mPopupWindow.dismiss();
	}
	
	/**
	 * A single shared instance, so removeCallbacks in dismiss and in the listener can cancel
	 * whatever dismissDelay posted.
	 */
	private Runnable mDialogDismissTask = new Runnable(){
		
		@Override
		public void run() {
			
			dismiss();
		}
	};
	
	/**
	 * The delay is in milliseconds on the content view's handler; each call posts the same task
	 * again, and the first one to run dismisses the popup.
	 */
	public void dismissDelay( int dialogShowDelayTime ) {

		getContentView().postDelayed(mDialogDismissTask, dialogShowDelayTime);
	}
	
	/**
	 * 该方法通常被BlockManager调用，通知Block已被压入栈中
	 */
	public abstract void onBlockAdded();
	
	/**
	 * 该方法通常被BlockManager调用，通知Block已从栈中移除
	 */
	public abstract void onBlockRemoved();
	
	/**
	 * 通知Block显示，在<tt>showPopAt，showDropAt，showCoverAt</tt>弹出窗口之后被回调。</br>
	 * 可以做一些child当前要显示的重置的事情，比如跑马灯、学习遮盖层等等代码
	 */
	public abstract void onBlockShow();
	
	/**
	 * 机制同<tt>onBlockShow</tt>，在弹出窗口消失时被回调
	 * @see Block#onBlockShow()
	 */
	public abstract void onBlockHide();
	
	public void onBlockBackground(){
		
	}
	
	public abstract void onBlockCreated();
	
	/** 按Tag查找Block中的View */
	public View findViewByTag(Object tag) {
		return mContentView.findViewWithTag(tag);
	}
	
	/** 查找Block中的View  */
	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}
	
	public Context getContext(){
		
		return mContentView.getContext();
	}
	
	/**
	 * 接收父模块创建的数据
	 */
	public void receiveData( Bundle data ){
		
	}
	
	/**
	 * 接收父模块Resume的数据
	 */
	public void receiveNewData( PageIntent data ){
		
	}
	
	/**
	 * 获取Block的ContentView
	 */
	public View getContentView(){
		
		return mContentView;
	}

	public Module getModule(){
		
		// Casts the view's context, so it throws ClassCastException unless that context is a
		// Module.
		return (Module)getContext();
	}
	
	public Page getParent(){
		return mParent;
	}
	
	public boolean isShow(){
		
		// For a popup block, only the popup's showing state counts.
		if(mPopupWindow != null){
			return mPopupWindow.isShowing();
		}else{
			// Without a popup, the block counts as shown when its view is attached to a parent and
			// VISIBLE.
			return mContentView.getParent() != null && mContentView.getVisibility() == View.VISIBLE;
		}
	}
	
	/**
	 * 获取Block唯一标识符
	 */
	public int getBlockId(){
		
		return mBlockId;
	}
	
	protected void setBlockId(int blockId){
		
		this.mBlockId = blockId;
	}
	
	/**
	 * 获取Block管理器
	 */
	public BlockManager getBlockManager(){
		
		return mBlockManager;
	}
	
	protected void setBlockManager(BlockManager blockManager){
		
		this.mBlockManager = blockManager;
	}
	
	///////////////////////////////////////////////////////////////////////////
	//////////////////////  PageStyleI api ////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	
	@Override @SuppressWarnings("deprecation")
	public void onApplyStyle(StyleDescriber describer) {
		
		// A null describer leaves the background unchanged.
		if( describer == null ){
			
			return;
		}
		
		// backgroundResource takes precedence; backgroundColor is used only when no resource is
		// given, with transparent as its default.
		if( describer.hasAttr( "backgroundResource" ) ){
			
			int backgroundResource = describer.getAttrByResource(getContext(), "backgroundResource");
			getContentView().setBackgroundResource(backgroundResource);
			
		}else if( describer.hasAttr("backgroundColor") ){
			
			int backgroundColor = describer.getAttrByColor(getContext(), "backgroundColor", Color.TRANSPARENT);
			getContentView().setBackgroundColor(backgroundColor);
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setBackgroundColor( int colResId ){
		
		getContentView().setBackgroundColor(colResId);
	}
	
	/** 设置视图背景 */
	@SuppressWarnings("deprecation")
	public void setBackgroundResource( int bgResId ){
		
		getContentView().setBackgroundResource(bgResId);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	/////////////////////// api of init('Module' share) ////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 对话框动画设置(与Android系统一致)
	 * @param windowAnimations 框架ID，com.android.internal.R.style.Animation_Toast
	 * 						   应用ID，com.yourPackageName.R.style.Animation_Toast等等
	 */
	@Override
	public void setAnimationStyle(int windowAnimations) {
		
		this.setDialogAnimationStyle(windowAnimations);
	}
	
	/**
	 * 对话框动画设置(与Android系统一致)
	 * @param windowAnimations 框架ID，com.android.internal.R.style.Animation_Toast
	 * 						   应用ID，com.yourPackageName.R.style.Animation_Toast等等
	 */
	public void setDialogAnimationStyle(int windowAnimations) {
		
		this.mAnimationStyle = windowAnimations;
	}
	
	
	/**
	 * 设置对话框弹出时是否将窗口背景变暗<br/>
	 * （默认不变暗）
	 */
	@Override
	public void setModal(boolean modal) {
		this.setDialogModal(modal);
	}
	
	public void setDialogModal( boolean modal ) {
		this.mShowModal = modal;
	}
	
	/**
	 * 设置点击对话窗口外框任务区域则消失还是非消失
	 */
	public void setDialogDismissWhenOutsideTouch(boolean dismissWhenOutsideTouch) {
		
		this.mDismissWhenOutsideTouch = dismissWhenOutsideTouch;
	}
	
	public void setOnDialogDismissListener( OnDismissListener listener ){
		
		this.mDismissListener = listener;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//////////////////////////  Dialog style start api ///////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	
	public void showPopAt(View anchor) {
		this.showPopAt( anchor, Gravity.CENTER, 0, 0);
	}
	
	public void showPopAt(View anchor, int width) {
		this.showPopAt( anchor, width, Gravity.CENTER, 0, 0 );
	}
	
	public void showPopAt(View view, int gravity, int x, int y) {
		
		// Uses the measured width, which is 0 if the content view has not been measured yet, for
		// example before any layout pass.
		this.showPopAt(view, mContentView.getMeasuredWidth(), gravity, x, y);
	}
	
	public void showDropAt(View anchor) {
		this.showDropAt(anchor, 0, 0 );
	}
	
	public void showDropAt(View anchor, int width) {
		this.showDropAt(anchor, width, 0, 0 );
	}
	
	public void showDropAt(View anchor, int x, int y) {
		this.showDropAt(anchor, mContentView.getMeasuredWidth(), x, y );
	}
	
	@Override
	public void showDropAt(View anchor, int width, int x, int y) {
		
		// When the popup is already showing, nothing is shown again and onBlockShow is not called,
		// but the width was still updated by createPopWin.
		PopupWindow window = createPopWin(width);
		
		if( !window.isShowing() ){
			
			if( mShowModal ){
				Window win = ((Activity)getContext()).getWindow();
				WindowManager.LayoutParams params = win.getAttributes();
				// Dims the whole activity window to half opacity behind the popup.
				params.alpha		= 0.5f;
				win.setAttributes(params);
			}
			window.showAsDropDown(anchor, x, y);
			onBlockShow();
		}
	}
	
	@Override
	public void showDropAt(View anchor, int width, int height, int x, int y) {

		// Height applies only if this call creates the popup; an existing popup keeps its first
		// height.
		PopupWindow window = createPopWin(width, height);
		
		if( !window.isShowing() ){
			
			if( mShowModal ){
				Window win = ((Activity)getContext()).getWindow();
				WindowManager.LayoutParams params = win.getAttributes();
				params.alpha		= 0.5f;
				win.setAttributes(params);
			}
			window.showAsDropDown(anchor, x, y);
			onBlockShow();
		}
	}
	
	@Override
	public void showCoverAt(Page location) {
		
		showCoverAt(location, 0, 0);
	}
	
	@Override
	public void showCoverAt(Page location, int offx, int offy) {
		
		// Silently does nothing when the page or its view is missing.
		if( location == null || location.getContentView() == null ){
			
			return;
		}
		View anchor		  = location.getContentView();
		// The size is the page view minus the offsets; for a 1080x1920 page with offx 0 and offy
		// 100 the popup is 1080x1820, placed centred and shifted by the same offsets.
		PopupWindow window = createPopWin(anchor.getMeasuredWidth()-offx, anchor.getMeasuredHeight()-offy );
		// When the module draws under the status bar, clipping is disabled so the popup can extend
		// into that area.
		window.setClippingEnabled( !getModule().isSpreadToStatusBar() );  //使用了覆盖状态栏之后，弹窗不可使用窗口剪切
		
		if( !window.isShowing() ){
			
			if( mShowModal ){
				Window win = ((Activity)getContext()).getWindow();
				WindowManager.LayoutParams params = win.getAttributes();
				params.alpha		= 0.5f;
				win.setAttributes(params);
			}
			window.showAtLocation(anchor, Gravity.CENTER, offx, offy);
			onBlockShow();
		}
	}
	
	/**
	 * Same flow as showDropAt, but the popup is positioned in the anchor's window by gravity and
	 * offsets instead of below the anchor.
	 */
	public void showPopAt(View anchor, int width, int gravity, int x, int y) {
		
		PopupWindow window = createPopWin(width);
		
		if( !window.isShowing() ){
			
			if( mShowModal ){
				Window win = ((Activity)getContext()).getWindow();
				WindowManager.LayoutParams params = win.getAttributes();
				params.alpha		= 0.5f;
				win.setAttributes(params);
			}
			window.showAtLocation(anchor, gravity, x, y);
			onBlockShow();
		}
	}
	
	@Override
	public void showPopAt(View anchor, int width, int height, int gravity, int x, int y) {
		
		PopupWindow window = createPopWin(width, height);
		
		if( !window.isShowing() ){
			
			if( mShowModal ){
				Window win = ((Activity)getContext()).getWindow();
				WindowManager.LayoutParams params = win.getAttributes();
				params.alpha		= 0.5f;
				win.setAttributes(params);
			}
			window.showAtLocation(anchor, gravity, x, y);
			onBlockShow();
		}
	}
	
	/**
	 * The manager decides how the block is shown; this does not create a popup.
	 */
	public void show(){
		
		mBlockManager.showBlock(this);
	}
	
	public void hide(){
		
		mBlockManager.hideBlock(this);
	}
	
	/** 启动一个Page */
	public void startPage(PageIntent intent) {
		// Forwarded to the parent page, which must be non-null.
		mParent.startPage(intent);
	}
	
	/** 启动一个Page */
	public void startPageForResult(PageIntent intent, int resultCode) {
		mParent.startPageForResult(intent, resultCode);
	}

	/** 启动一个Page */
	public void startPage(int type, PageIntent intent) {
		mParent.startPage(type, intent);
	}
	
	/** 启动一个Page */
	public void startPageForResult(int type, PageIntent intent, int resultCode) {
		mParent.startPageForResult(type, intent, resultCode);
	}

}
