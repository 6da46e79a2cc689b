/*
 * Gives typed access to the views of R.layout.activity_column_list. Both inflate overloads end in
 * bind, and a caller that already holds an inflated root can call bind directly. bind looks up
 * each required child by ID in a fixed order, wraps the title bar include in its own binding, and
 * throws on the first ID it cannot find, so a returned instance has a reference in every field.
 * The root must itself be a SmartRefreshLayout, and it is stored twice: once as the private root
 * and once as the public refreshLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class ColumnListBinding {
    /**
     * Same object as refreshLayout, because bind casts the one root view to SmartRefreshLayout for
     * both fields.
     */
    private final SmartRefreshLayout rootView;

    public final TextView brief;

    public final RecyclerView columnArticleRecyclerView;

    public final TextView columnInfo;

    public final TextView columnTitle;

    public final View dividerLine;

    /**
     * Holds the binding built over the included title bar view, so its own children are reached
     * through it rather than through a raw View.
     */
    public final QuoteTitleBarBinding mainTitleLayout;

    public final NestedScrollView nestedScrollView;

    public final SmartRefreshLayout refreshLayout;

    public final ImageView topBigBg;

    private ColumnListBinding(SmartRefreshLayout rootView, TextView brief,
            RecyclerView columnArticleRecyclerView, TextView columnInfo, TextView columnTitle,
            View dividerLine, QuoteTitleBarBinding mainTitleLayout,
            NestedScrollView nestedScrollView, SmartRefreshLayout refreshLayout, ImageView topBigBg) {
        this.rootView = rootView;
        this.brief = brief;
        this.columnArticleRecyclerView = columnArticleRecyclerView;
        this.columnInfo = columnInfo;
        this.columnTitle = columnTitle;
        this.dividerLine = dividerLine;
        this.mainTitleLayout = mainTitleLayout;
        this.nestedScrollView = nestedScrollView;
        this.refreshLayout = refreshLayout;
        this.topBigBg = topBigBg;
    }

    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the returned root is detached and the caller must
     * add it to a hierarchy.
     */
    public static ColumnListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ColumnListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root and the
        // parent only supplies layout parameters; attaching is done by the explicit addView. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_column_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup the code stores that view's ID in id. When a lookup returns null, control
     * leaves the labeled block with id naming that view. For example, if brief and the recycler
     * view are found but columnInfo is not, the exception names R.id.columnInfo. A view whose type
     * does not match its cast fails with ClassCastException instead.
     */
    public static ColumnListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.brief;
            TextView brief = (TextView) ViewFinder.findChildView(rootView, R.id.brief);
            if (brief != null) {
                id = R.id.columnArticleRecyclerView;
                RecyclerView columnArticleRecyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.columnArticleRecyclerView);
                if (columnArticleRecyclerView != null) {
                    id = R.id.columnInfo;
                    TextView columnInfo = (TextView) ViewFinder.findChildView(rootView, R.id.columnInfo);
                    if (columnInfo != null) {
                        id = R.id.columnTitle;
                        TextView columnTitle = (TextView) ViewFinder.findChildView(rootView, R.id.columnTitle);
                        if (columnTitle != null) {
                            id = R.id.dividerLine;
                            View dividerLine = ViewFinder.findChildView(rootView, R.id.dividerLine);
                            if (dividerLine != null) {
                                id = R.id.mainTitleLayout;
                                View mainTitleLayout = ViewFinder.findChildView(rootView, R.id.mainTitleLayout);
                                if (mainTitleLayout != null) {
                                    // The include is wrapped here, before nestedScrollView is
                                    // looked up, so anything QuoteTitleBarBinding.bind throws
                                    // comes out of this bind before any later ID is checked.
                                    QuoteTitleBarBinding binding_mainTitleLayout = QuoteTitleBarBinding.bind(mainTitleLayout);

                                    id = R.id.nestedScrollView;
                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildView(rootView, R.id.nestedScrollView);
                                    if (nestedScrollView != null) {
                                        // No lookup is done here: the root itself serves as the
                                        // refresh layout, so a root of any other type fails with
                                        // ClassCastException at this point.
                                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

                                        id = R.id.topBigBg;
                                        ImageView topBigBg = (ImageView) ViewFinder.findChildView(rootView, R.id.topBigBg);
                                        if (topBigBg != null) {
                                            return new ColumnListBinding((SmartRefreshLayout) rootView, brief, columnArticleRecyclerView, columnInfo, columnTitle, dividerLine, binding_mainTitleLayout, nestedScrollView, refreshLayout, topBigBg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup came back null. getResourceName turns the recorded ID into
        // its full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
