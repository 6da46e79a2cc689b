/*
 * Builds the trading dialogs: a risk confirmation that needs a ticked checkbox, and two password
 * dialogs that also pick an order expiry period. One AlertDialog.Builder, Dialog and BaseActivity
 * are shared in static fields. While the last dialog from any show method is still showing, a new
 * one is refused. setActivity must run first, because setTimeOption, the keyboard Handler and the
 * foreign dialog's keyboard hiding all read the static activity. On submit, a password dialog
 * fills a RequestContext from the password, the chosen period and ForeignTradeHelper values, and
 * passes it to the caller's presenter.
 */
package app.ui;


import com.talrevel.stock.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalterel.JalteRelFragment;

import com.teldavan.library.base.BaseActivity;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.stock.TradeForeignBuyDTActivity;

import app.res3.ChartLayouts;
import app.res3.DrawableRes;
import app.res3.UserTokenHelper;

import app.trade2.ForeignBuyDTPresenter;
import app.trade2.ForeignBuyPresenter;
import app.util.CommonUtils;
import trade.foreign.ForeignTradeHelper;

public class TradeDialogs {
    /**
     * The last dialog built by any show method; button callbacks read this field when clicked, not
     * a captured copy.
     */
    private static Dialog dialog;
    /**
     * Set by setActivity; showTradePwdDialog shadows it with a local, but setTimeOption, the
     * handler and the foreign dialog's keyboard hiding use this field.
     */
    private static BaseActivity activity;
    /**
     * Milliseconds of the previous isNotFastClick call; 0 until the first call.
     */
    private static long lastClickTime;
    /**
     * Null only before the first show call; each later call that gets past the showing check
     * replaces it with a builder for its own activity.
     */
    private static AlertDialog.Builder builder;
    // 是否非快速点击（距上次调用不少于2秒）
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        boolean ret = (now - lastClickTime) >= 2000;
        // This is updated on every call, even one that returns false, so taps 1.5 s apart keep
        // returning false; the first call sees 0 and returns true.
        lastClickTime = now;
        return ret;
    }
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0, posted just after a password dialog shows, toggles the soft keyboard; the
            // toggle is skipped unless the manager reports an active input view.
            if(msg.what==0){
                InputMethodManager inputMethodManager=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
                if (inputMethodManager != null &&inputMethodManager.isActive()) { 
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
                }
            }
        }
          
    };
    /*******************交易确认对话框参数设置*********************/
    
    public interface DialogClickListener{
        /**
         * Called at most once per risk dialog, only after the box is ticked and confirm is tapped.
         */
        void onDialogClick();
    }
        // 取消 按钮的监听函数
        private static void dismissOnCancel(View view){
            // Cancel and close both act on whatever dialog the static field holds when tapped.
            dialog.cancel();
        }
        // 关闭  按钮的监听函数
        private static void dismissOnClose(View view){
            dialog.cancel();
        }
        // 确认  按钮的监听函数
        private static void confirmRiskCheck(CheckBox checkBox,DialogClickListener listener,View view){
            // An unchecked confirm tap does nothing; when checked, the listener, which may be
            // null, runs before the dialog closes.
            if(checkBox.isChecked()){
                if(listener != null){
                    listener.onDialogClick();
                }
                dialog.cancel();
            }
        }
    /**
     * Shows describe, or the risk_confirm string when describe is null or empty.
     */
    public static void showRiskConfirmDialog(final Activity activity , final String describe, final DialogClickListener listener){
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflation happens before the guard below, so a refused call still inflates and then
        // discards this layout.
        final View dialog_layout = inflater.inflate(ChartLayouts.dialog_risk_confirm_dt, null);
        if(builder == null){
            builder  = new AlertDialog.Builder(activity);
        }else{
            // A still-showing dialog from any of the three show methods makes this call return
            // silently, and listener is never called.
            if(dialog != null && dialog.isShowing()){
                return ;
            }else{
                builder = null;
                builder  = new AlertDialog.Builder(activity);
            }
        }
        builder.setView(dialog_layout);
        // Not cancelable, so the back key and outside taps don't close it; only the cancel, close
        // or confirm buttons do.
        builder.setCancelable(false);
        final TextView cancelBtn = (TextView) dialog_layout.findViewById(R.id.cancelBtn);
        final TextView confirmBtn = (TextView) dialog_layout.findViewById(R.id.confirmBtn);
        TextView confirmTextView = (TextView)dialog_layout.findViewById(R.id.confirmText);
        confirmTextView.setText(TextUtils.isEmpty(describe)?activity.getResources().getString(R.string.risk_confirm):describe);
        final ImageView closeBtn = (ImageView) dialog_layout.findViewById(R.id.closeBtn);
        final CheckBox checkBox = (CheckBox)dialog_layout.findViewById(R.id.checkBtnImage);
        // Ticking enables confirm with the active background; unticking disables it and swaps to
        // the disabled background.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    confirmBtn.setBackgroundResource(DrawableRes.shape_air_black_n_red_translate);
                    confirmBtn.setEnabled(true);
                }else{
                    confirmBtn.setBackgroundResource(DrawableRes.shape_air_black_n_red_unable);
                    confirmBtn.setEnabled(false);
                }
            }
        });
        cancelBtn.setOnClickListener(TradeDialogs::dismissOnCancel);
        closeBtn.setOnClickListener(TradeDialogs::dismissOnClose);
        confirmBtn.setOnClickListener(v -> confirmRiskCheck(checkBox,listener,v));
        // Stored statically so the button handlers above reach this instance when clicked.
        dialog = builder.create();
        dialog.show();
    }
    
    /*******************交易确认对话框*********************/
    public static void setActivity(BaseActivity activity) {
        // Call this before showing either password dialog, or setTimeOption dereferences null for
        // saved modes 0–2; the show method's catch then swallows the exception and no dialog
        // appears.
        TradeDialogs.activity = activity;
    }
        // 显示是交易密码对话框
    public static void showTradePwdDialog(final JalteRelFragment fragment) {
        // Any exception while building is printed, and no dialog is shown.
        try {
            // This local activity inflates the layout, owns the builder and hides the keyboard;
            // setTimeOption still uses the static field.
            final BaseActivity activity = fragment.getBaseActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            View dialog_layout = inflater.inflate(ChartLayouts.tradepwddialoglayoutdt, null);
            if(builder == null){
                builder = new AlertDialog.Builder(activity);
            }else{
                if(dialog != null && dialog.isShowing()){
                    return ;
                }else{
                    builder = null;
                    builder = new AlertDialog.Builder(activity);
                }
            }
            builder.setView(dialog_layout);
            builder.setCancelable(false);
            final RelativeLayout btnCancel = (RelativeLayout) dialog_layout.findViewById(R.id.cancelBtn);
            final RelativeLayout btnSubmit = (RelativeLayout) dialog_layout.findViewById(R.id.pwdsubmitBtn);
            final EditText edUserName = (EditText) dialog_layout.findViewById(R.id.tradepwdEdit);
            /*************委托时间点下拉的按钮及隐藏内容*********************/
            final TextView tradeTime = (TextView)dialog_layout.findViewById(R.id.tradeTime);
            final RelativeLayout tradeTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.tradeTimeLayout);
            final LinearLayout tradepwdLayout = (LinearLayout)dialog_layout.findViewById(R.id.tradepwdLayout);
            final LinearLayout timeSelectLayout = (LinearLayout)dialog_layout.findViewById(R.id.timeSelectLayout);
            RelativeLayout backBtn = (RelativeLayout)dialog_layout.findViewById(R.id.dialogBackBtn);
            
            RelativeLayout oneTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.oneTimeLayout);
            final TextView oneTimeText = (TextView)dialog_layout.findViewById(R.id.oneTime);
            RelativeLayout fifteenTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.fifteenTimeLayout);
            final TextView fifteenTimeText = (TextView)dialog_layout.findViewById(R.id.fifteenTime);
            RelativeLayout dayTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.dayTimeLayout);
            final TextView dayTimeText = (TextView)dialog_layout.findViewById(R.id.dayTime);
            
            // Restores the last chosen period; setTimeOption then saves the same value back.
            int savedTimeMode = ForeignTradeHelper.getSavedTimeMode(activity);
            // A saved value outside 0–2 highlights nothing and leaves tradeTime's text and tag as
            // inflated, but is still saved.
            setTimeOption(oneTimeText, fifteenTimeText, dayTimeText,tradeTime, savedTimeMode);
            
            // Back returns to the password pane without changing the selection.
            backBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            
            // The three option rows select index 0, 1 or 2, save it, and return to the password
            // pane.
            oneTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    setTimeOption(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 0);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            fifteenTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    setTimeOption(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 1);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            dayTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    setTimeOption(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 2);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            
            
            // Tapping the period row swaps the password pane for the period list.
            tradeTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    tradepwdLayout.setVisibility(View.GONE);
                    timeSelectLayout.setVisibility(View.VISIBLE);
                }
            });
            
            // Created before the listeners are set, which is fine because they read dialog only
            // when clicked.
            dialog = builder.create();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Cancel sends nothing; it closes the dialog and hides the keyboard from this
                    // fragment's activity window.
                    dialog.dismiss();
                
                    BaseActivity baseActivity=activity;
                    // peekDecorView returns null when the window has no decor view yet, and the
                    // keyboard is then left as it is.
                    View decorView = baseActivity.getWindow() .peekDecorView();
                      if (decorView != null) {
                        InputMethodManager inputmanger = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputmanger != null) {
                          inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                        }
                      } 
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // 转换交易密码到request对象
                    String strPassword = edUserName.getText().toString().trim();
                        // A password that is empty after trimming shows a toast and keeps the
                        // dialog open for another try.
                        if (CommonUtils.isEmpty(strPassword)) {
                            ToastUtils.showToast("请输入交易密码");
                            return;
                        }
                    RequestContext command = new RequestContext(23);
                    command.setFundAccount(ForeignTradeHelper.sessionId);
                    command.setTradepwd(strPassword);
                    long time = System.currentTimeMillis();
                    // Tick is whole seconds since the epoch, as a string; for example, 1234567 ms
                    // gives "1234".
                    command.setTick(time/1000 +"");
                    // The period index that setTimeOption stored as tradeTime's tag is mapped to
                    // expiry minutes.
                    command.setExpireMinutes(ForeignTradeHelper.periodCode((Integer)tradeTime.getTag()));
                    command.setNiuguToken(UserTokenHelper.getToken());
                    command.setTradeToken(ForeignTradeHelper.tradeToken);
                    // Post-increment: the current selectedPeriod is sent as flowno and the shared
                    // counter then advances, so 5 is sent and 6 is left for the next submit.
                    command.setFlowno(ForeignTradeHelper.selectedPeriod++ +"");
                    ForeignBuyPresenter presenter = fragment.getPresenter();
                    // The fragment's presenter receives the request; the dialog then closes and
                    // the keyboard is hidden.
                    presenter.initRequest(command);
                    dialog.dismiss();
                
                    BaseActivity baseActivity=activity;
                    View decorView = baseActivity.getWindow() .peekDecorView();
                    if (decorView != null) {
                        InputMethodManager inputmanger = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputmanger != null) {
                          inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                        }
                    } 
                }
            });
            dialog.show();
            // Queued rather than run here: the keyboard toggle happens when the handler's looper
            // reaches message 0.
            handler.sendEmptyMessage(0);
        }
        catch (Exception e) {
                e.printStackTrace();
        }
    }
    public static void setTimeOption(TextView oneTimeText,TextView fifteenTimeText,
            TextView dayTimeText,TextView tradeTime,int index){
        // Each index 0–2 stores itself as tradeTime's tag and copies that option's label into
        // tradeTime; it paints that option color_main_red and the other two color_first_text.
        if(index == 0){
            //时间起到type
            tradeTime.setTag(index);
            //时间的显示控制
            tradeTime.setText(oneTimeText.getText());
            //三种时间的要字体颜色变化
            oneTimeText.setTextColor(activity.getResColor(R.color.color_main_red));
            fifteenTimeText.setTextColor(activity.getResColor(R.color.color_first_text));
            dayTimeText.setTextColor(activity.getResColor(R.color.color_first_text));
        }else if(index == 1){
            //时间起到type
            tradeTime.setTag(index);
            tradeTime.setText(fifteenTimeText.getText());
            oneTimeText.setTextColor(activity.getResColor(R.color.color_first_text));
            fifteenTimeText.setTextColor(activity.getResColor(R.color.color_main_red));
            dayTimeText.setTextColor(activity.getResColor(R.color.color_first_text));
        }else if(index == 2){
            //时间起到type
            tradeTime.setTag(index);
            tradeTime.setText(dayTimeText.getText());
            oneTimeText.setTextColor(activity.getResColor(R.color.color_first_text));
            fifteenTimeText.setTextColor(activity.getResColor(R.color.color_first_text));
            dayTimeText.setTextColor(activity.getResColor(R.color.color_main_red));
        }
        // Saved for every index, including ones outside 0–2, using the static activity.
        ForeignTradeHelper.saveTimeMode(activity, index);
        
    }
        // 显示是交易密码对话框
    public static void showTradeForeignPwdDialog(final TradeForeignBuyDTActivity activity) {
        // Works like showTradePwdDialog, but sends the request to the given activity's
        // ForeignBuyDTPresenter and hides the keyboard through the activity set by setActivity.
        try {
            
            LayoutInflater inflater = LayoutInflater.from(activity);
            View dialog_layout = inflater.inflate(ChartLayouts.tradepwddialoglayoutdt, null);
            if(builder == null){
                builder = new AlertDialog.Builder(activity);
            }else{
                // Shares builder and dialog with the other two show methods, so any of their
                // dialogs still showing blocks this one.
                if(dialog != null && dialog.isShowing()){
                    return ;
                }else{
                    builder = null;
                    builder = new AlertDialog.Builder(activity);
                }
            }
            builder.setView(dialog_layout);
            builder.setCancelable(false);
            final RelativeLayout btnCancel = (RelativeLayout) dialog_layout.findViewById(R.id.cancelBtn);
            final RelativeLayout btnSubmit = (RelativeLayout) dialog_layout.findViewById(R.id.pwdsubmitBtn);
            final EditText edUserName = (EditText) dialog_layout.findViewById(R.id.tradepwdEdit);
            /*************委托时间点下拉的按钮及隐藏内容*********************/
            final TextView tradeTime = (TextView)dialog_layout.findViewById(R.id.tradeTime);
            final RelativeLayout tradeTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.tradeTimeLayout);
            final LinearLayout tradepwdLayout = (LinearLayout)dialog_layout.findViewById(R.id.tradepwdLayout);
            final LinearLayout timeSelectLayout = (LinearLayout)dialog_layout.findViewById(R.id.timeSelectLayout);
            RelativeLayout backBtn = (RelativeLayout)dialog_layout.findViewById(R.id.dialogBackBtn);
            
            RelativeLayout oneTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.oneTimeLayout);
            final TextView oneTimeText = (TextView)dialog_layout.findViewById(R.id.oneTime);
            RelativeLayout fifteenTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.fifteenTimeLayout);
            final TextView fifteenTimeText = (TextView)dialog_layout.findViewById(R.id.fifteenTime);
            RelativeLayout dayTimeLayout = (RelativeLayout)dialog_layout.findViewById(R.id.dayTimeLayout);
            final TextView dayTimeText = (TextView)dialog_layout.findViewById(R.id.dayTime);
            
            // Restoring the period and the pane switching below behave as in showTradePwdDialog.
            int savedTimeMode = ForeignTradeHelper.getSavedTimeMode(activity);
            setTimeOption(oneTimeText, fifteenTimeText, dayTimeText,tradeTime, savedTimeMode);
            
            backBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            
            oneTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    setTimeOption(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 0);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            fifteenTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    setTimeOption(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 1);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            dayTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    setTimeOption(oneTimeText, fifteenTimeText, dayTimeText, tradeTime, 2);
                    tradepwdLayout.setVisibility(View.VISIBLE);
                    timeSelectLayout.setVisibility(View.GONE);
                }
            });
            
            
            tradeTimeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    tradepwdLayout.setVisibility(View.GONE);
                    timeSelectLayout.setVisibility(View.VISIBLE);
                }
            });
            
            dialog = builder.create();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    dialog.dismiss();
                
                    // 使用通过 setActivity 设置的界面收起软键盘
                    BaseActivity baseActivity=TradeDialogs.activity;
                    // Needs setActivity to have been called; the try around the show method does
                    // not cover this click handler.
                    View decorView = baseActivity.getWindow() .peekDecorView();
                      if (decorView != null) {
                        InputMethodManager inputmanger = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputmanger != null) {
                          inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                        }
                      } 
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // 转换交易密码到request对象
                    String strPassword = edUserName.getText().toString().trim();
                        // The same empty-password check as the other dialog: show a toast and stay
                        // open.
                        if (CommonUtils.isEmpty(strPassword)) {
                            ToastUtils.showToast("请输入交易密码");
                            return;
                        }
                    RequestContext command = new RequestContext(23);
                    command.setFundAccount(ForeignTradeHelper.sessionId);
                    command.setTradepwd(strPassword);
                    long time = System.currentTimeMillis();
                    command.setTick(time/1000 +"");
                    command.setExpireMinutes(ForeignTradeHelper.periodCode((Integer)tradeTime.getTag()));
                    command.setNiuguToken(UserTokenHelper.getToken());
                    command.setTradeToken(ForeignTradeHelper.tradeToken);
                    command.setFlowno(ForeignTradeHelper.selectedPeriod++ +"");
                    // Unlike showTradePwdDialog, the request goes to the activity's presenter, not
                    // a fragment's.
                    ForeignBuyDTPresenter presenter = activity.getPresenter();
                    presenter.initRequest(command);
                    dialog.dismiss();
                
                    BaseActivity baseActivity=TradeDialogs.activity;
                    final View decorView = baseActivity.getWindow() .peekDecorView();
                    if (decorView != null) {
                        InputMethodManager inputmanger = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputmanger != null) {
                          inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                        }
                    } 
                }
            });
            dialog.show();
            // The same deferred keyboard toggle, which also relies on the static activity in
            // handleMessage.
            handler.sendEmptyMessage(0);
        }
        catch (Exception e) {
                e.printStackTrace();
        }
    }
}
