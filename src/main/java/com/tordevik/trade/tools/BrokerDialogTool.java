/*
 * Builds and shows the broker module's modal dialogs: trade-password entry with a validity-time
 * picker, order confirmation, plain messages and a profit notice. Most show methods read the
 * static activity set through setActivity, so that call must come first; each show call also
 * replaces the shared static builder with a fresh one. The trade-password dialogs restore the last
 * saved time choice through selectView, queue a request carrying the typed password and chosen
 * time on submit, then pass the dialog to a callback that decides when to close it. Any exception
 * while building a dialog is printed and swallowed, so callers see no dialog or a null return.
 */
package com.tordevik.trade.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.BrokerTransferActivity;
import com.tordevik.trade.BrokerTransferBankToSecuritesActivity;
import com.tordevik.trade.BrokerTransferSecuritesToBankActivity;
import com.tordevik.trade.R;
import com.tordevik.trade.TradePositionActivity;
import com.tordevik.trade.TradeRealCancelActivity;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicActivity;
import com.tordevik.trade.data.manager.BrokerTools;
import com.tordevik.trade.network.RefreshRequestServiceHelper;

public class BrokerDialogTool {
	/**
	 * Shared by every show method that uses the static activity; each call overwrites it with a
	 * new builder, so it never carries settings from one dialog to the next.
	 */
	private static AlertDialog.Builder builder;
	/**
	 * Host screen for the static show methods and target of their click callbacks; it stays null
	 * until setActivity is called.
	 */
	private static SystemBasicActivity activity;

	/**
	 * Callbacks for createTradeDialog and the four-argument showTradeDialog, which take the
	 * handler as a parameter instead of relying on the static activity.
	 */
	public interface DialogAction {
		void onDialogClick();

		/**
		 * Receives the still-open dialog after the trade request is queued, so the handler decides
		 * when to dismiss or cancel it.
		 */
		void onDialogTradeClick(AlertDialog dialog);
	}

	/**
	 * Inflates the trade-password layout without showing it and wires it to the given helper and
	 * callbacks, not to the static fields. The dialog has two panes sharing one space: the
	 * password pane and a time-choice list. Picking a time or pressing back swaps the password
	 * pane back in. Returns null if inflation or any lookup throws.
	 */
	public static AlertDialog createTradeDialog(Activity activity, String key, RefreshRequestServiceHelper requestServiceHelper, DialogAction dialogAction) {
		try {
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.broker_tradepwddialoglayout, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setView(dialogView);
			// Back and outside touches cannot close it; only the cancel button or the callback's
			// own handling does.
			builder.setCancelable(false);
			final View cancelBtn = (RelativeLayout) dialogView.findViewById(R.id.cancelBtn);
			final View submitBtn = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
			final EditText tradePwd = (EditText) dialogView.findViewById(R.id.tradepwdEdit);
			final TextView tradeTime = (TextView) dialogView.findViewById(R.id.tradeTime);
			View tradeTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.tradeTimeLayout);
			final LinearLayout tradepwdLayout = (LinearLayout) dialogView.findViewById(R.id.tradepwdLayout);
			final LinearLayout timeSelect = (LinearLayout) dialogView.findViewById(R.id.timeSelectLayout);
			View oneTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.oneTimeLayout);
			final TextView oneTimeText = (TextView) dialogView.findViewById(R.id.oneTime);
			View fifteenTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.fifteenTimeLayout);
			final TextView fifteenTimeText = (TextView) dialogView.findViewById(R.id.fifteenTime);
			View dayTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.dayTimeLayout);
			final TextView dayTimeText = (TextView) dialogView.findViewById(R.id.dayTime);
			View backBtn = (RelativeLayout) dialogView.findViewById(R.id.dialogBackBtn);

			// Preselects the time choice stored under key. selectView also writes the choice back,
			// so opening the dialog re-saves the value it just read.
			BrokerDialogTool.selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, BrokerTools.readTradeTime(activity, key));
			// Returns to the password pane without changing the current time choice.
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			oneTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 0);
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			fifteenTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 1);
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			dayTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 2);
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			// Tapping the time row hides the password pane and shows the choice list in its place.
			tradeTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tradepwdLayout.setVisibility(View.GONE);
					timeSelect.setVisibility(View.VISIBLE);
				}
			});
			// Created before the button listeners so they can capture it; the dialog is shown
			// later by the caller.
			final AlertDialog dlg = builder.create();
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					hideKeyboard(arg0);
					dlg.cancel();
				}
			});
			// Queues request ID 31 with the password and time, then hands the dialog to the
			// callback. It does not close the dialog or check for an empty password.
			submitBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					hideKeyboard(arg0);
					BrokerRequestContext requestContext = new BrokerRequestContext();
					requestContext.setRequestID(31);
					requestContext.setPassword(tradePwd.getText().toString());
					// The tag holds the last index 0 to 2 set by selectView; getTradeTime maps
					// that index to the value the request sends.
					requestContext.setTime(BrokerTools.getTradeTime((Integer) tradeTime.getTag()));
					requestServiceHelper.addRequestToRequestCache(requestContext);
					dialogAction.onDialogTradeClick(dlg);
				}
			});
			final EditText pwdField = tradePwd;
			// The 200 ms delay gives the dialog time to attach its window before focus is
			// requested and the soft keyboard is asked for.
			pwdField.postDelayed(new Runnable() {

				@Override
				public void run() {
					pwdField.requestFocus();
					showKeyboard(pwdField);

				};
			}, 200);
			return dlg;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the clicked view's window token to close the soft keyboard, doing nothing if the input
	 * service is unavailable.
	 */
	protected static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// HIDE_NOT_ALWAYS keeps a keyboard that was explicitly forced open by the user.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Marks one of three time choices: index 0, 1 or 2 copies that choice's label into tradeTime,
	 * stores the index as its tag, and colours that label red and the other two with the normal
	 * text colour. For example, i = 1 shows the fifteenTime label and tags tradeTime with 1. Any
	 * other index changes no view and leaves the old tag in place.
	 */
	public static void selectView(TextView oneTimeText, TextView fifteenTimeText, TextView dayTimeText, TextView tradeTime, int i) {
		Context context = oneTimeText.getContext();
		if (i == 0) {
			// Submit reads this tag back, so it must be set before the user can press submit.
			tradeTime.setTag(i);
			tradeTime.setText(oneTimeText.getText());
			oneTimeText.setTextColor(context.getResources().getColor(R.color.b_color_main_red));
			fifteenTimeText.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
			dayTimeText.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
		} else if (i == 1) {
			tradeTime.setTag(i);
			tradeTime.setText(fifteenTimeText.getText());
			oneTimeText.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
			fifteenTimeText.setTextColor(context.getResources().getColor(R.color.b_color_main_red));
			dayTimeText.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
		} else if (i == 2) {
			tradeTime.setTag(i);
			tradeTime.setText(dayTimeText.getText());
			oneTimeText.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
			fifteenTimeText.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
			dayTimeText.setTextColor(context.getResources().getColor(R.color.b_color_main_red));
		}
		// Saves on every call, including out-of-range indexes, so the next trade dialog opens with
		// this choice.
		BrokerTools.saveTradeTime(context, i);
	}

	/**
	 * Must be called before any static show method that inflates with or calls back into the
	 * activity; it replaces the previous host.
	 */
	public static void setActivity(SystemBasicActivity activity) {
		BrokerDialogTool.activity = activity;
	}

	/**
	 * Cancelable order-confirmation dialog that fills six text fields with the given strings.
	 * Confirm calls the static activity's onDialogClick before closing; cancel only closes.
	 */
	public static void showConfirmDialog(String title, String account, String code, String name, String price, String num) {

		try {
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.broker_confirm_dialog_layout, null);
			// Either branch leaves a new builder bound to the current static activity.
			if (builder == null) {
				builder = new AlertDialog.Builder(activity);
			} else {
				builder = null;
				builder = new AlertDialog.Builder(activity);
			}

			builder.setView(dialogView);
			builder.setCancelable(true);
			TextView titleText = (TextView) dialogView.findViewById(R.id.entrustTitle);
			TextView accountText = (TextView) dialogView.findViewById(R.id.entrustAccount);
			TextView codeText = (TextView) dialogView.findViewById(R.id.entrustCode);
			TextView nameText = (TextView) dialogView.findViewById(R.id.entrustName);
			TextView priceText = (TextView) dialogView.findViewById(R.id.entrustPrice);
			TextView numText = (TextView) dialogView.findViewById(R.id.entrustNum);

			View cancelBtn = dialogView.findViewById(R.id.cancelBtn);
			View submitBtn = dialogView.findViewById(R.id.submitBtn);
			titleText.setText(title);
			accountText.setText(account);
			codeText.setText(code);
			nameText.setText(name);
			priceText.setText(price);
			numText.setText(num);

			final AlertDialog dlg = builder.create();
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dlg.cancel();
				}
			});
			submitBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The callback runs before cancel, so it sees the dialog still open.
					activity.onDialogClick();
					dlg.cancel();
				}
			});
			dlg.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelable message dialog with an optional cancel button. Confirm calls the static
	 * activity's onDialogClick and closes.
	 */
	public static void showCustomDialog(String message, String submit, boolean showCancel) {
		try {
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.broker_dialoglayout, null);
			if (builder == null) {
				builder = new AlertDialog.Builder(activity);
			} else {
				builder = null;
				builder = new AlertDialog.Builder(activity);
			}

			builder.setView(dialogView);
			builder.setCancelable(true);
			TextView titleText = (TextView) dialogView.findViewById(R.id.dialogTitle);
			View cancelBtn = (RelativeLayout) dialogView.findViewById(R.id.cancelBtn);
			final View submitBtn = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
			final TextView mSubmitText = (TextView) dialogView.findViewById(R.id.submitText);
			// GONE removes the cancel button from layout, so the confirm button gets the freed
			// space.
			if (showCancel) {
				cancelBtn.setVisibility(View.VISIBLE);
			} else {
				cancelBtn.setVisibility(View.GONE);
			}
			// A null or empty label, as judged by BrokerCommonUtils.isNull, falls back to the
			// built-in confirm text.
			mSubmitText.setText(BrokerCommonUtils.isNull(submit) ? "确认" : submit);
			// getDimension returns pixels, so the size is set in PX units to avoid scaling it a
			// second time.
			mSubmitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getResources().getDimension(R.dimen.textsize_first_title));
			titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			titleText.setText(message);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getResources().getDimension(R.dimen.textsize_second_title));
			final AlertDialog dlg = builder.create();
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.cancel();
				}
			});
			submitBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activity.onDialogClick();
					dlg.cancel();
				}
			});
			dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the standard dialog title, message and buttons instead of a custom layout. It cannot be
	 * dismissed by back or outside touch, only by a button. The cancel button is added only when
	 * showCancel is true.
	 */
	public static void showDialog(String string, boolean showCancel, String confirmString) {
		try {
			if (builder == null) {
				builder = new AlertDialog.Builder(activity);
			} else {
				builder = null;
				builder = new AlertDialog.Builder(activity);
			}
			builder.setTitle("提示");
			builder.setMessage(string);
			builder.setCancelable(false);
			String msg = "确认";
			if (!BrokerCommonUtils.isNull(confirmString)) {
				msg = confirmString;
			}
			builder.setPositiveButton(msg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// Only these five activity types receive onDialogClick; for any other host,
					// confirm just dismisses the dialog.
					if (activity instanceof TradeRealCancelActivity || activity instanceof TradePositionActivity
							|| activity instanceof BrokerTransferSecuritesToBankActivity || activity instanceof BrokerTransferBankToSecuritesActivity
							|| activity instanceof BrokerTransferActivity) {
						activity.onDialogClick();
					}
					dialogInterface.dismiss();
				}
			});
			if (showCancel) {
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
			}
			builder.create().show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flag 0 asks for the keyboard without forcing it. The view normally needs focus for the
	 * request to take effect, which is why createTradeDialog requests focus first.
	 */
	public static void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		imm.showSoftInput(v, 0);
	}

	/**
	 * Uses the passed context instead of the static activity, so it works before setActivity. Its
	 * single button only closes the dialog.
	 */
	public static void showTodayProfitDialog(Context context) {
		try {
			View dialogView = LayoutInflater.from(context).inflate(R.layout.broker_profit_dialog_layout, null);
			// A local builder, so the shared static one is not touched.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(dialogView);
			builder.setCancelable(true);
			View submitBtn = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
			final AlertDialog dlg = builder.create();
			submitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.cancel();
				}
			});
			dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static-activity version of createTradeDialog. It uses the shared builder, queues the request
	 * and calls onDialogTradeClick on the static activity, and shows the dialog immediately.
	 * Unlike createTradeDialog, it does not auto-focus the password field or open the keyboard.
	 * Returns null on any exception.
	 */
	public static AlertDialog showTradeDialog(String key) {
		try {
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.broker_tradepwddialoglayout, null);
			if (builder == null) {
				builder = new AlertDialog.Builder(activity);
			} else {
				builder = null;
				builder = new AlertDialog.Builder(activity);
			}
			builder.setView(dialogView);
			builder.setCancelable(false);
			final View cancelBtn = (RelativeLayout) dialogView.findViewById(R.id.cancelBtn);
			final View submitBtn = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
			final EditText tradePwd = (EditText) dialogView.findViewById(R.id.tradepwdEdit);
			final TextView tradeTime = (TextView) dialogView.findViewById(R.id.tradeTime);
			View tradeTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.tradeTimeLayout);
			final LinearLayout tradepwdLayout = (LinearLayout) dialogView.findViewById(R.id.tradepwdLayout);
			final LinearLayout timeSelect = (LinearLayout) dialogView.findViewById(R.id.timeSelectLayout);
			View oneTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.oneTimeLayout);
			final TextView oneTimeText = (TextView) dialogView.findViewById(R.id.oneTime);
			View fifteenTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.fifteenTimeLayout);
			final TextView fifteenTimeText = (TextView) dialogView.findViewById(R.id.fifteenTime);
			View dayTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.dayTimeLayout);
			final TextView dayTimeText = (TextView) dialogView.findViewById(R.id.dayTime);
			View backBtn = (RelativeLayout) dialogView.findViewById(R.id.dialogBackBtn);

			// The stored time choice is read through the static activity, which must already be
			// set.
			BrokerDialogTool.selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, BrokerTools.readTradeTime(activity, key));
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			oneTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 0);
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			fifteenTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 1);
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			dayTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectView(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 2);
					tradepwdLayout.setVisibility(View.VISIBLE);
					timeSelect.setVisibility(View.GONE);
				}
			});

			tradeTimeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tradepwdLayout.setVisibility(View.GONE);
					timeSelect.setVisibility(View.VISIBLE);
				}
			});
			final AlertDialog dlg = builder.create();
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					hideKeyboard(arg0);
					dlg.cancel();
				}
			});
			submitBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					hideKeyboard(arg0);
					BrokerRequestContext requestContext = new BrokerRequestContext();
					requestContext.setRequestID(31);
					requestContext.setPassword(tradePwd.getText().toString());
					requestContext.setTime(BrokerTools.getTradeTime((Integer) tradeTime.getTag()));
					// Goes to the static activity's request cache rather than a helper passed in
					// by the caller.
					activity.addRequestToRequestCache(requestContext);
					activity.onDialogTradeClick(dlg);
				}
			});
			// Shown before returning, so callers get an already visible dialog.
			dlg.show();
			return dlg;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Custom-layout message dialog without the cancel-visibility and text-size handling of
	 * showCustomDialog. Its cancel button always stays as the layout defines it.
	 */
	public static void showDialog(String string, String confirmString) {
		try {
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.broker_dialoglayout, null);
			if (builder == null) {
				builder = new AlertDialog.Builder(activity);
			} else {
				builder = null;
				builder = new AlertDialog.Builder(activity);
			}

			builder.setView(dialogView);
			// Not cancelable, so the user must press one of the two buttons.
			builder.setCancelable(false);
			TextView titleText = (TextView) dialogView.findViewById(R.id.dialogTitle);
			View cancelBtn = (RelativeLayout) dialogView.findViewById(R.id.cancelBtn);
			View submitBtn = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
			TextView mSubmitText = (TextView) dialogView.findViewById(R.id.submitText);

			mSubmitText.setText(BrokerCommonUtils.isNull(confirmString) ? "确认" : confirmString);
			titleText.setText(string);
			final AlertDialog dlg = builder.create();
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.cancel();
				}
			});
			submitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					activity.onDialogClick();
					dlg.cancel();
				}
			});
			dlg.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds through createTradeDialog and shows the result only if building succeeded; it returns
	 * null when building failed.
	 */
	public static AlertDialog showTradeDialog(Activity activity, String key, RefreshRequestServiceHelper requestServiceHelper, DialogAction dialogAction) {
		AlertDialog dialog = createTradeDialog(activity, key, requestServiceHelper, dialogAction);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

}
