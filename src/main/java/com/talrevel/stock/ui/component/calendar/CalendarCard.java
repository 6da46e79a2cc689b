/*
 * Draws a month as a 6-by-7 grid of day cells and turns taps into day selection or month changes.
 * fillDays builds WeekRow and DayCell objects from the year and month of the shared selectedDate,
 * DateUtils offsets and the marked dates. onSizeChanged sets the cell size, onDraw asks each row
 * to paint its cells, and onTouchEvent maps a tap to a cell that onDayClicked acts on. A listener
 * must be present before the grid is built, because fillDays reports every rebuilt page to it.
 */
package com.talrevel.stock.ui.component.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;

import util.DateUtils;

/**
 * 按月显示日期网格的日历视图，6 行 7 列
 */
public class CalendarCard extends View {

    /**
     * Callback for page changes and day taps; the second onDaySelected argument is the selected
     * date's unpadded toString form.
     */
    public interface CalendarListener {

        public void onPageChanged(CustomDate date);

        public void onDaySelected(CustomDate selectedDate,String startDate);
    }

    private int viewWidth;
    private int viewHeight;
    private int circleRadius;
    /**
     * Static, so every CalendarCard instance reads and moves the same selected month.
     */
    private static CustomDate selectedDate;
    private Paint textPaint, fillPaint,ringPaint,dimPaint;
    private int touchSlop;
    private CustomDate emptyDate;
    private boolean sized;
    /**
     * Six rows always cover a month, since an offset of up to six cells plus 31 days fits in 42
     * cells.
     */
    private WeekRow[] weekRows = new WeekRow[6];

    enum DayType {
        SELECTEDDAY, NO_CURRENT_MONTH_DAY, CURRENT_MONTH_DAY,PITCH_ON_DAY
    }

    private int cellWidth;
    private int cellHeight;

    private DayCell pressedCell;

    private float touchDownX;
    private float touchDownY;

    private CalendarListener listener;

    private String unEnableToastText;

    public void setUnEnableToastText(String text) {
        this.unEnableToastText = text;
    }

    private boolean weekDayClickEnabled = true;

    public void setWeekDayClickEnable(boolean enable) {
        this.weekDayClickEnabled = enable;
        refreshCalendar();
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

    private List<Custom> markedDates;

    /**
     * Rebuilds all 42 cells from scratch on each call, so changes to selectedDate, the click mode
     * or the marked list appear only after this runs.
     */
    private void fillDays() {
        DateUtils.getCurrentDay();

        DateUtils.loadMarks();
        DateUtils.loadToday();
        int preMonthRelativeDays = DateUtils.daysInMonth(selectedDate.year, selectedDate.month - 1);
        int currentMonthDayCount = DateUtils.daysInMonth(selectedDate.year, selectedDate.month);
        int firstDayOfWeek = DateUtils.firstWeekOffset(selectedDate.year, selectedDate.month);


        int day = 0;
        for (int j = 0; j < 6; j++) {

            weekRows[j] = new WeekRow(j);

            for (int i = 0; i < 7; i++) {

                int position = i + j * 7;
                // 当前月
                if (position >= firstDayOfWeek && position < firstDayOfWeek + currentMonthDayCount) {
                    ++day;
                    CustomDate date = new CustomDate(selectedDate.year, selectedDate.month, day);

                    // 可以点击
                    if (weekDayClickEnabled) {
                        weekRows[j].cells[i] = new DayCell(date, DayType.CURRENT_MONTH_DAY, 0, i, j);
                    } else {
                        // When weekday clicks are off, a day that DateUtils reports as disabled
                        // gets the greyed out-of-month type, so it is drawn like padding.
                        if (DateUtils.isDisabled(date.getDateString())) {
                            weekRows[j].cells[i] = new DayCell(date, DayType.NO_CURRENT_MONTH_DAY, 0, i, j);
                        } else {
                            weekRows[j].cells[i] = new DayCell(date, DayType.CURRENT_MONTH_DAY, 0, i, j);
                        }
                    }
                    //被选中日期
                   for (int k = 0 ; k < markedDates.size() ; k++){
                       if(selectedDate.getYear() == markedDates.get(k).getYear()
                               && selectedDate.getMonth() == markedDates.get(k).getMonth()
                               && day == markedDates.get(k).getDay()){
                           weekRows[j].cells[i] = new DayCell(new CustomDate(selectedDate.year, selectedDate.month, day), DayType.PITCH_ON_DAY, 0, i, j);
                           break;
                       }
                   }
                }
                // 上一个月
                else if (position < firstDayOfWeek) {
                    // Counts back from the end of the previous month. With an offset of 3 and a
                    // 30-day previous month, positions 0, 1 and 2 get days 28, 29 and 30. Passing
                    // month minus one relies on CustomDate wrapping month 0 to December of the
                    // year before.
                    weekRows[j].cells[i] = new DayCell(new CustomDate(selectedDate.year, selectedDate.month - 1, preMonthRelativeDays - (firstDayOfWeek - position - 1)), DayType.NO_CURRENT_MONTH_DAY, 0, i, j);

                }
                // 下一个月
                else if (position >= firstDayOfWeek + currentMonthDayCount) {
                    // Counts forward from day 1. With an offset of 3 and 31 days, position 34
                    // gives 34 - 3 - 31 + 1 = 1.
                    weekRows[j].cells[i] = new DayCell(new CustomDate(selectedDate.year, selectedDate.month + 1, position - firstDayOfWeek - currentMonthDayCount + 1), DayType.NO_CURRENT_MONTH_DAY, 0, i, j);
                }

            }

        }

        listener.onPageChanged(selectedDate);
    }

    /**
     * All four paints are created before any drawing. ringPaint is filled despite its stroke
     * width, so selection markers are solid discs.
     */
    private void initPaints(Context context) {

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(3f);
        dimPaint.setStyle(Paint.Style.FILL);

        fillPaint.setColor(Color.parseColor("#FF458CF5"));
        ringPaint.setColor(Color.parseColor("#FF458CF5"));
        dimPaint.setColor(Color.GRAY);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Only the constructors that take a marked list can build the grid here; the others leave
        // weekRows empty until refreshCalendar runs.
        if (markedDates != null) {
            initDates();
        }
    }

    private void initDates() {
        emptyDate = new CustomDate(0, 0, 0);
        // Needs at least one marked date. The first one is parsed through its toString form and
        // decides which month opens.
        selectedDate = new CustomDate(markedDates.get(0).toString());
        fillDays();
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CalendarCard(Context context) {
        super(context);
        initPaints(context);
    }

    /**
     * Weekday clicks are enabled by default.
     */
    public CalendarCard(Context context, CalendarListener listener, List<Custom> markedDates) {
        this(context, listener, true, markedDates);
    }

    public CalendarCard(Context context, CalendarListener listener, boolean weekDayClickEnabled, List<Custom> markedDates) {
        super(context);
        this.listener = listener;
        this.markedDates = markedDates;
        this.weekDayClickEnabled = weekDayClickEnabled;
        initPaints(context);
    }

    /**
     * column and row are cell indexes from onTouchEvent. Values past the grid, such as taps below
     * the sixth row, are ignored.
     */
    private void onDayClicked(int column, int row) {
        if (column >= 7 || row >= 6) {
            return;
        }

        WeekRow weekRow = weekRows[row];
        if (weekRow == null) {
            return;
        }

        DayCell dayCell = weekRow.cells[column];

        pressedCell = new DayCell(dayCell.date, dayCell.dayType, dayCell.column, dayCell.row);
        CustomDate clickedDate = weekRows[row].cells[column].date;
        // Writes the column into the cell's own date object, so the weekday index stays on that
        // cell until the next rebuild.
        clickedDate.week = column;

        DateUtils.getCurrentDay();
        int previousMonth = clickedDate.getMonth();

        DateUtils.loadToday();
        int afterMonth = clickedDate.getMonth();

        // The clicked date's month is read before and after the DateUtils calls. A drop moves the
        // page back, and a rise moves it forward. Otherwise the tapped day is selected.
        if (previousMonth > afterMonth) {
            previousMonth();

            listener.onPageChanged(clickedDate);
        } else if (previousMonth < afterMonth) {
            nextMonth();

            listener.onPageChanged(clickedDate);
        } else {

            selectedDate = clickedDate;

            // 检测能否点击
            if (!weekDayClickEnabled) {
                if (DateUtils.isDisabled(selectedDate.toString())) {
                    if (this.unEnableToastText != null && !this.unEnableToastText.isEmpty()) {
                        Toast.makeText(getContext(), this.unEnableToastText, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    listener.onDaySelected(selectedDate, selectedDate.toString());
                    refreshCalendar();
                }
            } else {
                listener.onDaySelected(selectedDate, selectedDate.toString());
                refreshCalendar();
            }
        }

        refreshCalendar();
    }

    /**
     * Moves the shared selectedDate back one month in place. January becomes December of the year
     * before. The grid is then rebuilt, and the same object is returned.
     */
    public CustomDate previousMonth() {
        if (selectedDate.month == 1) {
            selectedDate.month = 12;
            selectedDate.year -= 1;
        } else {
            selectedDate.month -= 1;
        }

        refreshCalendar();

        return selectedDate;
    }

    /**
     * Moves the shared selectedDate forward one month in place, wrapping December to January of
     * the next year.
     */
    public CustomDate nextMonth() {
        if (selectedDate.month == 12) {
            selectedDate.month = 1;
            selectedDate.year += 1;
        } else {
            selectedDate.month += 1;
        }

        refreshCalendar();

        return selectedDate;
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilding comes before invalidate so that the coming onDraw paints the new cells.
     */
    public void refreshCalendar() {
        fillDays();
        invalidate();
    }

    class DayCell {
        public CustomDate date;
        public DayType dayType;
        public int index, column, row;

        /**
         * Leaves index at 0.
         */
        public DayCell(CustomDate date, DayType dayType, int column, int row) {
            this.date = date;
            this.dayType = dayType;
            this.column = column;
            this.row = row;
        }

        public DayCell(CustomDate date, DayType dayType, int index, int column, int row) {
            this.date = date;
            this.dayType = dayType;
            this.index = index;
            this.column = column;
            this.row = row;
        }

        public void drawCell(Canvas canvas) {

            // Compares the cell's year, month and day with the values DateUtils reports for today.
            boolean isToday = date.year == DateUtils.getCurrentYear() && date.month == DateUtils.getCurrentMonth() && date.day == DateUtils.getCurrentDay();

            int dayYCorrect = 5;

            switch (dayType) {
                case SELECTEDDAY:

                    textPaint.setColor(Color.parseColor("#ffffff"));
                    // The disc is centred slightly right of the cell's middle. Its radius is 5/13
                    // of circleRadius in integer math, so a radius of 100 gives 38.
                    canvas.drawCircle((float)(cellWidth * (column + 0.51)), (float)((row + 0.38) * cellHeight + (textPaint.descent() - textPaint
                            .ascent()) / 2), circleRadius*5/13, ringPaint);
                    break;
                case PITCH_ON_DAY:
                    textPaint.setColor(Color.parseColor("#fffffe"));

                    // Half the width of the first digit, used to lift the disc centre toward the
                    // text.
                    float txtWidth = textPaint.measureText(date.day + "", 0, 1)/2f;
                    float y0 = (float) ((row + 0.65) * cellHeight - txtWidth);
                    float txtHeight = circleRadius*4/13;
                    y0 = y0 + (textPaint.descent() - textPaint
                            .ascent()) / 2/2 -txtHeight/2;
                    // Marked days get a smaller disc, 4/13 of circleRadius, so a radius of 100
                    // gives 30.
                    canvas.drawCircle((float)(cellWidth * (column + 0.51)), y0, circleRadius*4/13, ringPaint);
                    break;
                case NO_CURRENT_MONTH_DAY:
                    textPaint.setColor(Color.parseColor("#8997A5"));
                    break;
                case CURRENT_MONTH_DAY:
                    textPaint.setColor(Color.parseColor("#484848"));
                    if(isToday)
                        textPaint.setColor(Color.parseColor("#FF458CF5"));
                    break;
            }

            String day = "" + date.day;

            //当天日期显示为"今"
            if(isToday){
                // Today is labelled with a single character and pushed down 5 pixels.
                day = "今";
                dayYCorrect = 5;
            }else{
                dayYCorrect = 0;
            }

            // Centres the label horizontally in its cell. The baseline sits at 70% of the cell
            // height, raised by half the width of the first character.
            float x = (float) ((column + 0.5) * cellWidth - textPaint.measureText(day) / 2);
            float y = (float) ((row + 0.7) * cellHeight - textPaint.measureText(day, 0, 1) / 2) + dayYCorrect;

            canvas.drawText(day, x, y, textPaint);
        }
    }

    //水平
    class WeekRow {

        public int rowIndex;
        /**
         * Slots stay null until fillDays fills them, and drawRow skips nulls.
         */
        public DayCell[] cells = new DayCell[7];


        WeekRow(int id) {
            rowIndex = id;
        }

        public void drawRow(Canvas canvas) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null)
                    cells[i].drawCell(canvas);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < 6; i++) {
            if (weekRows[i] != null)
                //一周
                weekRows[i].drawRow(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // Integer division gives each cell one seventh of the width and one sixth of the height.
        // For a 700 by 600 view, that is a 100 by 100 cell with circleRadius 100.
        int lRadius = viewHeight / 6;
        int cRadius = viewWidth / 7;
        //半径
        circleRadius = Math.min(lRadius, cRadius);
        cellWidth = viewWidth / 7;
        cellHeight = viewHeight / 6;

        sized = true;

        // The text size is set only here, so cells measure text correctly only after the first
        // layout.
        textPaint.setTextSize(spToPx(13));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down followed by an up counts as a tap; move events are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float offsetX = event.getX() - touchDownX;
                float offsetY = event.getY() - touchDownY;

                // A tap must stay within the system touch slop on both axes. The cell comes from
                // the down point, for example x = 250 with 100-pixel cells gives column 2.
                if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) {
                    onDayClicked((int) (touchDownX / cellWidth), (int) (touchDownY / cellHeight));
                }

                break;
        }
        // Returning true claims the whole gesture, so the up event is delivered here.
        return true;
    }

    /**
     * Replaces the shared selected month without rebuilding; call refreshCalendar to see the
     * change.
     */
    public void setCurrentDate(String d) {
        selectedDate = new CustomDate(d);
    }
}
