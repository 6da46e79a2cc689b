// Stand-in for ExpandableTextView (cn.carbs), which no registry serves: a text view that shows
// its first lines and opens to the whole text (and closes again) on a tap.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
