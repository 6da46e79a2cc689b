package items;

import android.view.View;

import java.util.List;

/**
 * The item currently tracked in a list: its index, its view, whether it changed since the last
 * report and whether it was activated.
 */
public class VisibilityContainer {

    private int index = -1;
    private View view;
    private boolean viewChanged;
    private boolean activated;

    public VisibilityContainer fill(int index, View view) {
        this.index = index;
        this.view = view;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public View getView() {
        return view;
    }

    public boolean isViewChanged() {
        return viewChanged;
    }

    public void setViewChanged(boolean viewChanged) {
        this.viewChanged = viewChanged;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    /** How much of the tracked item is visible (0 when there is none). */
    public int getVisibilityPercents(List<? extends ExposableView> items) {
        if (view == null || index < 0 || index >= items.size()) return 0;
        return items.get(index).getVisibilityPercents(view);
    }
}
