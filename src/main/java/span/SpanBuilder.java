package span;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each style call applies to the piece appended last, e.g.
 * {@code SpanBuilder.of("12.3").bold().append("%").relativeSize(0.5f).build()}.
 */
public class SpanBuilder {

    private SpanBuilder() {
    }

    public static Builder of(CharSequence text) {
        return new Builder().append(text);
    }

    public static Builder from(CharSequence text) {
        return of(text);
    }

    public static Builder create(CharSequence text) {
        return of(text);
    }

    public static Builder getBuilder(CharSequence text) {
        return of(text);
    }

    public static Builder append(CharSequence text) {
        return of(text);
    }

    public static Builder text(CharSequence text) {
        return of(text);
    }

    /** The text built so far, with the styles of each piece. */
    public static class Builder {
        private final SpannableStringBuilder sb = new SpannableStringBuilder();
        private int start;

        public Builder append(CharSequence text) {
            start = sb.length();
            sb.append(text == null ? "" : text);
            return this;
        }

        public Builder text(CharSequence text) {
            return append(text);
        }

        private Builder span(Object span) {
            if (sb.length() > start) sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /** Size relative to the view's text size. */
        public Builder relativeSize(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public Builder setProportion(float proportion) {
            return relativeSize(proportion);
        }

        public Builder scale(float proportion) {
            return relativeSize(proportion);
        }

        public Builder bold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public Builder setBold() {
            return bold();
        }

        public Builder applyStyle() {
            return bold();
        }

        public Builder color(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder foregroundColor(int color) {
            return color(color);
        }

        public SpannableStringBuilder build() {
            return sb;
        }

        public SpannableStringBuilder create() {
            return sb;
        }

        public SpannableStringBuilder end() {
            return sb;
        }
    }
}
