/*
 * Gives typed access to the views of a fund section whose root is a LinearLayout: a banner, an
 * icon grid, two title and subtitle pairs, a weekly fund container and three fund cards with the
 * same structure. bind takes an already inflated root and looks up each required child by id in a
 * fixed order. It passes them to the private constructor, which stores them in final public
 * fields. The root is not searched for; it is stored twice, as rootView and as contentLayout. If a
 * lookup returns null, bind throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeTextView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * Fields are final, but they point at live views, so setting text, images or visibility through
 * them changes what is on screen directly.
 */
public final class HomeFundBinding {
    /**
     * Held privately; the same object is public as contentLayout.
     */
    private final LinearLayout rootView;

    public final ConvenientBanner bannerView;

    /**
     * The fund1, fund2 and fund3 fields repeat the same eight roles per card: background layout,
     * image, layout, name, rate, two rate tags and a tag. The background and tag use the shape
     * library's view classes.
     */
    public final ShapeConstraintLayout fund1BgLayout;

    public final ImageView fund1Img;

    public final ConstraintLayout fund1Layout;

    public final TextView fund1Name;

    public final TextView fund1Rate;

    public final TextView fund1RateTag;

    public final TextView fund1RateTag2;

    public final ShapeTextView fund1Tag;

    public final ShapeConstraintLayout fund2BgLayout;

    public final ImageView fund2Img;

    public final ConstraintLayout fund2Layout;

    public final TextView fund2Name;

    public final TextView fund2Rate;

    public final TextView fund2RateTag;

    public final TextView fund2RateTag2;

    public final ShapeTextView fund2Tag;

    public final ShapeConstraintLayout fund3BgLayout;

    public final ImageView fund3Img;

    public final ConstraintLayout fund3Layout;

    public final TextView fund3Name;

    public final TextView fund3Rate;

    public final TextView fund3RateTag;

    public final TextView fund3RateTag2;

    public final ShapeTextView fund3Tag;

    /**
     * Not looked up as a child: bind assigns the cast root itself here, so this is always the same
     * object as rootView.
     */
    public final LinearLayout contentLayout;

    public final RecyclerView menuIconGrid;

    public final TextView subTitle1;

    public final TextView subTitle2;

    public final TextView title1;

    public final TextView title2;

    public final LinearLayout weeklyFund;

    /**
     * Parameter order differs from field order: menuIconGrid and the subtitle and title views come
     * before contentLayout and weeklyFund. Arguments in bind must follow this list. Swapping two
     * parameters of the same type would still compile but would bind the wrong views.
     */
    private HomeFundBinding(@NonNull LinearLayout rootView, @NonNull ConvenientBanner bannerView,
        @NonNull ShapeConstraintLayout fund1BgLayout, @NonNull ImageView fund1Img,
        @NonNull ConstraintLayout fund1Layout, @NonNull TextView fund1Name,
        @NonNull TextView fund1Rate, @NonNull TextView fund1RateTag, @NonNull TextView fund1RateTag2,
        @NonNull ShapeTextView fund1Tag, @NonNull ShapeConstraintLayout fund2BgLayout,
        @NonNull ImageView fund2Img, @NonNull ConstraintLayout fund2Layout,
        @NonNull TextView fund2Name, @NonNull TextView fund2Rate, @NonNull TextView fund2RateTag,
        @NonNull TextView fund2RateTag2, @NonNull ShapeTextView fund2Tag,
        @NonNull ShapeConstraintLayout fund3BgLayout, @NonNull ImageView fund3Img,
        @NonNull ConstraintLayout fund3Layout, @NonNull TextView fund3Name,
        @NonNull TextView fund3Rate, @NonNull TextView fund3RateTag, @NonNull TextView fund3RateTag2,
        @NonNull ShapeTextView fund3Tag, @NonNull RecyclerView menuIconGrid,
        @NonNull TextView subTitle1, @NonNull TextView subTitle2, @NonNull TextView title1,
        @NonNull TextView title2, @NonNull LinearLayout contentLayout,
        @NonNull LinearLayout weeklyFund) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.fund1BgLayout = fund1BgLayout;
        this.fund1Img = fund1Img;
        this.fund1Layout = fund1Layout;
        this.fund1Name = fund1Name;
        this.fund1Rate = fund1Rate;
        this.fund1RateTag = fund1RateTag;
        this.fund1RateTag2 = fund1RateTag2;
        this.fund1Tag = fund1Tag;
        this.fund2BgLayout = fund2BgLayout;
        this.fund2Img = fund2Img;
        this.fund2Layout = fund2Layout;
        this.fund2Name = fund2Name;
        this.fund2Rate = fund2Rate;
        this.fund2RateTag = fund2RateTag;
        this.fund2RateTag2 = fund2RateTag2;
        this.fund2Tag = fund2Tag;
        this.fund3BgLayout = fund3BgLayout;
        this.fund3Img = fund3Img;
        this.fund3Layout = fund3Layout;
        this.fund3Name = fund3Name;
        this.fund3Rate = fund3Rate;
        this.fund3RateTag = fund3RateTag;
        this.fund3RateTag2 = fund3RateTag2;
        this.fund3Tag = fund3Tag;
        this.contentLayout = contentLayout;
        this.menuIconGrid = menuIconGrid;
        this.subTitle1 = subTitle1;
        this.subTitle2 = subTitle2;
        this.title1 = title1;
        this.title2 = title2;
        this.weeklyFund = weeklyFund;
    }

    /**
     * Works on a root that was inflated elsewhere; nothing here inflates it or attaches it to a
     * parent.
     */
    @NonNull
    public static HomeFundBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the view whose lookup
        // returned null rather than an earlier one.
        int id;
        // A null lookup breaks out of this labeled block and skips the return, falling through to
        // the exception after it.
        missingId: {
            id = R.id.bannerView;
            ConvenientBanner bannerView = (ConvenientBanner) ViewFinder.findRequiredView(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.fund1BgLayout;
            // The cast applies to the lookup result before the null check; a view of another class
            // under this id throws ClassCastException instead of the missing-view error.
            ShapeConstraintLayout fund1BgLayout = (ShapeConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (fund1BgLayout == null) {
                break missingId;
            }

            id = R.id.fund1Img;
            ImageView fund1Img = (ImageView) ViewFinder.findRequiredView(rootView, id);
            if (fund1Img == null) {
                break missingId;
            }

            id = R.id.fund1Layout;
            ConstraintLayout fund1Layout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (fund1Layout == null) {
                break missingId;
            }

            id = R.id.fund1Name;
            TextView fund1Name = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund1Name == null) {
                break missingId;
            }

            id = R.id.fund1Rate;
            TextView fund1Rate = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund1Rate == null) {
                break missingId;
            }

            id = R.id.fund1RateTag;
            TextView fund1RateTag = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund1RateTag == null) {
                break missingId;
            }

            id = R.id.fund1RateTag2;
            TextView fund1RateTag2 = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund1RateTag2 == null) {
                break missingId;
            }

            id = R.id.fund1Tag;
            // fund1Tag must be a ShapeTextView in the layout; a plain TextView under this id makes
            // this cast throw ClassCastException.
            ShapeTextView fund1Tag = (ShapeTextView) ViewFinder.findRequiredView(rootView, id);
            if (fund1Tag == null) {
                break missingId;
            }

            // The second card repeats the first card's eight lookups in the same order with the
            // fund2 ids, so a missing view is reported under its own fund2 id.
            id = R.id.fund2BgLayout;
            ShapeConstraintLayout fund2BgLayout = (ShapeConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (fund2BgLayout == null) {
                break missingId;
            }

            id = R.id.fund2Img;
            ImageView fund2Img = (ImageView) ViewFinder.findRequiredView(rootView, id);
            if (fund2Img == null) {
                break missingId;
            }

            id = R.id.fund2Layout;
            ConstraintLayout fund2Layout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (fund2Layout == null) {
                break missingId;
            }

            id = R.id.fund2Name;
            TextView fund2Name = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund2Name == null) {
                break missingId;
            }

            id = R.id.fund2Rate;
            TextView fund2Rate = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund2Rate == null) {
                break missingId;
            }

            id = R.id.fund2RateTag;
            TextView fund2RateTag = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund2RateTag == null) {
                break missingId;
            }

            id = R.id.fund2RateTag2;
            TextView fund2RateTag2 = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund2RateTag2 == null) {
                break missingId;
            }

            id = R.id.fund2Tag;
            ShapeTextView fund2Tag = (ShapeTextView) ViewFinder.findRequiredView(rootView, id);
            if (fund2Tag == null) {
                break missingId;
            }

            // The third card follows the same eight-step pattern with the fund3 ids; these are the
            // last card lookups before the grid and the titles.
            id = R.id.fund3BgLayout;
            ShapeConstraintLayout fund3BgLayout = (ShapeConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (fund3BgLayout == null) {
                break missingId;
            }

            id = R.id.fund3Img;
            ImageView fund3Img = (ImageView) ViewFinder.findRequiredView(rootView, id);
            if (fund3Img == null) {
                break missingId;
            }

            id = R.id.fund3Layout;
            ConstraintLayout fund3Layout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
            if (fund3Layout == null) {
                break missingId;
            }

            id = R.id.fund3Name;
            TextView fund3Name = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund3Name == null) {
                break missingId;
            }

            id = R.id.fund3Rate;
            TextView fund3Rate = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund3Rate == null) {
                break missingId;
            }

            id = R.id.fund3RateTag;
            TextView fund3RateTag = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund3RateTag == null) {
                break missingId;
            }

            id = R.id.fund3RateTag2;
            TextView fund3RateTag2 = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fund3RateTag2 == null) {
                break missingId;
            }

            id = R.id.fund3Tag;
            ShapeTextView fund3Tag = (ShapeTextView) ViewFinder.findRequiredView(rootView, id);
            if (fund3Tag == null) {
                break missingId;
            }

            // The resource id is menu_icon_grid while the field is menuIconGrid; the lookup must
            // use the id as it appears in the layout.
            id = R.id.menu_icon_grid;
            RecyclerView menuIconGrid = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
            if (menuIconGrid == null) {
                break missingId;
            }

            // The two subtitle and two title lookups follow; each is a plain TextView, so any
            // TextView subclass in the layout passes the cast.
            id = R.id.subTitle1;
            TextView subTitle1 = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (subTitle1 == null) {
                break missingId;
            }

            id = R.id.subTitle2;
            TextView subTitle2 = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (subTitle2 == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            // There is no lookup or null check here: the root is cast directly. A root that is not
            // a LinearLayout throws ClassCastException here, before weeklyFund is searched.
            LinearLayout contentLayout = (LinearLayout) rootView;

            // Last lookup; a null result reports weeklyFund even though every other child was
            // already found.
            id = R.id.weeklyFund;
            LinearLayout weeklyFund = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
            if (weeklyFund == null) {
                break missingId;
            }

            // rootView is cast again here and is the same object as contentLayout, so the
            // constructor receives it in two slots.
            return new HomeFundBinding((LinearLayout) rootView, bannerView, fund1BgLayout, fund1Img,
                    fund1Layout, fund1Name, fund1Rate, fund1RateTag, fund1RateTag2, fund1Tag,
                    fund2BgLayout, fund2Img, fund2Layout, fund2Name, fund2Rate, fund2RateTag,
                    fund2RateTag2, fund2Tag, fund3BgLayout, fund3Img, fund3Layout, fund3Name,
                    fund3Rate, fund3RateTag, fund3RateTag2, fund3Tag, menuIconGrid, subTitle1,
                    subTitle2, title1, title2, contentLayout, weeklyFund);
        }
        // For example, if the fund2Rate lookup returned null, id was last set to R.id.fund2Rate,
        // so no later lookups ran and the message carries fund2Rate's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
