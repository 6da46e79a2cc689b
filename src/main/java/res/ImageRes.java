package res;

import com.talrevel.stock.R;

/**
 * Dimension resources of the quote charts: line width and K-line bar widths.
 */
public final class ImageRes {

    public static final int image_line_width = R.dimen.image_line_width;
    public static final int kl_width = R.dimen.kl_width;
    public static final int kl_MAX_width = R.dimen.kl_MAX_width;
    public static final int kl_MIN_width = R.dimen.kl_MIN_width;
    public static final int kl_Step = R.dimen.kl_Step;

    private ImageRes() {
    }
}
