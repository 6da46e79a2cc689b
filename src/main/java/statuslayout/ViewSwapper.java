/*
 * Replaces one view inside its parent with another, and can put the original back, keeping the
 * same child index and layout params. The constructor resolves the parent, the index and the
 * params once. swapView later removes whatever occupies that index and inserts the new view there.
 */
package statuslayout;

import android.view.View;
import android.view.ViewGroup;

import app.res.StringIds;

public class ViewSwapper {

    private View originalView;

    private View currentView;

    private ViewGroup parent;

    private ViewGroup.LayoutParams layoutParams;

    private int childIndex;

    public ViewSwapper(View originalView) {
        this.originalView = originalView;
        saveOriginalState();
    }

    private void saveOriginalState() {
        layoutParams = originalView.getLayoutParams();
        // The parent is looked for in this order: the view's own parent, then the window's content
        // view, then the view itself if it is a ViewGroup. In that last case its first child
        // becomes the swapped view.
        if (originalView.getParent() != null) {
            parent = (ViewGroup) originalView.getParent();
        } else {
            parent = originalView.getRootView().findViewById(android.R.id.content);
        }

        if (parent != null) {
            final int count = parent.getChildCount();
            // Finds the view's position among the parent's children; if the view is not found,
            // childIndex stays 0.
            for (int index = 0; index < count; ++index) {
                if (originalView == parent.getChildAt(index)) {
                    childIndex = index;
                    break;
                }
            }
        } else {
            if (originalView instanceof ViewGroup) {
                parent = (ViewGroup) originalView;
                childIndex = 0;
                final View firstChild = parent.getChildAt(0);
                if (firstChild != null) {
                    originalView = firstChild;
                    layoutParams = firstChild.getLayoutParams();
                }
            } else {
                throw new IllegalArgumentException(originalView.getContext()
                        .getString(StringIds.with_illegal_argument));
            }
        }

        currentView = originalView;
    }

    public void restoreOriginal() {
        swapView(originalView);
    }

    public void swapView(View view) {
        if (view == null) {
            return;
        }

        // Swapping to the view that is already shown does nothing.
        if (currentView != view) {
            currentView = view;

            final ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                // A view can have only one parent, so it is detached from any current parent
                // before being added.
                group.removeView(view);
            }
            // Whatever sits at childIndex is removed and the new view takes that slot. For
            // example, with children [header, list, footer] and childIndex 1, swapping in a
            // loading view gives [header, loading, footer], and restoreOriginal reverses it.
            parent.removeViewAt(childIndex);
            parent.addView(view, childIndex, layoutParams);
        }
    }
}
