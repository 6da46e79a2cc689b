/*
 * Shows a calendar dialog in which only a given list of days can be picked. newInstance stores
 * yyyy-MM-dd strings that onCreate parses into limitDays. showWithDate may add one more day and
 * preselect it. initView wires the month and close buttons, blocks days that are not allowed, and
 * scrolls to the preselected day or to the first allowed one.
 */
package calendar.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talrevel.stock.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * @description: 只能选择指定日期的日历弹框
 **/
public class CalendarDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Days the calendar accepts, with months numbered 1 to 12. onCreate fills it and showWithDate
     * may extend it, so entries can repeat.
     */
    private ArrayList<Calendar> limitDays = new ArrayList<>();
    private CalendarView calendarView;
    private TextView monthText;
    private CalendarView.OnCalendarSelectListener dayClickListener;
    /**
     * When non-null it was also appended to limitDays, so the preselected day stays selectable.
     */
    private com.haibin.calendarview.Calendar selectedDay = null;

    /**
     * Parsing waits until onCreate. The strings live in the arguments Bundle, which the framework
     * restores when the fragment is recreated.
     */
    public static CalendarDialog newInstance(ArrayList<String> limitDays) {
        Bundle args = new Bundle();
        CalendarDialog fragment = new CalendarDialog();
        args.putStringArrayList("limit_days", limitDays);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends the parsed day to limitDays and returns it. On a parse failure it logs, adds nothing
     * and returns null. SimpleDateFormat is lenient by default, so out-of-range fields roll over
     * rather than fail.
     */
    private Calendar parseAndAddDate(String s) {
        try {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).
                    parse(s));
            com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
            day.setYear(calendar.get(java.util.Calendar.YEAR));
            // java.util.Calendar months start at 0, while the view's Calendar uses 1 to 12, so
            // March comes back as 2 and is stored as 3.
            day.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
            day.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
            limitDays.add(day);
            return day;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies the same conversion to each string, but a bad entry is only logged and skipped, so
     * the rest are still added.
     */
    private void addLimitDays(ArrayList<String> limitDays) {
        for (int i = 0; i < limitDays.size(); i++) {
            try {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).
                        parse(limitDays.get(i)));
                com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
                day.setYear(calendar.get(java.util.Calendar.YEAR));
                day.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
                day.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
                this.limitDays.add(day);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(View view) {
        monthText = view.findViewById(R.id.tvCurrentMonth);
        calendarView = view.findViewById(R.id.calendarView);
        View preMonth = view.findViewById(R.id.btnPreMonth);
        View nextMonth = view.findViewById(R.id.btnNextMonth);
        View confirm = view.findViewById(R.id.tv_calendar_close);
        preMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        confirm.setOnClickListener(this);
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // Returning true blocks a day. The match uses Calendar.equals against each entry,
                // so an empty list blocks every day.
                return !limitDays.contains(calendar);
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                Toast.makeText(getActivity(), "" + (isClick ? "无效日期或权限不足" : "无效日期"), Toast.LENGTH_SHORT).show();
            }
        });

        // The select listener is attached only here, so setOnDayClickListener must be called
        // before onCreateView runs.
        if (dayClickListener != null) {
            if (selectedDay != null) {
                monthText.setText(String.format(Locale.CHINA, "%d年%s月*", selectedDay.getYear(), selectedDay.getMonth()));
            }
            calendarView.setOnCalendarSelectListener(dayClickListener);
        }
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Pads single-digit months, so 3 becomes "03" and 11 stays "11".
                String monthLabel = month < 10 ? "0" + month : String.valueOf(month);
                monthText.setText(String.format(Locale.CHINA, "%d年%s月", year, monthLabel));
            }
        });
        calendarView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Prefers the preselected day if its isAvailable check passes, otherwise the first allowed
        // day. With neither, the view keeps its default month.
        if (selectedDay != null && selectedDay.isAvailable()) {
            calendarView.scrollToCalendar(selectedDay.getYear(), selectedDay.getMonth(), selectedDay.getDay());
        } else if (limitDays != null && limitDays.size() > 0) {
            Calendar limitDay = limitDays.get(0);
            calendarView.scrollToCalendar(limitDay.getYear(), limitDay.getMonth(), limitDay.getDay());
        }
    }

    /**
     * show commits a fragment transaction that runs later, so the day parsed right after it is set
     * before onCreateView calls initView. A null or empty string leaves selectedDay as it was.
     */
    public void showWithDate(FragmentManager manager, String tag, String selectedDay) {
        super.show(manager, tag);
        if (selectedDay != null && !selectedDay.isEmpty()) {
            this.selectedDay = parseAndAddDate(selectedDay);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNextMonth:
                calendarView.scrollToNext(true);
                break;
            case R.id.btnPreMonth:
                calendarView.scrollToPre(true);
                break;
            case R.id.tv_calendar_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it is called here rather than
        // in onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        Bundle arg = getArguments();
        if (arg != null) {
            ArrayList<String> limitDays = arg.getStringArrayList("limit_days");
            if (limitDays != null) {
                addLimitDays(limitDays);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_calender_view, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window layout is applied once the dialog exists: full width, content height, pinned to
        // the bottom of the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            //去掉出现系统拖出，左右上下的灰色提示区域
            window.setBackgroundDrawableResource(com.tordevik.trade.R.color.transparent);
            //去掉边距
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.BOTTOM;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    public void setOnDayClickListener(CalendarView.OnCalendarSelectListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }
}
