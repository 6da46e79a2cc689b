/*
 * Shows a bottom-anchored month calendar dialog. It has six CalendarCard pages in a ViewPager that
 * starts at position 498, and all six share one one-entry list marking the selected date. onCreate
 * reads the arguments from newInstanceWithOptions, then onCreateView inflates the layout and
 * initView wires the buttons, sets the title and calls refreshCards, which builds the cards and,
 * the first time, the adapter through setupPager. Every page change, swiped or from the arrow
 * buttons, goes through onPageSelected to updateSlideDirection and then updateTitleForPage, which
 * share currentPosition and slideDirection. Every selection ends in onDaySelected, which stores
 * the date, rebuilds the cards, notifies the listener and dismisses.
 */
package com.talrevel.stock.billboard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.calendar.CalendarCard;
import com.talrevel.stock.ui.component.calendar.Custom;
import com.talrevel.stock.ui.component.calendar.CustomDate;
import calendar.CalendarUtils;
import calendar.CardPagerAdapter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历弹出框
 */
public class CalendarDialogFragment extends DialogFragment implements CalendarCard.CalendarListener, View.OnClickListener {

    // 上个月和下个月按钮
    private ImageView preMonthButton;
    private ImageView nextMonthButton;
    // 显示年份和月份文本
    private TextView titleView;
    // 日历
    private CalendarCard[] cards;
    // ViewPager, 承载日历card
    private ViewPager calendarPager;
    // card页面适配器
    private CardPagerAdapter<CalendarCard> adapter;
    // 当前显示日历的页面位置,默认设置到498页
    private int currentPosition = 498;
    // 用户选择的日期, 字符串格式的数据
    private String selectedDate = "";
    //事件view
    private TextView afterTodayView;
    private TextView monthRecordView;
    //弹框类型标识
    private int dialogType;
    //日期信息
    private List<Custom> customList;
    //日期点击监听
    private OnDateSelectListener dateSelectListener;
    //是否允许点击周末
    private boolean useWeekend = false;

    /**
     * Set by updateSlideDirection and read once by updateTitleForPage, which puts it back to
     * NO_SIDLE; it decides whether the title follows the next or the previous month of the card at
     * the new page.
     */
    enum SlideDirection {
        RIGHT, LEFT, NO_SIDLE
    }

    // 日历滑动的方向
    private SlideDirection slideDirection = SlideDirection.NO_SIDLE;

    /**
     * Receives the chosen day and a record string; the after-today button passes an empty string,
     * the month-record button the text from CalendarUtils.getMonthRecordText.
     */
    public interface OnDateSelectListener {
        void onDaySelected(CustomDate day, String info);
    }

    /**
     * 设置当前日期
     */
    private String currentDateString() {
        // Besides returning today's date as a string this assigns selectedDate, so a caller that
        // only wants the string still moves the selection to today.
        int month = CalendarUtils.getCurrentMonth();
        int year = CalendarUtils.getCurrentYear();
        int day = CalendarUtils.getCurrentDay();
        String currentDate = new CustomDate(year, month, day).toString();
        selectedDate = currentDate;
        return currentDate;
    }

    /**
     * 选择今天之后日期事件
     *
     * @param view
     */
    private void onAfterTodayClick(View view) {
        // The string is parsed back into a CustomDate; selectedDate already holds today before
        // onDaySelected runs.
        CustomDate currentDate = new CustomDate(currentDateString());
        onDaySelected(currentDate, "");
    }

    /**
     * 选择月记录事件
     *
     * @param view
     */
    private void onMonthRecordClick(View view) {
        // Day 1 of the current month, so the listener receives the first day of this month
        // together with the month record text.
        CustomDate currentDate = new CustomDate(
                CalendarUtils.getCurrentYear(), CalendarUtils.getCurrentMonth(),
                1);
        onDaySelected(currentDate, CalendarUtils.getMonthRecordText());
    }

    /**
     * 更新日历的滑动方向
     */
    private void updateSlideDirection(int nextPosition) {
        // Compares against the old position before overwriting it; an equal position keeps the
        // existing direction. Example: 498 to 499 gives RIGHT, 498 to 497 gives LEFT.
        if (nextPosition > currentPosition) {
            slideDirection = SlideDirection.RIGHT;
        } else if (nextPosition < currentPosition) {
            slideDirection = SlideDirection.LEFT;
        }
        currentPosition = nextPosition;
    }

    /**
     * 获取日历实例
     */
    public static CalendarDialogFragment newInstance(String date) {
        // Type 0 matches neither branch in initView, so the after-today and month-record views
        // keep their layout visibility; weekend days are not clickable.
        return newInstanceWithOptions(date, 0, false);
    }

    /**
     * 获取日历实例-可定制配置
     */
    public static CalendarDialogFragment newInstanceWithOptions(String date, int type, boolean isUseWeekend) {
        // onCreate reads these three keys from getArguments without a null check, so the fragment
        // has to be built through this factory.
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("type", type);
        bundle.putBoolean("isUseWeekend", isUseWeekend);
        CalendarDialogFragment dialog = new CalendarDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 刷新日历
     */
    private void refreshCards() {
        // Falls back to today when nothing is selected; currentDateString also assigns
        // selectedDate itself.
        if (StringUtils2.isEmpty(selectedDate)) {
            selectedDate = currentDateString();
        }

        // customList has to exist already (initView creates it); clearing it leaves exactly one
        // marker, for selectedDate, which all six cards share.
        customList.clear();
        Custom custom = new Custom(selectedDate);
        customList.add(custom);

        // A fresh array of six cards is built on every refresh, each with weekend clicks following
        // the useWeekend argument.
        cards = new CalendarCard[6];
        for (int i = 0; i < 6; i++) {
            CalendarCard c = new CalendarCard(getActivity(), this, customList);
            //设置是否可选
            c.setWeekDayClickEnable(useWeekend);
            c.setUnEnableToastText("暂无数据");
            cards[i] = c;
        }

        // The first refresh builds the adapter and wires the pager; later refreshes only
        // reposition the pager and notify the existing adapter.
        if (adapter == null) {
            adapter = new CardPagerAdapter<>(cards);
            setupPager();
        } else {
            calendarPager.setCurrentItem(currentPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化Pager
     */
    private void setupPager() {
        adapter = new CardPagerAdapter<>(cards);
        calendarPager.setAdapter(adapter);
        // Starting at currentPosition keeps the pager index and the stored position in step, which
        // updateSlideDirection depends on.
        calendarPager.setCurrentItem(currentPosition);
        calendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int nextPos) {
                // Order matters: the direction is computed from the old position before
                // updateTitleForPage reads and clears it.
                updateSlideDirection(nextPos);
                updateTitleForPage(nextPos);
            }
        });
    }

    /**
     * 根据当前日历页面更新标题文本
     *
     * @param currentPosition 当前页
     */
    private void updateTitleForPage(int currentPosition) {
        // The parameter hides the field of the same name. The card is picked by position modulo
        // the card count: with six cards, page 499 maps to cards[1]. With NO_SIDLE, dateTemp stays
        // the no-arg CustomDate and is still formatted; a null from nextMonth or previousMonth
        // leaves the title unchanged.
        CustomDate dateTemp = new CustomDate();
        CalendarCard[] showingCards = adapter.getCards();
        if (slideDirection == SlideDirection.RIGHT) {
            dateTemp = showingCards[currentPosition % showingCards.length].nextMonth();

        } else if (slideDirection == SlideDirection.LEFT) {
            dateTemp = showingCards[currentPosition % showingCards.length].previousMonth();

        }
        // Reset so a later call without a new direction does not reuse the last one.
        slideDirection = SlideDirection.NO_SIDLE;
        if (dateTemp != null) {
            titleView.setText(formatTitle(dateTemp));
        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        preMonthButton = view.findViewById(R.id.btnPreMonth);
        nextMonthButton = view.findViewById(R.id.btnNextMonth);
        calendarPager = view.findViewById(R.id.vp_calendar);
        titleView = view.findViewById(R.id.tvCurrentMonth);
        afterTodayView = view.findViewById(R.id.tv_calendar_aftertoday);
        monthRecordView = view.findViewById(R.id.tv_calendar_monthrecord);
        view.findViewById(R.id.tv_calendar_close).setOnClickListener(this);
        preMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);

        //类型1：隐藏“今天之后”；类型2：显示“今天之后”和“月记录”
        if (dialogType == 1) {
            afterTodayView.setVisibility(View.GONE);
        }
        if (dialogType == 2) {
            afterTodayView.setVisibility(View.VISIBLE);
            monthRecordView.setVisibility(View.VISIBLE);
            afterTodayView.setOnClickListener(view1 -> onAfterTodayClick(view1));
            monthRecordView.setOnClickListener(view12 -> onMonthRecordClick(view12));
        }
        // The title starts on today's month whatever the date argument is; refreshCards then
        // replaces the marker added here with one for selectedDate.
        int month = CalendarUtils.getCurrentMonth();
        int year = CalendarUtils.getCurrentYear();
        int day = CalendarUtils.getCurrentDay();
        CustomDate date = new CustomDate(year, month, day);
        titleView.setText(formatTitle(date));
        customList = new ArrayList<>();  //日期提示信息
        Custom custom = new Custom(date.toString());
        customList.add(custom);
        refreshCards();
    }

    public String formatTitle(CustomDate customDate) {
        // Pads the month to two digits by prefixing 0 and keeping the last two characters: 3
        // becomes 03, 12 becomes 012 and then 12. The result is the year, 年, that month and 月.
        String month = "0" + customDate.month;
        month = month.substring(month.length() - 2, month.length());
        String day = "0" + customDate.day;
        day = day.substring(day.length() - 2, day.length());
        return customDate.year + "年" + month + "月";
    }

    @Override
    public void onPageChanged(CustomDate customDate) {
        // Called by CalendarCard through CalendarListener to show the month it reports.
        titleView.setText(formatTitle(customDate));
    }

    // 日历日期被点击后的回调方法
    @Override
    public void onDaySelected(CustomDate customDate, String record) {
        // Also reached from both shortcut buttons; the cards are rebuilt before dismiss, and a
        // null listener is skipped.
        selectedDate = customDate.toString();
        refreshCards();
        if (dateSelectListener != null) {
            dateSelectListener.onDaySelected(customDate, record);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 点击切换上一个月
            case R.id.btnPreMonth:
                // Moving the pager one page fires onPageSelected, so direction and title update
                // the same way as after a swipe.
                calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
                break;

            // 点击切换下一个月
            case R.id.btnNextMonth:
                calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
                break;
            case R.id.tv_calendar_close:
                dismiss();
                break;
        }
    }


    //---------------------- dialog 相关 ---------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog title bar; R.style.dialog supplies the theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        Bundle bundle = getArguments();
        selectedDate = bundle.getString("date");
        dialogType = bundle.getInt("type");
        // A missing isUseWeekend keeps the field's default of false.
        useWeekend = bundle.getBoolean("isUseWeekend", useWeekend);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.layout_calendar_dialog, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here, when getDialog() has a window: transparent background, no decor
        // padding, full width, content height, anchored to the bottom.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(com.tordevik.trade.R.color.transparent);
        //去除dialog的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    /**
     * 日期点击
     */
    public void setCalendarDateClickListener(OnDateSelectListener calendarDataClickListener) {
        this.dateSelectListener = calendarDataClickListener;
    }
}
