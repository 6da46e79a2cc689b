/*
 * Provides a base DialogFragment whose window either keeps default dialog placement or is placed
 * as a drop-down, popup or cover with its own size, gravity and offsets. The show*At methods store
 * the placement in fields, set mShowAsCustom and call show(), which adds the fragment through the
 * FragmentManager taken in the constructor. onCreateView applies those fields to the window, then
 * runs beforeCreate, initDialog, receiveData and initData in that order and returns the content
 * view they set. Dismiss and resume are forwarded to overridable hooks and optional listeners, and
 * a parent Page, when given, handles navigation.
 */
package com.gallenia.libs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.PageIntent;
import com.gallenia.libs.page.PageManager;
import com.gallenia.libs.tangram.dialog.DialogInterface;

public abstract class CustomDialog extends DialogFragment implements DialogInterface {

	protected View mContentView = null;
	/**
	 * When true, printLog writes verbose traces tagged with the subclass's simple name;
	 * needPrintLog toggles it.
	 */
	private boolean mNeedPrintLog = false;
	private LayoutInflater mInflater = null;
	private ViewGroup mPageContainer = null;
	private android.content.DialogInterface.OnDismissListener mDismissListener = null;
	private android.content.DialogInterface.OnCancelListener mCancelListener = null;
	private FragmentManager mFragmentManager = null;
	private Page mParentPage = null;

	/**
	 * Set only by showDropAt and showPopAt; while false, onCreateView leaves window gravity, size,
	 * offsets, dim and animation at their defaults, so the placement fields below are ignored.
	 */
	private boolean mShowAsCustom = false;
	private int mGravity = Gravity.NO_GRAVITY;
	private int mOffsetX = 0;
	private int mOffsetY = 0;
	private int mDlgWidth = 0;
	private int mDlgHeight = 0;
	private int mAnimationStyle = 0;
	private boolean mShowModal = false;

	private void printLog(String log) {
		if (mNeedPrintLog) {
			Tracer.V(getClass().getSimpleName(), log);
		}
	}

	/**
	 * 弹窗之前的操作
	 */
	protected void beforeCreate(){}

	/**
	 * Find a view that was identified by the id attribute
	 */
	public View findViewById(int id) {
		// Precondition: a content view must already be set, or this dereferences null; the same
		// holds for findViewByTag.
		return mContentView.findViewById(id);
	}

	/**
	 * Find a view that was identified by the tag attribute
	 */
	public View findViewByTag(Object tag) {
		return mContentView.findViewWithTag(tag);
	}

	public void finish() {
		dismiss();
	}

	public View getContentView() {
		return mContentView;
	}

	/**
	 * Return the Context this dialog is running in.
	 */
	@Override
	public Context getContext() {
		// Falls back in order: the fragment's own context, then the hosting activity when no
		// content view exists, then the content view's context.
		Context context = super.getContext();
		if(null != context){
			return context;
		} else if(null == mContentView){
			return getActivity();
		} else {
			return mContentView.getContext();
		}
	}

	public Module getModule(){
		FragmentActivity activity = getActivity();
		if(activity instanceof Module){
			return (Module) activity;
		}
		throw new IllegalArgumentException("not available module!");
	}

	public PageManager getPageManager(){
		return getModule().getPageManager();
	}

	public Page getParent() {
		return mParentPage;
	}

	public int getResourceId(String defType, String name) {
		// Looks up a resource by name and type in the app's own package; Resources.getIdentifier
		// returns 0 when nothing matches.
		return getContext().getResources().getIdentifier(name, defType, getContext().getPackageName());
	}

	public String getStackKey(){
		return String.valueOf(hashCode());
	}

	/**
	 * whether print info log or not.
	 */
	public void needPrintLog(boolean isNeed) {
		mNeedPrintLog = isNeed;
	}

	@Override
	public void onCancel(android.content.DialogInterface dialog) {
		if (null != mCancelListener) {
			mCancelListener.onCancel(dialog);
		}
	}

	/**
	 * initialzing dialog object and content view
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;

		Dialog dlg = getDialog();
		Window window = dlg.getWindow();

		int version = Build.VERSION.SDK_INT;
		int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Window flags and the no-title feature are applied before any hook sets content, since
		// requestFeature must run before content is added to the window.
		window.setFlags(flag, flag);

		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		if (mShowAsCustom) {
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(mGravity);
			if(0 != mAnimationStyle){
				lp.windowAnimations = mAnimationStyle;
			}
			if(!mShowModal){
				window.setDimAmount(0.0f);
				lp.dimAmount = 0.0f;
			}
			View decor = window.getDecorView();

			// Padding is cleared on each axis whose size is not WRAP_CONTENT: width fixed and
			// height wrap clears left and right, both fixed clears all four, width wrap and height
			// fixed clears top and bottom, and both wrap keeps the decor padding.
			if (mDlgWidth == WindowManager.LayoutParams.WRAP_CONTENT) {
				if (mDlgHeight != WindowManager.LayoutParams.WRAP_CONTENT) {
					decor.setPadding(decor.getPaddingLeft(), 0, decor.getPaddingRight(), 0);
				}
			} else {
				if (mDlgHeight == WindowManager.LayoutParams.WRAP_CONTENT) {
					decor.setPadding(0, decor.getPaddingTop(), 0, decor.getPaddingBottom());
				} else {
					decor.setPadding(0, 0, 0, 0);
				}
			}

			// 异形屏：减去顶部安全区的高度
			int statusBarHeight = 0;
			// On API 28 and above, reads the top cutout inset from the host module's window; below
			// that, or with no insets or no cutout, it stays 0.
			if (version >= Build.VERSION_CODES.P) {
				WindowInsets windowInsets = getModule().getWindow().getDecorView().getRootWindowInsets();
				if (windowInsets != null) {
					DisplayCutout displayCutout = windowInsets.getDisplayCutout();
					if (displayCutout != null) {
						statusBarHeight = displayCutout.getSafeInsetTop();
					}
				}
			}

			lp.x = mOffsetX;
			// Example: an anchor bottom at screen y 365 with a 90 px top cutout gives lp.y = 275.
			lp.y = mOffsetY - statusBarHeight;
			window.setLayout(mDlgWidth, mDlgHeight);
			window.setAttributes(lp);
		}

		mPageContainer = container;
		// Hook order: beforeCreate first, then initDialog, which sets content through
		// setContentView, then receiveData with the fragment arguments (possibly null), then
		// initData; the returned view is whatever mContentView holds after all four, null if none
		// set it.
		beforeCreate();
		initDialog();
		receiveData(getArguments());
		initData();

		printLog("onCreateDialog");
		return mContentView;
	}

	/** life cycle when dialog gone */
	protected void onDialogDestory(){
		printLog("onDialogDestory");
	}

	/** life cycle on resume */
	protected void onDialogResume(){
		printLog("onDialogResume");
	}

	@Override
	public void onDismiss(android.content.DialogInterface dialog) {
		// The fragment's own dismiss handling runs first, then the onDialogDestory hook, then the
		// listener.
		super.onDismiss(dialog);
		onDialogDestory();

		if (null != mDismissListener) {
			mDismissListener.onDismiss(dialog);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		onDialogResume();
	}

	/**
	 * Receiving the arguments.
	 */
	protected void receiveData(Bundle data) {
	}

	@Override
	public void setAnimationStyle(int resId){
		mAnimationStyle = resId;
	}

	public void setBackgroundColor(int color){
		getContentView().setBackgroundColor(color);
	}

	public void setBackgroundResource(int resId){
		getContentView().setBackgroundResource(resId);
	}

	public void setContentView(View view) {
		mContentView = view;
	}

	public void setContentView(int resId) {
		// Only usable during or after onCreateView, since mInflater is null before that; with a
		// non-null container, inflate attaches to it and returns the container rather than the
		// inflated root.
		mContentView = mInflater.inflate(resId, mPageContainer);
	}

	@Override
	public void setModal(boolean modal){
		mShowModal = modal;
	}

	public void setOnCancelListener(android.content.DialogInterface.OnCancelListener l) {
		mCancelListener = l;
	}

	public void setOnDismissListener(android.content.DialogInterface.OnDismissListener listener){
		mDismissListener = listener;
	}

	public void show() {
		// Uses the FragmentManager from the constructor; the no-argument constructor leaves it
		// null.
		show(mFragmentManager, getStackKey());
	}

	@Override
	public void show(FragmentManager fragManager, String key) {
		try {
			// Any exception from the base show is caught and dropped, so a failed show returns
			// normally.
			super.show(fragManager, key);
		} catch (Exception e) {

		}
	}

	@Override
	public int show(FragmentTransaction transaction, String key) {
		try {
			// Returns -1 instead of a commit id when the transaction can't be committed in the
			// current state.
			return super.show(transaction, key);
		} catch(IllegalStateException e){
			return -1;
		}
	}

	@Override
	public void showCoverAt(Page page) {
		showCoverAt(page, 0, 0);
	}

	@Override
	public void showCoverAt(Page page, int offsetX, int offsetY) {
		if(null != page && null != page.getContentView()) {
			View view = page.getContentView();
			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			// Sizes the dialog to the page's measured content view minus the offsets; e.g. a
			// 1080x1920 view with offsets (0, 100) gives 1080x1820 placed at (0, 100). Nothing is
			// shown when the page or its content view is null.
			showPopAt(view, width - offsetX, height - offsetY, Gravity.NO_GRAVITY, offsetX, offsetY);
		}
	}

	@Override
	public void showDropAt(View view, int dropWidth, int offsetX, int offsetY){
		int[] locations = new int[2];
		view.getLocationOnScreen(locations);

		mShowAsCustom = true;
		// Places the dialog just below the anchor; e.g. an anchor on screen at (100, 300), 60 px
		// tall, with offsets (10, 5) gives x = 110 and y = 365 with top-left gravity.
		mOffsetX = locations[0] + offsetX;
		mOffsetY = locations[1] + view.getMeasuredHeight() + offsetY;
		mDlgWidth = dropWidth;
		mDlgHeight = WindowManager.LayoutParams.WRAP_CONTENT;
		mGravity = Gravity.TOP | Gravity.LEFT;

		show();
	}

	@Override
	public void showDropAt(View view, int dropWidth, int dropHeight, int offsetX, int offsetY){
		int[] locations = new int[2];
		view.getLocationOnScreen(locations);

		mShowAsCustom = true;
		mOffsetX = locations[0] + offsetX;
		mOffsetY = locations[1] + view.getMeasuredHeight() + offsetY;
		mDlgWidth = dropWidth;
		mDlgHeight = dropHeight;
		mGravity = Gravity.TOP | Gravity.LEFT;

		show();
	}

	@Override
	public void showPopAt(View view, int popWidth, int popHeight, int gravity, int offsetX, int offsetY){
		mShowAsCustom = true;
		// The window reads the offsets relative to the given gravity; the view argument is not
		// used here.
		mGravity = gravity;
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		mDlgWidth = popWidth;
		mDlgHeight = popHeight;

		show();
	}

	public void startPage(int container, PageIntent intent){
		// Without a parent Page, both startPage overloads do nothing.
		if(null != mParentPage) {
			mParentPage.startPage(container, intent);
		}
	}

	public void startPage(PageIntent intent){
		if(null != mParentPage) {
			mParentPage.startPage(mParentPage.getContainerId(), intent);
		}
	}

	/** initialzing dialog object */
	protected abstract void initDialog();

	/** initialzing data, operations */
	protected abstract void initData();

	public CustomDialog() {
	}

	public CustomDialog(Fragment parent) {
		// Takes the parent's fragment manager; only a Page parent falls back to its module's
		// support manager when that is null, and becomes the navigation parent.
		mFragmentManager = parent.getFragmentManager();
		if(parent instanceof Page){
			mParentPage = (Page)parent;
			if(null == mFragmentManager){
				mFragmentManager = mParentPage.getModule().getSupportFragmentManager();
			}
		}
	}

	public CustomDialog(FragmentActivity activity){
		mFragmentManager = activity.getSupportFragmentManager();
	}
}
