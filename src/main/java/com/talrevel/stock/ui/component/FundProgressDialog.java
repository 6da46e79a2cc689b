/*
 * Shows a timed progress dialog: a progress panel with a title and an "estimated N s" label that
 * counts down once per second, then a finish panel with the finish message for one more second,
 * after which the dialog dismisses itself. onCreate looks up the views, fills them and starts the
 * first countdown. Each timer's onFinish picks the next step by checking which of the two panels
 * is currently shown, so the panels' visibility is the only state that moves the dialog forward.
 * showFinish is public and jumps straight to the finish panel.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui2.AppLog;

import com.talrevel.stock.R;

/**
 * @category 倒计时进度弹出框
 */

public class FundProgressDialog extends Dialog {

    private Context context;
    private String title;
    private String finishMessage;
    private int seconds;

    private View progressContainer;
    private TextView titleText;
    private TextView timerText;
    private View finishContainer;
    private TextView finishText;

    private int dialogWidth;

    /**
     * This constructor uses the default dialog theme and sets no title, message, seconds or width,
     * so those stay null or zero.
     */
    public FundProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FundProgressDialog(Context context, String title, int seconds, String finishMessage) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.seconds = seconds;
        this.finishMessage = finishMessage;
        // The dialog is 60% of the screen width, truncated to whole pixels; for example 1080 px
        // gives 648 px.
        dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
    }

    private void bindData() {
        progressContainer.setVisibility(View.VISIBLE);
        finishContainer.setVisibility(View.GONE);

        titleText.setText(title);

        timerText.setText("预计" + seconds + "s完成");
        finishText.setText(finishMessage);
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.fund_progress_dialog,null));
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        progressContainer = findViewById(R.id.progress_container);
        finishContainer = findViewById(R.id.finish_container);
        titleText = findViewById(R.id.tv_title);
        timerText = findViewById(R.id.tv_timer);
        finishText = findViewById(R.id.tv_finish);
    }

    private void startCountdown(int seconds) {
        // The total is seconds times 1000 ms with one tick per second; for example 5 seconds gives
        // a 5000 ms timer.
        new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // isShown is false once showFinish hides the progress panel, so a timer still
                // running after the switch no longer rewrites the label. The label uses integer
                // division, so 4999 ms remaining shows as 4.
                if (progressContainer.isShown()) {
                    timerText.setText("预计" + millisUntilFinished / 1000 + "s完成");
                    AppLog.logDebugTagged("millisUntilFinished","millisUntilFinished "+millisUntilFinished);
                } else if (finishContainer.isShown()) {
                }
            }

            @Override
            public void onFinish() {
                // With the progress panel visible, the first timer hands over to the finish panel
                // and its one-second timer. With the finish panel visible, the timer dismisses the
                // dialog, whichever timer ends first. If neither panel is shown, nothing happens.
                if (progressContainer.isShown()) {
                    showFinish();
                } else if (finishContainer.isShown()) {
                    dismiss();
                }
            }
        }.start();
    }

    public void showFinish() {
        progressContainer.setVisibility(View.GONE);
        finishContainer.setVisibility(View.VISIBLE);
        // This one-second timer ends with the finish panel visible, so its onFinish takes the
        // dismiss branch.
        startCountdown(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because bindData and the timers use the view fields it
        // assigns.
        initViews();
        bindData();
        startCountdown(seconds);
    }
}
