package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of the included title bar (mainTitleLayout); the screens reach its views through their
 * own activity, so only the root is kept.
 */
public final class QuoteTitleBarBinding {
    @NonNull
    private final View rootView;

    /** The image beside the title (R.id.titleImg). */
    public final android.widget.ImageView titleImg;

    /** The line under the bar (R.id.bottomLine); null when the bar has none. */
    public final View bottomLine;

    private QuoteTitleBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.titleImg = rootView.findViewById(com.talrevel.stock.R.id.titleImg);
        this.bottomLine = rootView.findViewById(com.talrevel.stock.R.id.bottomLine);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static QuoteTitleBarBinding bind(@NonNull View rootView) {
        return new QuoteTitleBarBinding(rootView);
    }
}
