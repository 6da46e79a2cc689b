/*
 * Text watcher that, after each edit, cuts any digits beyond a fixed number of decimal places from
 * the edited field.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public class DecimalDigitsWatcher implements TextWatcher {
    private int decimalPlaces;

    public DecimalDigitsWatcher(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    /**
     * 小数位数限制
     *
     * @param digits
     * @param s
     */
    private void truncateDecimals(int digits, Editable s) {
        // Exceptions are printed and swallowed, so a failed cut leaves the text as typed.
        try {
            String dText = s.toString().trim();
            int index = dText.indexOf(".");
            if (index != -1) {
                String decimals = dText.substring(index + 1, dText.length());
                // With digits 2, "12.345" has its dot at index 2 and decimals "345", so characters
                // 5 to 6 are deleted, leaving "12.34". With exactly two decimals the delete range
                // is empty, and text ending in "." is left alone.
                if (index + 1 < dText.length() && decimals.length() >= digits) {
                    s.delete(index + 1 + digits, dText.length());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        truncateDecimals(decimalPlaces, editable);
    }
}
