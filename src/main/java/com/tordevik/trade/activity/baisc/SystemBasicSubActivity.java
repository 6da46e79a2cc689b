/*
 * Adds a common title bar and back handling on top of SystemBasicActivity. onCreate removes the
 * window title and has the subclass set its layout through setLayout. It then binds the back and
 * refresh buttons, routing them to goBack and refreshData, with the refresh button hidden at
 * first. updateViewData closes the progress dialog, so subclasses that override it should call
 * super. onPause hides the soft keyboard.
 */
package com.tordevik.trade.activity.baisc;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.R;

import java.io.InputStream;

public abstract class SystemBasicSubActivity extends SystemBasicActivity {
	protected RelativeLayout titleBackBtn;
	protected RelativeLayout titleRefreshBtn;
	protected TextView titleNameView;
	protected ProgressBar refreshBar;
	protected ImageView refreshImg;

	protected AlertDialog alertDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, which is why it comes before
		// setLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLayout();

		// If the layout lacks one of these views, a listener call throws here; the exception is
		// printed and the bindings after it are skipped.
		try {
			titleBackBtn = (RelativeLayout) findViewById(R.id.titleBackBtn);
			titleRefreshBtn = (RelativeLayout) findViewById(R.id.titleRefreshBtn);
			titleNameView = (TextView) findViewById(R.id.titleName);
			refreshBar = (ProgressBar) findViewById(R.id.refreshBar);
			refreshImg = (ImageView) findViewById(R.id.refreshImg);
			titleRefreshBtn.setOnClickListener(this.subActivityBtnListener);
			titleBackBtn.setOnClickListener(this.subActivityBtnListener);
			titleRefreshBtn.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void updateViewData(int requestID, String transID) {
		// 0 equals Process_Dialog, so this removes the loading dialog shown by getInitBundle.
		closeDialog(0);
	}

	public void onDialogTradeClick(AlertDialog aDialog) {
		this.alertDialog = aDialog;
	}

	View.OnClickListener subActivityBtnListener = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.titleBackBtn) {
				goBack();
			} else if (id == R.id.titleRefreshBtn) {
				refreshData();
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sent through goBack, so subclasses change back behaviour by
		// overriding goBack.
		switch (KeyEvent.KEYCODE_BACK == keyCode ? KeyEvent.KEYCODE_BACK
				: keyCode) {
			case KeyEvent.KEYCODE_BACK:
				goBack();
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void goBack() {
		finish();
	}

	/**
	 * Swaps the refresh icon for the progress bar, and endRefresh does the reverse; both throw if
	 * the layout has no refreshImg or refreshBar.
	 */
	public void startRefresh() {

		refreshImg.setVisibility(View.GONE);
		refreshBar.setVisibility(View.VISIBLE);

	}

	public void endRefresh() {
		refreshImg.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
	}

	protected abstract void refreshData();

	protected abstract void setLayout();

	/**
	 * Decodes the raw resource with purgeable, shareable options; returns null if decoding fails,
	 * and closes the stream in every case.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		InputStream is = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			is = context.getResources().openRawResource(resId);
			return BitmapFactory.decodeStream(is, null, opt);
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;

	}

	protected void onPause() {

		super.onPause();
		try {
			// 键盘自动隐藏
			if(null != getCurrentFocus()){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * v must be an ImageView, otherwise the cast fails and the exception is printed; if the bitmap
	 * cannot be decoded, the resource is set directly instead.
	 */
	protected void setImagebg(View v, int rId) {
		if (null == v) {
			return;
		}
		try {
			ImageView imgBg = (ImageView) v;
			Bitmap bmp = readBitMap(this, rId);
			if (null != bmp) {
				BitmapDrawable bd = new BitmapDrawable(bmp);
				imgBg.setBackgroundDrawable(bd);
			} else {
				imgBg.setBackgroundResource(rId);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
