package app.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Turns a picked face into text: "[name]" with the face's image drawn over it, so the input shows
 * the image and sends the name.
 */
public class ExpressionManager {

    private static ExpressionManager instance;

    private final int size;

    private ExpressionManager(Context context) {
        size = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public static synchronized ExpressionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExpressionManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getFaceText(String name) {
        return "[" + name + "]";
    }

    public SpannableString getFaceSpan(Context context, int resId, String text) {
        SpannableString span = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, size, size);
        span.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
