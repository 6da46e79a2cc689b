/*
 * Groups the settings for a wheel picker, covering option lists and date or time fields, as public
 * mutable fields with defaults. Nothing here validates or relates the values, so ranges such as
 * startDate, endDate, startYear and endYear are kept exactly as assigned. The constructor's type
 * argument only chooses the layout resource id.
 */
package picker;


import com.talrevel.stock.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

import listener.CustomListener;
import listener.OnOptionsSelectListener;
import listener.OnTimeSelectListener;

public class PickerOptions {

    public String monthLabel;
    public String dayLabel;
    public String hourLabel;
    public String minuteLabel;
    public String secondLabel;
    public int yearOffset;
    public int monthOffset;
    public int dayOffset;
    public int hourOffset;
    public int minuteOffset;
    public int secondOffset;
    public ViewGroup decorView;
    public Context context;
    public String submitText;
    public String cancelText;
    public String titleText;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener clickListener;
    public CustomListener customListener;
    public String firstOptionLabel;
    public String secondOptionLabel;
    public boolean isDialog;
    public String thirdOptionLabel;
    public int firstOption;
    public int secondOption;
    public int thirdOption;
    public int firstOptionOffset;
    public int secondOptionOffset;
    public int thirdOptionOffset;
    /**
     * These Calendar fields start null, so no default date is chosen here.
     */
    public Calendar selectedDate;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    public String yearLabel;
    /**
     * Per-wheel cyclic flags for the three option wheels, kept separate from the single cyclic
     * field below.
     */
    public boolean firstCyclic = false;
    public boolean secondCyclic = false;
    public boolean thirdCyclic = false;
    public boolean restoreItem = false;
    /**
     * Six flags; by default the first three are on and the last three off.
     */
    public boolean[] visibleFields = {true, true, true, false, false, false};
    public boolean cyclic = false;
    public boolean lunarCalendar = false;
    public int gravity = Gravity.CENTER;
    /**
     * Colors are ARGB ints, and every default here has a full alpha byte, so they draw opaque.
     */
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;
    public int backgroundColor = 0xFFFFFFFF;
    public int titleBackgroundColor = 0xFFF5F5F5;
    /**
     * Defaults to one less than the title and item text sizes (17 versus 18).
     */
    public int buttonTextSize = 17;
    public int titleTextSize = 18;
    public int textSize = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int outsideColor = 0xFFFFFFFF;
    public float lineSpacing = 1.6f;
    public boolean isCancelable = true;
    public boolean isCenterLabel = false;
    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int itemsVisibleCount = 9;
    public boolean isAlphaGradient = false;
    /**
     * Set by the constructor to one of two PickerLayouts ids; because the field is public, callers
     * may still replace it.
     */
    public int layoutId;

    // type 1 uses the options layout, any other value the time layout
    public PickerOptions(int type) {
        if (type == 1) {
            layoutId = PickerLayouts.pickerview_options;
        } else {
            layoutId = PickerLayouts.pickerview_time;
        }
    }
}
