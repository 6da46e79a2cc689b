package expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * Helper for managing the expanded state of a view and persisting and
 * restoring that state.
 */
public final class ExpandableHelper {

    private final View view;
    private boolean expanded = false;
    private int expandedComponentId = 0;

    /**
     * Creates a new instance for the given {@link ExpandableWidget}.
     *
     * @param expandable {@code ExpandableWidget}
     */
    public ExpandableHelper(final ExpandableWidget expandable) {
        // The ExpandableWidget passed in must also be a View, or this cast throws
        // ClassCastException.
        this.view = (View) expandable;
    }

    private void notifyCoordinator() {
        // Only a direct CoordinatorLayout parent is notified. Any other parent, or a detached view
        // with no parent, is skipped silently.
        final ViewParent parentV = this.view.getParent();

        if (parentV instanceof CoordinatorLayout) {
            final CoordinatorLayout parent = (CoordinatorLayout) parentV;
            parent.dispatchDependentViewsChanged(this.view);
        }
    }

    /**
     * Returns the ID of the expanded component.
     *
     * @return ID of the expanded component or {@code 0} if none is
     * hinted
     */
    public int getExpandedComponentId() {
        return this.expandedComponentId;
    }

    /**
     * Indicates whether this view is expanded.
     *
     * @return {@code true} if expanded, {@code false} otherwise
     */
    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Restores the expanded state of a view which has been previously
     * persisted.
     *
     * @param bundle bundle containing the persisted state
     */
    public void restoreState(final Bundle bundle) {
        // The bundle must be non-null. Missing keys fall back to collapsed and 0, so an empty
        // bundle restores the defaults.
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentId = bundle.getInt("expandedComponentIdHint", 0);

        // The parent is notified only when the restored state is expanded. Restoring a collapsed
        // state leaves the coordinator untouched.
        if (this.expanded) {
            notifyCoordinator();
        }
    }

    /**
     * Persists the expanded state of the view associated with this instance.
     *
     * @return bundle containing the views persisted state
     */
    public Bundle saveState() {
        final Bundle bundle = new Bundle();
        // These keys must match the ones read in restoreState.
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentId);

        return bundle;
    }

    /**
     * Sets the ID of the expanded component.
     *
     * @param id ID to set, {@code 0} if nothing is expanded
     */
    public void setExpandedComponentId(final int id) {
        this.expandedComponentId = id;
    }


}
