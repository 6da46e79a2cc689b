package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrevel.stock.R;

/**
 * Binding of the fund title bar (R.layout.layout_fund_title_bar, included as titleLayout): back and
 * share buttons, the title and two tag/value pairs under it. The screens that include it name its
 * views differently (titleText, titleName or title; shareButton or shareBtn), so the bar holds all
 * of them.
 */
public final class TitleLayoutBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final View titleBar;
    @NonNull
    public final View titleBarLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView titleName;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView leftTag;
    @NonNull
    public final TextView leftValue;
    @NonNull
    public final TextView rightTag;
    @NonNull
    public final TextView rightValue;
    @NonNull
    public final TextView shareButton;
    @NonNull
    public final TextView shareBtn;
    @NonNull
    public final TextView titleRightBtn;
    /** The back button under the name FundDetailsNewActivity uses. */
    @NonNull
    public final ImageView backBtn;
    /** The whole bar (the root), as FundDetailsNewActivity names it. */
    @NonNull
    public final View titleLayout;

    private TitleLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        statusBar = find(rootView, R.id.statusBar);
        titleBar = find(rootView, R.id.titleBar);
        titleBarLayout = find(rootView, R.id.titleBarLayout);
        backButton = find(rootView, R.id.backButton);
        titleText = find(rootView, R.id.titleText);
        titleName = find(rootView, R.id.titleName);
        title = find(rootView, R.id.title);
        leftTag = find(rootView, R.id.leftTag);
        leftValue = find(rootView, R.id.leftValue);
        rightTag = find(rootView, R.id.rightTag);
        rightValue = find(rootView, R.id.rightValue);
        shareButton = find(rootView, R.id.shareButton);
        shareBtn = find(rootView, R.id.shareBtn);
        titleRightBtn = find(rootView, R.id.titleRightBtn);
        backBtn = backButton;
        titleLayout = rootView;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleLayoutBinding bind(@NonNull View rootView) {
        return new TitleLayoutBinding(rootView);
    }
}
