/*
 * Input filter that caps a text field at maxLength characters, trimming or rejecting inserted text
 * and showing a toast that states the limit.
 */
package app.ui2;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class MaxLengthFilter implements InputFilter {

    private final int maxLength;
    private Context context;

    public MaxLengthFilter(int length, Context context) {
        this.maxLength = length;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // NOTE: dend - dstart is the length of the substring that will be replaced in dest
        int keep = maxLength - (dest.length() - (dend - dstart));

        // No room is left, so the whole insertion is rejected and the user is warned.
        if (keep <= 0) {
            Toast.makeText(context, "字数不能超过" + maxLength, Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // The toast appears on a trim only when the source alone is longer than the whole
            // limit, as with a large paste.
            if (source.length() > maxLength) {
                Toast.makeText(context, "字数不能超过" + maxLength, Toast.LENGTH_SHORT).show();
            }

            keep += start;
            // Steps back one char so a surrogate pair is not split; if that leaves nothing,
            // nothing is inserted.
            if(Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
