/*
 * Provides a date and time picker made of WheelBar columns, shown in a PopupWindow that drops
 * below an anchor view or sits at a given location. init builds a vertical stack of a header
 * container, a horizontal row of columns and a footer container. notifyBarSetChanged empties all
 * three and refills them, and updateTimeBars creates the columns chosen by the time flag, starting
 * each from the set time or the current clock. Column listeners write the picked values into
 * shared fields, year, month and day picks are checked against optional min and max dates, and
 * getTime folds the fields into a Date. The flag, time, year range and date bounds are read only
 * inside notifyBarSetChanged, so set them before calling it; the columns exist only once it has
 * run.
 */
package com.gallenia.libs.bar.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenuCustomItem;
import com.gallenia.libs.bar.BarMenuImgItem;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.bar.BarMenuTextItem;
import com.gallenia.libs.bar.WheelBar;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.dialog.DialogInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Each constructor calls init, so the container views exist before any setter that touches
 * mContent or the header and footer containers can run.
 */
public class TimeBar extends Bar implements DialogInterface {

    /**
     * Bit flags, one per column, combined with | and passed to setTimeFlag; for example FLAG_YEAR
     * | FLAG_MONTH is 0x01 | 0x02 = 3 and gives year and month columns only. When FLAG_HOUR_12 and
     * FLAG_HOUR_24 are both set, only the 12-hour column is built and read.
     */
    public static final int FLAG_YEAR = 0x01 << 0;
    public static final int FLAG_MONTH = 0x01 << 1;
    public static final int FLAG_DAY_OF_MONTH = 0x01 << 2;
    public static final int FLAG_HOUR_12 = 0x01 << 3;
    public static final int FLAG_HOUR_24 = 0x01 << 4;
    public static final int FLAG_MINUTE = 0x01 << 5;
    public static final int FLAG_SECOND = 0x01 << 6;
    public static final int FLAG_DAY_OF_WEEK = 0x01 << 7;
    public static final int FLAG_AM_PM = 0x01 << 8;

    /**
     * Created on the first show by createPopWin and reused after that, with this view as its
     * content.
     */
    protected PopupWindow mPopupWindow = null;

    /**
     * Horizontal row holding the wheel columns, each added with weight 1 so they share the row
     * width equally.
     */
    protected LinearLayout mContent = null;

    /**
     * Applied only when the popup is first created, so a value set after the first show does not
     * reach the reused popup; 0 keeps the platform default.
     */
    private int mAnimationStyle= 0;

    /**
     * When true, showing dims the host activity window to alpha 0.7 and the dismiss listener
     * restores 1.0; getContext() must then be an Activity, because it is cast to one.
     */
    private boolean mShowModal = false;

    /**
     * Runs on each dismissal, after the modal dimming has been undone.
     */
    protected PopupWindow.OnDismissListener mDismissListener = null;


    /**
     * Read when the header or footer item is added, which happens only inside notifyBarSetChanged.
     */
    private boolean mHeaderDividerEnabled = false;
    private boolean mFooterDividerEnabled = false;

    /**
     * mMainContent is the single child added to this view and stacks the header, mContent and the
     * footer from top to bottom.
     */
    private LinearLayout mMainContent = null;
    private LinearLayout mFooterContent = null;
    private LinearLayout mHeaderContent = null;

    /**
     * Defaults to a year, month and day picker.
     */
    private int mTimeFlag = FLAG_YEAR | FLAG_MONTH | FLAG_DAY_OF_MONTH;


    /**
     * Starting value for the columns; null means the current moment at the time
     * notifyBarSetChanged runs.
     */
    private Date mTime = null;
    /**
     * Kept so updateDate can rebuild the day list when the year or month changes; it stays null if
     * no day column was ever built, and updateDate then does nothing.
     */
    private WheelBar mDayOfMonthBar = null;

    /**
     * Picked values, written by updateTimeBars and by the column listeners and read by getTime.
     * mMonth is zero-based like Calendar.MONTH, while the month column ids run from 1 to 12.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDayOfMonth = 0;

    /**
     * mHour12 follows Calendar.HOUR, 0 to 11, where 0 is the item shown as 12; mHour24 follows
     * Calendar.HOUR_OF_DAY.
     */
    private int mHour12 = 0;
    private int mHour24 = 0;

    private int mMinute = 0;
    private int mSecond = 0;

    /**
     * Uses Calendar.DAY_OF_WEEK numbering, 1 to 7 starting at Calendar.SUNDAY.
     */
    private int mDayOfWeek = 0;


    /**
     * The year column lists from the real current year plus mExtraYearCount down to mFirstYear.
     * With a current year Y, an extra count of 2 and a first year of 1970, it shows Y+2, Y+1, Y
     * and so on down to 1970. If mFirstYear is above that top year, the column is empty.
     */
    private int mExtraYearCount = 0;
    private int mFirstYear = 1970;

    /**
     * Inclusive bounds that getDaysCount compares by calendar day only, so their time of day does
     * not matter; either one or both may be null.
     */
    private Date mMinDate = null;
    private Date mMaxDate = null;

    public TimeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Adds a full-width divider whose thickness is mDividerWidth, using the bar's divider margins.
     * The footer places it above its item, while the header places it below its item.
     */
    private void addFooterDivider() {
        if(!isFooterDividerEnabled()) {
            return;
        }

        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mDividerWidth);
        dividerLp.leftMargin = mDividerMarginLeft;
        dividerLp.topMargin = mDividerMarginTop;
        dividerLp.rightMargin = mDividerMarginRight;
        dividerLp.bottomMargin = mDividerMarginBottom;
        View divider = createDivider(dividerLp);
        mFooterContent.addView(divider);
    }

    /**
     * Builds the footer item view and wires its click. Text and image items always get a listener,
     * but a custom item gets one only when isClickable is true; any other item type adds nothing
     * beyond the divider. A click informs mBarMenuSelectedListener first, then every entry of
     * mLstBarMenuSelectedListeners in list order, then dismisses the popup when
     * dismissAfterItemSelected allows it.
     */
    @SuppressWarnings("deprecation")
    private void addFooterItemNow(final BarMenuItem item, final int index) {
        // The divider goes first so that it sits between the column row and the footer item.
        addFooterDivider();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(item instanceof BarMenuTextItem) {
            BarMenuTextItem textItem = (BarMenuTextItem) item;

            TextView tv = createTextItem(textItem, index, lp);
            // mItemGravity is applied only to text items; image and custom items keep their own
            // layout.
            tv.setGravity(mItemGravity);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }

                    for(int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }

                    if(dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mFooterContent.addView(tv);
        }
        else if(item instanceof BarMenuImgItem) {
            View itemView = createImageItem((BarMenuImgItem)item, index, lp);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }

                    for(int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }

                    if(dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mFooterContent.addView(itemView);
        }
        else if(item instanceof BarMenuCustomItem) {
            BarMenuCustomItem customItem = (BarMenuCustomItem) item;
            View itemView = createCustomItem(customItem, index, lp);
            if(customItem.isClickable()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mBarMenuSelectedListener != null) {
                            mBarMenuSelectedListener.onItemSelected(index, item);
                        }

                        for(int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
                            mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                        }

                        if(dismissAfterItemSelected()) {
                            dismiss();
                        }
                    }
                });
            }
            mFooterContent.addView(itemView);
        }
    }

    private void addHeaderDivider(){
        if(!isHeaderDividerEnabled()) {
            return;
        }

        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mDividerWidth);
        dividerLp.leftMargin = mDividerMarginLeft;
        dividerLp.topMargin = mDividerMarginTop;
        dividerLp.rightMargin = mDividerMarginRight;
        dividerLp.bottomMargin = mDividerMarginBottom;
        View divider = createDivider(dividerLp);
        mHeaderContent.addView(divider);
    }

    /**
     * Mirrors addFooterItemNow, but the divider is added after the item so it separates the header
     * from the columns below it.
     */
    @SuppressWarnings("deprecation")
    private void addHeaderItemNow(final BarMenuItem item, final int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(item instanceof BarMenuTextItem) {
            BarMenuTextItem textItem = (BarMenuTextItem) item;

            TextView tv = createTextItem(textItem, index, lp);
            tv.setGravity(mItemGravity);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }

                    for(int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }

                    if(dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mHeaderContent.addView(tv);
        }
        else if(item instanceof BarMenuImgItem) {
            View itemView = createImageItem((BarMenuImgItem)item, index, lp);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBarMenuSelectedListener != null) {
                        mBarMenuSelectedListener.onItemSelected(index, item);
                    }

                    for(int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
                        mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                    }

                    if(dismissAfterItemSelected()) {
                        dismiss();
                    }
                }
            });
            mHeaderContent.addView(itemView);
        }
        else if(item instanceof BarMenuCustomItem) {
            BarMenuCustomItem customItem = (BarMenuCustomItem) item;
            View itemView = createCustomItem(customItem, index, lp);
            if(customItem.isClickable()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mBarMenuSelectedListener != null) {
                            mBarMenuSelectedListener.onItemSelected(index, item);
                        }

                        for(int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
                            mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
                        }

                        if(dismissAfterItemSelected()) {
                            dismiss();
                        }
                    }
                });
            }
            mHeaderContent.addView(itemView);
        }

        addHeaderDivider();
    }

    /**
     * Returns whether the given year, zero-based month and day lies inside the min and max dates,
     * both inclusive. The candidate starts from the current moment with only its date fields
     * replaced; getDaysCount compares whole days, so that time of day does not change the outcome.
     * Under the lenient Calendar a day past the month's end rolls forward, so month 1 with day 31
     * is checked as a day early in March.
     */
    private boolean checkValidDate(int year, int month, int day) {
        if(mMinDate == null && mMaxDate == null) {
            return true;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);

        if(mMinDate != null && mMaxDate == null) {
            Calendar minCal = Calendar.getInstance();
            minCal.setTime(mMinDate);
            // Non-negative when the candidate is on or after the min day: the same day gives 0 and
            // the next day gives 1.
            return getDaysCount(minCal, cal) >= 0;
        }

        if(mMaxDate != null && mMinDate == null) {
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(mMaxDate);
            // Non-negative when the candidate is on or before the max day.
            return getDaysCount(cal, maxCal) >= 0;
        }

        if(mMaxDate != null && mMinDate != null) {
            Calendar minCal = Calendar.getInstance();
            minCal.setTime(mMinDate);

            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(mMaxDate);

            if(getDaysCount(minCal, cal) >= 0 && getDaysCount(cal, maxCal) >= 0) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Creates one column with this bar's item text colours and sizes and centred items. It is not
     * attached here; the caller adds it to mContent.
     */
    private WheelBar createOneBar(int barType) {
        WheelBar wheelBar = new WheelBar(getContext());
        wheelBar.setItemGravity(Gravity.CENTER);

        wheelBar.setItemTextColor(mItemTextColor);
        wheelBar.setItemSelectedTextColor(mItemSelectedTextColor);

        wheelBar.setItemTextSize(mItemTextSize);
        wheelBar.setItemSelectedTextSize(mItemSelectedTextSize);

        return wheelBar;
    }


    /**
     * The height defaults to WRAP_CONTENT.
     */
    private PopupWindow createPopWin(int width) {
        return createPopWin(width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 计算 toCalendar 与 fromCalendar 相差的天数
     */
    public static int getDaysCount(Calendar fromCalendar, Calendar toCalendar) {
        // 判断是否跨年
        int year_diff = Math.abs(toCalendar.get(Calendar.YEAR)
                - fromCalendar.get(Calendar.YEAR));

        // 判断是否跨月
        int month_diff = Math.abs(toCalendar.get(Calendar.MONTH) - fromCalendar.get(Calendar.MONTH));

        // 判断是否跨日
        int day_diff = Math.abs(toCalendar.get(Calendar.DAY_OF_MONTH) - fromCalendar.get(Calendar.DAY_OF_MONTH));

        // Any two moments on the same calendar day count as 0, whatever their times.
        if (year_diff == 0 && month_diff == 0 && day_diff == 0) {
            return 0;
        }

        // 取 fromCalendar 次日的 0时 0分 0秒
        Calendar fromCal = Calendar.getInstance();
        // Day + 1 relies on the lenient Calendar rolling over, so the last day of a month becomes
        // the 1st of the next. The millisecond field is reset too, so the rounding below sees
        // only the real gap.
        fromCal.set(fromCalendar.get(Calendar.YEAR),
                fromCalendar.get(Calendar.MONTH),
                fromCalendar.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        fromCal.set(Calendar.MILLISECOND, 0);
        long diff = toCalendar.getTimeInMillis() - fromCal.getTimeInMillis();
        // Counts from the start of the day after fromCalendar, rounds down to whole days and adds
        // one. From day 1 10:00 to day 3 08:00 of one month, fromCal is day 2 00:00, diff is 32
        // hours, 32 / 24 rounds down to 1, and the result is 2.
        long days = diff / (1000L * 60 * 60 * 24);
        // Integer division truncates toward zero, so a negative gap with a remainder is moved down
        // one more day to get the floor. From day 5 10:00 back to day 4 10:00, fromCal is day 6
        // 00:00 and diff is -38 hours; -38 / 24 gives -1, the -14 hour remainder makes it -2, and
        // the result is -1.
        if(diff % (1000L * 60 * 60 * 24) < 0) {
            days--;
        }
        // A target on the next day at any time gives a diff between 0 and one day, so days is 0
        // and the result is 1.
        int result = (int) days + 1;
        return result;
    }

    /**
     * Resizes the day column to the length of the picked month; it runs after an accepted year or
     * month pick. When the year or month column is off, the current year or month is used instead.
     */
    private void updateDate() {
        if(mDayOfMonthBar == null) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        // Day 1 is set before the month so the month cannot roll over. On the 31st, setting month
        // 1 (February) while keeping day 31 would carry the calendar into March, and
        // getActualMaximum would then report March's length.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        if((mTimeFlag & FLAG_YEAR) == FLAG_YEAR) {
            cal.set(Calendar.YEAR, mYear);
        }

        if((mTimeFlag & FLAG_MONTH) == FLAG_MONTH) {
            cal.set(Calendar.MONTH, mMonth);
        }

        int count = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // If the length is unchanged, for example 31 days to 31 days, the list and the picked day
        // stay as they are.
        if(mDayOfMonthBar.getItemCount() == count) {
            return;
        }

        // getCurrentItem is treated as a position and bounded by getItemCount() - 1 below, so
        // position p holds day p + 1 in the rebuilt list.
        int day = mDayOfMonthBar.getCurrentItem();
        mDayOfMonthBar.clearBarMenu();
        for(int i = 1; i <= count; i++) {
            if(i < 10) {
                mDayOfMonthBar.addMenuItem(new BarMenuTextItem(i, "0"+i));
            }
            else {
                mDayOfMonthBar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
            }
        }

        // A position past the new end falls back to the first day. With day 31 picked (position
        // 30), switching to a 30-day month gives positions 0 to 29, so the column restarts at 01.
        if(day < 0 || day > mDayOfMonthBar.getItemCount() - 1) {
            day = 0;
        }
        mDayOfMonthBar.notifyBarSetChanged();
        mDayOfMonthBar.performItemClick(day);
    }

    /**
     * Fills every picked-value field from mTime, or from the current moment when mTime is null,
     * then builds the flagged columns into mContent in a fixed left-to-right order: year, month,
     * day of month, day of week, hour, minute, second. Each column gets its items, a listener that
     * stores the picked id, a notifyBarSetChanged call and then its initial selection. Only
     * notifyBarSetChanged calls this, and only after mContent has been emptied.
     */
    private void updateTimeBars() {
        Calendar now = Calendar.getInstance();
        // Taken before mTime is applied, so the year range is anchored to the real current year
        // and not to the set time.
        final int nowYear = now.get(Calendar.YEAR);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all columns; weight 1 gives each column an equal share of
        // the row.
        lp.weight = 1f;

        if(mTime != null) {
            now.setTime(mTime);
        }

        final int day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so month here is 1 to 12 to match the month column ids,
        // and mMonth gets the zero-based value back.
        final int month = now.get(Calendar.MONTH) + 1;

        // Calendar.HOUR runs from 0 to 11, which is why the 12-hour column uses id 0 for the item
        // shown as 12.
        final int hour12 = now.get(Calendar.HOUR);
        final int hour24 = now.get(Calendar.HOUR_OF_DAY);
        final int year = now.get(Calendar.YEAR);
        final int minute = now.get(Calendar.MINUTE);
        final int second = now.get(Calendar.SECOND);
        final int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);

        mYear = year;
        mMonth = month - 1;
        mDayOfMonth = day;

        mHour12 = hour12;
        mHour24 = hour24;

        mMinute = minute;
        mSecond = second;

        mDayOfWeek = dayOfWeek;


        // This is the length of the starting value's month, so the first day list matches the
        // month selected at the start; updateDate resizes it later.
        final int maxDayOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);

        // year
        if((mTimeFlag & FLAG_YEAR) == FLAG_YEAR) {
            final WheelBar yearBar = createOneBar(FLAG_YEAR);
            for(int i = nowYear + mExtraYearCount; i >= mFirstYear; i--) {
                yearBar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
            }
            mContent.addView(yearBar, lp);

            yearBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    // A year pick is checked together with the stored month and day. If it is
                    // rejected, the column snaps back to the stored year; otherwise the day list
                    // is resized, for example to 29 days for February in a leap year.
                    if(checkValidDate(item.getItemId(), mMonth, mDayOfMonth)) {
                        mYear = item.getItemId();
                        updateDate();
                    } else {
                        yearBar.setCurrentItemId(mYear);
                    }
                }
            });
            yearBar.notifyBarSetChanged();
            yearBar.setCurrentItemId(year);
        }

        // month
        if((mTimeFlag & FLAG_MONTH) == FLAG_MONTH) {
            final WheelBar monthBar = createOneBar(FLAG_MONTH);
            for(int i = 1; i <= 12; i++) {
                if(i < 10) {
                    monthBar.addMenuItem(new BarMenuTextItem(i, "0"+i));
                }
                else {
                    monthBar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
                }
            }
            mContent.addView(monthBar, lp);

            monthBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    // Month ids run from 1 to 12, so both the check and the store subtract 1; a
                    // rejected pick restores mMonth + 1 as the id.
                    if(checkValidDate(mYear, item.getItemId()-1, mDayOfMonth)) {
                        mMonth = item.getItemId() - 1;
                        updateDate();
                    } else {
                        monthBar.setCurrentItemId(mMonth + 1);
                    }
                }
            });
            monthBar.notifyBarSetChanged();
            monthBar.setCurrentItemId(month);
        }

        // day of month
        if((mTimeFlag & FLAG_DAY_OF_MONTH) == FLAG_DAY_OF_MONTH) {
            final WheelBar dayOfMonthBar = createOneBar(FLAG_DAY_OF_MONTH);
            for(int i = 1; i <= maxDayOfMonth; i++) {
                if(i < 10) {
                    dayOfMonthBar.addMenuItem(new BarMenuTextItem(i, "0"+i));
                }
                else {
                    dayOfMonthBar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
                }
            }
            mContent.addView(dayOfMonthBar, lp);

            dayOfMonthBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    // A day outside the bounds is refused and the column returns to the stored
                    // day. The day list is resized only by year and month picks, never here.
                    if(checkValidDate(mYear, mMonth, item.getItemId()))
                        mDayOfMonth = item.getItemId();
                    else {
                        dayOfMonthBar.setCurrentItemId(mDayOfMonth);
                    }
                }
            });
            dayOfMonthBar.notifyBarSetChanged();
            dayOfMonthBar.setCurrentItemId(day);

            mDayOfMonthBar = dayOfMonthBar;
        }

        // Labels are the plain digits 1 to 7, matching Calendar.DAY_OF_WEEK ids; no day names are
        // shown.
        if((mTimeFlag & FLAG_DAY_OF_WEEK) == FLAG_DAY_OF_WEEK) {
            final WheelBar dayOfWeekBar = createOneBar(FLAG_DAY_OF_WEEK);
            for(int i = 1; i <= 7; i++) {
                dayOfWeekBar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
            }

            mContent.addView(dayOfWeekBar, lp);
            dayOfWeekBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    mDayOfWeek = item.getItemId();
                }
            });
            dayOfWeekBar.notifyBarSetChanged();
            dayOfWeekBar.setCurrentItemId(dayOfWeek);
        }

        // Ids 1 to 11 come first, followed by id 0 labelled 12, so 12 appears last and id 0
        // matches Calendar.HOUR at noon or midnight. This column takes priority, and the 24-hour
        // one is built only when FLAG_HOUR_12 is clear.
        if((mTimeFlag & FLAG_HOUR_12) == FLAG_HOUR_12) {
            final WheelBar hour12Bar = createOneBar(FLAG_HOUR_12);
            for(int i = 1; i <= 11; i++) {
                if(i < 10) {
                    hour12Bar.addMenuItem(new BarMenuTextItem(i, "0"+i));
                }
                else {
                    hour12Bar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
                }
            }
            hour12Bar.addMenuItem(new BarMenuTextItem(0, "12"));
            mContent.addView(hour12Bar, lp);
            hour12Bar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    mHour12 = item.getItemId();
                }
            });
            hour12Bar.notifyBarSetChanged();
            hour12Bar.setCurrentItemId(hour12);
        }
        else if((mTimeFlag & FLAG_HOUR_24) == FLAG_HOUR_24) {
            // Ids 0 to 23 equal Calendar.HOUR_OF_DAY values directly; labels are zero-padded to
            // two digits.
            final WheelBar hour24Bar = createOneBar(FLAG_HOUR_24);
            for(int i = 0; i <= 23; i++) {
                if(i < 10) {
                    hour24Bar.addMenuItem(new BarMenuTextItem(i, "0"+i));
                }
                else {
                    hour24Bar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
                }
            }
            mContent.addView(hour24Bar, lp);
            hour24Bar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    mHour24 = item.getItemId();
                }
            });
            hour24Bar.notifyBarSetChanged();
            hour24Bar.setCurrentItemId(hour24);
        }

        // Ids 0 to 59 equal the minute value; labels are zero-padded, so 5 shows as 05.
        if((mTimeFlag & FLAG_MINUTE) == FLAG_MINUTE) {
            final WheelBar minuteBar = createOneBar(FLAG_MINUTE);
            for(int i = 0; i <= 59; i++) {
                if(i < 10) {
                    minuteBar.addMenuItem(new BarMenuTextItem(i, "0"+i));
                }
                else {
                    minuteBar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
                }
            }
            mContent.addView(minuteBar, lp);
            minuteBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    mMinute = item.getItemId();
                }
            });
            minuteBar.notifyBarSetChanged();
            minuteBar.setCurrentItemId(minute);
        }

        // Same id and label scheme as the minute column, for seconds.
        if((mTimeFlag & FLAG_SECOND) == FLAG_SECOND) {
            final WheelBar secondBar = createOneBar(FLAG_SECOND);
            for(int i = 0; i <= 59; i++) {
                if(i < 10) {
                    secondBar.addMenuItem(new BarMenuTextItem(i, "0"+i));
                }
                else {
                    secondBar.addMenuItem(new BarMenuTextItem(i, String.valueOf(i)));
                }
            }
            mContent.addView(secondBar, lp);
            secondBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {
                @Override
                public void onItemSelected(int position, BarMenuItem item) {
                    mSecond = item.getItemId();
                }
            });
            secondBar.notifyBarSetChanged();
            secondBar.setCurrentItemId(second);
        }
    }

    /**
     * Does nothing before the first show or when the popup is already hidden.
     */
    @Override
    public void dismiss() {
        if((mPopupWindow != null) && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Hook read on every header or footer click; a subclass that returns false keeps the popup
     * open after the selection listeners have run.
     */
    protected boolean dismissAfterItemSelected() {
        return true;
    }


    /**
     * Starts from the current moment and overwrites only the flagged fields, so every other field,
     * milliseconds included, comes from the time of the call. With the default flags the result
     * has the picked date and the current time of day. Before notifyBarSetChanged has filled the
     * fields, they hold their initial 0.
     */
    public Date getTime() {
        Calendar cal = Calendar.getInstance();

        if((mTimeFlag & FLAG_YEAR) == FLAG_YEAR) {
            cal.set(Calendar.YEAR, mYear);
        }

        if((mTimeFlag & FLAG_MONTH) == FLAG_MONTH) {
            cal.set(Calendar.MONTH, mMonth);
        }

        if((mTimeFlag & FLAG_DAY_OF_MONTH) == FLAG_DAY_OF_MONTH) {
            cal.set(Calendar.DAY_OF_MONTH, mDayOfMonth);
        }

        if((mTimeFlag & FLAG_DAY_OF_WEEK) == FLAG_DAY_OF_WEEK) {
            cal.set(Calendar.DAY_OF_WEEK, mDayOfWeek);
        }

        // Calendar.HOUR combines with the AM/PM half of the current moment, since no AM/PM value
        // is set here.
        if((mTimeFlag & FLAG_HOUR_12) == FLAG_HOUR_12) {
            cal.set(Calendar.HOUR, mHour12);
        }
        else if((mTimeFlag & FLAG_HOUR_24) == FLAG_HOUR_24) {
            cal.set(Calendar.HOUR_OF_DAY, mHour24);
        }

        if((mTimeFlag & FLAG_MINUTE) == FLAG_MINUTE) {
            cal.set(Calendar.MINUTE, mMinute);
        }

        if((mTimeFlag & FLAG_SECOND) == FLAG_SECOND) {
            cal.set(Calendar.SECOND, mSecond);
        }

        return cal.getTime();
    }

    /**
     * Builds the view tree once per instance: this view holds mMainContent, which stacks the
     * header container, the column row mContent and the footer container. notifyBarSetChanged
     * refills these containers but never recreates them.
     */
    protected void init() {
        // The main container for contents
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lllp.weight = 1.0f;

        mContent = new LinearLayout(getContext());
        mContent.setLayoutParams(lllp);
        mContent.setOrientation(LinearLayout.HORIZONTAL);

        // MainContent container
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mMainContent = new LinearLayout(getContext());
        mMainContent.setLayoutParams(rllp);
        mMainContent.setOrientation(LinearLayout.VERTICAL);

        // The top level container.
        addView(mMainContent);

        // Header container
        LinearLayout.LayoutParams lllpHeader = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeaderContent = new LinearLayout(getContext());
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setLayoutParams(lllpHeader);
        mMainContent.addView(mHeaderContent);

        mMainContent.addView(mContent);

        // Footer container
        LinearLayout.LayoutParams lllpFooter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mFooterContent = new LinearLayout(getContext());
        mFooterContent.setOrientation(LinearLayout.VERTICAL);
        mFooterContent.setLayoutParams(lllpFooter);
        mMainContent.addView(mFooterContent);
    }

    public boolean isFooterDividerEnabled() {
        return mFooterDividerEnabled;
    }

    public boolean isHeaderDividerEnabled() {
        return mHeaderDividerEnabled;
    }

    /**
     * Measures the view with an unbounded width unless its params give a fixed one, and an
     * unbounded height unless they give a fixed positive height, so getMeasuredWidth has a value
     * before layout. Any exception is swallowed, leaving the earlier measurement in place.
     */
    protected void measureView(View child) {
        // Measuring failures are ignored.
        try {
            ViewGroup.LayoutParams p = child.getLayoutParams();
            // A view with no layout params is measured as if it were MATCH_PARENT wide and
            // WRAP_CONTENT high.
            if (p == null) {
                p = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
            int lpHeight = p.height;
            int childHeightSpec;
            if (lpHeight > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
        catch (Exception e) {
        }
    }

    /**
     * Rebuilds all content from the current settings: it empties the three containers, adds the
     * header item and its divider, recreates the columns, adds the footer item and then measures.
     * Each call resets the picked values to mTime or the current moment, which discards earlier
     * picks.
     */
    @Override
    public void notifyBarSetChanged() {
        super.notifyBarSetChanged();

        mHeaderContent.removeAllViews();
        mHeaderContent.removeAllViewsInLayout();

        mFooterContent.removeAllViews();
        mFooterContent.removeAllViewsInLayout();

        mContent.removeAllViews();
        mContent.removeAllViewsInLayout();

        if(mHeaderItem != null) {
            // Index -1 marks the header and footer items in selection callbacks.
            addHeaderItemNow(mHeaderItem, -1);
        }

        updateTimeBars();

        if(mFooterItem != null) {
            addFooterItemNow(mFooterItem, -1);
        }

        // The measured width is what the showDropAt and showPopAt overloads without a width
        // argument use.
        measureView(this);
    }

    @Override
    public void onApplyStyle(StyleDescriber anStyle) {
        super.onApplyStyle(anStyle);
    }

    @Override
    public void setAnimationStyle(int style) {
        mAnimationStyle = style;
    }

    /**
     * Colours only the column row, not the header or footer.
     */
    public void setContentBackgroundColor(int color) {
        mContent.setBackgroundColor(color);
    }

    public void setContentBackgroundResource(int drawableRes) {
        mContent.setBackgroundResource(drawableRes);
    }


    /**
     * Read at the next notifyBarSetChanged, when the year column is built.
     */
    public void setExtraYearCount(int count) {
        mExtraYearCount = count;
    }

    public void setFirstYear(int firstYear) {
        mFirstYear = firstYear;
    }

    public void setFooterDividerEnabled(boolean enabled) {
        mFooterDividerEnabled = enabled;
    }

    public void setHeaderDividerEnabled(boolean enabled) {
        mHeaderDividerEnabled = enabled;
    }


    /**
     * The bounds are checked on every later year, month or day pick; passing null removes that
     * side of the check.
     */
    public void setMaxDate(Date date) {
        mMaxDate = date;
    }

    public void setMinDate(Date date) {
        mMinDate = date;
    }

    @Override
    public void setModal(boolean modal) {
        mShowModal = modal;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mDismissListener = listener;
    }


    /**
     * Takes effect at the next notifyBarSetChanged; null starts the columns at the current moment.
     */
    public void setTime(Date time) {
        mTime = time;
    }

    /**
     * Parses with SimpleDateFormat in the default locale; if parsing fails, the time becomes the
     * current moment instead of keeping the previous value.
     */
    public void setTime(String time, String format) {
        try {
            DateFormat df = new SimpleDateFormat(format);
            mTime = df.parse(time);
        }
        catch (ParseException e) {
            Tracer.printStackTrace(e);
            mTime = Calendar.getInstance().getTime();
        }
    }
    /**
     * Replaces the whole mask, so pass every wanted flag together, for example FLAG_HOUR_24 |
     * FLAG_MINUTE for an hour and minute picker.
     */
    public void setTimeFlag(int flag) {
        mTimeFlag = flag;
    }

    /**
     * Covers the page content starting from its top-left corner.
     */
    @Override
    public void showCoverAt(Page page) {
        showCoverAt(page, 0, 0);
    }



    /**
     * Shows the popup below the anchor with the given width and WRAP_CONTENT height. If it is
     * already showing, only the stored size changes, through createPopWin.
     */
    @Override
    public void showDropAt(View parent, int width, int xoff, int yoff) {
        PopupWindow pop = createPopWin(width);
        if(!pop.isShowing()) {
            // The 0.7 alpha dims the whole activity window; the dismiss listener set up in
            // createPopWin puts it back to 1.0.
            if(mShowModal) {
                Window window = ((Activity)getContext()).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.7f;
                window.setAttributes(lp);
            }

            pop.showAsDropDown(parent, xoff, yoff);
        }
    }

    /**
     * Places the popup at the given gravity and offsets in the anchor's window, with WRAP_CONTENT
     * height.
     */
    public void showPopAt(View parent, int width, int gravity, int xoff,
                          int yoff) {

        PopupWindow pop = createPopWin(width);
        if(!pop.isShowing()) {
            if(mShowModal) {
                Window window = ((Activity)getContext()).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.7f;
                window.setAttributes(lp);
            }

            pop.showAtLocation(parent, gravity, xoff, yoff);
        }
    }



    /**
     * Creates the popup on first use with this view as content, focusable, touchable and dismissed
     * by outside touches. Later calls reuse the same instance and only update its width and
     * height, so the listener, the touch settings and the animation style are set once.
     */
    private PopupWindow createPopWin(int width, int height) {
        if(mPopupWindow == null) {
            mPopupWindow = new PopupWindow(TimeBar.this, width, height);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);

            if(mAnimationStyle != 0) {
                mPopupWindow.setAnimationStyle(mAnimationStyle);
            }

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onDismiss() {
                    // Undoes the dimming applied by a modal show, before the caller's listener
                    // runs.
                    if(mShowModal) {
                        Window window = ((Activity)getContext()).getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.alpha = 1.0f;
                        window.setAttributes(lp);
                    }

                    if(mDismissListener != null) {
                        mDismissListener.onDismiss();
                    }
                }
            });

            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        return mPopupWindow;
    }

    /**
     * Sizes the popup to the page content minus the offsets and puts its top-left corner at the
     * offsets, so it reaches the content's bottom-right corner. With content measured at 1080 by
     * 1920 and offsets 0 and 200, the popup is 1080 by 1720 at (0, 200). It returns without
     * showing when the page or its content view is null, and unmeasured content gives measured
     * sizes of 0.
     */
    @Override
    public void showCoverAt(Page page, int xoff, int yoff) {
        if(page == null || page.getContentView() == null) {
            return;
        }

        View parent = page.getContentView();
        showPopAt(parent, parent.getMeasuredWidth() - xoff,
                parent.getMeasuredHeight() - yoff,
                Gravity.NO_GRAVITY,
                xoff, yoff);
    }

    /**
     * Like the width-only overload, but with an explicit popup height.
     */
    @Override
    public void showDropAt(View parent, int width, int height, int xoff, int yoff) {
        PopupWindow pop = createPopWin(width, height);
        if(!pop.isShowing()) {
            if(mShowModal) {
                Window window = ((Activity)getContext()).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.7f;
                window.setAttributes(lp);
            }

            pop.showAsDropDown(parent, xoff, yoff);
        }
    }

    /**
     * Like the width-only overload, but with an explicit popup height.
     */
    @Override
    public void showPopAt(View parent, int width, int height, int gravity, int xoff, int yoff) {
        PopupWindow pop = createPopWin(width, height);
        if(!pop.isShowing()) {
            if(mShowModal) {
                Window window = ((Activity)getContext()).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.7f;
                window.setAttributes(lp);
            }

            pop.showAtLocation(parent, gravity, xoff, yoff);
        }
    }

    /**
     * Uses this view's measured width, which notifyBarSetChanged sets through measureView.
     */
    public void showDropAt(View parent, int xoff, int yoff) {
        showDropAt(parent, getMeasuredWidth(), xoff, yoff);
    }

    /**
     * Uses this view's measured width at the given gravity and offsets.
     */
    public void showPopAt(View parent, int gravity, int xoff, int yoff) {
        showPopAt(parent, getMeasuredWidth(), gravity, xoff, yoff);
    }

    public void showDropAt(View parent, int width) {
        showDropAt(parent, width, 0, 0);
    }

    /**
     * Centred in the anchor's window with no offset.
     */
    public void showPopAt(View parent, int width) {
        showPopAt(parent, width, Gravity.CENTER, 0, 0);
    }

    /**
     * Uses the measured width and no offset.
     */
    public void showDropAt(View parent) {
        showDropAt(parent, 0, 0);
    }

    /**
     * Centred, using the measured width.
     */
    public void showPopAt(View parent) {
        showPopAt(parent, Gravity.CENTER, 0, 0);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeBar(Context context) {
        super(context);
        init();
    }

}
