/*
 * Shows messages as toasts in two ways: through one shared text toast, restyled with a tinted
 * background and white text, or through custom layouts inflated for each call. The shared state is
 * the text toast created by initToast, a reused custom toast and a cached id of the platform's
 * message view. initToast must run before either showToast. Otherwise the null shared toast makes
 * showToast fall into its exception path and show a plain fallback toast.
 */
package com.talrevel.stock.tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;

import util.Logger2;

import util3.AppManager;
import util3.StringUtils2;

public class ToastTool {

	/**
	 * Shared text toast. It stays null until initToast runs, and after that every showToast call
	 * reuses it.
	 */
	private static Toast toast = null;
	private static Toast customToast = null;
	/**
	 * Id of the platform's "message" TextView in the default toast layout. A value of 0 means it
	 * is not resolved yet, and because getIdentifier returns 0 when nothing matches, a failed
	 * lookup is retried on each call.
	 */
	private static int textview_id = 0;

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	public static void initToast(Context context) {
		try {
			if (toast == null) {
				// Built with the application context, so the cached toast holds no activity. Later
				// calls keep this first toast.
				toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * @param layoutID 自定义视图
	 * @param gravity  居中左上右
	 */
	public static void showCustomViewToast(Context context, String text, String lineText, int layoutID, int gravity) {
		// Empty text shows nothing. lineText is not checked and is set as given.
		if (StringUtils2.isEmpty(text)) {
			return;
		}
		try {
			toastCancel();
			LayoutInflater inflate = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent. The layout must contain both toast_msg and toast_msg_bonus;
			// if either is missing, setText throws and the catch prints it and shows nothing.
			View v = inflate.inflate(layoutID, null);
			TextView tv = v.findViewById(R.id.toast_msg);
			TextView tv1 = v.findViewById(R.id.toast_msg_bonus);
			tv.setText(text);
			tv1.setText(lineText);
			// Created once with the application context and reused after that. Only the view,
			// gravity and duration are replaced on each call.
			if (customToast == null) {
				customToast = new Toast(context.getApplicationContext());
			}
			customToast.setGravity(gravity, 0, 0);
			customToast.setDuration(Toast.LENGTH_LONG);
			customToast.setView(v);
			customToast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public static void showFocusStrategyToast(Context context) {
		try {

			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflate.inflate(R.layout.layout_toast_focus_strategy, null);
			// A fresh toast for each call, built with the caller's context and separate from both
			// shared toasts.
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(v);
			toast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void showLikeToast(Context context) {
		try {

			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflate.inflate(R.layout.layout_toast_like, null);
			Toast likeToast = new Toast(context);
			// When the image is ready, a cancel of this toast is posted to the main thread, which
			// cuts it off one second after the image arrives. Both listener callbacks return
			// false, so Glide goes on to its normal handling and the target below still receives
			// the drawable.
			Glide.with(context).load(R.drawable.new_topic_like).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					GifDrawable gif = (GifDrawable) resource;
					new Handler(Looper.getMainLooper()).postDelayed(likeToast::cancel, 1000);
					return false;
				}
			}).into(new ImageViewTarget<Drawable>((ImageView) v) {
				@Override
				protected void setResource(Drawable resource) {
					// view here is the ImageView passed to the target, so the root of
					// layout_toast_like must be an ImageView for the cast above.
					view.setImageDrawable(resource);
				}
			});

			likeToast.setGravity(Gravity.CENTER, 0, 0);
			likeToast.setView(v);
			likeToast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void showNewToast(String str) {
		// A new toast on every call, so it queues behind any toast already showing rather than
		// replacing it.
		Toast newToast = Toast.makeText(MyApplication.getInstance(), "", Toast.LENGTH_SHORT);

		try {
			if (textview_id == 0) {
				textview_id = Resources.getSystem().getIdentifier("message", "id", "android");
			}
			// If getView returns null, the styling throws here and the catch skips it. The text is
			// still set below and shows in a plain toast.
			View view = newToast.getView();
			// mutate keeps the tint from reaching other users of the same background drawable.
			Drawable backgroundDrawable = view.getBackground().mutate();
			view.setBackground(tintDrawable(backgroundDrawable, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.toast_bg))));
			TextView tv = view.findViewById(textview_id);
			tv.setTextColor(Color.WHITE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		newToast.setText(str);
		newToast.setDuration(Toast.LENGTH_SHORT);
		Logger2.log("toast", "show:" + str);
		newToast.show();
	}

	public static void showToast(String str) {
		if (StringUtils2.isEmpty(str)) {
			return;
		}

		try {
			toastCancel();
			if (textview_id == 0) {
				textview_id = Resources.getSystem().getIdentifier("message", "id", "android");
			}
			// A text toast has no view to style from Android 11 (API 30) on: a plain one shows.
			View view = toast.getView();
			if (view == null) {
				Toast.makeText(MyApplication.getInstance(), str, Toast.LENGTH_SHORT).show();
				return;
			}
			// Tints a mutated copy of the toast background with toast_bg and makes the text white,
			// on each call, before the new text is set.
			Drawable backgroundDrawable = view.getBackground().mutate();
			view.setBackground(tintDrawable(backgroundDrawable, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.toast_bg))));
			TextView tv = view.findViewById(textview_id);
			tv.setTextColor(Color.WHITE);
			toast.setText(str);
			toast.show();
			// 针对华为机型软键盘被Toast顶居输入框顶高的问题做的处理
			if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
				Activity activity = AppManager.getInstance().getTopActivity();
				if (activity != null) {
					View inputView = activity.getWindow().getDecorView().findFocus();
					if (inputView instanceof EditText) {
						EditText editText = (EditText) inputView;
						// 如果当前是密码输入框
						if (editText.getInputType() == 129) {
							StringUtils2.hideSoftInput(activity, editText);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			// Fallback for any failure above, including a null shared toast before initToast. It
			// posts a plain toast to the UI thread of AppNavigator.activity and shows nothing if
			// that activity is null.
			Activity fallbackActivity = AppNavigator.activity;
			if (fallbackActivity != null) {
				fallbackActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(AppNavigator.activity, str, Toast.LENGTH_SHORT).show();
					}
				});

			}

		}

	}

	/**
	 * Wrapping lets tinting work on older API levels. Callers must use the returned wrapper in
	 * place of the original drawable.
	 */
	private static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
		final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintList(wrappedDrawable, colors);
		return wrappedDrawable;
	}

	/**
	 * Cancels the shared toast only when DeviceInfo.sdkVersion is null, not an integer, or below
	 * 14. For example, "13" or "abc" cancel it, while "30" leaves it alone. Failures, such as a
	 * null toast, are caught and printed.
	 */
	private static void toastCancel() {
		try {
			String sdkVersion = DeviceInfo.sdkVersion;
			if (sdkVersion != null) {
				try {
					int sdk_int = Integer.valueOf(sdkVersion.trim());
					if (sdk_int < 14) {
						toast.cancel();
					}
				} catch (Exception ex) {
					toast.cancel();
				}
			} else {
				toast.cancel();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void showToast(String str, int position) {
		// Positions the text only once initToast has run. The gravity set here stays on the shared
		// toast's text for every later showToast call.
		if (textview_id == 0) {
			textview_id = Resources.getSystem().getIdentifier("message", "id", "android");
		}
		// From Android 11 a text toast has no view, so its gravity can't be set: it shows plain.
		View view = toast != null ? toast.getView() : null;
		if (view != null) {
			TextView tv = view.findViewById(textview_id);
			// position is a Gravity value, for example Gravity.CENTER, and it aligns the text
			// inside the toast, not the toast on screen.
			tv.setGravity(position);
		}
		showToast(str);
	}

}
