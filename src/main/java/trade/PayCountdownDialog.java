/*
 * Shows a dialog saying the order is held for a counting-down time, and the time shown is updated
 * every second. When the dialog appears, startTimer resets the count and a Timer posts a message
 * each second to a main-thread handler. The handler lowers remainingSeconds and rewrites the
 * message, or dismisses the dialog at zero. Dismissing through the button, the countdown or the
 * fragment's onDismiss stops the timer.
 */
package trade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;

import java.util.Timer;
import java.util.TimerTask;

public class PayCountdownDialog extends DialogFragment {

    /**
     * 1799 seconds, which formatRemaining shows as "29分59秒".
     */
    private static int TOTAL_SECONDS = 30 * 60 - 1;
    /**
     * Changed only on the main thread, by startTimer and by the handler.
     */
    private int remainingSeconds = TOTAL_SECONDS;
    private ChatCustomDialog dialog;
    private Timer timer;

    /**
     * Clamps to zero so no negative part is shown; 65 seconds gives 1 here, and getSeconds gives
     * 5.
     */
    private int getMinutes() {
        return remainingSeconds > 0 ? remainingSeconds / 60 : 0;
    }

    private int getSeconds() {
        return remainingSeconds > 0 ? remainingSeconds % 60 : 0;
    }

    private CharSequence buildHintText() {
        String timeText = formatRemaining();
        SpannableString spannableString = new SpannableString("该订单将为您保留" + timeText + ",您可以去[我的服务]中完成支付！");
        // Offset 8 is the length of the fixed prefix before the time, so the colour covers exactly
        // timeText.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C12)), 8, timeText.length() + 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String formatRemaining() {
        int minutes = getMinutes();
        int seconds = getSeconds();
        StringBuilder sb = new StringBuilder();
        // Pads each part to two digits: 65 seconds becomes "01分05秒" and 600 becomes "10分00秒".
        sb.append(minutes < 10 ? "0" + minutes : minutes);
        sb.append("分");
        sb.append(seconds < 10 ? "0" + seconds : seconds);
        sb.append("秒");
        return sb.toString();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        stopTimer();
    }

    private void onDialogShown(DialogInterface dialogInterface) {
        startTimer();
    }

    private void updateCountdownText() {
        if (dialog != null && dialog.isShowing()) {
            // At zero the dialog is dismissed instead of showing "00分00秒", and its dismiss
            // listener then stops the timer.
            if (remainingSeconds <= 0) {
                dialog.dismiss();
            } else {
                dialog.setMessage1(buildHintText(), null);
            }
        }
    }

    private void startTimer() {
        // Resetting here makes each showing count down from the full time again.
        remainingSeconds = TOTAL_SECONDS;
        // Cancels any earlier timer, so two timers never tick at once.
        stopTimer();
        timer = new Timer();
        // A new task each time, as a TimerTask can be scheduled only once. It runs on the Timer
        // thread, so it only posts to the main-thread handler, which changes the count and the view.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000L, 1000L);
    }

    /**
     * Safe to call more than once, since the field is cleared after cancel; both the dialog
     * listener and onDismiss call it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new ChatCustomDialog.Builder(getContext())
                .setTitle2("订单支付取消")
                .setMessage1(buildHintText())
                .setCloseVisible(false)
                .setLeftButton(true, "知道了")
                .setLeftListener((dialogInterface, id) -> dismissDialog(dialogInterface, id))
                .create();

        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        // The countdown starts only once the dialog is actually on screen.
        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialogInterface));
        // The dialog cannot be closed by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static void dismissDialog(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        onDialogDismissed(dialogInterface);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception thrown while showing is printed instead of passed to the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The first tick comes 1 second after the start: 1799 becomes 1798, and the text reads
            // "29分58秒".
            remainingSeconds = remainingSeconds - 1;
            updateCountdownText();
        }
    };
}
