/*
 * Builds and shows the app's dialogs on the activity last passed to setActivity, from one-button
 * notices to a course purchase flow made of pay-period, coupon, redeem-code and pay-type dialogs.
 * Three static fields are shared by every call: currentActivity supplies the context, colors and
 * navigation, dialogBuilder is replaced with a fresh builder for each AlertDialog, and
 * currentDialog tracks the password, confirm, coupon, pay-period and pay-type dialogs so later
 * calls can skip, cancel or close them. The purchase dialogs pass choices to each other through
 * CoursePayNavigator's static fields rather than through return values. setActivity must run
 * before any method that uses currentActivity.
 */
package util3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RequestUrlBuilder;
import app.ui.util.DensityUtil;
import com.talrevel.stock.R;
import com.talrevel.stock.BrokerOpenActivity;
import com.talrevel.stock.MyStockEditActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.CouponData;
import com.talrevel.stock.data.entity.CouponListResponse;
import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.entity.CoursePayDateData;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayWayData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CoursePayDateAdapter;
import com.talrevel.stock.ui.component.MultiGridView;

import json2.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对话框辅助类：负责构建和显示各种业务弹窗（单按钮、双按钮、自定义布局等）。
 * 【依赖关系】依赖 SystemBasicActivity 获取上下文、UserSession 获取用户信息。
 */
public class DialogHelper {


    /**
     * Null until setActivity runs. Every method that inflates from it or resolves colors through
     * it needs it set first. Most show methods wrap their work in try/catch, so a missing activity
     * there only prints a stack trace and no dialog appears. The keyboard handler,
     * showOrderStatusDialog's callbacks and showDraftDialog have no such guard.
     */
    private static com.talrevel.stock.activity.basic.SystemBasicActivity currentActivity;
    /**
     * Shared by all AlertDialog-based methods, and each of them replaces it with a new builder on
     * the current activity before use. This means a view, title or button set for one dialog never
     * leaks into the next. Its being non-null is also how showTradePasswordDialogForTag knows that
     * an earlier dialog was built.
     */
    private static AlertDialog.Builder dialogBuilder;
    /**
     * Holds the last dialog shown by the password, confirm, coupon-list, pay-period and pay-type
     * methods. Listeners inside those dialogs read this field when they are clicked, not when they
     * are created, so a click acts on whatever dialog the field holds at that moment.
     * showTradePasswordDialogForTag and showConfirmDialog refuse to open while it is showing.
     * showPayDateDialog cancels it first.
     */
    private static Dialog currentDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * that thread must have one. Message 0 hides the soft keyboard when the password dialog
     * closes.
     */
    private static Handler inputHandler = new Handler() {
        // Runs on the looper of the thread that loaded the class. Only what == 0 does anything;
        // other codes pass through with no effect. The window token comes from currentActivity at
        // the time the message is handled, not when it was sent, so if the activity changes in
        // between, the newer activity's window is the one asked to hide the keyboard.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                InputMethodManager imm = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentActivity.getWindow().getDecorView().getWindowToken(), 0);
            }

        }
    };

    /**
     * 显示单按钮对话框（仅客户提示）：设置标题和内容，带确定按钮。
     */
    public static void showSingleDialog(String message, String title, int color) {
        // Delegates with a null callback, so the button only closes the dialog and runs nothing
        // else.
        showSingleDialogWithClick(message, title, color, null);
    }

    /**
     * 显示单按钮对话框（无颜色提示）：简化版本，颜色使用默认色。
     */
    public static void showSingleDialog(String message, String title) {
        // A color of 0 means the button text keeps the color set in the layout.
        // showSingleDialogWithClick calls getResColor only for non-zero values, so 0 is the only
        // safe "no color" value here.
        showSingleDialog(message, title, 0);
    }

    /**
     * 显示单按钮对话框：可传入回调处理确定按钮点击事件。
     *  callback: 确定按钮点击回调
     */
    public static void showSingleDialogWithClick(String message, String title, int color, final DialogClickCallback callback) {
        // Inflation, builder setup and show all sit inside one try, so a failure at any step, such
        // as a null currentActivity or a missing view id, is printed and no dialog appears.
        try {
            // Inflated with a null parent because AlertDialog attaches the view itself through
            // setView. Layout params declared on the XML root are therefore not applied by the
            // inflater.
            View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.singledialoglayout, null);
            // Both branches end with a new builder bound to the current activity, so a builder
            // left over from an earlier dialog, possibly made on another activity, is never
            // reused.
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            } else {
                dialogBuilder = null;
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            }
            dialogBuilder.setView(dialogView);
            // Not cancelable, so the back key and outside touches do nothing. The submit layout is
            // the only way to close the dialog, which means the callback always gets its chance to
            // run before the dialog goes away.
            dialogBuilder.setCancelable(false);
            TextView titleTextview = (TextView) dialogView.findViewById(R.id.dialogTitle);
            TextView contentTextview = (TextView) dialogView.findViewById(R.id.dialogContent);
            RelativeLayout submitLayout = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
            TextView submitTxt = (TextView) dialogView.findViewById(R.id.submitText);
            // Only null hides the title. An empty or blank string keeps the title view visible but
            // shows no text.
            if (title == null) {
                titleTextview.setVisibility(View.GONE);
            } else {
                titleTextview.setText(title);
            }
            // color is a color resource id, not an ARGB value. It is resolved through
            // currentActivity.getResColor before being applied to the text.
            if (color != 0) {
                submitTxt.setTextColor(currentActivity.getResColor(color));
            }
            contentTextview.setText(message);
            // create() is called before the listener is attached so the anonymous listener can
            // capture this specific dialog instance. This dialog is not stored in currentDialog,
            // so dismissCurrentDialog cannot close it.
            AlertDialog dialog = dialogBuilder.create();
            submitLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The callback runs first and cancel second, so the dialog is still on screen
                    // while the callback executes.
                    if (null != callback) {
                        callback.onDialogClick();
                    }
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示带表格的单列表对话框：展示基金交易详情等表格数据。
     *  list: 表格数据列表
     *  title: 对话框标题
     *  color: 确定按钮文字颜色
     */
    public static void showFundTableDialog(List<FundTableData> list, String title, int color) {
        // Returns early only when both the title is blank and the list is empty. A title with no
        // rows, or rows with no title, still shows the dialog.
        if (StringUtils2.isBlank(title) && StringUtils2.isEmptyList(list)) {
            return;
        }
        try {
            View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.singlelistdialoglayout, null);
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            } else {
                dialogBuilder = null;
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            }
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            TextView titleTextview = (TextView) dialogView.findViewById(R.id.dialogTitle);
            LinearLayout tablecontainer = (LinearLayout) dialogView.findViewById(R.id.table_container);
            RelativeLayout submitLayout = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
            TextView submitTxt = (TextView) dialogView.findViewById(R.id.submitText);
            // Unlike the early-return check above, this test is for null only. A blank but
            // non-null title, when the list has rows, leaves an empty title view showing.
            if (title == null) {
                titleTextview.setVisibility(View.GONE);
            } else {
                titleTextview.setText(title);
            }
            if (color != 0) {
                submitTxt.setTextColor(currentActivity.getResColor(color));
            }
            // The rows are built into table_container by ListItemFactory from list, using the
            // fund-trade detail item layout. The other two arguments are passed through to
            // ListItemFactory unchanged.
            ListItemFactory.populateTableList(currentActivity,tablecontainer, R.layout.item_fund_trade_detail_table,list,52,null);
            AlertDialog dialog = dialogBuilder.create();
            submitLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The OK button only cancels the dialog. This dialog has no callback.
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据状态码显示不同的确认对话框。
     *  status: -7/-3=低佣金开户, -4=管理我订阅的高手, 其余=仅提示
     */
    public static void showOrderStatusDialog(int status, String title, String content, String url) {
        // Maps the status to the labels and action of the confirm button. -4 opens the friend
        // list. -3 and -7 open BrokerOpenActivity. 0 and every other value show a single "好的"
        // button with no action. For example, status -7 gives a "低佣金开户" button next to "取消", and
        // tapping it moves to BrokerOpenActivity. url is passed through as the "more" link in
        // every case.
        switch (status) {
            case -4:
                    // The numeric arguments are passed to openFriendList as they stand. Only the
                    // user id is read, from UserSession, and it is read at click time, not when
                    // the dialog is built.
                    showConfirmDialog(title, content, url, "管理我订阅的高手", "取消", true, new DialogClickCallback() {
                        public void onDialogClick() {
                            AppNavigator.openFriendList(
                                    180,
                                    UserSession.getUserId(),
                                    2,
                                    1,
                                    true
                            );
                        }
                    });
                    break;
            case -3:
                showConfirmDialog(title, content, url, "低佣金开户", "取消", true, new DialogClickCallback() {
                    public void onDialogClick() {

                        // moveNextActivity is called on currentActivity as it is at click time,
                        // with no extra request context.
                        currentActivity.moveNextActivity(BrokerOpenActivity.class, null);
                    }
                });
                break;
            case 0:
                // The cancel label is empty here, and isCancel is false, so the cancel button and
                // spacer are hidden. Only "好的" remains, and tapping it just closes the dialog.
                showConfirmDialog(title, content, url, "好的", "", false, null);
                break;
            case -7:
                showConfirmDialog(title, content, url, "低佣金开户", "取消", true, new DialogClickCallback() {
                    public void onDialogClick() {
                        currentActivity.moveNextActivity(BrokerOpenActivity.class, null);
                    }
                });
                break;
            default:
                // Repeats case 0, so any status not listed, such as 5 or -1, shows the same plain
                // notice.
                showConfirmDialog(title, content, url, "好的", "", false, null);
            break;
        }
    }

    /**
     * 显示港美股策略说明对话框。
     *  handler: 点击右侧信息后接收消息 1 的句柄
     */
    public static void showStrategyInfoDialog(final Handler handler) {
        try {
            View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_hk_us_strategy_info, null);
            // A plain Dialog with the dialog style, built outside the shared builder and not
            // stored in currentDialog. Only its own close and info views, or an outside tap, can
            // close it.
            final Dialog dialog = new Dialog(currentActivity, R.style.dialog);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(true); // 外部点击取消
            TextView rightInfo = (TextView) dialogView.findViewById(R.id.rightInfo);
            ImageView closeImg = (ImageView) dialogView.findViewById(R.id.closeImg);
            closeImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            rightInfo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    // The dialog is cancelled first and handler then receives message 1. handler
                    // must be non-null, or this click throws after the dialog has already closed.
                    handler.sendEmptyMessage(1);
                }
            });
            DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
            Window dialogWindow = dialog.getWindow();
            // ColorDrawable(0) is fully transparent, so the window draws no frame or dim panel of
            // its own and only the inflated layout is visible.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is sized to the whole display in pixels, for example 1080 by 2340 on such
            // a screen. Where the visible card sits within that area is decided by the layout.
            lp.width = dm.widthPixels; // 宽度
            lp.height = dm.heightPixels;
            dialogWindow.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示交易密码输入对话框（函数重载）。
     */
    public static void showTradePasswordDialog() {
        // Delegates with an empty tag, which is then stored on the request context as it is.
        showTradePasswordDialogForTag("");
    }

    /**
     * 显示交易密码输入对话框：带参数tag，支持时间选择。
     *  tag: 随请求一起提交的标签
     */
    public static void showTradePasswordDialogForTag(final String tag) {
        try {
            LayoutInflater inflater = LayoutInflater.from(currentActivity);
            View dialogView = inflater.inflate(R.layout.tradepwddialoglayout, null);
            // The showing-dialog guard sits only in the else branch. On the first call ever,
            // dialogBuilder is null and the check is skipped. On later calls, any dialog held in
            // currentDialog that is still showing, including a confirm or coupon dialog, makes
            // this method return without opening the password dialog.
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            } else {
                if (currentDialog != null && currentDialog.isShowing()) {
                    return;
                }
                dialogBuilder = null;
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            }
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            RelativeLayout cancelButton = (RelativeLayout) dialogView.findViewById(R.id.cancelBtn);
            RelativeLayout submitButton = (RelativeLayout) dialogView.findViewById(R.id.pwdsubmitBtn);
            EditText tradepwd = (EditText) dialogView.findViewById(R.id.tradepwdEdit);
            final TextView tradeTime = (TextView) dialogView.findViewById(R.id.tradeTime);
            RelativeLayout tradeTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.tradeTimeLayout);
            final LinearLayout tradepwdLayout = (LinearLayout) dialogView.findViewById(R.id.tradepwdLayout);
            final LinearLayout timeSelectLayout = (LinearLayout) dialogView.findViewById(R.id.timeSelectLayout);
            RelativeLayout onetimeLayout = (RelativeLayout) dialogView.findViewById(R.id.oneTimeLayout);
            final TextView oneTime = (TextView) dialogView.findViewById(R.id.oneTime);
            RelativeLayout fifteenTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.fifteenTimeLayout);
            final TextView fifteenTime = (TextView) dialogView.findViewById(R.id.fifteenTime);
            RelativeLayout dayTimeLayout = (RelativeLayout) dialogView.findViewById(R.id.dayTimeLayout);
            final TextView dayTime = (TextView) dialogView.findViewById(R.id.dayTime);
            RelativeLayout backButton = (RelativeLayout) dialogView.findViewById(R.id.dialogBackBtn);
            // Highlights the period stored in ForeignTradeManager. The same call also sets
            // tradeTime's Integer tag, which submit reads later, and writes the type back. If the
            // stored type is outside 0 to 2, no tag is set.
            updateTimeSelection(oneTime, fifteenTime, dayTime, tradeTime, ForeignTradeManager.getTimeType(currentActivity));
            // One view holds two panes: the password pane and the period-select pane. Back returns
            // to the password pane and leaves the current selection unchanged.
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            // Each option applies type 0, 1 or 2 and switches back to the password pane. For
            // example, tapping fifteenTimeLayout applies type 1: fifteenTime turns red, tradeTime
            // copies its text, tradeTime's tag becomes 1, and 1 is saved as the period.
            onetimeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    updateTimeSelection(oneTime, fifteenTime, dayTime, tradeTime, 0);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            fifteenTimeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    updateTimeSelection(oneTime, fifteenTime, dayTime, tradeTime, 1);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            dayTimeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    updateTimeSelection(oneTime, fifteenTime, dayTime, tradeTime, 2);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            // Tapping the row that shows the current period hides the password pane and shows the
            // three choices.
            tradeTimeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    tradepwdLayout.setVisibility(View.GONE);
                    timeSelectLayout.setVisibility(View.VISIBLE);
                }
            });
            // Assigned before the button listeners are created. Those listeners read currentDialog
            // when clicked, so they dismiss whatever the field holds at that time.
            currentDialog = dialogBuilder.create();
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Message 0 hides the keyboard as the dialog goes away, on both cancel and
                    // submit.
                    inputHandler.sendEmptyMessage(0);
                    currentDialog.dismiss();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The password is trimmed before use. If it is blank, a toast is shown and the
                    // dialog stays open.
                    String pwd = tradepwd.getText().toString().trim();
                    if (StringUtils2.isBlank(pwd)) {
                        ToastTool.showToast("请输入交易密码");
                        return;
                    }
                    // Nothing is sent from here. A request context with id 232, the caller's tag,
                    // the password and the period code is added to the activity's request cache.
                    // The Integer cast depends on tradeTime's tag having been set, which happens
                    // whenever a type from 0 to 2 was applied.
                    ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
                    mActivityRequestContext.setRequestID(232);
                    mActivityRequestContext.setTag(tag);
                    mActivityRequestContext.setUserPw(pwd);
                    mActivityRequestContext.setTime(ForeignTradeManager.getPeriodCode((Integer)tradeTime.getTag()));
                    currentActivity.addRequestToRequestCache(mActivityRequestContext);
                    inputHandler.sendEmptyMessage(0);
                    currentDialog.dismiss();
                }
            });
            currentDialog.show();
            // Focus and the soft keyboard are requested 300 ms after show(), on the edit text's
            // message queue. By then the dialog has been shown.
            tradepwd.postDelayed(new Runnable() {

                @Override
                public void run() {
                    tradepwd.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(tradepwd, 0);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择默认支付日期：从支付日期列表中找到默认选中的项并更新全局负责状态。
     */
    private static void selectDefaultPayDate(List<CoursePayDateData> data) {
        // A null list is ignored. Otherwise the first item whose selectType is "1" is kept as the
        // selection, and its index and object are stored in CoursePayNavigator. For example,
        // selectTypes "0","1","1" give payType 1, and the third item is reset to "0". An empty
        // list leaves the navigator untouched.
        if (data == null) {
            return;
        }
        boolean isHasSelect = false;
        for (int i = 0; i < data.size(); i++) {
            CoursePayDateData temp = data.get(i);
            // Once a selection has been found, every later item is forced to "0", so at most one
            // item stays marked.
            if (isHasSelect) {
                temp.setSelectType("0");
            } else if ("1".equals(temp.getSelectType())) {
                isHasSelect = true;
                CoursePayNavigator.payType = i;
                CoursePayNavigator.selectedPayDate = temp;
            }
        }
        // If no item was marked, the first item becomes the default, which keeps payType a valid
        // index for showPayDateDialog.
        if (!isHasSelect && data.size() > 0) {
            data.get(0).setSelectType("1");
            CoursePayNavigator.payType = 0;
            CoursePayNavigator.selectedPayDate = data.get(0);
        }
    }

    /**
     * 取消并关闭当前打开的对话框：如果当前对话框正在显示则取消。
     */
    public static void dismissCurrentDialog() {
        // Uses cancel rather than dismiss, so any cancel listener on the dialog runs. Only dialogs
        // stored in currentDialog are affected.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }
    }

    /**
     * 更新时间选择状态：切换三个时间选项按钮的高亮状态。
     *  type: 0/1/2 分别对应三个时间选项
     */
    public static void updateTimeSelection(TextView oneTime, TextView fifteenTime, TextView dayTime,
                                           TextView tradeTime, int type) {
        // Only types 0, 1 and 2 change the views and set tradeTime's tag, which is stored as an
        // autoboxed Integer. Any other value skips every branch but is still saved below.
        if (type == 0) {
            tradeTime.setTag(type);    //搞个tag
            tradeTime.setText(oneTime.getText());
            oneTime.setTextColor(currentActivity.getResColor(R.color.color_main_red));
            fifteenTime.setTextColor(currentActivity.getResColor(R.color.color_first_text));
            dayTime.setTextColor(currentActivity.getResColor(R.color.color_first_text));
        } else if (type == 1) {
            tradeTime.setTag(type);    //搞个tag
            tradeTime.setText(fifteenTime.getText());
            oneTime.setTextColor(currentActivity.getResColor(R.color.color_first_text));
            fifteenTime.setTextColor(currentActivity.getResColor(R.color.color_main_red));
            dayTime.setTextColor(currentActivity.getResColor(R.color.color_first_text));
        } else if (type == 2) {
            tradeTime.setTag(type);
            tradeTime.setText(dayTime.getText());
            oneTime.setTextColor(currentActivity.getResColor(R.color.color_first_text));
            fifteenTime.setTextColor(currentActivity.getResColor(R.color.color_first_text));
            dayTime.setTextColor(currentActivity.getResColor(R.color.color_main_red));
        }
        // The type is saved on every call, including the first one made when the dialog opens, so
        // the dialog opens with the last period chosen.
        ForeignTradeManager.setTimeType(currentActivity, type);
    }

    /**
     * 设置当前Activity上下文。
     */
    public static void setActivity(com.talrevel.stock.activity.basic.SystemBasicActivity activity) {
        // Replaces the shared context used by every later call. Dialogs already shown stay
        // attached to the activity they were built on.
        currentActivity = activity;
    }

    /** The activity dialogs are shown on (set by the activity when it resumes). */
    public static com.talrevel.stock.activity.basic.SystemBasicActivity getActivity() {
        return currentActivity;
    }

    /**
     * 显示课程优惠券选择对话框：展示可用优惠券列表，支持选择或拒绝回调。
     *  activity: 上下文
     *  couponId: 课程ID
     *  couponList: 优惠券列表
     *  result: 回调（选择了优惠券为true, 拒绝为false, 关闭为null）
     */
    public static void showCouponDialog(final Activity activity, final String couponId, final List<CouponData> couponList, final ResultCallback result) {

        // A null list shows nothing. An empty list still opens the dialog, just with no rows.
        if (couponList == null) {
            return;
        }
        try {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.coupon_dialog, null);
            // Stored in currentDialog and also handed to the adapter, so picking a coupon cancels
            // this same dialog.
            currentDialog = new Dialog(activity, R.style.bottom_dialog);
            currentDialog.setCancelable(true);
            currentDialog.setContentView(dialogView);

            CouponAdapter adapter = new CouponAdapter(couponList, result, currentDialog);
            RecyclerView couponRv = dialogView.findViewById(R.id.coupon_rv);
            ImageView back = dialogView.findViewById(R.id.back_iv);
            RelativeLayout noCouponLayout = (RelativeLayout) dialogView.findViewById(R.id.no_coupon_layout);
            ImageView noCouponIv = (ImageView) dialogView.findViewById(R.id.no_coupon_check_iv);
            RelativeLayout codeLayout = (RelativeLayout) dialogView.findViewById(R.id.code_layout);
            // The "no coupon" check mark shows only when CoursePayNavigator.isCouponEnabled is
            // false, that is, after the user chose not to use a coupon.
            if (CoursePayNavigator.isCouponEnabled) {
                noCouponIv.setVisibility(View.GONE);
            } else {
                noCouponIv.setVisibility(View.VISIBLE);
            }

            // Vertical scrolling is switched off on the list's own layout manager. Whether a long
            // list can still be reached depends on the surrounding layout.
            couponRv.setLayoutManager(new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            couponRv.setAdapter(adapter);
            RelativeLayout couponDialogLayout = dialogView.findViewById(R.id.coupon_dialog_layout);
            RelativeLayout couponLayout = dialogView.findViewById(R.id.coupon_layout);
            // Back cancels and reports null. An outside tap, handled by couponDialogLayout,
            // cancels without calling result at all.
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    currentDialog.cancel();
                    result.onResult(null);
                }
            });
            // Clears courseName and selectedCoupon and turns coupons off before reporting false.
            // showPayDateDialog then shows "不使用优惠券" and adds nothing to the price.
            noCouponLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    CoursePayNavigator.courseName = "";
                    CoursePayNavigator.selectedCoupon = null;
                    CoursePayNavigator.isCouponEnabled = false;
                    currentDialog.cancel();
                    result.onResult(false);
                }
            });
            // The inner panel has an empty click listener so taps on it are consumed by the panel
            // and do not reach couponDialogLayout's close-on-tap handler.
            couponLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
            couponDialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDialog.cancel();
                }
            });
            codeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The exchange dialog reports null both on a successful redeem and on back,
                    // and either way the coupon list is fetched again.
                    showCouponExchangeDialog(activity, new ResultCallback() {

                        @Override
                        public void onResult(Object tag) {
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    // Asks for page 1 with up to 50 coupons for couponId. ucost is
                                    // added only when a pay period is selected and its idiscount
                                    // is non-blank.
                                    List<KeyValueData> param = new ArrayList<KeyValueData>();
                                    param.add(new KeyValueData("userToken", UserSession.getUserToken()));
                                    param.add(new KeyValueData("action", "getcouponlist"));
                                    param.add(new KeyValueData("index", "1"));
                                    param.add(new KeyValueData("size", "50"));
                                    param.add(new KeyValueData("cid", couponId));
                                    if (CoursePayNavigator.selectedPayDate != null && !StringUtils2.isBlank(CoursePayNavigator.selectedPayDate.getIdiscount())) {
                                        param.add(new KeyValueData("ucost", CoursePayNavigator.selectedPayDate.getIdiscount()));
                                    }
                                    KeyValueRequest request = new KeyValueRequest(418, param);
                                    try {
                                        RequestUrlBuilder.send(request);
                                        // The request's data is read as a JSON string. A null
                                        // parse result ends the thread quietly and leaves the list
                                        // unchanged.
                                        CouponListResponse response = JsonParser.fromJson((String) request.getData(), CouponListResponse.class);
                                        if (response == null) {
                                            return;
                                        }
                                        // The adapter is updated on the UI thread because
                                        // RecyclerView adapters may only be changed from the main
                                        // thread.
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adapter.updateCoupons(response.getValiddatas());
                                                adapter.notifyDataSetChanged();
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    });
                }
            });
            // The window is set to the full display width. Its height is left as the style and
            // layout give it.
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Window dialogWindow = currentDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dm.widthPixels;
            dialogWindow.setAttributes(lp);
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在当前Activity上显示优惠券对话框。
     */
    public static void showCouponDialogForCurrent(final String couponId, final List<CouponData> couponList, final ResultCallback result) {
        // Uses the shared activity as both the inflation context and the owner of the coupon
        // dialog.
        showCouponDialog(currentActivity, couponId, couponList, result);
    }

    /**
     * 显示优惠券兑换码输入对话框：用户输入兑换码领取优惠券。
     */
    public static void showCouponExchangeDialog(final Activity activity, final ResultCallback result) {
        try {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.coupon_exchange_dialog, null);
            // Kept in a local variable and not in currentDialog, so currentDialog still holds the
            // coupon list while this dialog is open.
            final Dialog couponDialog = new Dialog(activity, R.style.bottom_dialog_soft_visible);
            couponDialog.setCancelable(true);
            couponDialog.setContentView(dialogView);      //加载布局

            ImageView backBtn = (ImageView) dialogView.findViewById(R.id.back_iv);
            final EditText exchangeEt = (EditText) dialogView.findViewById(R.id.exchange_code);
            TextView exchangeBtn = (TextView) dialogView.findViewById(R.id.exchange_btn);
            RelativeLayout exchangeDialogLayout = dialogView.findViewById(R.id.coupon_exchange_dialog_layout);
            LinearLayout exchangeLayout = dialogView.findViewById(R.id.coupon_exchange_layout);
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    couponDialog.cancel();
                    result.onResult(null);
                }
            });
            exchangeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // A blank code shows a toast and sends nothing. The background thread reads
                    // the field again when it runs, so the text sent is whatever is in the field
                    // at that moment.
                    String code = exchangeEt.getText().toString().trim();
                    if (StringUtils2.isBlank(code)) {
                        ToastTool.showToast("请输入兑换码");
                        return;
                    }
                    // The request runs on a new thread so the network call stays off the main
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<KeyValueData> params = new ArrayList<KeyValueData>();
                            params.add(new KeyValueData("userToken", UserSession.getUserToken()));
                            params.add(new KeyValueData("action", "redeemcode"));
                            params.add(new KeyValueData("rcode", exchangeEt.getText().toString().trim()));

                            KeyValueRequest request = new KeyValueRequest(419, params);

                            try {
                                RequestUrlBuilder.send(request);
                                String response = (String) request.getData();
                                CouponData couponData = JsonParser.fromJson(response, CouponData.class);
                                if (couponData != null) {
                                    // A code of "0" counts as success: the dialog closes, result
                                    // gets null, and the server message is shown. Any other code
                                    // only shows the message and keeps the dialog open. A null
                                    // parse shows nothing.
                                    if ("0".equals(couponData.getCode())) {
                                        couponDialog.cancel();
                                        result.onResult(null);
                                        ToastTool.showToast(couponData.getMessage());
                                    } else {
                                        ToastTool.showToast(couponData.getMessage());
                                    }
                                }
                                Log.e("test", response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
            // An empty listener on the inner panel consumes taps so that only taps outside it
            // reach the close-on-tap handler below.
            exchangeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
            exchangeDialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    couponDialog.cancel();
                }
            });
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Window dialogWindow = couponDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dm.widthPixels;
            dialogWindow.setAttributes(lp);
            couponDialog.show();
            // Focus is taken right after show(). The keyboard is requested 500 ms later from a
            // Timer, which then cancels itself so its thread ends after the one run.
            exchangeEt.setFocusable(true);
            exchangeEt.setFocusableInTouchMode(true);
            exchangeEt.requestFocus();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) exchangeEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(exchangeEt, 0);
                    timer.cancel();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示确认对话框：展示确认消息和更多按钮，支持选择或取消操作。
     */
    public static void showConfirmDialog(String title, String content, final String conut, String certainStr, String cancelStr, boolean isCancel, final DialogClickCallback callback) {
        try {
            // conut is the URL opened by the "more" text. certainStr and cancelStr are button
            // labels, isCancel decides whether the cancel button shows, and callback runs on
            // submit.
            View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_subscribe, null);
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            } else {
                dialogBuilder = null;
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            }
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialogTitle);
            TextView contentTxt = (TextView) dialogView.findViewById(R.id.dialogContent);
            TextView txtMore = (TextView) dialogView.findViewById(R.id.more);
            RelativeLayout cancelButton = (RelativeLayout) dialogView.findViewById(R.id.cancelBtn);
            RelativeLayout submitButton = (RelativeLayout) dialogView.findViewById(R.id.submitBtn);
            TextView certain = (TextView) dialogView.findViewById(R.id.submitText);
            TextView cancel = (TextView) dialogView.findViewById(R.id.cancelText);
            View v = dialogView.findViewById(R.id.space_view);
            // Blank labels fall back to "确认" and "取消", so empty strings from callers still produce
            // labelled buttons.
            if (StringUtils2.isBlank(certainStr)) {
                certainStr = "确认";
            }
            if (StringUtils2.isBlank(cancelStr)) {
                cancelStr = "取消";
            }
            // A blank URL hides "more". Otherwise tapping it opens WebActivity with a context
            // holding request id -1, the URL, an empty title and type 0, and the dialog stays
            // open.
            if (StringUtils2.isBlank(conut)) {
                txtMore.setVisibility(View.GONE);
            } else {
                txtMore.setVisibility(View.VISIBLE);
                txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityRequestContext faceCgContext = new ActivityRequestContext();
                        faceCgContext.setRequestID(-1);
                        faceCgContext.setUrl(conut);
                        faceCgContext.setTitle("");
                        faceCgContext.setType(0);
                        currentActivity.moveNextActivity(WebActivity.class, faceCgContext);
                    }
                });
            }
            certain.setText(certainStr);
            cancel.setText(cancelStr);
            titleTxt.setText(title);
            contentTxt.setText(content);
            // With isCancel false, the cancel button and its spacer are both hidden, so the submit
            // button is left on its own.
            if (!isCancel) {
                cancelButton.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
            }
            // This check comes after the view is built. If any dialog held in currentDialog is
            // still showing, the new confirm is dropped. For example, two quick
            // showOrderStatusDialog calls show only the first one.
            if (currentDialog != null && currentDialog.isShowing()) {
                return;
            }

            currentDialog = dialogBuilder.create();
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    currentDialog.cancel();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The callback runs before cancel. Cancel acts on currentDialog as it is at
                    // click time.
                    if (callback != null) {
                        callback.onDialogClick();
                    }
                    currentDialog.cancel();
                }
            });

            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示确定/取消对话框：点击确认时回调。
     */
    public static void showOkDialog(String message, boolean needCalncel, final DialogClickCallback callback) {
        try {
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            } else {
                dialogBuilder = null;
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            }
            // A message-only AlertDialog with the builder's default layout. It is not tracked in
            // currentDialog.
            dialogBuilder.setMessage(message);
            dialogBuilder.setCancelable(false);
            // The confirm button calls callback with no null check, so callers must pass a
            // callback.
            dialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    callback.onDialogClick();
                    dialog.dismiss();
                }
            });
            // The cancel button exists only when needCalncel is true, and it only dismisses the
            // dialog.
            if (needCalncel) {
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
            }
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示系统提示框：带标题、内容、确定按钮，支持自定义确认按钮文字。
     */
    public static void showAlertDialog(String message, boolean needCalncel, String confirmBtnStr) {
        try {
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            } else {
                dialogBuilder = null;
                dialogBuilder = new AlertDialog.Builder(currentActivity);
            }
            // The title is always "提示". A blank confirm label falls back to "确认".
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage(message);
            dialogBuilder.setCancelable(false);
            if (StringUtils2.isBlank(confirmBtnStr)) {
                confirmBtnStr = "确认";
            }
            dialogBuilder.setPositiveButton(confirmBtnStr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The confirm button calls currentActivity.onDialogClick only when the
                    // activity at click time is one of these six types. For any other activity it
                    // only dismisses the dialog.
                    if (currentActivity instanceof com.talrevel.stock.SellStockActivity
                            || currentActivity instanceof MyStockEditActivity
                            || currentActivity instanceof com.talrevel.stock.TradeCancelActivity
                            || currentActivity instanceof com.talrevel.stock.UserSettingActivity
                            || currentActivity instanceof com.talrevel.stock.TradeVirtualActivity
                            || currentActivity instanceof com.talrevel.stock.fund.activity.FundSearchActivity) {
                        currentActivity.onDialogClick();
                    }
                    dialog.dismiss();
                }
            });
            if (needCalncel) {
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
            }
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通用信息对话框（完整版）：支持标题、内容、两个按钮，按钮可自定义文字和颜色。
     *  content: 内容文本
     *  title: 标题文本
     *  btn1Title: 第一个按钮文字（可选）
     *  btn2Title: 第二个按钮文字（可选）
     *  btn1Color: 第一个按钮颜色资源ID
     *  btn2Color: 第二个按钮颜色资源ID
     *  btn1Click: 第一个按钮回调
     *  btn2Click: 第二个按钮回调
     */
    public static void showSimpleInfoDialog(final Activity activity, String content, String title,
                                            String btn1Title, String btn2Title, int btn1Color, int btn2Color,
                                            final DialogClickCallback btn1Click, final DialogClickCallback btn2Click) {
        // Delegates with no link text, so the link view is hidden.
        showSimpleInfoWithLinkDialog(activity, content, title, btn1Title, btn2Title, btn1Color, btn2Color,
                btn1Click, btn2Click, null, null);
    }

    /**
     * 显示通用信息对话框（带链接）：在基础对话框上增加可点击的链接文字。
     */
    public static void showSimpleInfoWithLinkDialog(final Activity activity, String content, String title, String btn1Title, String btn2Title,
                                                    int btn1Color, int btn2Color, final DialogClickCallback btn1Click,
                                                    final DialogClickCallback btn2Click, String linkTitle, final DialogClickCallback linkClick) {
        try {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_simple_info_confirm_with_link, null);
            // A plain Dialog that is not stored in currentDialog. Only its buttons and the style's
            // own cancel behaviour can close it.
            final Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setContentView(dialogView);
            TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialogTitle);
            TextView contentTxt = (TextView) dialogView.findViewById(R.id.dialogContent);
            TextView btn1 = (TextView) dialogView.findViewById(R.id.cancel_btn);
            TextView btn2 = (TextView) dialogView.findViewById(R.id.confirm_btn);
            final TextView tvLink = (TextView) dialogView.findViewById(R.id.link_tv);
            View imgLine = dialogView.findViewById(R.id.space_line);

            contentTxt.setText(content);
            // A blank title hides the title view instead of showing empty space.
            if (!StringUtils2.isBlank(title)) {
                titleTxt.setVisibility(View.VISIBLE);
                titleTxt.setText(title);
            } else {
                titleTxt.setVisibility(View.GONE);
            }
            // A button shows only when its title is non-blank, and its color must then be a valid
            // color resource id for getColor. If resolution fails, the catch below stops the
            // dialog from appearing.
            if (!StringUtils2.isBlank(btn1Title)) {
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(btn1Title);
                btn1.setTextColor(activity.getResources().getColor(btn1Color));
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (null != btn1Click) {
                            btn1Click.onDialogClick();
                        }
                        dialog.cancel();
                    }
                });
            } else {
                // The divider between the buttons is hidden whenever either button is hidden, so a
                // single button stands alone.
                imgLine.setVisibility(View.GONE);
                btn1.setVisibility(View.GONE);
            }
            if (!StringUtils2.isBlank(btn2Title)) {
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(btn2Title);
                btn2.setTextColor(activity.getResources().getColor(btn2Color));
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (null != btn2Click) {
                            btn2Click.onDialogClick();
                        }
                        dialog.cancel();
                    }
                });
            } else {
                imgLine.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
            }
            // The link shows only for a non-blank linkTitle. Tapping it runs linkClick without
            // closing the dialog, so linkClick must be non-null whenever a link title is given.
            if (!StringUtils2.isBlank(linkTitle)) {
                tvLink.setVisibility(View.VISIBLE);
                tvLink.setText(linkTitle);
                tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linkClick.onDialogClick();
                    }
                });
            } else {
                tvLink.setVisibility(View.GONE);
            }

            // The transparent window fills the whole display, so the layout decides where the card
            // sits.
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dm.widthPixels; // 宽度
            lp.height = dm.heightPixels; // 高度
            dialogWindow.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在当前Activity上显示简单信息对话框。
     */
    public static void showSimpleInfoDialogForCurrent(String content, String title, String btn1Title, String btn2Title,
                                                      int btn1Color, int btn2Color, DialogClickCallback btn1Click,
                                                      DialogClickCallback btn2Click) {
        // Uses the shared activity as both the inflation context and the owner of the dialog.
        showSimpleInfoDialog(currentActivity, content, title, btn1Title, btn2Title, btn1Color, btn2Color, btn1Click, btn2Click);
    }

    /**
     * 在当前Activity上显示带链接的信息对话框。
     */
    public static void showSimpleInfoWithLinkDialogForCurrent(String content, String title, String btn1Title,
                                                              String btn2Title, int btn1Color, int btn2Color,
                                                              DialogClickCallback btn1Click, DialogClickCallback btn2Click,
                                                              String linkTitle, DialogClickCallback linkClick) {
        // Same as showSimpleInfoWithLinkDialog, with the shared activity supplied.
        showSimpleInfoWithLinkDialog(currentActivity, content, title, btn1Title, btn2Title, btn1Color, btn2Color, btn1Click, btn2Click, linkTitle, linkClick);
    }

    /**
     * 显示简化确认对话框：精简版本，仅显示内容和确定/取消按钮。
     */
    public static void showSimpleConfirmDialog(String content, final DialogClickCallback cancelCallback,
                                               final DialogClickCallback confirmCallback, boolean isTransparent) {
        // Blank content shows nothing.
        if (StringUtils2.isBlank(content)) {
            return;
        }
        try {
            View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_simple_info_confirm, null);
            final Dialog dialog = new Dialog(currentActivity, R.style.dialog);
            View rootView = dialogView.findViewById(R.id.rootView);
            // DensityUtil is initialised with this activity before conversion, and the root is
            // fixed at 300 dp wide. For example, at a density of 3.0 that is 900 px.
            DensityUtil.init(currentActivity);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPxInt(300), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (isTransparent) {
                // With isTransparent, the root's background is replaced by fully transparent
                // black, so only the text and buttons draw.
                rootView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            dialog.setContentView(dialogView);
            TextView contentTxt = (TextView) dialogView.findViewById(R.id.dialogContent);
            TextView cancelTxt = (TextView) dialogView.findViewById(R.id.cancel_btn);
            TextView confirmTxt = (TextView) dialogView.findViewById(R.id.confirm_btn);
            contentTxt.setText(content);

            // Each button runs its own callback, if there is one, and then cancels. Both callbacks
            // may be null.
            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (cancelCallback != null) {
                        cancelCallback.onDialogClick();
                    }
                    dialog.cancel();
                }
            });
            confirmTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (confirmCallback != null) {
                        confirmCallback.onDialogClick();
                    }
                    dialog.cancel();
                }
            });

            // The window fills the whole display with a transparent background, so the 300 dp root
            // is placed by the layout.
            DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            dialogWindow.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示草稿对话框：保存或不保存草稿的选择。
     */
    public static void showDraftDialog(String title, final DialogClickCallback callback) {
        // Built with its own builder rather than the shared one, and not tracked. "保存" runs
        // callback, and AlertDialog's buttons close the dialog themselves. callback must be
        // non-null.
        AlertDialog draftDialog = new AlertDialog.Builder(currentActivity).setTitle("草稿箱").setMessage(
                title).setPositiveButton("保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onDialogClick();
            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        }).setNeutralButton("不保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // "不保存" finishes the activity held at click time and replaces the exit animation
                // with the given pair.
                currentActivity.finish();
                currentActivity.overridePendingTransition(
                        R.anim.nochange_inout, R.anim.top_out);
            }

        }).create();
        draftDialog.show();
    }

    /**
     * 显示金融提示对话框：展示给定的提示内容。
     */
    public static void showFinanceDialog(String content) {
        // Blank content shows nothing.
        if (StringUtils2.isBlank(content)) {
            return;
        }
        try {
            View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.layout_fiance_dialog, null);
            final Dialog dialog = new Dialog(currentActivity, R.style.dialog);
            dialog.setContentView(dialogView);
            TextView contentTxt = (TextView) dialogView.findViewById(R.id.dialogContent);
            TextView confirmTxt = (TextView) dialogView.findViewById(R.id.confirm_btn);
            contentTxt.setText(content);
            confirmTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });

            // The window is checked for null before use. It is sized to 300 by 220 dp through
            // DensityUtils rather than to the full screen.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = DensityUtils.dpToPx(currentActivity, 300);
                params.height = DensityUtils.dpToPx(currentActivity, 220);
                window.setAttributes(params);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示带电话号码的对话框：点击电话号码时回调。
     */
    public static void showPhoneDialog(Activity activity, String content, String title, String phoneNum, final DialogClickCallback callback) {
        // The phone number's callback runs without closing the dialog. Only the confirm text
        // closes it.
        try {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_simple_info_phone, null);
            final Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setContentView(dialogView);
            TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialogTitle);
            TextView contentTxt = (TextView) dialogView.findViewById(R.id.dialogContent);
            TextView confirmTxt = (TextView) dialogView.findViewById(R.id.confirm_btn);
            View phoneLayout = dialogView.findViewById(R.id.phone_layout);
            TextView phoneNumTv = dialogView.findViewById(R.id.phone_num_tv);

            contentTxt.setText(content);
            if (!StringUtils2.isBlank(title)) {
                titleTxt.setVisibility(View.VISIBLE);
                titleTxt.setText(title);
            } else {
                titleTxt.setVisibility(View.GONE);
            }
            // The phone row shows only for a non-blank number. In that case callback must be
            // non-null, or tapping the number throws.
            if (!StringUtils2.isBlank(phoneNum)) {
                phoneLayout.setVisibility(View.VISIBLE);
                phoneNumTv.setText(phoneNum);
                phoneNumTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        callback.onDialogClick();
                    }
                });
            } else {
                phoneLayout.setVisibility(View.GONE);
            }
            confirmTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });

            activity.getResources().getDisplayMetrics();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示支付日期对话框：用户选择课程支付期限和优惠券。
     *  courseData: 课程详情数据
     *  payAction: 确认支付回调
     *  couponAction: 选择优惠券回调
     */
    public static void showPayDateDialog(final Activity activity, final CourseDetailResponse courseData,
                                         final ResultCallback payAction, final ResultCallback couponAction) {
        try {
            // Any tracked dialog is cancelled first. This happens even when the method then
            // returns early because the course data is missing.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.cancel();
            }
            if (courseData == null) {
                return;
            }

            // At least one pay period is required. Null or empty period data shows nothing.
            final List<CoursePayDateData> data = courseData.getCoursepriceData();
            if (data == null || data.size() < 1) {
                return;
            }
            // Sets CoursePayNavigator.payType to a valid index of data, which the data.get call
            // below depends on.
            selectDefaultPayDate(data);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.pay_date_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.bottom_dialog_soft_invisible).create();
            currentDialog = dialog;
            dialog.setCancelable(true);
            dialog.setContentView(dialogView); //加载布局

            TextView titleTv = dialogView.findViewById(R.id.title_tv);
            MultiGridView dateGv = dialogView.findViewById(R.id.date_grid);
            LinearLayout discountLayout = dialogView.findViewById(R.id.discountLayout);
            final TextView tagTv = dialogView.findViewById(R.id.tag_tv);
            final EditText phoneNumEt = dialogView.findViewById(R.id.phone_num_et);
            final TextView priceTv = dialogView.findViewById(R.id.price_tv);
            RelativeLayout couponLayout = dialogView.findViewById(R.id.coupon_layout);
            View couponLine = dialogView.findViewById(R.id.coupon_line);
            final TextView couponPrice = dialogView.findViewById(R.id.coupon_price);
            TextView btn_desc = dialogView.findViewById(R.id.btn_desc);
            TextView clearRightUp = dialogView.findViewById(R.id.clear_right_up);
            RelativeLayout opLayout = dialogView.findViewById(R.id.op_layout);
            RelativeLayout dialogLayout = dialogView.findViewById(R.id.pay_date_dialog_layout);
            LinearLayout payDateLayout = dialogView.findViewById(R.id.pay_date_layout);
            ImageView closeIv = dialogView.findViewById(R.id.close_btn);
            closeIv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
            clearRightUp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    phoneNumEt.setText("");
                }
            });
            // On finger-up, a one-shot layout listener moves the cursor to the end of the text
            // after the next layout pass, then removes itself. Returning false lets the EditText
            // handle the touch as usual.
            phoneNumEt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        phoneNumEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                //重要  使用之后切记移除
                                phoneNumEt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int position = phoneNumEt.getText().toString().length();
                                phoneNumEt.setSelection(position);
                            }
                        });
                    }
                    return false;
                }
            });
            // The watcher is added before setText, so filling in the stored number already
            // triggers it: the clear button appears, and a valid 11-character number is reported
            // right away.
            phoneNumEt.addTextChangedListener(new PhoneTextWatcher(clearRightUp, courseData, phoneNumEt));
            phoneNumEt.setText(courseData.getClmobile());
            phoneNumEt.setSelection(phoneNumEt.getText().toString().length());
            if (StringUtils2.isBlank(courseData.getPaydesc())) {
                btn_desc.setVisibility(View.GONE);
            } else {
                btn_desc.setVisibility(View.VISIBLE);
                btn_desc.setText(courseData.getPaydesc());
            }

            // If the stored item is null, the method returns before show(), and currentDialog is
            // left holding an unshown dialog.
            CoursePayDateData item = data.get(CoursePayNavigator.payType);
            titleTv.setText(courseData.getCoursename());
            if (item == null) {
                return;
            }
            CoursePayNavigator.selectedPayDate = item;
            if (!StringUtils2.isBlank(item.getTag())) {
                discountLayout.setVisibility(View.VISIBLE);
                tagTv.setText(item.getTag());
            } else {
                discountLayout.setVisibility(View.GONE);
            }
            //折扣价格idiscount
            Double priceTemp = CoursePayNavigator.parseDoubleSafe(item.getIdiscount());
            Double couponPriceTemp = 0D;
            // Three cases set the coupon amount. With no coupon chosen, the period's qcost is used
            // if present, and courseName becomes the period's qid. With a coupon chosen, that
            // coupon's cost is used. Without either, the amount is 0 and "无可用优惠券" is shown.
            if (CoursePayNavigator.selectedCoupon == null) {
                if (!StringUtils2.isBlank(item.getQcost())) {
                    //优惠券不为空
                    couponPriceTemp = CoursePayNavigator.parseDoubleSafe(item.getQcost());
                    couponPrice.setText(item.getQcost() + item.getUnit());
                    couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
                    couponPrice.setTextColor(activity.getResources().getColor(R.color.color_standard_white));
                    CoursePayNavigator.courseName = item.getQid();
                } else {
                    //优惠券为空即无可用优惠券
                    couponPrice.setText("无可用优惠券");
                    couponPrice.setBackgroundResource(R.color.color_standard_white);
                    couponPrice.setTextColor(activity.getResources().getColor(R.color.course_hint_txt));
                    CoursePayNavigator.courseName = "";
                }
            } else {
                //已经选择了优惠券
                couponPriceTemp = CoursePayNavigator.parseDoubleSafe(
                        CoursePayNavigator.selectedCoupon.getCost());
                couponPrice.setText(CoursePayNavigator.selectedCoupon.getCost() + item.getUnit());
                couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
                couponPrice.setTextColor(activity.getResources().getColor(R.color.color_standard_white));
            }
            // When coupons are switched off, this overrides all three cases: the amount becomes 0,
            // "不使用优惠券" is shown, and courseName is cleared.
            if (!CoursePayNavigator.isCouponEnabled) {
                //不使用优惠券
                couponPriceTemp = 0D;
                couponPrice.setText("不使用优惠券");
                couponPrice.setBackgroundResource(R.color.color_standard_white);
                couponPrice.setTextColor(activity.getResources().getColor(R.color.course_hint_txt));
                CoursePayNavigator.courseName = "";
            }
            // The base and coupon amounts are added and rounded half-up to a whole number, then
            // the unit is appended. For example, idiscount "99.5" with coupons off gives 99.5,
            // which rounds to 100, followed by the unit. The result is also kept in
            // CoursePayNavigator.couponCode.
            Double total = StringUtils2.addDouble(priceTemp, couponPriceTemp);
            CoursePayNavigator.couponCode = new BigDecimal("" + total).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + item.getUnit();
            String newPrice = CoursePayNavigator.couponCode;
            priceTv.setText(newPrice);
            // The coupon row shows only when hasvalidcash is "1". The row is tagged with the
            // current period, which couponAction receives.
            if ("1".equals(courseData.getHasvalidcash())) {
                couponLine.setVisibility(View.VISIBLE);
                couponLayout.setVisibility(View.VISIBLE);
                couponLayout.setTag(item);
            } else {
                couponLine.setVisibility(View.GONE);
                couponLayout.setVisibility(View.GONE);
            }
            couponLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog closes before couponAction runs, so the coupon dialog opened by
                    // the caller is not stacked on top of this one.
                    dialog.cancel();
                    couponAction.onResult(v.getTag());
                }
            });

            final CoursePayDateAdapter adapter = new CoursePayDateAdapter(activity, data);
            dateGv.setAdapter(adapter);
            StockSubscribeUtil.fitGridViewHeight(dateGv, 2);
            // Grid 事件监听
            dateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Picking a period resets the coupon state: coupons on, no chosen coupon,
                // courseName set to the period's qid. Only the clicked item is then marked "1".
                // The price is always recomputed from idiscount plus qcost, because coupons were
                // just switched on.
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CoursePayDateData itemData = data.get(position);

                    CoursePayNavigator.courseName = itemData.getQid();
                    CoursePayNavigator.selectedCoupon = null;
                    CoursePayNavigator.isCouponEnabled = true;
                    CoursePayNavigator.payType = position;
                    CoursePayNavigator.selectedPayDate = itemData;
                    for (int i = 0; i < data.size(); i++) {
                        if (i == position) {
                            data.get(i).setSelectType("1");
                        } else {
                            data.get(i).setSelectType("0");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (!StringUtils2.isBlank(itemData.getTag())) {
                        discountLayout.setVisibility(View.VISIBLE);
                        tagTv.setText(itemData.getTag());
                    } else {
                        discountLayout.setVisibility(View.GONE);
                    }
                    // This text is overwritten a few lines below, so only the rounded total ends
                    // up visible.
                    priceTv.setText(itemData.getDiscount());
                    if (!StringUtils2.isBlank(itemData.getQcost())) {
                        couponPrice.setText(itemData.getQcost() + itemData.getUnit());
                        couponPrice.setBackgroundResource(R.drawable.pay_coupon_icon);
                        couponPrice.setTextColor(activity.getResources().getColor(R.color.color_standard_white));
                    } else {
                        couponPrice.setText("无可用优惠券");
                        couponPrice.setBackgroundResource(R.color.color_standard_white);
                        couponPrice.setTextColor(activity.getResources().getColor(R.color.course_hint_txt));
                    }
                    Double temp = StringUtils2.addDouble(CoursePayNavigator.parseDoubleSafe(itemData.getIdiscount()),
                            CoursePayNavigator.parseDoubleSafe(itemData.getQcost()));
                    String newPrice = CoursePayNavigator.couponCode = new BigDecimal("" + temp).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + itemData.getUnit();
                    priceTv.setText(newPrice);
                    // The op layout's tag is refreshed so payAction receives the price of the
                    // newly picked period.
                    opLayout.setTag(priceTv.getText());
                    couponLayout.setTag(itemData);
                }
            });
            // An empty listener on the inner panel consumes taps so that only taps outside it
            // reach the backdrop's cancel handler.
            payDateLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
            dialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            // The tag holds the price text shown for the selected period and is updated on each
            // grid selection. payAction receives that value.
            opLayout.setTag(priceTv.getText());
            opLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    // The phone number is checked when the pay button is tapped. If it is invalid,
                    // a toast is shown and the dialog stays open.
                    if (!StringUtils2.isValidPhone(phoneNumEt.getEditableText().toString())) {
                        ToastTool.showToast("请输入正确的手机号");
                        return;
                    }
                    dialog.cancel();
                    payAction.onResult(arg0.getTag());
                }
            });
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dm.widthPixels;
            dialogWindow.setAttributes(lp);
            // The window spans the full width and sits at the bottom of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在当前Activity上显示支付日期对话框。
     */
    public static void showPayDateDialogForCurrent(final CourseDetailResponse courseData,
                                                   final ResultCallback payAction, final ResultCallback couponAction) {
        showPayDateDialog(currentActivity, courseData, payAction, couponAction);
    }

    /**
     * 显示支付方式对话框：展示可用的支付方式（支付宝、微信等）供用户选择。
     */
    public static void showPayWayDialog(final Activity activity, String price, String btnDesc, final List<PayWayData> payWayDatas,
                                        final ResultCallback callback) {
        try {
            // With no pay types, the chosen type is cleared and nothing is shown.
            if (payWayDatas == null || payWayDatas.size() < 1) {
                CoursePayNavigator.courseId = "";
                return;
            }
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.payway_dialog, null);
            AlertDialog payWayDialog = new AlertDialog.Builder(activity, R.style.bottom_dialog).create();
            currentDialog = payWayDialog;
            currentDialog.setCancelable(true);
            currentDialog.setContentView(dialogView); //加载布局

            LinearLayout alipayLayout = (LinearLayout) dialogView.findViewById(R.id.alipay_layout);
            ImageView alipayIcon = (ImageView) dialogView.findViewById(R.id.alipay_icon);
            TextView alipayName = (TextView) dialogView.findViewById(R.id.alipay_name);
            final ImageView alipayCheck = (ImageView) dialogView.findViewById(R.id.alipay_check_iv);
            // Both rows start hidden and reappear only when a pay type with a matching code is
            // present.
            alipayLayout.setVisibility(View.GONE);
            LinearLayout weixinPayLayout = (LinearLayout) dialogView.findViewById(R.id.wx_pay_layout);
            ImageView weixinIcon = (ImageView) dialogView.findViewById(R.id.weixin_icon);
            TextView weixinName = (TextView) dialogView.findViewById(R.id.wxpay_name);
            final ImageView wxPayCheck = (ImageView) dialogView.findViewById(R.id.wxpay_check_iv);
            weixinPayLayout.setVisibility(View.GONE);
            TextView priceTv = (TextView) dialogView.findViewById(R.id.price_tv);
            RelativeLayout opLayout = (RelativeLayout) dialogView.findViewById(R.id.op_layout);
            TextView btnDescTv = (TextView) dialogView.findViewById(R.id.btn_desc);
            RelativeLayout dialogLayout = (RelativeLayout) dialogView.findViewById(R.id.payway_dialog_layout);
            LinearLayout payWayLayout = (LinearLayout) dialogView.findViewById(R.id.payway_layout);
            ImageView backIv = (ImageView) dialogView.findViewById(R.id.back_iv);
            ImageView closeIv = (ImageView) dialogView.findViewById(R.id.close_btn);
            // Back reports -1 to callback. Close only cancels, and the confirm button reports 1.
            backIv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    currentDialog.cancel();
                    callback.onResult(-1);
                }
            });
            closeIv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    currentDialog.cancel();
                }
            });
            boolean hasAli = false;
            boolean hasWx = false;
            // Only types "4" and "5" fill a row, and other types are ignored. If a code appears
            // twice, the later item's icon and text win.
            for (PayWayData item : payWayDatas) {
                if ("4".equals(item.getType())) {
                    alipayLayout.setVisibility(View.VISIBLE);
                    StringUtils2.loadImage(item.getPayimg(), alipayIcon, R.drawable.alipay_icon);
                    alipayName.setText(item.getPaytext());
                    hasAli = true;
                } else if ("5".equals(item.getType())) {
                    weixinPayLayout.setVisibility(View.VISIBLE);
                    StringUtils2.loadImage(item.getPayimg(), weixinIcon, R.drawable.wxpay_icon);
                    weixinName.setText(item.getPaytext());
                    hasWx = true;
                }
            }
            // If both types are present, an earlier choice of "5" is kept. Otherwise "4" becomes
            // the choice. For example, courseId "5" from a previous open keeps that row checked.
            if (hasAli && hasWx) {
                if ("5".equals(CoursePayNavigator.courseId)) {
                    alipayCheck.setVisibility(View.GONE);
                    wxPayCheck.setVisibility(View.VISIBLE);
                } else {
                    alipayCheck.setVisibility(View.VISIBLE);
                    wxPayCheck.setVisibility(View.GONE);
                    CoursePayNavigator.courseId = "4";
                }
            } else if (!hasAli && hasWx) {
                alipayCheck.setVisibility(View.GONE);
                wxPayCheck.setVisibility(View.VISIBLE);
                CoursePayNavigator.courseId = "5";
            } else if (hasAli && !hasWx) {
                alipayCheck.setVisibility(View.VISIBLE);
                wxPayCheck.setVisibility(View.GONE);
                CoursePayNavigator.courseId = "4";
            } else {
                // If neither type matched, the choice is cleared and the check marks stay as the
                // layout defines them.
                CoursePayNavigator.courseId = "";
            }
            if (StringUtils2.isBlank(btnDesc)) {
                btnDescTv.setVisibility(View.GONE);
            } else {
                btnDescTv.setVisibility(View.VISIBLE);
                btnDescTv.setText(btnDesc);
            }

            // Tapping a row moves the check mark and stores the type code. callback receives only
            // 1, so the chosen code must be read from CoursePayNavigator.courseId.
            alipayLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alipayCheck.setVisibility(View.VISIBLE);
                    wxPayCheck.setVisibility(View.GONE);
                    CoursePayNavigator.courseId = "4";
                }
            });
            weixinPayLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alipayCheck.setVisibility(View.GONE);
                    wxPayCheck.setVisibility(View.VISIBLE);
                    CoursePayNavigator.courseId = "5";
                }
            });

            priceTv.setText(price);
            payWayLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
            dialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.cancel();
                }
            });
            opLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callback.onResult(1);
                    currentDialog.cancel();
                }
            });
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Window dialogWindow = currentDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dm.widthPixels;
            dialogWindow.setAttributes(lp);
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在当前Activity上显示支付方式对话框。
     */
    public static void showPayWayDialogForCurrent(String price, String btnDesc, final List<PayWayData> payWayDatas,
                                                  final ResultCallback callback) {
        // Uses the shared activity as both the inflation context and the owner of the dialog.
        showPayWayDialog(currentActivity, price, btnDesc, payWayDatas, callback);
    }

    /**
     * 优惠券适配器：RecyclerView 的适配器，将优惠券列表渲染为选择列表。
     * 【功能】展示优惠券面值、名称，可用的优惠券可点击选择。
     */
    static class CouponAdapter extends RecyclerView.Adapter {
        /**
         * Starts as its own empty list but is replaced by the caller's list when one is given, so
         * the adapter then works directly on the caller's list.
         */
        List<CouponData> coupons = new ArrayList<>();
        /**
         * The inflater comes from currentActivity when the adapter is constructed, even if
         * showCouponDialog was given a different activity.
         */
        LayoutInflater inflater = LayoutInflater.from(currentActivity);
        ResultCallback callback;
        Dialog dialog;

        public CouponAdapter(List<CouponData> couponList, ResultCallback callback, Dialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
            // A null list keeps the empty default, so getItemCount returns 0.
            if (couponList != null) {
                coupons = couponList;
            }
        }

        /**
         * A null list is ignored. Otherwise the current list is cleared and refilled in place, and
         * because it may be the caller's list, the caller's list changes too. The caller must then
         * notify the adapter.
         */
        public void updateCoupons(List<CouponData> couponList) {
            if (couponList != null) {
                coupons.clear();
                coupons.addAll(couponList);
            }
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CouponData couponData = coupons.get(position);
            CouponViewHolder myHolder = (CouponViewHolder) holder;
            myHolder.priceTv.setText(couponData.getCost());
            myHolder.couponNameTv.setText(couponData.getShowtext());
            // A usestatus of "1" marks a usable coupon: its row can be tapped, and tapping it
            // stores the coupon, sets courseName to its id, switches coupons on, closes the dialog
            // and reports true.
            if ("1".equals(couponData.getUsestatus())) {
                //可用的优惠券
                myHolder.couponNameTv.setTextColor(currentActivity.getResColor(R.color.color_standard_black));
                myHolder.priceTv.setBackgroundResource(R.drawable.pay_coupon_icon);
                myHolder.couponLayout.setTag(couponData);
                myHolder.couponLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CoursePayNavigator.selectedCoupon = (CouponData) v.getTag();
                        CoursePayNavigator.courseName = CoursePayNavigator.selectedCoupon.getId();
                        CoursePayNavigator.isCouponEnabled = true;
                        dialog.cancel();
                        callback.onResult(true);
                    }
                });
            } else {
                //不可用的优惠券
                myHolder.couponNameTv.setTextColor(currentActivity.getResColor(R.color.color_standard_gray));
                myHolder.priceTv.setBackgroundResource(R.drawable.pay_coupon_icon_gray);
                myHolder.couponLayout.setTag(null);
                myHolder.couponLayout.setOnClickListener(null);
            }
            // 选中状态标记
            if (CoursePayNavigator.isCouponEnabled) {
                if (StringUtils2.isBlank(CoursePayNavigator.courseName)) {
                    if (position == 0 && "1".equals(couponData.getUsestatus())) {
                        myHolder.checkIv.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.checkIv.setVisibility(View.GONE);
                    }
                } else {
                    if (CoursePayNavigator.courseName.equals(couponData.getId())
                            && "1".equals(couponData.getUsestatus())) {
                        myHolder.checkIv.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.checkIv.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item's root layout params are not applied by the
            // inflater.
            View couponView = inflater.inflate(R.layout.coupon_dialog_item, null);
            return new CouponViewHolder(couponView);
        }

        class CouponViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout couponLayout;
            TextView priceTv;
            TextView couponNameTv;
            ImageView checkIv;

            public CouponViewHolder(View view) {
                super(view);
                couponLayout = view.findViewById(R.id.coupon_dialog_layout);
                priceTv = view.findViewById(R.id.coupon_price);
                couponNameTv = view.findViewById(R.id.coupon_name);
                checkIv = view.findViewById(R.id.coupon_check_iv);
            }
        }
    }

    /**
     * 对话框点击回调接口。
     */
    public interface DialogClickCallback {
        void onDialogClick();
    }

    /**
     * 对话框操作结果回调接口：用于处理对话框关闭或选择后的业务逻辑。
     */
    public interface ResultCallback {
        /** @param object 对话框返回的数据对象 */
        void onResult(Object object);
    }

}
