/*
 * A single callback that ConfirmDialog fires when its confirm button is pressed.
 */
package app.ui.dialog;

public interface DialogClickListener {
    void onDialogClick();
}
