package app.imagepicker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * The app's image picker settings (camera tile, how many images, the paths already chosen); start
 * opens MultiImageSelector with them, which returns the paths under "select_result".
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean showCamera;
    private int maxCount = 9;
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Forgets the paths chosen before. */
    public void reset() {
        selectedPaths.clear();
    }

    public void setSelectedPaths(List<String> paths) {
        selectedPaths.clear();
        if (paths != null) {
            selectedPaths.addAll(paths);
        }
    }

    public void start(Activity activity, int requestCode) {
        MultiImageSelector selector = MultiImageSelector.create().showCamera(showCamera).origin(selectedPaths);
        if (maxCount == 1) {
            selector.single();
        } else {
            selector.count(maxCount);
        }
        selector.start(activity, requestCode);
    }
}
