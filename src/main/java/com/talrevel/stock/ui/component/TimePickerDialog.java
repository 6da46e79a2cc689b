/*
 * Shows a date-range dialog with a start row, an end row and one on/off toggle, and sends the
 * chosen range and toggle value to a Handler when confirm is pressed. onCreate inflates the layout
 * and runs findViews, initData and bindListeners in that order, so the views exist before they are
 * filled, and are filled before any tap is handled. Tapping a date row loads that row's date into
 * the static picker fields and posts to pickerHandler. pickerHandler opens a DatePickerDialog,
 * whose result returns through dateSetListener to onDatePicked. startDate and endDate hold the
 * range without dashes, matching the dashed row text; the default range runs from one month ago to
 * today.
 */
package com.talrevel.stock.ui.component;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePickerDialog extends Dialog {
    private Context context;
    private String title;
    private String startDate;
    private String endDate;
    /**
     * Toggle value sent as "onlyexe". 1 is shown as selected; any other value is shown unselected
     * and becomes 1 on the next tap.
     */
    private int onlyExecute;
    private int dialogWidth;
    /**
     * Created in initData and moved back one month there, so later reads see that earlier date,
     * not today.
     */
    private Calendar calendar;
    private Handler resultHandler;

    /**
     * Dashed date text; when non-empty it replaces the computed default for its row, both shown
     * and stored.
     */
    private String initialStartDate;
    private String initialEndDate;

    private TextView tvDialogTitle;
    private LinearLayout startLayout;
    private TextView tvStartDate;
    private LinearLayout endLayout;
    private TextView tvEndDate;
    private TextView tvChecked;
    private Button btnSure;
    private Button btnCancel;

    public TimePickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Static, so every instance of this class shares them; each date-row tap overwrites them just
     * before the picker reads them. pickerMonth is zero-based.
     */
    private static int pickerYear;
    private static int pickerMonth;
    private static int pickerDay;
    /**
     * 1 for the start row and 2 for the end row; while it is still -1, onDatePicked changes no
     * date.
     */
    private int pickTarget = -1;
    private boolean dateDirty = false;
    /**
     * The picker opens from a posted message, after the click has returned. Both codes open the
     * same picker from the shared fields; pickTarget decides which row receives the date.
     */
    Handler pickerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new DatePickerDialog(context, dateSetListener, pickerYear, pickerMonth,
                            pickerDay).show();
                    break;
                case 1:
                    new DatePickerDialog(context, dateSetListener, pickerYear, pickerMonth,
                            pickerDay).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One listener serves every clickable view, told apart by id. Any exception inside is printed
     * and swallowed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.startLayout) {
                    pickTarget = 1;
                    dateDirty = false;
                    // Splits the dashed start text and makes the month zero-based. If the text
                    // cannot be parsed, the fallback reads calendar, which initData moved back a
                    // month, so the picker opens one month before today.
                    try {
                        String[] dateArrays = tvStartDate.getText().toString().split("-");
                        pickerYear = Integer.valueOf(dateArrays[0]);
                        pickerMonth = Integer.valueOf(dateArrays[1]) - 1;
                        pickerDay = Integer.valueOf(dateArrays[2]);
                    } catch (Exception e) {
                        pickerYear = calendar.get(Calendar.YEAR);
                        pickerMonth = calendar.get(Calendar.MONTH);
                        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    Message message = new Message();
                    message.what = 0;
                    pickerHandler.sendMessage(message);
                } else if (id == R.id.endLayout) {
                    pickTarget = 2;
                    dateDirty = false;
                    // If the end text is not in yyyy-MM-dd form, the picker opens on today's date.
                    try {
                        String[] dateArrays = tvEndDate.getText().toString().split("-");
                        pickerYear = Integer.valueOf(dateArrays[0]);
                        pickerMonth = Integer.valueOf(dateArrays[1]) - 1;
                        pickerDay = Integer.valueOf(dateArrays[2]);
                    } catch (Exception e) {
                        // A fresh instance gives today, because the calendar field was moved back
                        // in initData.
                        Calendar today = Calendar.getInstance();
                        pickerYear = today.get(Calendar.YEAR);
                        pickerMonth = today.get(Calendar.MONTH);
                        pickerDay = today.get(Calendar.DAY_OF_MONTH);
                    }
                    Message message = new Message();
                    message.what = 1;
                    pickerHandler.sendMessage(message);
                } else if (id == R.id.tv_checked) {
                    // Toggles between 1 and 0 and swaps the icon to match.
                    if (onlyExecute == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.check_blue_n);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   //设置边界
                        tvChecked.setCompoundDrawables(drawable, null, null, null);
                        onlyExecute = 0;
                    } else {
                        onlyExecute = 1;
                        Drawable drawable = context.getResources().getDrawable(R.drawable.check_blue_s);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   //设置边界
                        tvChecked.setCompoundDrawables(drawable, null, null, null);
                    }
                } else if (id == R.id.cancel) {
                    dismiss();
                } else if (id == R.id.sure) {
                    // Every confirm message has what 1. startDate and endDate carry the compact
                    // range, and the *Text keys carry the dashed row text.
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putInt("onlyexe", onlyExecute);
                    bundle.putString("startDateText", tvStartDate.getText().toString());
                    bundle.putString("endDateText", tvEndDate.getText().toString());
                    message.setData(bundle);
                    resultHandler.sendMessage(message);
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * DatePicker reports a zero-based month; adding 1 gives months 1 to 12 for formatting.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            onDatePicked(year, monthOfYear + 1, dayOfMonth);

        }

    };


    /**
     * Applies a picked date to the row named by pickTarget only if the range check accepts start
     * against end; otherwise it shows a toast and changes nothing. On success, the picked side is
     * stored from the numbers and the other side from its row text without dashes, so both stored
     * values match the rows.
     */
    private void onDatePicked(int year, int month, int day) {
        if (pickTarget == 1) {
            String targetDateText = formatDate(year, month, day);
            if (StringUtils2.isDateRangeValid(targetDateText, tvEndDate.getText().toString())) {
                tvStartDate.setText(formatDate(year, month, day));
                // Year followed by two-digit month and day: the dashed text with its dashes
                // removed.
                startDate = year + padTwoDigits(month) + padTwoDigits(day);
                endDate = tvEndDate.getText().toString();
                if (endDate != null) {
                    endDate = endDate.replace("-", "");
                }
            } else {
                ToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        } else if (pickTarget == 2) {
            if (StringUtils2.isDateRangeValid(tvStartDate.getText().toString(), formatDate(year, month, day))) {
                tvEndDate.setText(formatDate(year, month, day));
                endDate = year + padTwoDigits(month) + padTwoDigits(day);
                startDate = tvStartDate.getText().toString();
                if (startDate != null) {
                    startDate = startDate.replace("-", "");
                }
            } else {
                ToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        }
        if (dateDirty) {
            return;
        }
        dateDirty = true;

    }

    /**
     * Gives today only while calendar is unmoved; initData calls it before moving calendar back a
     * month.
     */
    private String todayDateString() {
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR)).append("-").append(padTwoDigits(calendar.get(Calendar.MONTH) + 1)).append("-").append(
                padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();

    }

    /**
     * Dashed form with padded month and day, matching what onClick splits on "-".
     */
    private String formatDate(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(padTwoDigits(month)).append("-").append(
                padTwoDigits(day));
        return sb.toString();
    }

    /**
     * Pads one-digit values with a single zero: 7 gives "07", and 11 stays "11".
     */
    private String padTwoDigits(int x) {
        return (x < 10 ? "0" : "") + x;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The end row gets today before calendar moves back. The start row then gets the earlier
        // date, replacing the "--" or initial text written just above.
        calendar = Calendar.getInstance();
        if (!StringUtils2.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        //开始日期显示
        if (!StringUtils2.isEmpty(initialStartDate)) {
            tvStartDate.setText(initialStartDate);
        } else {
            tvStartDate.setText("--");
        }
        //结束日期显示
        tvEndDate.setText(todayDateString());

        startDate = "";
        endDate = "";

        // Moving back one month keeps the day of month where possible. If the earlier month is
        // shorter, Calendar clamps to its last day, so the 31st becomes the 30th.
        calendar.add(Calendar.MONTH, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String invoke = simpleDateFormat.format(calendar.getTime());
        tvStartDate.setText(invoke);

        startDate = tvStartDate.getText().toString();
        endDate = tvEndDate.getText().toString();

        // Non-empty initial dates override both the shown text and the stored value. They are
        // expected in dashed form, since dashes are stripped next and the rows are split on "-".
        if (!StringUtils2.isEmpty(initialStartDate)) {
            tvStartDate.setText(initialStartDate);
            startDate = initialStartDate;
        }
        if (!StringUtils2.isEmpty(initialEndDate)) {
            tvEndDate.setText(initialEndDate);
            endDate = initialEndDate;
        }

        // The stored values leave in compact form, while the rows keep the dashes.
        if (startDate != null) {
            startDate = startDate.replace("-", "");
        }
        if (endDate != null) {
            endDate = endDate.replace("-", "");
        }
        // Draws the toggle for the constructor's value. Bounds are set first because
        // setCompoundDrawables uses them to draw.
        if (onlyExecute == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.check_blue_s);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   //设置边界
            tvChecked.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.check_blue_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   //设置边界
            tvChecked.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * Must run after setContentView, or each lookup returns null.
     */
    private void findViews() {
        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvChecked = (TextView) findViewById(R.id.tv_checked);
        btnCancel = (Button) findViewById(R.id.cancel);
        btnSure = (Button) findViewById(R.id.sure);
    }

    /**
     * Runs after initData, so no tap is handled before the rows and calendar are set.
     */
    private void bindListeners() {
        tvChecked.setOnClickListener(clickListener);
        startLayout.setOnClickListener(clickListener);
        endLayout.setOnClickListener(clickListener);
        btnSure.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; setLayout, called after setContentView, sets the width to
        // dialogWidth and wraps the height.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
        setContentView(view);

        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViews();
        initData();
        bindListeners();
    }

    /**
     * ex receives the confirm message, and onlyExecute sets the initial toggle. The dashed initial
     * dates override the default range of one month ago to today; a null or empty one keeps its
     * default.
     */
    public TimePickerDialog(Context context, Handler ex,
                            String title, int onlyExecute, String initialStartDate, String initialEndDate) {
        super(context, R.style.dialog);
        this.onlyExecute = onlyExecute;
        this.context = context;
        this.resultHandler = ex;
        this.title = title;
        dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

        this.initialStartDate = initialStartDate;
        this.initialEndDate = initialEndDate;
    }
}
