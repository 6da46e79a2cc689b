/*
 * Wraps one inflated activity_trisection_kyc_result tree: the private constructor looks up every
 * view by ID once and keeps it in a final field, so callers reach views without calling
 * findViewById. Each included layout gets its own section object, which searches only inside that
 * included root. A missing ID stops construction with a NullPointerException that names the
 * resource, so no binding is ever left half filled. Callers get instances only through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrevel.stock.R;

/**
 * Typed references to the views of R.layout.activity_trisection_kyc_result (the 三分法 risk-profile
 * result: banner, question answers, the ratio pie with its tags or editors, explanations).
 */
public final class ActivityTrisectionKycResultBinding {

    /** The included title bar. */
    public static final class TitleSection {
        public final View statusBarView;
        public final ImageView backButton;
        public final TextView titleText;
        public final TextView shareBtn;

        /**
         * These lookups start at the included title layout's root, so the four IDs must sit inside
         * that layout. The outer class's private find can be called from this nested class.
         */
        TitleSection(View root) {
            statusBarView = find(root, R.id.statusBarView);
            backButton = find(root, R.id.backButton);
            titleText = find(root, R.id.titleText);
            shareBtn = find(root, R.id.shareBtn);
        }
    }

    /** The head banner: picture, title and text. */
    public static final class BannerSection {
        public final ImageView bannerView;
        public final TextView basicTag1;
        public final TextView basicInfoLayout;

        BannerSection(View root) {
            bannerView = find(root, R.id.bannerView);
            basicTag1 = find(root, R.id.basicTag1);
            basicInfoLayout = find(root, R.id.basicInfoLayout);
        }
    }

    /** One ratio editor; its views (dot, fundTypeName, error_info, valuePercentEditText) are looked up from bannerView. */
    public static final class EditSection {
        /**
         * Only the included root is kept and nothing is looked up here, so a missing child view
         * shows up only when a caller searches for it.
         */
        public final View bannerView;

        EditSection(View root) {
            bannerView = root;
        }
    }

    @NonNull
    private final View rootView;
    public final SmartRefreshLayout refreshLayout;
    public final TitleSection titleLayout;
    public final BannerSection bannerSection;
    public final TextView planTarget;
    public final TextView questionTitle1;
    public final TextView answer1;
    public final TextView questionTitle2;
    public final TextView answer2;
    public final TextView questionTitle3;
    public final TextView answer3;
    public final TextView ratioText;
    public final TextView changePercentBtn;
    public final PieChart pieChart;
    public final LinearLayout pieTagsLayout;
    public final LinearLayout editPercentTagLayout;
    public final EditSection editLayout1;
    public final EditSection editLayout2;
    public final EditSection editLayout3;
    public final TextView createFunctionBtn;
    public final TextView changeKycBtn;
    public final RecyclerView infoRecyclerView;
    public final ImageView bottomBanner;

    private ActivityTrisectionKycResultBinding(@NonNull View rootView) {
        this.rootView = rootView;
        refreshLayout = find(rootView, R.id.refreshLayout);
        titleLayout = new TitleSection(find(rootView, R.id.titleLayout));
        bannerSection = new BannerSection(find(rootView, R.id.bannerSection));
        planTarget = find(rootView, R.id.planTarget);
        questionTitle1 = find(rootView, R.id.questionTitle1);
        answer1 = find(rootView, R.id.answer1);
        questionTitle2 = find(rootView, R.id.questionTitle2);
        answer2 = find(rootView, R.id.answer2);
        questionTitle3 = find(rootView, R.id.questionTitle3);
        answer3 = find(rootView, R.id.answer3);
        ratioText = find(rootView, R.id.ratioText);
        changePercentBtn = find(rootView, R.id.changePercentBtn);
        pieChart = find(rootView, R.id.pieChart);
        pieTagsLayout = find(rootView, R.id.pieTagsLayout);
        editPercentTagLayout = find(rootView, R.id.editPercentTagLayout);
        editLayout1 = new EditSection(find(rootView, R.id.editLayout1));
        editLayout2 = new EditSection(find(rootView, R.id.editLayout2));
        editLayout3 = new EditSection(find(rootView, R.id.editLayout3));
        createFunctionBtn = find(rootView, R.id.createFunctionBtn);
        changeKycBtn = find(rootView, R.id.changeKycBtn);
        infoRecyclerView = find(rootView, R.id.infoRecyclerView);
        bottomBanner = find(rootView, R.id.bottomBanner);
    }

    /**
     * The cast is unchecked, and type erasure moves the real check to each assignment. A view
     * whose class differs from its field's type therefore throws ClassCastException in the
     * constructor, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the int ID into its package:type/name form for the message;
            // for an ID that resources do not know, it throws Resources.NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTrisectionKycResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to build LayoutParams
        // from, so they are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrisectionKycResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated unattached, and attaching happens by hand afterwards; a
        // non-null parent still supplies the LayoutParams for the root's layout_ attributes.
        // attachToParent true needs a non-null parent, otherwise addView is called on null.
        View root = inflater.inflate(R.layout.activity_trisection_kyc_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityTrisectionKycResultBinding(root);
    }
}
