// Stand-in for MultiImageSelector (me.nereo.multi_image_selector), which no registry serves:
// starts MultiImageSelectorActivity, which answers with the picked image paths in the
// "select_result" string list.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {

    private int count = 9;
    private boolean multi = true;
    private ArrayList<String> origin;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** A camera entry is not offered by this stand-in. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector single() {
        multi = false;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** The paths picked before, shown as picked. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_COUNT, multi ? count : 1);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT, origin);
        activity.startActivityForResult(intent, requestCode);
    }
}
