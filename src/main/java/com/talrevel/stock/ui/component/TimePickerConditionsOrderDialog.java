/*
 * Shows a date-range filter dialog with a start row, an end row and a three-way status choice, and
 * sends the chosen values to a Handler when the confirm button is pressed. onCreate inflates the
 * layout, then runs findViews, initData and bindListeners in that order: initData writes to the
 * looked-up views, and the listeners read them. Tapping a date row copies that row's date into the
 * static picker fields and posts to pickerHandler, which opens a DatePickerDialog. The picked date
 * comes back through dateSetListener into onDatePicked. startDate and endDate hold the range
 * without dashes and are kept in step with the dashed text shown in the two rows.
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

public class TimePickerConditionsOrderDialog extends Dialog {
    /**
     * Used to inflate the layout, load the check icons and open the date pickers.
     */
    private Context context;
    private String title;
    private String startDate;
    private String endDate;
    private int checkedState = 0;//0 all, 1 success 2 failure
    /**
     * Set by the constructors to 80% of the screen width and applied to the window in onCreate.
     */
    private int dialogWidth;
    /**
     * Created in initData and moved back seven days there, so any later read sees the date one
     * week before today, not today.
     */
    private Calendar calendar;
    /**
     * Receives the confirm message.
     */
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
    private TextView tvCheckedAll;
    private TextView tvCheckedSuccess;
    private TextView tvCheckedFailure;
    private Button btnSure;
    private Button btnCancel;

    /**
     * With this constructor, resultHandler stays null and title is unset.
     */
    public TimePickerConditionsOrderDialog(Context context) {
        super(context);
        this.context = context;
        // Screen width times 0.8, truncated by the cast: a 1080-pixel-wide screen gives 864.
        dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
    }

    /**
     * Static, so every instance of this class shares them; each tap on a date row overwrites them
     * just before the picker reads them. pickerMonth is zero-based, as DatePickerDialog expects.
     */
    private static int pickerYear;
    private static int pickerMonth;
    private static int pickerDay;
    /**
     * 1 when the start row opened the picker, 2 for the end row; while it is still -1,
     * onDatePicked changes no date.
     */
    private int pickTarget = -1;
    private boolean dateDirty = false;
    /**
     * The picker is opened from a posted message, not inside onClick, so it runs on the looper of
     * the thread that built the dialog after the click returns. Both message codes open the same
     * picker from the shared fields; pickTarget, not msg.what, decides which row gets the result.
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
     * One listener serves every clickable view, told apart by view id. Any exception inside is
     * printed and swallowed, so a tap that throws leaves the dialog open and unchanged from that
     * point on.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.startLayout) {
                    pickTarget = 1;
                    dateDirty = false;
                    // Splits the dashed start text into year, month and day, and makes the month
                    // zero-based. If the text has fewer than three parts or a part is not a
                    // number, the fallback reads calendar, which initData moved back a week, so
                    // the picker opens one week before today.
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
                    // If the end text does not split into three numbers, the picker opens on
                    // today's date.
                    try {
                        String[] dateArrays = tvEndDate.getText().toString().split("-");
                        pickerYear = Integer.valueOf(dateArrays[0]);
                        pickerMonth = Integer.valueOf(dateArrays[1]) - 1;
                        pickerDay = Integer.valueOf(dateArrays[2]);
                    } catch (Exception e) {
                        // A fresh instance is needed here because the calendar field no longer
                        // holds today after initData.
                        Calendar today = Calendar.getInstance();
                        pickerYear = today.get(Calendar.YEAR);
                        pickerMonth = today.get(Calendar.MONTH);
                        pickerDay = today.get(Calendar.DAY_OF_MONTH);
                    }
                    Message message = new Message();
                    message.what = 1;
                    pickerHandler.sendMessage(message);
                } else if (id == R.id.tv_checked_all) {
                    // Each status tap stores its code and redraws all three icons, so only the
                    // tapped option shows as selected.
                    checkedState = 0;
                    updateCheckedState();
                } else if (id == R.id.tv_checked_success) {
                    checkedState = 1;
                    updateCheckedState();
                } else if (id == R.id.tv_checked_failure) {
                    checkedState = 2;
                    updateCheckedState();
                } else if (id == R.id.cancel) {
                    dismiss();
                } else if (id == R.id.sure) {
                    // startDate and endDate are sent without dashes, and the *Text keys carry the
                    // dashed display form. "onlyexe" carries checkedState (0, 1 or 2). If
                    // resultHandler is null, no message is sent and the dialog still closes.
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putInt("onlyexe", checkedState);
                    bundle.putString("startDateText", tvStartDate.getText().toString());
                    bundle.putString("endDateText", tvEndDate.getText().toString());
                    message.setData(bundle);
                    if (resultHandler != null) {
                        resultHandler.sendMessage(message);
                    }
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * DatePicker reports a zero-based month; adding 1 lets onDatePicked work with months 1 to 12,
     * as formatDate and padTwoDigits expect.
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
     * against end. Otherwise a toast is shown and both the text and the stored dates stay as they
     * were. On success, both startDate and endDate are rebuilt: the picked side from the numbers,
     * the other side from its row text with dashes removed. This keeps the pair matching what is
     * shown.
     */
    private void onDatePicked(int year, int month, int day) {
        if (pickTarget == 1) {
            String targetDateText = formatDate(year, month, day);
            if (StringUtils2.isDateRangeValid(targetDateText, tvEndDate.getText().toString())) {
                tvStartDate.setText(formatDate(year, month, day));
                // Compact form: the year followed by two-digit month and day, the same as the
                // dashed text with its dashes removed.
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
     * Builds yyyy-MM-dd from calendar, so it gives today only before initData moves calendar back;
     * initData calls it before that step.
     */
    private String todayDateString() {
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR)).append("-").append(padTwoDigits(calendar.get(Calendar.MONTH) + 1)).append("-").append(
                padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();

    }

    /**
     * Dashed display form with zero-padded month and day; this is the text that onClick later
     * splits on "-".
     */
    private String formatDate(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(padTwoDigits(month)).append("-").append(
                padTwoDigits(day));
        return sb.toString();
    }

    /**
     * Left-pads one-digit values with a single zero: 5 gives "05", and 12 stays "12".
     */
    private String padTwoDigits(int x) {
        return (x < 10 ? "0" : "") + x;
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
     * minimum size first. The icon goes to the left of the text.
     */
    private void setCheckIcon(TextView tv, boolean isChecked) {
        Drawable drawable;
        if (isChecked) {
            drawable = context.getResources().getDrawable(R.drawable.check_blue_s);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.check_blue_n);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   //设置边界
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Order matters here. The end row is filled from todayDateString before calendar moves
        // back seven days. The start row is then set to that earlier date, replacing the "--" or
        // initial text written just above.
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

        //开始日期默认是一周前
        calendar.add(Calendar.DATE, -7);
        // The yyyy-MM-dd pattern yields the same dashed form that formatDate produces and that
        // onClick can split.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String invoke = simpleDateFormat.format(calendar.getTime());
        tvStartDate.setText(invoke);

        startDate = tvStartDate.getText().toString();
        endDate = tvEndDate.getText().toString();

        // Non-empty initial dates take precedence over the defaults for both the row text and the
        // stored value. They are expected in dashed form, since the dashes are stripped next and
        // the rows are split on "-" when tapped.
        if (!StringUtils2.isEmpty(initialStartDate)) {
            tvStartDate.setText(initialStartDate);
            startDate = initialStartDate;
        }
        if (!StringUtils2.isEmpty(initialEndDate)) {
            tvEndDate.setText(initialEndDate);
            endDate = initialEndDate;
        }

        // The stored values leave in compact form, while the rows keep the dashed one.
        if (startDate != null) {
            startDate = startDate.replace("-", "");
        }
        if (endDate != null) {
            endDate = endDate.replace("-", "");
        }

        // Draws the icons for the constructor's checkedState; a value other than 0, 1 or 2 leaves
        // all three views without an icon.
        updateCheckedState();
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
        tvCheckedAll = (TextView) findViewById(R.id.tv_checked_all);
        tvCheckedSuccess = (TextView) findViewById(R.id.tv_checked_success);
        tvCheckedFailure = (TextView) findViewById(R.id.tv_checked_failure);
        btnCancel = (Button) findViewById(R.id.cancel);
        btnSure = (Button) findViewById(R.id.sure);
    }

    /**
     * Called last in onCreate, so no tap reaches clickListener before initData has filled the rows
     * and calendar.
     */
    private void bindListeners() {
        tvCheckedAll.setOnClickListener(clickListener);
        tvCheckedSuccess.setOnClickListener(clickListener);
        tvCheckedFailure.setOnClickListener(clickListener);
        startLayout.setOnClickListener(clickListener);
        endLayout.setOnClickListener(clickListener);
        btnSure.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
    }

    /**
     * For 0, 1 or 2, one view gets the selected icon and the other two get the unselected one.
     */
    private void updateCheckedState() {
        if (checkedState == 0) {
            setCheckIcon(tvCheckedAll, true);
            setCheckIcon(tvCheckedSuccess, false);
            setCheckIcon(tvCheckedFailure, false);
        } else if (1 == checkedState) {
            setCheckIcon(tvCheckedAll, false);
            setCheckIcon(tvCheckedSuccess, true);
            setCheckIcon(tvCheckedFailure, false);
        } else if (2 == checkedState) {
            setCheckIcon(tvCheckedAll, false);
            setCheckIcon(tvCheckedSuccess, false);
            setCheckIcon(tvCheckedFailure, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout params are not applied; setLayout after
        // setContentView then fixes the width to dialogWidth and lets the height wrap the content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_conditions_order_picker, null);
        setContentView(view);

        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViews();
        initData();
        bindListeners();
    }

    /**
     * ex receives the confirm message, and checkedState selects the initially highlighted status.
     * The two initial dates, in dashed form, override the default range of one week ago to today;
     * a null or empty one keeps its default.
     */
    public TimePickerConditionsOrderDialog(Context context, Handler ex,
                                           String title, int checkedState, String initialStartDate, String initialEndDate) {
        super(context, R.style.dialog);
        this.checkedState = checkedState;
        this.context = context;
        this.resultHandler = ex;
        this.title = title;
        dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

        this.initialStartDate = initialStartDate;
        this.initialEndDate = initialEndDate;
    }
}
