/*
 * Turns an inflated R.layout.activity_telrovan_kycresult tree into a KycResultBinding. Both
 * inflate overloads end in bind. bind walks thirty IDs in alphabetical order, building nested
 * bindings for five includes: the banner, three edit items and the title bar. It stops at the
 * first ID it cannot find and raises a NullPointerException carrying that ID's resource name. The
 * root must be a ConstraintLayout, and the refresh layout is an ordinary child found by ID rather
 * than the root itself. The object holds only final references, and callers work through the
 * public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * Holds typed references to every view with an ID in R.layout.activity_telrovan_kycresult.
 * Instances come only from bind, which leaves no field null.
 */
public final class KycResultBinding {
    /**
     * Root view, cast to ConstraintLayout at the end of bind and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Holds the UserBannerBinding built over the view with ID bannerLayout, so the banner's own
     * children are reached through it and not through the container view.
     */
    public final UserBannerBinding bannerLayout;

    public final ImageView bannerView;

    public final ShapeConstraintLayout basicInfoLayout;

    public final TextView basicTag1;

    public final TextView basicTag2;

    public final TextView basicTag3;

    public final ShapeButton changeKycBtn;

    public final ShapeButton changePercentBtn;

    public final TextView createFunctionBtn;

    /**
     * editLayout1, editLayout2 and editLayout3 are three separate ValuePercentItemBinding
     * instances, each built from the include whose ID carries the same number.
     */
    public final ValuePercentItemBinding editLayout1;

    public final ValuePercentItemBinding editLayout2;

    public final ValuePercentItemBinding editLayout3;

    public final LinearLayout editPercentTagLayout;

    public final ShapeConstraintLayout infoLayout;

    public final RecyclerView infoRecyclerView;

    public final TextView infoSource;

    public final TextView infoTitle;

    public final TextView percentInfo;

    public final ShapeConstraintLayout percentLayout;

    public final TextView percentTitle;

    /**
     * A PieChart from the MPAndroidChart library, taken from R.id.pieChart. If the layout puts
     * another view type under that ID, bind fails with ClassCastException.
     */
    public final PieChart pieChart;

    public final LinearLayout pieTagsLayout;

    /**
     * Found by ID like any other child, not taken from the root as in a layout whose root is the
     * refresh layout.
     */
    public final SmartRefreshLayout refreshLayout;

    /**
     * Filled from the view with ID R.id.spcaeView; the ID is spelled differently from this field
     * name.
     */
    public final View spaceView;

    public final TextView target1;

    public final TextView target2;

    public final TextView target3;

    public final TextView targetTag;

    public final TextView targetText;

    /**
     * TitleBarBinding over the title include; it is the last view bind looks up.
     */
    public final TitleBarBinding titleLayout;

    /**
     * Stores each argument as given and does no checks of its own, since bind has already checked
     * every view. The parameter order matches bind's final constructor call. Adding or removing a
     * view therefore means changing the field, the parameter, the assignment and that call
     * together.
     */
    private KycResultBinding(ConstraintLayout rootView, UserBannerBinding bannerLayout,
            ImageView bannerView, ShapeConstraintLayout basicInfoLayout, TextView basicTag1,
            TextView basicTag2, TextView basicTag3, ShapeButton changeKycBtn,
            ShapeButton changePercentBtn, TextView createFunctionBtn,
            ValuePercentItemBinding editLayout1, ValuePercentItemBinding editLayout2,
            ValuePercentItemBinding editLayout3, LinearLayout editPercentTagLayout,
            ShapeConstraintLayout infoLayout, RecyclerView infoRecyclerView, TextView infoSource,
            TextView infoTitle, TextView percentInfo, ShapeConstraintLayout percentLayout,
            TextView percentTitle, PieChart pieChart, LinearLayout pieTagsLayout,
            SmartRefreshLayout refreshLayout, View spaceView, TextView target1, TextView target2,
            TextView target3, TextView targetTag, TextView targetText, TitleBarBinding titleLayout) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.bannerView = bannerView;
        this.basicInfoLayout = basicInfoLayout;
        this.basicTag1 = basicTag1;
        this.basicTag2 = basicTag2;
        this.basicTag3 = basicTag3;
        this.changeKycBtn = changeKycBtn;
        this.changePercentBtn = changePercentBtn;
        this.createFunctionBtn = createFunctionBtn;
        this.editLayout1 = editLayout1;
        this.editLayout2 = editLayout2;
        this.editLayout3 = editLayout3;
        this.editPercentTagLayout = editPercentTagLayout;
        this.infoLayout = infoLayout;
        this.infoRecyclerView = infoRecyclerView;
        this.infoSource = infoSource;
        this.infoTitle = infoTitle;
        this.percentInfo = percentInfo;
        this.percentLayout = percentLayout;
        this.percentTitle = percentTitle;
        this.pieChart = pieChart;
        this.pieTagsLayout = pieTagsLayout;
        this.refreshLayout = refreshLayout;
        this.spaceView = spaceView;
        this.target1 = target1;
        this.target2 = target2;
        this.target3 = target3;
        this.targetTag = targetTag;
        this.targetText = targetText;
        this.titleLayout = titleLayout;
    }

    /**
     * Returns the ConstraintLayout root that bind was given. It is the view to attach when inflate
     * did not attach it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the full overload with a null parent and no attachment, so the returned root is
     * detached.
     */
    public static KycResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KycResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's own root, which bind must
        // receive and cast to ConstraintLayout. With true, inflate would hand back the parent.
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_telrovan_kycresult, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Thirty lookups are nested one inside another. Each level first records its ID in id, then
     * tests the lookup for null, and only on success goes one level deeper. Falling out of any
     * level ends the labeled block with id naming the first absent view. For example, if every
     * view through pieChart is found but pieTagsLayout is not, id is R.id.pieTagsLayout. The
     * thrown message is then "Missing required view with ID: " followed by that view's
     * package:id/pieTagsLayout name.
     */
    public static KycResultBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bannerLayout;
            View bannerLayout = ViewFinder.findChildView(rootView, R.id.bannerLayout);
            if (bannerLayout != null) {
                // The banner include is bound as soon as its view is found, before bannerView is
                // checked. Anything UserBannerBinding.bind throws therefore propagates out of this
                // method ahead of any later missing ID.
                UserBannerBinding binding_bannerLayout = UserBannerBinding.bind(bannerLayout);

                id = R.id.bannerView;
                ImageView bannerView = (ImageView) ViewFinder.findChildView(rootView, R.id.bannerView);
                if (bannerView != null) {
                    id = R.id.basicInfoLayout;
                    // ShapeConstraintLayout is a different class from the root's ConstraintLayout
                    // type, so the cast here depends on the layout declaring that exact view type
                    // under this ID.
                    ShapeConstraintLayout basicInfoLayout = (ShapeConstraintLayout) ViewFinder.findChildView(rootView, R.id.basicInfoLayout);
                    if (basicInfoLayout != null) {
                        id = R.id.basicTag1;
                        TextView basicTag1 = (TextView) ViewFinder.findChildView(rootView, R.id.basicTag1);
                        if (basicTag1 != null) {
                            id = R.id.basicTag2;
                            TextView basicTag2 = (TextView) ViewFinder.findChildView(rootView, R.id.basicTag2);
                            if (basicTag2 != null) {
                                id = R.id.basicTag3;
                                TextView basicTag3 = (TextView) ViewFinder.findChildView(rootView, R.id.basicTag3);
                                if (basicTag3 != null) {
                                    id = R.id.changeKycBtn;
                                    // Both change buttons are cast to ShapeButton. A plain Button
                                    // under either ID would throw ClassCastException here rather
                                    // than reach the missing-ID message.
                                    ShapeButton changeKycBtn = (ShapeButton) ViewFinder.findChildView(rootView, R.id.changeKycBtn);
                                    if (changeKycBtn != null) {
                                        id = R.id.changePercentBtn;
                                        ShapeButton changePercentBtn = (ShapeButton) ViewFinder.findChildView(rootView, R.id.changePercentBtn);
                                        if (changePercentBtn != null) {
                                            id = R.id.createFunctionBtn;
                                            TextView createFunctionBtn = (TextView) ViewFinder.findChildView(rootView, R.id.createFunctionBtn);
                                            if (createFunctionBtn != null) {
                                                id = R.id.editLayout1;
                                                View editLayout1 = ViewFinder.findChildView(rootView, R.id.editLayout1);
                                                if (editLayout1 != null) {
                                                    // The three edit includes are bound one by one as
                                                    // each is found. If editLayout2 or editLayout3 is
                                                    // missing, the bindings already built are dropped,
                                                    // because no instance is returned.
                                                    ValuePercentItemBinding binding_editLayout1 = ValuePercentItemBinding.bind(editLayout1);

                                                    id = R.id.editLayout2;
                                                    View editLayout2 = ViewFinder.findChildView(rootView, R.id.editLayout2);
                                                    if (editLayout2 != null) {
                                                        ValuePercentItemBinding binding_editLayout2 = ValuePercentItemBinding.bind(editLayout2);

                                                        id = R.id.editLayout3;
                                                        View editLayout3 = ViewFinder.findChildView(rootView, R.id.editLayout3);
                                                        if (editLayout3 != null) {
                                                            ValuePercentItemBinding binding_editLayout3 = ValuePercentItemBinding.bind(editLayout3);

                                                            id = R.id.editPercentTagLayout;
                                                            LinearLayout editPercentTagLayout = (LinearLayout) ViewFinder.findChildView(rootView, R.id.editPercentTagLayout);
                                                            if (editPercentTagLayout != null) {
                                                                id = R.id.infoLayout;
                                                                ShapeConstraintLayout infoLayout = (ShapeConstraintLayout) ViewFinder.findChildView(rootView, R.id.infoLayout);
                                                                if (infoLayout != null) {
                                                                    id = R.id.infoRecyclerView;
                                                                    RecyclerView infoRecyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.infoRecyclerView);
                                                                    if (infoRecyclerView != null) {
                                                                        id = R.id.infoSource;
                                                                        TextView infoSource = (TextView) ViewFinder.findChildView(rootView, R.id.infoSource);
                                                                        if (infoSource != null) {
                                                                            id = R.id.infoTitle;
                                                                            TextView infoTitle = (TextView) ViewFinder.findChildView(rootView, R.id.infoTitle);
                                                                            if (infoTitle != null) {
                                                                                id = R.id.percentInfo;
                                                                                TextView percentInfo = (TextView) ViewFinder.findChildView(rootView, R.id.percentInfo);
                                                                                if (percentInfo != null) {
                                                                                    id = R.id.percentLayout;
                                                                                    ShapeConstraintLayout percentLayout = (ShapeConstraintLayout) ViewFinder.findChildView(rootView, R.id.percentLayout);
                                                                                    if (percentLayout != null) {
                                                                                        id = R.id.percentTitle;
                                                                                        TextView percentTitle = (TextView) ViewFinder.findChildView(rootView, R.id.percentTitle);
                                                                                        if (percentTitle != null) {
                                                                                            id = R.id.pieChart;
                                                                                            // A mismatched view type under this ID stops bind
                                                                                            // here with ClassCastException, and id is not used
                                                                                            // for a message in that case.
                                                                                            PieChart pieChart = (PieChart) ViewFinder.findChildView(rootView, R.id.pieChart);
                                                                                            if (pieChart != null) {
                                                                                                id = R.id.pieTagsLayout;
                                                                                                LinearLayout pieTagsLayout = (LinearLayout) ViewFinder.findChildView(rootView, R.id.pieTagsLayout);
                                                                                                if (pieTagsLayout != null) {
                                                                                                    id = R.id.refreshLayout;
                                                                                                    // The refresh layout is looked up by ID here, not
                                                                                                    // cast from the root. A layout that moves it to the
                                                                                                    // root would make this lookup and the final
                                                                                                    // ConstraintLayout cast both need changing.
                                                                                                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildView(rootView, R.id.refreshLayout);
                                                                                                    if (refreshLayout != null) {
                                                                                                        id = R.id.spcaeView;
                                                                                                        // The ID spelling used here, spcaeView, is what the
                                                                                                        // layout must declare for this lookup to succeed.
                                                                                                        View spaceView = ViewFinder.findChildView(rootView, R.id.spcaeView);
                                                                                                        if (spaceView != null) {
                                                                                                            id = R.id.target1;
                                                                                                            TextView target1 = (TextView) ViewFinder.findChildView(rootView, R.id.target1);
                                                                                                            if (target1 != null) {
                                                                                                                id = R.id.target2;
                                                                                                                TextView target2 = (TextView) ViewFinder.findChildView(rootView, R.id.target2);
                                                                                                                if (target2 != null) {
                                                                                                                    id = R.id.target3;
                                                                                                                    TextView target3 = (TextView) ViewFinder.findChildView(rootView, R.id.target3);
                                                                                                                    if (target3 != null) {
                                                                                                                        id = R.id.targetTag;
                                                                                                                        TextView targetTag = (TextView) ViewFinder.findChildView(rootView, R.id.targetTag);
                                                                                                                        if (targetTag != null) {
                                                                                                                            id = R.id.targetText;
                                                                                                                            TextView targetText = (TextView) ViewFinder.findChildView(rootView, R.id.targetText);
                                                                                                                            if (targetText != null) {
                                                                                                                                id = R.id.titleLayout;
                                                                                                                                View titleLayout = ViewFinder.findChildView(rootView, R.id.titleLayout);
                                                                                                                                if (titleLayout != null) {
                                                                                                                                    // The title bar include is the last view checked and
                                                                                                                                    // bound. Reaching the constructor call below means
                                                                                                                                    // all thirty lookups returned non-null.
                                                                                                                                    TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

                                                                                                                                    // The root is cast to ConstraintLayout only here,
                                                                                                                                    // after every lookup. A root of another type passes
                                                                                                                                    // all thirty lookups and then fails with
                                                                                                                                    // ClassCastException.
                                                                                                                                    return new KycResultBinding((ConstraintLayout) rootView, binding_bannerLayout, bannerView, basicInfoLayout, basicTag1, basicTag2, basicTag3, changeKycBtn, changePercentBtn, createFunctionBtn, binding_editLayout1, binding_editLayout2, binding_editLayout3, editPercentTagLayout, infoLayout, infoRecyclerView, infoSource, infoTitle, percentInfo, percentLayout, percentTitle, pieChart, pieTagsLayout, refreshLayout, spaceView, target1, target2, target3, targetTag, targetText, binding_titleLayout);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by leaving the labeled block early. getResourceName maps the recorded ID to
        // its full name, so the message names the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException even though nothing null is dereferenced, so
        // code that wants to handle a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
