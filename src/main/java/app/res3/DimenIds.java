/*
 * Re-exports one dimension resource ID from the app's R class as a constant.
 */
package app.res3;

import com.talrevel.stock.R;

/**
 * Dimension resource IDs
 */
public final class DimenIds {
    /**
     * Holds the same int as the R field, so both names resolve to one resource.
     */
    public static final int textsize_quote_image_info = R.dimen.textsize_quote_image_info;
}
