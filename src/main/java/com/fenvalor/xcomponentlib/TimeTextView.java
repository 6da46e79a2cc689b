/*
 * Shows a days-hours-minutes-seconds countdown that updates itself once a second. Every setTimes
 * form ends by storing four fields and calling run when no countdown is active. Each run ticks off
 * one second and rewrites the text with zero-padded numbers enlarged by a size span. It then posts
 * itself again after 1000 ms until the time is used up, and finally tells the finish listener.
 */
package com.fenvalor.xcomponentlib;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeTextView extends AppCompatTextView implements Runnable {

    private long minutes;
    private long seconds;
    private long hours;
    private long days;
    private OnFinishListener onFinishListener;

    private boolean running = false;
    Paint paint;

    public interface OnFinishListener {
        void onFinish();
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        paint = new Paint();
    }

    /**
     * Borrows like a clock: from 1 d 0 h 0 m 0 s, one tick gives 0 d 23 h 59 m 59 s. Fields are
     * not normalized, so 90 minutes counts down from 90 before any borrowing.
     */
    private void tick() {
        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                minutes = 59;
                hours--;
                if (hours < 0) {
                    hours = 23;
                    days--;
                }
            }
        }
    }

    private void notifyFinished() {
        if (onFinishListener != null)
            onFinishListener.onFinish();
    }

    /**
     * 查找匹配的文本
     */
    public static List<String> findMatches(String text, String regex) {
        List<String> keywordList = new ArrayList<>();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while (m.find()) {
            keywordList.add(m.group());
        }
        return keywordList;
    }

    /**
     * 将匹配规则的文字设置为指定的绝对字号（dip）
     */
    public static SpannableString highlightMatches(String text, String matchRule, int size) {
        SpannableString spannableString = new SpannableString(text);
        Matcher m = Pattern.compile(matchRule).matcher(text);
        while (m.find()) {
            // An empty rule matches with zero length at position 0, so the loop stops at once and
            // adds no span.
            if (matchRule.equals("")) {
                break;
            }
            spannableString.setSpan(
                    new AbsoluteSizeSpan(size, true),
                    m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        setRun(true);
        tick();
        // On reaching zero, or passing it when started with no time left, finish is reported
        // without updating the text, and no further run is posted; running is cleared so a later
        // setTimes starts a new countdown.
        if (days < 0 || days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
            setRun(false);
            notifyFinished();
        } else {
            String text = days + " 天 " + hours + " 时 " + minutes + " 分 " + seconds + " 秒 ";
            // Puts a 0 before every lone digit: "5 天" becomes "05 天", while "12" is left alone
            // because its first digit is followed by another digit.
            text = text.replaceAll("(?<=\\b|\\D)(?=\\d\\D)","0");
            setText(
                    highlightMatches(text, "\\d+", 36)
            );
            postDelayed(this, 1000);
        }
    }

    public void setOnFinish(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setRun(boolean isRun) {
        running = isRun;
    }

    public void setTimes(List<Long> times) {
        // Values are taken by position, and missing ones become 0: a list [5, 3] means 5 days and
        // 3 hours.
        days = times.size() > 0 ? times.get(0) : 0;
        hours = times.size() > 1 ? times.get(1) : 0;
        minutes = times.size() > 2 ? times.get(2) : 0;
        seconds = times.size() > 3 ? times.get(3) : 0;
        if (!isRunning()) {
            // The first tick happens at once, so setTimes(90) shows 00 天 00 时 01 分 29 秒. When a
            // countdown is already running, only the fields are replaced, and the callback already
            // posted carries on from them.
            run();
        }
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        paint = new Paint();
    }

    public void setTimes(String string) {
        // Minus signs are not part of the match, so "-5" yields 5.
        List<String> matches = findMatches(string, "\\d+");
        List<Long> matchID = new ArrayList<>();
        for (String i : matches) {
            matchID.add(Long.valueOf(i));
        }
        setTimes(matchID);
    }

    public TimeTextView(Context context) {
        super(context);
    }

    public void setTimes(long times) {
        // 天数
        long day = times / (3600 * 24);
        times = times - day * (3600 * 24);
        // 小时数
        long hour = times / 3600;
        times = times - hour * 3600;
        // 分钟数
        long minute = times / 60;
        times = times - minute * 60;
        // 剩余秒数
        long second = times;
        // For 90061 s the division gives 1, 1, 1, 1 and builds "1天1时1分钟1秒", and setTimes(String)
        // reads those four digits back in that order.
        setTimes(day + "天" + hour + "时" + minute + "分钟" + second + "秒");
    }
}
