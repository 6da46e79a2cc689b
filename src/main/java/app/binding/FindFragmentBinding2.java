/*
 * Gives typed access to the views of the fragment_find_new layout, whose root is a LinearLayout.
 * inflate builds that tree from the layout resource, attaches it to a parent only on request, and
 * passes the root to bind. bind looks up each required child by id and wraps the included title
 * block in a MainTitleBinding. It then stores everything in final fields through the private
 * constructor, and callers read those fields or call getRoot. Binding stops with a
 * NullPointerException naming the first id whose lookup returned null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NestedObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;
import binding.MainTitleBinding;

public final class FindFragmentBinding2 {
    /**
     * Root of the bound tree, kept private and reached only through getRoot.
     */
    private final LinearLayout rootView;

    public final ConstraintLayout articleLayout;

    public final RecyclerView articleRecyclerView;

    public final TextView articleTitle;

    public final ConvenientBanner bannerView;

    public final TextView goMoreArticle;

    public final TextView goMoreVideo;

    public final RecyclerView iconRecyclerView;

    /**
     * Holds a nested binding built from the included title view rather than the raw View, so its
     * children are reached through this object.
     */
    public final MainTitleBinding mainTitleLayout;

    public final SmartRefreshLayout refreshLayout;

    public final NestedObservableScrollView scrollView;

    public final View space1;

    public final View space2;

    public final ConstraintLayout videoLayout;

    public final RecyclerView videoRecyclerView;

    public final TextView videoTitle;

    /**
     * Only bind calls this, after every lookup has returned non-null; the argument order in bind
     * must match this parameter list exactly.
     */
    private FindFragmentBinding2(@NonNull LinearLayout rootView, @NonNull ConstraintLayout articleLayout,
                                @NonNull RecyclerView articleRecyclerView, @NonNull TextView articleTitle,
                                @NonNull ConvenientBanner bannerView, @NonNull TextView goMoreArticle,
                                @NonNull TextView goMoreVideo, @NonNull RecyclerView iconRecyclerView,
                                @NonNull MainTitleBinding mainTitleLayout, @NonNull SmartRefreshLayout refreshLayout,
                                @NonNull NestedObservableScrollView scrollView, @NonNull View space1,
                                @NonNull View space2, @NonNull ConstraintLayout videoLayout,
                                @NonNull RecyclerView videoRecyclerView, @NonNull TextView videoTitle) {
        this.rootView = rootView;
        this.articleLayout = articleLayout;
        this.articleRecyclerView = articleRecyclerView;
        this.articleTitle = articleTitle;
        this.bannerView = bannerView;
        this.goMoreArticle = goMoreArticle;
        this.goMoreVideo = goMoreVideo;
        this.iconRecyclerView = iconRecyclerView;
        this.mainTitleLayout = mainTitleLayout;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.space1 = space1;
        this.space2 = space2;
        this.videoLayout = videoLayout;
        this.videoRecyclerView = videoRecyclerView;
        this.videoTitle = videoTitle;
    }

    /**
     * Returns the same view that was passed to bind, cast to LinearLayout, which is the view to
     * place on screen.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindFragmentBinding2 bind(@NonNull View rootView) {
        // Set before every lookup so that after a break it still holds the id of the view that
        // came back null.
        int id;
        // Any null lookup breaks out of this labeled block and skips the return, which is the only
        // way to reach the exception below.
        missingId: {
            id = R.id.articleLayout;
            // The cast is applied to whatever the lookup returns; a view of another class under
            // this id throws ClassCastException, not the missing-view error.
            ConstraintLayout articleLayout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (articleLayout == null) {
                break missingId;
            }

            id = R.id.articleRecyclerView;
            RecyclerView articleRecyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
            if (articleRecyclerView == null) {
                break missingId;
            }

            id = R.id.articleTitle;
            TextView articleTitle = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (articleTitle == null) {
                break missingId;
            }

            id = R.id.bannerView;
            ConvenientBanner bannerView = (ConvenientBanner) ViewFinder.findRequiredView(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.goMoreArticle;
            TextView goMoreArticle = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (goMoreArticle == null) {
                break missingId;
            }

            id = R.id.goMoreVideo;
            TextView goMoreVideo = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (goMoreVideo == null) {
                break missingId;
            }

            id = R.id.iconRecyclerView;
            RecyclerView iconRecyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
            if (iconRecyclerView == null) {
                break missingId;
            }

            id = R.id.mainTitleLayout;
            // Fetched as a plain View because it is the root of an included layout. The null check
            // comes before MainTitleBinding.bind so that a missing include is reported under this
            // id.
            View mainTitleLayout = ViewFinder.findRequiredView(rootView, id);
            if (mainTitleLayout == null) {
                break missingId;
            }
            MainTitleBinding binding_mainTitleLayout = MainTitleBinding.bind(mainTitleLayout);

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findRequiredView(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The resource id is scroll_view while the field is scrollView; the lookup must use
            // the id exactly as it appears in the layout.
            id = R.id.scroll_view;
            NestedObservableScrollView scrollView = (NestedObservableScrollView) ViewFinder.findRequiredView(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.space1;
            View space1 = ViewFinder.findRequiredView(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.space2;
            View space2 = ViewFinder.findRequiredView(rootView, id);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.videoLayout;
            ConstraintLayout videoLayout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            id = R.id.videoRecyclerView;
            RecyclerView videoRecyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
            if (videoRecyclerView == null) {
                break missingId;
            }

            id = R.id.videoTitle;
            TextView videoTitle = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (videoTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all children were found, so a root
            // of another class fails with ClassCastException at this point.
            return new FindFragmentBinding2((LinearLayout) rootView, articleLayout, articleRecyclerView,
                    articleTitle, bannerView, goMoreArticle, goMoreVideo, iconRecyclerView,
                    binding_mainTitleLayout, refreshLayout, scrollView, space1, space2, videoLayout,
                    videoRecyclerView, videoTitle);
        }
        // For example, if the videoLayout lookup returned null, id still holds R.id.videoLayout,
        // and getResourceName turns it into the full package:type/entry name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FindFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_find_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root in both cases, so attaching does not change which views
        // it binds.
        return bind(root);
    }
}
