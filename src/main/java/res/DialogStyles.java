package res;

import com.talrevel.stock.R;

/**
 * Style resources of the quote and trade dialogs.
 */
public final class DialogStyles {

    public static final int dialog = R.style.dialog;

    private DialogStyles() {
    }
}
