package quant;

import com.talrevel.stock.activity.quant.QuantDkHomePlusActivity;

import util3.AppManager;

/**
 * The quant DK page as other screens see it.
 */
public final class QuantDkHelper {

    public static final QuantDkHelper instance = new QuantDkHelper();

    private QuantDkHelper() {
    }

    /**
     * True while the DK home page is open (in the activity stack).
     */
    public boolean isDkPageOpen() {
        return AppManager.getInstance().hasActivity(QuantDkHomePlusActivity.class);
    }
}
