/*
 * Collects the views of the activity_trade_funddetails layout into one object whose public fields
 * give typed access to each view the layout must contain. inflate and inflateWithParent build the
 * view tree with a LayoutInflater and pass its root to bind. bind looks up each id through
 * ViewFinder in a fixed order and stops at the first lookup that returns null, then throws a
 * NullPointerException naming that id. When every required lookup succeeds, bind passes the found
 * views to the private constructor and then fills newFundTimeLine7 to newFundTimeLine9 without any
 * checks, so only those three fields may hold null. No listeners or values are set on any view
 * here; that is left to the code holding the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import app.core.ViewFinder;

import com.allen.library.SuperButton;
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.fund.ui.view.chart.FundQuoteChartView;
import com.talrevel.stock.fund.ui.view.chart.IndexChartView;
import com.talrevel.stock.ui.component.DrawableTextView;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * activity_trade_funddetails.xml
 */
public final class TradeFundDetailsBinding {
    /**
     * Root of the bound tree, exposed only through getRoot. bind casts the view it receives to
     * ConstraintLayout when it builds the binding, after all lookups have succeeded. A root of any
     * other class therefore fails with ClassCastException, not the missing-view error, even though
     * every child was found.
     */
    private final ConstraintLayout rootView;

    /**
     * Set once from the view bind found under the all id. It is never null on a returned binding,
     * because bind throws before construction if that lookup returns null. The same non-null
     * guarantee holds for every final field of this class; only the three non-final timeline
     * fields lack it.
     */
    public final RadioButton all;

    /**
     * Typed as plain View and stored without a cast, so any view class under this id is accepted;
     * only its absence fails the bind. The divider, line, dot and background fields typed View
     * below follow the same rule.
     */
    public final View bottomSpaceView;

    /**
     * Cast to FundQuoteChartView in bind. If the view carrying this id is some other class, the
     * cast throws ClassCastException rather than the missing-view NullPointerException. Any change
     * to the layout must keep this class, or a subclass of it, under this id.
     */
    public final FundQuoteChartView chartView;

    /**
     * Obtained by an id lookup, unlike rootView, which is the very view handed to bind. Code that
     * needs the outermost container should use getRoot, not this field.
     */
    public final ConstraintLayout containerLayout;

    /**
     * currentDotUpdownRate and currentHsUpdownRate are both TextView, and the constructor assigns
     * them by parameter position. Exchanging the two arguments in the constructor call would still
     * compile and would silently bind each field to the other view.
     */
    public final TextView currentDotUpdownRate;

    public final TextView currentHsUpdownRate;

    /**
     * dayUpdaterate and dayUpdaterateTag are two separate required lookups. The layout must carry
     * both ids for bind to succeed, even if code uses only one of them.
     */
    public final TextView dayUpdaterate;

    public final TextView dayUpdaterateTag;

    /**
     * Cast to ImageView. A subclass of ImageView under this id passes the cast; a plain View or a
     * TextView under this id makes bind throw ClassCastException.
     */
    public final ImageView detailsArrow;

    /**
     * Typed as the app's ExpandableLayout component. This field and detailsArrow are independent
     * references, and nothing in this class links their states.
     */
    public final ExpandableLayout detailsLayout;

    /**
     * First of twelve TextView fields: detailsLeftTag1 to 3, detailsLeftValue1 to 3,
     * detailsRightTag1 to 3 and detailsRightValue1 to 3. bind looks them up one after another in
     * that order, so if several are absent, the exception names only the first missing one in this
     * sequence.
     */
    public final TextView detailsLeftTag1;

    public final TextView detailsLeftTag2;

    public final TextView detailsLeftTag3;

    /**
     * Value fields are bound separately from tag fields. Nothing here ties detailsLeftValue1 to
     * detailsLeftTag1 beyond the shared number in the names, so pairing them is up to the code
     * that fills them.
     */
    public final TextView detailsLeftValue1;

    public final TextView detailsLeftValue2;

    public final TextView detailsLeftValue3;

    public final TextView detailsRightTag1;

    public final TextView detailsRightTag2;

    public final TextView detailsRightTag3;

    public final TextView detailsRightValue1;

    public final TextView detailsRightValue2;

    public final TextView detailsRightValue3;

    /**
     * dotTag1 and dotTag2 are plain TextViews, bound independently of the SuperButton fields
     * fundDot and hsDot, which come later in the lookup order.
     */
    public final TextView dotTag1;

    public final TextView dotTag2;

    public final TextView footerText;

    /**
     * Like every final field, this one is assigned once and cannot be redirected. Binding a
     * different view tree needs a new object from bind or inflate, not an update of this one.
     */
    public final TextView fundCode;

    /**
     * One of five SuperButton fields, with goManagement, hsDot, lockNum and scheduleRecord. Each
     * is cast from the found view, so in the layout each of these ids must belong to that library
     * class or a subclass.
     */
    public final SuperButton fundDot;

    /**
     * A ConstraintLayout Group is a helper, not a container: its visibility and elevation are
     * applied to the views it references in the layout. Toggling it can therefore change views
     * held by other fields of this binding, even though bind treats it as just another required
     * id.
     */
    public final Group fundGroup;

    /**
     * Cast to FundQuoteBottomView. Although it shares the fundGroup prefix, it is a separate
     * lookup and is not held inside the fundGroup field.
     */
    public final FundQuoteBottomView fundGroupBottomLayout;

    /**
     * A ConstraintLayout found by id, like containerLayout and newFundLayout. The binding keeps
     * all three as flat, separate references and records no parent-child relation between them or
     * their contents.
     */
    public final ConstraintLayout fundGroupValuesLayout;

    public final TextView fundName;

    /**
     * Typed TextView, not a button class. bind sets no click listener on it or on any other field,
     * so any interaction must be wired up by the code that owns the binding.
     */
    public final TextView goFundDetails;

    public final SuperButton goManagement;

    public final SuperButton hsDot;

    /**
     * IndexChartView is a different chart class from chartView's FundQuoteChartView. Each cast is
     * checked against its own id, so the two ids cannot be exchanged in the layout without bind
     * throwing.
     */
    public final IndexChartView indexChartView;

    public final SuperButton lockNum;

    public final View middleDivider;

    /**
     * Cast to androidx NestedScrollView. Its scroll position is not touched by bind; it is a plain
     * reference like the other fields.
     */
    public final NestedScrollView nestedScrollView;

    public final TextView netvalue;

    public final TextView netvalueTag;

    /**
     * newFundLayout is a container field, but the newFund fields below are not searched inside it.
     * bind finds each of them from the root passed in, by id, exactly like every other view.
     */
    public final ConstraintLayout newFundLayout;

    /**
     * The newFund prefix covers three state texts, three step images, nine timeline segments, two
     * tips and two tip dots. All of these are required except timeline segments 7 to 9.
     */
    public final TextView newFundStateText1;

    public final TextView newFundStateText2;

    public final TextView newFundStateText3;

    /**
     * The three step images are cast to ImageView and required. bind looks them up after the three
     * state texts and before the timeline segments.
     */
    public final ImageView newFundStep1Img;

    public final ImageView newFundStep2Img;

    public final ImageView newFundStep3Img;

    /**
     * Segments 1 to 6 are final and required: a layout without any one of them makes bind throw.
     * Segments 7 to 9 below are optional and may be left null.
     */
    public final View newFundTimeLine1;

    public final View newFundTimeLine2;

    public final View newFundTimeLine3;

    public final View newFundTimeLine4;

    public final View newFundTimeLine5;

    public final View newFundTimeLine6;

    // Third-step timeline segments, looked up after construction in bind().
    public View newFundTimeLine7;

    /**
     * Like newFundTimeLine7, this field is neither final nor null-checked. bind stores whatever
     * ViewFinder.find returns for its id after the object is built, so code using it must handle
     * null. Because it is public and mutable, outside code can also overwrite it.
     */
    public View newFundTimeLine8;

    /**
     * Same rules as the two fields above: it is set last in bind, it may be null, and it can be
     * reassigned after bind returns.
     */
    public View newFundTimeLine9;

    public final TextView newFundTips1;

    public final TextView newFundTips2;

    /**
     * Tip dots are plain Views. bind requires newFundTipsDot1 and newFundTipsDot2 to exist but
     * places no requirement on their class.
     */
    public final View newFundTipsDot1;

    public final View newFundTipsDot2;

    /**
     * A second ConstraintLayout Group, with the same behaviour as fundGroup: changing its
     * visibility affects whichever views the layout lists as its members, not a subtree of its
     * own.
     */
    public final Group noneMoneyFundValueGroup;

    /**
     * One of five RadioButton fields: all, oneMonth, threeMonth, sixMonth and oneYear. bind finds
     * each by its own id and neither reads nor sets its checked state.
     */
    public final RadioButton oneMonth;

    public final RadioButton oneYear;

    /**
     * RadioGroup found independently of the five RadioButton fields. bind does not check that
     * those buttons are its children; that relation exists only if the layout nests them.
     */
    public final RadioGroup peroidRadioGroup;

    /**
     * One of three DrawableTextView fields, with scheduleRecordBtn and tradeRecordBtn. Each is
     * cast to the app's DrawableTextView component, so a plain TextView under any of these ids
     * fails the bind.
     */
    public final DrawableTextView profitDetailsBtn;

    public final View quoteDivider;

    /**
     * Cast to SmartRefreshLayout from the refresh library. bind attaches no refresh listener to
     * it; the holder of the binding must do that.
     */
    public final SmartRefreshLayout refreshLayout;

    /**
     * scheduleRecord is a SuperButton, while scheduleRecordBtn is a DrawableTextView. Their ids
     * and types differ, so if the layout exchanged the two ids, the casts in bind would throw
     * ClassCastException.
     */
    public final SuperButton scheduleRecord;

    public final DrawableTextView scheduleRecordBtn;

    public final View secondDivider;

    public final ImageView shadow;

    public final RadioButton sixMonth;

    /**
     * Cast to the app's TabLayoutIndicatorWidthCustom. No tabs are added by bind; the field holds
     * the view as it was inflated.
     */
    public final TabLayoutIndicatorWidthCustom tabsLayout;

    public final RadioButton threeMonth;

    /**
     * Separate from titleLayout: title1 is a TextView looked up directly, whereas titleLayout
     * holds a nested binding object.
     */
    public final TextView title1;

    /**
     * Holds a nested binding built by TitleLayoutBinding.bind from the view with the titleLayout
     * id, so this field is not itself a View. Reach the inner views through that object.
     */
    public final TitleLayoutBinding titleLayout;

    /**
     * topDivider2Line, topDividerLine and topLine1 to topLine3 are plain Views. bind checks only
     * that each one exists, not its class.
     */
    public final View topDivider2Line;

    public final View topDividerLine;

    public final View topLine1;

    public final View topLine2;

    public final View topLine3;

    public final TextView totalNumTag;

    /**
     * This view's id is taken from a different R class than almost all other lookups in bind. The
     * view is found only when that constant matches the id the inflated layout gives it.
     */
    public final TextView totalProfit;

    /**
     * Looked up the same way as totalProfit, from the same other R class, and bound to the same
     * matching rule.
     */
    public final TextView totalProfitRate;

    public final TextView totalProfitRateTag;

    public final TextView totalProfitTag;

    public final TextView totalValue;

    /**
     * Required TextView, looked up late in the chain. If it is missing, every required view before
     * it has already been found, and the error names this id alone.
     */
    public final TextView touchDate;

    /**
     * Plain View under its own id; like the other View-typed fields, it passes as long as some
     * view carries this id.
     */
    public final View touchIndexBg;

    /**
     * Last of the three DrawableTextView fields in lookup order. It is cast like profitDetailsBtn
     * and scheduleRecordBtn.
     */
    public final DrawableTextView tradeRecordBtn;

    /**
     * yesterdayProfit and yesterdayProfitTag are the last two required lookups. Once
     * yesterdayProfitTag is found, bind builds the binding.
     */
    public final TextView yesterdayProfit;

    public final TextView yesterdayProfitTag;

    /**
     * Private, so instances come only from bind. It copies each argument into the field of the
     * same name with no checks, relying on bind to have rejected nulls. The parameters follow the
     * same order as bind's lookups and must match the call there position by position. Many
     * neighbours share a type, so a swap would compile and bind the wrong view. newFundTimeLine7
     * to newFundTimeLine9 are not parameters; they stay null until bind sets them.
     */
    private TradeFundDetailsBinding(ConstraintLayout rootView, RadioButton all, View bottomSpaceView,
            FundQuoteChartView chartView, ConstraintLayout containerLayout,
            TextView currentDotUpdownRate, TextView currentHsUpdownRate, TextView dayUpdaterate,
            TextView dayUpdaterateTag, ImageView detailsArrow, ExpandableLayout detailsLayout,
            TextView detailsLeftTag1, TextView detailsLeftTag2, TextView detailsLeftTag3,
            TextView detailsLeftValue1, TextView detailsLeftValue2, TextView detailsLeftValue3,
            TextView detailsRightTag1, TextView detailsRightTag2, TextView detailsRightTag3,
            TextView detailsRightValue1, TextView detailsRightValue2, TextView detailsRightValue3,
            TextView dotTag1, TextView dotTag2, TextView footerText, TextView fundCode,
            SuperButton fundDot, Group fundGroup, FundQuoteBottomView fundGroupBottomLayout,
            ConstraintLayout fundGroupValuesLayout, TextView fundName, TextView goFundDetails,
            SuperButton goManagement, SuperButton hsDot, IndexChartView indexChartView,
            SuperButton lockNum, View middleDivider, NestedScrollView nestedScrollView,
            TextView netvalue, TextView netvalueTag, ConstraintLayout newFundLayout,
            TextView newFundStateText1, TextView newFundStateText2, TextView newFundStateText3,
            ImageView newFundStep1Img, ImageView newFundStep2Img, ImageView newFundStep3Img,
            View newFundTimeLine1, View newFundTimeLine2, View newFundTimeLine3,
            View newFundTimeLine4, View newFundTimeLine5, View newFundTimeLine6,
            TextView newFundTips1, TextView newFundTips2, View newFundTipsDot1,
            View newFundTipsDot2, Group noneMoneyFundValueGroup, RadioButton oneMonth,
            RadioButton oneYear, RadioGroup peroidRadioGroup, DrawableTextView profitDetailsBtn,
            View quoteDivider, SmartRefreshLayout refreshLayout, SuperButton scheduleRecord,
            DrawableTextView scheduleRecordBtn, View secondDivider, ImageView shadow,
            RadioButton sixMonth, TabLayoutIndicatorWidthCustom tabsLayout,
            RadioButton threeMonth, TextView title1, TitleLayoutBinding titleLayout,
            View topDivider2Line, View topDividerLine, View topLine1, View topLine2,
            View topLine3, TextView totalNumTag, TextView totalProfit, TextView totalProfitRate,
            TextView totalProfitRateTag, TextView totalProfitTag, TextView totalValue,
            TextView touchDate, View touchIndexBg, DrawableTextView tradeRecordBtn,
            TextView yesterdayProfit, TextView yesterdayProfitTag) {
        // rootView is the only argument that does not come from an id lookup. bind passes its own
        // argument here, cast to ConstraintLayout.
        this.rootView = rootView;
        this.all = all;
        this.bottomSpaceView = bottomSpaceView;
        this.chartView = chartView;
        this.containerLayout = containerLayout;
        this.currentDotUpdownRate = currentDotUpdownRate;
        this.currentHsUpdownRate = currentHsUpdownRate;
        this.dayUpdaterate = dayUpdaterate;
        this.dayUpdaterateTag = dayUpdaterateTag;
        this.detailsArrow = detailsArrow;
        this.detailsLayout = detailsLayout;
        this.detailsLeftTag1 = detailsLeftTag1;
        this.detailsLeftTag2 = detailsLeftTag2;
        this.detailsLeftTag3 = detailsLeftTag3;
        this.detailsLeftValue1 = detailsLeftValue1;
        this.detailsLeftValue2 = detailsLeftValue2;
        this.detailsLeftValue3 = detailsLeftValue3;
        this.detailsRightTag1 = detailsRightTag1;
        this.detailsRightTag2 = detailsRightTag2;
        this.detailsRightTag3 = detailsRightTag3;
        this.detailsRightValue1 = detailsRightValue1;
        this.detailsRightValue2 = detailsRightValue2;
        this.detailsRightValue3 = detailsRightValue3;
        this.dotTag1 = dotTag1;
        this.dotTag2 = dotTag2;
        this.footerText = footerText;
        this.fundCode = fundCode;
        this.fundDot = fundDot;
        this.fundGroup = fundGroup;
        this.fundGroupBottomLayout = fundGroupBottomLayout;
        this.fundGroupValuesLayout = fundGroupValuesLayout;
        this.fundName = fundName;
        this.goFundDetails = goFundDetails;
        this.goManagement = goManagement;
        this.hsDot = hsDot;
        // indexChartView and chartView are kept as distinct fields of distinct types, each
        // assigned from its own parameter.
        this.indexChartView = indexChartView;
        this.lockNum = lockNum;
        this.middleDivider = middleDivider;
        this.nestedScrollView = nestedScrollView;
        this.netvalue = netvalue;
        this.netvalueTag = netvalueTag;
        this.newFundLayout = newFundLayout;
        this.newFundStateText1 = newFundStateText1;
        this.newFundStateText2 = newFundStateText2;
        this.newFundStateText3 = newFundStateText3;
        this.newFundStep1Img = newFundStep1Img;
        this.newFundStep2Img = newFundStep2Img;
        this.newFundStep3Img = newFundStep3Img;
        // Only timeline segments 1 to 6 are assigned here. At this point segments 7 to 9 still
        // hold null, their default value.
        this.newFundTimeLine1 = newFundTimeLine1;
        this.newFundTimeLine2 = newFundTimeLine2;
        this.newFundTimeLine3 = newFundTimeLine3;
        this.newFundTimeLine4 = newFundTimeLine4;
        this.newFundTimeLine5 = newFundTimeLine5;
        this.newFundTimeLine6 = newFundTimeLine6;
        this.newFundTips1 = newFundTips1;
        this.newFundTips2 = newFundTips2;
        this.newFundTipsDot1 = newFundTipsDot1;
        this.newFundTipsDot2 = newFundTipsDot2;
        this.noneMoneyFundValueGroup = noneMoneyFundValueGroup;
        this.oneMonth = oneMonth;
        this.oneYear = oneYear;
        this.peroidRadioGroup = peroidRadioGroup;
        this.profitDetailsBtn = profitDetailsBtn;
        this.quoteDivider = quoteDivider;
        this.refreshLayout = refreshLayout;
        this.scheduleRecord = scheduleRecord;
        this.scheduleRecordBtn = scheduleRecordBtn;
        this.secondDivider = secondDivider;
        this.shadow = shadow;
        this.sixMonth = sixMonth;
        this.tabsLayout = tabsLayout;
        this.threeMonth = threeMonth;
        this.title1 = title1;
        // Stores the nested binding object, not the included view. That view itself is kept only
        // inside the nested binding, if at all.
        this.titleLayout = titleLayout;
        this.topDivider2Line = topDivider2Line;
        this.topDividerLine = topDividerLine;
        this.topLine1 = topLine1;
        this.topLine2 = topLine2;
        this.topLine3 = topLine3;
        this.totalNumTag = totalNumTag;
        this.totalProfit = totalProfit;
        this.totalProfitRate = totalProfitRate;
        this.totalProfitRateTag = totalProfitRateTag;
        this.totalProfitTag = totalProfitTag;
        this.totalValue = totalValue;
        this.touchDate = touchDate;
        this.touchIndexBg = touchIndexBg;
        this.tradeRecordBtn = tradeRecordBtn;
        this.yesterdayProfit = yesterdayProfit;
        // Last assignment made by the constructor. After it returns, the binding is fully usable
        // except for newFundTimeLine7 to newFundTimeLine9, which bind fills next.
        this.yesterdayProfitTag = yesterdayProfitTag;
    }

    /**
     * Resolves each required view of the given tree in a fixed order. Each step is nested inside
     * the previous step's null check, so the first lookup that returns null skips every later one
     * and control falls through to the throw at the end. On success the binding is returned from
     * the innermost block. Example: if dayUpdaterate is found but dayUpdaterateTag is not, id is
     * left at dayUpdaterateTag's value and the exception names that resource. rootView must not be
     * null, since it is used for every lookup and for the error message.
     */
    public static TradeFundDetailsBinding bind(View rootView) {
        // A single variable reused for every lookup. When control reaches the failure path, it
        // holds the id of the lookup that returned null, which the error message then reports.
        int id;
        id = com.talrevel.stock.R.id.all;
        // The result of ViewFinder.find is cast before the null check. Casting null succeeds in
        // Java, so a missing view still reaches the null check, while a present view of the wrong
        // class throws ClassCastException on this line.
        RadioButton all = (RadioButton) ViewFinder.find(rootView, id);
        if (all != null) {
            id = com.talrevel.stock.R.id.bottomSpaceView;
            // Stored as View with no cast, so any view class under this id passes; only a null
            // result fails this step.
            View bottomSpaceView = ViewFinder.find(rootView, id);
            if (bottomSpaceView != null) {
                id = com.talrevel.stock.R.id.chartView;
                // First cast to one of the app's own view classes. Renaming or moving
                // FundQuoteChartView requires the layout to change in step, or this cast throws.
                FundQuoteChartView chartView = (FundQuoteChartView) ViewFinder.find(rootView, id);
                if (chartView != null) {
                    id = com.talrevel.stock.R.id.containerLayout;
                    // The check below guards only against null. A ConstraintLayout subclass under
                    // this id would pass the cast as well.
                    ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
                    if (containerLayout != null) {
                        id = com.talrevel.stock.R.id.currentDotUpdownRate;
                        TextView currentDotUpdownRate = (TextView) ViewFinder.find(rootView, id);
                        if (currentDotUpdownRate != null) {
                            id = com.talrevel.stock.R.id.currentHsUpdownRate;
                            TextView currentHsUpdownRate = (TextView) ViewFinder.find(rootView, id);
                            if (currentHsUpdownRate != null) {
                                id = com.talrevel.stock.R.id.dayUpdaterate;
                                // dayUpdaterate and dayUpdaterateTag are separate steps. If
                                // dayUpdaterate is missing, its own id is reported even when
                                // dayUpdaterateTag is absent too, because the later lookup never
                                // runs.
                                TextView dayUpdaterate = (TextView) ViewFinder.find(rootView, id);
                                if (dayUpdaterate != null) {
                                    id = com.talrevel.stock.R.id.dayUpdaterateTag;
                                    TextView dayUpdaterateTag = (TextView) ViewFinder.find(rootView, id);
                                    if (dayUpdaterateTag != null) {
                                        id = com.talrevel.stock.R.id.detailsArrow;
                                        ImageView detailsArrow = (ImageView) ViewFinder.find(rootView, id);
                                        if (detailsArrow != null) {
                                            id = com.talrevel.stock.R.id.detailsLayout;
                                            // A wrong class here produces a ClassCastException
                                            // with a stack trace, not the missing-view message.
                                            // That trace, not the message text, is what points to
                                            // this id.
                                            ExpandableLayout detailsLayout = (ExpandableLayout) ViewFinder.find(rootView, id);
                                            if (detailsLayout != null) {
                                                id = com.talrevel.stock.R.id.detailsLeftTag1;
                                                // Start of the twelve details lookups: left tags,
                                                // then left values, then right tags, then right
                                                // values, each numbered 1 to 3.
                                                TextView detailsLeftTag1 = (TextView) ViewFinder.find(rootView, id);
                                                if (detailsLeftTag1 != null) {
                                                    id = com.talrevel.stock.R.id.detailsLeftTag2;
                                                    TextView detailsLeftTag2 = (TextView) ViewFinder.find(rootView, id);
                                                    if (detailsLeftTag2 != null) {
                                                        id = com.talrevel.stock.R.id.detailsLeftTag3;
                                                        TextView detailsLeftTag3 = (TextView) ViewFinder.find(rootView, id);
                                                        if (detailsLeftTag3 != null) {
                                                            id = com.talrevel.stock.R.id.detailsLeftValue1;
                                                            TextView detailsLeftValue1 = (TextView) ViewFinder.find(rootView, id);
                                                            if (detailsLeftValue1 != null) {
                                                                id = com.talrevel.stock.R.id.detailsLeftValue2;
                                                                TextView detailsLeftValue2 = (TextView) ViewFinder.find(rootView, id);
                                                                if (detailsLeftValue2 != null) {
                                                                    id = com.talrevel.stock.R.id.detailsLeftValue3;
                                                                    TextView detailsLeftValue3 = (TextView) ViewFinder.find(rootView, id);
                                                                    if (detailsLeftValue3 != null) {
                                                                        id = com.talrevel.stock.R.id.detailsRightTag1;
                                                                        TextView detailsRightTag1 = (TextView) ViewFinder.find(rootView, id);
                                                                        if (detailsRightTag1 != null) {
                                                                            id = com.talrevel.stock.R.id.detailsRightTag2;
                                                                            TextView detailsRightTag2 = (TextView) ViewFinder.find(rootView, id);
                                                                            if (detailsRightTag2 != null) {
                                                                                id = com.talrevel.stock.R.id.detailsRightTag3;
                                                                                TextView detailsRightTag3 = (TextView) ViewFinder.find(rootView, id);
                                                                                if (detailsRightTag3 != null) {
                                                                                    id = com.talrevel.stock.R.id.detailsRightValue1;
                                                                                    TextView detailsRightValue1 = (TextView) ViewFinder.find(rootView, id);
                                                                                    if (detailsRightValue1 != null) {
                                                                                        id = com.talrevel.stock.R.id.detailsRightValue2;
                                                                                        TextView detailsRightValue2 = (TextView) ViewFinder.find(rootView, id);
                                                                                        if (detailsRightValue2 != null) {
                                                                                            id = com.talrevel.stock.R.id.detailsRightValue3;
                                                                                            // Last of the twelve details lookups. Reaching the
                                                                                            // next step means all twelve were found.
                                                                                            TextView detailsRightValue3 = (TextView) ViewFinder.find(rootView, id);
                                                                                            if (detailsRightValue3 != null) {
                                                                                                id = com.talrevel.stock.R.id.dotTag1;
                                                                                                TextView dotTag1 = (TextView) ViewFinder.find(rootView, id);
                                                                                                if (dotTag1 != null) {
                                                                                                    id = com.talrevel.stock.R.id.dotTag2;
                                                                                                    TextView dotTag2 = (TextView) ViewFinder.find(rootView, id);
                                                                                                    if (dotTag2 != null) {
                                                                                                        id = com.talrevel.stock.R.id.footerText;
                                                                                                        TextView footerText = (TextView) ViewFinder.find(rootView, id);
                                                                                                        if (footerText != null) {
                                                                                                            id = com.talrevel.stock.R.id.fundCode;
                                                                                                            TextView fundCode = (TextView) ViewFinder.find(rootView, id);
                                                                                                            if (fundCode != null) {
                                                                                                                id = com.talrevel.stock.R.id.fundDot;
                                                                                                                // SuperButton comes from an external library, so the
                                                                                                                // layout must declare that exact class, or a
                                                                                                                // subclass of it, under this id.
                                                                                                                SuperButton fundDot = (SuperButton) ViewFinder.find(rootView, id);
                                                                                                                if (fundDot != null) {
                                                                                                                    id = com.talrevel.stock.R.id.fundGroup;
                                                                                                                    // Group extends View, so it is found by id like any
                                                                                                                    // other view, even though it draws nothing itself.
                                                                                                                    Group fundGroup = (Group) ViewFinder.find(rootView, id);
                                                                                                                    if (fundGroup != null) {
                                                                                                                        id = com.talrevel.stock.R.id.fundGroupBottomLayout;
                                                                                                                        // Cast to FundQuoteBottomView. Like the chart views,
                                                                                                                        // it must keep this class in the layout.
                                                                                                                        FundQuoteBottomView fundGroupBottomLayout = (FundQuoteBottomView) ViewFinder.find(rootView, id);
                                                                                                                        if (fundGroupBottomLayout != null) {
                                                                                                                            id = com.talrevel.stock.R.id.fundGroupValuesLayout;
                                                                                                                            ConstraintLayout fundGroupValuesLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
                                                                                                                            if (fundGroupValuesLayout != null) {
                                                                                                                                id = com.talrevel.stock.R.id.fundName;
                                                                                                                                TextView fundName = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                if (fundName != null) {
                                                                                                                                    id = com.talrevel.stock.R.id.goFundDetails;
                                                                                                                                    TextView goFundDetails = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                    if (goFundDetails != null) {
                                                                                                                                        id = com.talrevel.stock.R.id.goManagement;
                                                                                                                                        SuperButton goManagement = (SuperButton) ViewFinder.find(rootView, id);
                                                                                                                                        if (goManagement != null) {
                                                                                                                                            id = com.talrevel.stock.R.id.hsDot;
                                                                                                                                            SuperButton hsDot = (SuperButton) ViewFinder.find(rootView, id);
                                                                                                                                            if (hsDot != null) {
                                                                                                                                                id = com.talrevel.stock.R.id.indexChartView;
                                                                                                                                                // Checked separately from chartView. The two chart
                                                                                                                                                // fields can fail independently, and each reports
                                                                                                                                                // only its own id.
                                                                                                                                                IndexChartView indexChartView = (IndexChartView) ViewFinder.find(rootView, id);
                                                                                                                                                if (indexChartView != null) {
                                                                                                                                                    id = com.talrevel.stock.R.id.lockNum;
                                                                                                                                                    SuperButton lockNum = (SuperButton) ViewFinder.find(rootView, id);
                                                                                                                                                    if (lockNum != null) {
                                                                                                                                                        id = com.talrevel.stock.R.id.middleDivider;
                                                                                                                                                        View middleDivider = ViewFinder.find(rootView, id);
                                                                                                                                                        if (middleDivider != null) {
                                                                                                                                                            id = com.talrevel.stock.R.id.nestedScrollView;
                                                                                                                                                            // A missing scroll container is reported like any
                                                                                                                                                            // other view. bind does not treat containers
                                                                                                                                                            // differently from leaf views.
                                                                                                                                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, id);
                                                                                                                                                            if (nestedScrollView != null) {
                                                                                                                                                                id = com.talrevel.stock.R.id.netvalue;
                                                                                                                                                                TextView netvalue = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                if (netvalue != null) {
                                                                                                                                                                    id = com.talrevel.stock.R.id.netvalueTag;
                                                                                                                                                                    TextView netvalueTag = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                    if (netvalueTag != null) {
                                                                                                                                                                        id = com.talrevel.stock.R.id.newFundLayout;
                                                                                                                                                                        // Found from the root, not from inside any earlier
                                                                                                                                                                        // container; the search always starts at the view
                                                                                                                                                                        // passed to bind.
                                                                                                                                                                        ConstraintLayout newFundLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
                                                                                                                                                                        if (newFundLayout != null) {
                                                                                                                                                                            id = com.talrevel.stock.R.id.newFundStateText1;
                                                                                                                                                                            TextView newFundStateText1 = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                            if (newFundStateText1 != null) {
                                                                                                                                                                                id = com.talrevel.stock.R.id.newFundStateText2;
                                                                                                                                                                                TextView newFundStateText2 = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                if (newFundStateText2 != null) {
                                                                                                                                                                                    id = com.talrevel.stock.R.id.newFundStateText3;
                                                                                                                                                                                    TextView newFundStateText3 = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                    if (newFundStateText3 != null) {
                                                                                                                                                                                        id = com.talrevel.stock.R.id.newFundStep1Img;
                                                                                                                                                                                        // The three step images are consecutive required
                                                                                                                                                                                        // lookups, each cast to ImageView.
                                                                                                                                                                                        ImageView newFundStep1Img = (ImageView) ViewFinder.find(rootView, id);
                                                                                                                                                                                        if (newFundStep1Img != null) {
                                                                                                                                                                                            id = com.talrevel.stock.R.id.newFundStep2Img;
                                                                                                                                                                                            ImageView newFundStep2Img = (ImageView) ViewFinder.find(rootView, id);
                                                                                                                                                                                            if (newFundStep2Img != null) {
                                                                                                                                                                                                id = com.talrevel.stock.R.id.newFundStep3Img;
                                                                                                                                                                                                ImageView newFundStep3Img = (ImageView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                if (newFundStep3Img != null) {
                                                                                                                                                                                                    id = com.talrevel.stock.R.id.newFundTimeLine1;
                                                                                                                                                                                                    // Timeline segments 1 to 6 are checked here in
                                                                                                                                                                                                    // order. Segment 7 onward is never checked in this
                                                                                                                                                                                                    // chain.
                                                                                                                                                                                                    View newFundTimeLine1 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                    if (newFundTimeLine1 != null) {
                                                                                                                                                                                                        id = com.talrevel.stock.R.id.newFundTimeLine2;
                                                                                                                                                                                                        View newFundTimeLine2 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                        if (newFundTimeLine2 != null) {
                                                                                                                                                                                                            id = com.talrevel.stock.R.id.newFundTimeLine3;
                                                                                                                                                                                                            View newFundTimeLine3 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                            if (newFundTimeLine3 != null) {
                                                                                                                                                                                                                id = com.talrevel.stock.R.id.newFundTimeLine4;
                                                                                                                                                                                                                View newFundTimeLine4 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                if (newFundTimeLine4 != null) {
                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.newFundTimeLine5;
                                                                                                                                                                                                                    View newFundTimeLine5 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                    if (newFundTimeLine5 != null) {
                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.newFundTimeLine6;
                                                                                                                                                                                                                        // Last required timeline segment. A layout that
                                                                                                                                                                                                                        // lacks segments 7 to 9 still reaches the next step.
                                                                                                                                                                                                                        View newFundTimeLine6 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                        if (newFundTimeLine6 != null) {
                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.newFundTips1;
                                                                                                                                                                                                                            TextView newFundTips1 = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                            if (newFundTips1 != null) {
                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.newFundTips2;
                                                                                                                                                                                                                                TextView newFundTips2 = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                if (newFundTips2 != null) {
                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.newFundTipsDot1;
                                                                                                                                                                                                                                    View newFundTipsDot1 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                    if (newFundTipsDot1 != null) {
                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.newFundTipsDot2;
                                                                                                                                                                                                                                        View newFundTipsDot2 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                        if (newFundTipsDot2 != null) {
                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.noneMoneyFundValueGroup;
                                                                                                                                                                                                                                            // Second Group lookup; like fundGroup, it is
                                                                                                                                                                                                                                            // required even though it draws nothing.
                                                                                                                                                                                                                                            Group noneMoneyFundValueGroup = (Group) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                            if (noneMoneyFundValueGroup != null) {
                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.oneMonth;
                                                                                                                                                                                                                                                // The RadioButton lookups are spread through the
                                                                                                                                                                                                                                                // chain in the order of their id names, not of their
                                                                                                                                                                                                                                                // positions in the layout. all is first, then
                                                                                                                                                                                                                                                // oneMonth and oneYear here, then sixMonth and
                                                                                                                                                                                                                                                // threeMonth later on. Which missing button gets
                                                                                                                                                                                                                                                // reported depends on this order.
                                                                                                                                                                                                                                                RadioButton oneMonth = (RadioButton) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                if (oneMonth != null) {
                                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.oneYear;
                                                                                                                                                                                                                                                    RadioButton oneYear = (RadioButton) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                    if (oneYear != null) {
                                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.peroidRadioGroup;
                                                                                                                                                                                                                                                        // Checked on its own. bind never compares the
                                                                                                                                                                                                                                                        // RadioGroup with the RadioButtons it has already
                                                                                                                                                                                                                                                        // found.
                                                                                                                                                                                                                                                        RadioGroup peroidRadioGroup = (RadioGroup) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                        if (peroidRadioGroup != null) {
                                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.profitDetailsBtn;
                                                                                                                                                                                                                                                            DrawableTextView profitDetailsBtn = (DrawableTextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                            if (profitDetailsBtn != null) {
                                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.quoteDivider;
                                                                                                                                                                                                                                                                View quoteDivider = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                if (quoteDivider != null) {
                                                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.refreshLayout;
                                                                                                                                                                                                                                                                    // Cast to SmartRefreshLayout. A layout that swaps in
                                                                                                                                                                                                                                                                    // a different refresh container under this id fails
                                                                                                                                                                                                                                                                    // here with ClassCastException.
                                                                                                                                                                                                                                                                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                    if (refreshLayout != null) {
                                                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.scheduleRecord;
                                                                                                                                                                                                                                                                        SuperButton scheduleRecord = (SuperButton) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                        if (scheduleRecord != null) {
                                                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.scheduleRecordBtn;
                                                                                                                                                                                                                                                                            // DrawableTextView under this id, while
                                                                                                                                                                                                                                                                            // scheduleRecord, looked up just before, is a
                                                                                                                                                                                                                                                                            // SuperButton. Each must keep its own type.
                                                                                                                                                                                                                                                                            DrawableTextView scheduleRecordBtn = (DrawableTextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                            if (scheduleRecordBtn != null) {
                                                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.secondDivider;
                                                                                                                                                                                                                                                                                View secondDivider = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                if (secondDivider != null) {
                                                                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.shadow;
                                                                                                                                                                                                                                                                                    ImageView shadow = (ImageView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                    if (shadow != null) {
                                                                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.sixMonth;
                                                                                                                                                                                                                                                                                        RadioButton sixMonth = (RadioButton) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                        if (sixMonth != null) {
                                                                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.tabsLayout;
                                                                                                                                                                                                                                                                                            // Cast to the app's custom tab layout class; any
                                                                                                                                                                                                                                                                                            // other tab layout class under this id throws here.
                                                                                                                                                                                                                                                                                            TabLayoutIndicatorWidthCustom tabsLayout = (TabLayoutIndicatorWidthCustom) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                            if (tabsLayout != null) {
                                                                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.threeMonth;
                                                                                                                                                                                                                                                                                                RadioButton threeMonth = (RadioButton) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                if (threeMonth != null) {
                                                                                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.title1;
                                                                                                                                                                                                                                                                                                    TextView title1 = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                    if (title1 != null) {
                                                                                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.titleLayout;
                                                                                                                                                                                                                                                                                                        // The included view is held under a separate local
                                                                                                                                                                                                                                                                                                        // name, because the name titleLayout is used for the
                                                                                                                                                                                                                                                                                                        // binding built from it.
                                                                                                                                                                                                                                                                                                        View titleLayoutView = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                        if (titleLayoutView != null) {
                                                                                                                                                                                                                                                                                                            // Runs only after the included view has passed the
                                                                                                                                                                                                                                                                                                            // null check. If TitleLayoutBinding.bind throws,
                                                                                                                                                                                                                                                                                                            // that exception leaves this method here, and none
                                                                                                                                                                                                                                                                                                            // of the later lookups run. id is not reassigned
                                                                                                                                                                                                                                                                                                            // before this call, so the value it holds at this
                                                                                                                                                                                                                                                                                                            // point is titleLayout's.
                                                                                                                                                                                                                                                                                                            TitleLayoutBinding titleLayout = TitleLayoutBinding.bind(titleLayoutView);
                                                                                                                                                                                                                                                                                                            // id is reassigned only after the nested binding has
                                                                                                                                                                                                                                                                                                            // been built, so every later failure reports an id
                                                                                                                                                                                                                                                                                                            // of this layout, not of the included one.
                                                                                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.topDivider2Line;
                                                                                                                                                                                                                                                                                                            View topDivider2Line = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                            if (topDivider2Line != null) {
                                                                                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.topDividerLine;
                                                                                                                                                                                                                                                                                                                View topDividerLine = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                if (topDividerLine != null) {
                                                                                                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.topLine1;
                                                                                                                                                                                                                                                                                                                    View topLine1 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                    if (topLine1 != null) {
                                                                                                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.topLine2;
                                                                                                                                                                                                                                                                                                                        View topLine2 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                        if (topLine2 != null) {
                                                                                                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.topLine3;
                                                                                                                                                                                                                                                                                                                            View topLine3 = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                            if (topLine3 != null) {
                                                                                                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.totalNumTag;
                                                                                                                                                                                                                                                                                                                                TextView totalNumTag = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                if (totalNumTag != null) {
                                                                                                                                                                                                                                                                                                                                    // This id comes from a different R class than the
                                                                                                                                                                                                                                                                                                                                    // surrounding lookups. The view is found only if
                                                                                                                                                                                                                                                                                                                                    // that constant equals the id the inflated layout
                                                                                                                                                                                                                                                                                                                                    // assigns to it. Otherwise this step fails, and the
                                                                                                                                                                                                                                                                                                                                    // error message names whatever resource that
                                                                                                                                                                                                                                                                                                                                    // constant resolves to in rootView's resources.
                                                                                                                                                                                                                                                                                                                                    id = com.tordevik.trade.R.id.totalProfit;
                                                                                                                                                                                                                                                                                                                                    TextView totalProfit = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                    if (totalProfit != null) {
                                                                                                                                                                                                                                                                                                                                        // Same rule as the line above: this id is read from
                                                                                                                                                                                                                                                                                                                                        // com.tordevik.trade.R, and it must equal the id
                                                                                                                                                                                                                                                                                                                                        // carried by the view in the inflated layout.
                                                                                                                                                                                                                                                                                                                                        id = com.tordevik.trade.R.id.totalProfitRate;
                                                                                                                                                                                                                                                                                                                                        TextView totalProfitRate = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                        if (totalProfitRate != null) {
                                                                                                                                                                                                                                                                                                                                            // Back to the same R class used for all other
                                                                                                                                                                                                                                                                                                                                            // lookups; only totalProfit and totalProfitRate read
                                                                                                                                                                                                                                                                                                                                            // their ids from the other one.
                                                                                                                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.totalProfitRateTag;
                                                                                                                                                                                                                                                                                                                                            TextView totalProfitRateTag = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                            if (totalProfitRateTag != null) {
                                                                                                                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.totalProfitTag;
                                                                                                                                                                                                                                                                                                                                                TextView totalProfitTag = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                                if (totalProfitTag != null) {
                                                                                                                                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.totalValue;
                                                                                                                                                                                                                                                                                                                                                    TextView totalValue = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                                    if (totalValue != null) {
                                                                                                                                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.touchDate;
                                                                                                                                                                                                                                                                                                                                                        TextView touchDate = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                                        if (touchDate != null) {
                                                                                                                                                                                                                                                                                                                                                            id = com.talrevel.stock.R.id.touchIndexBg;
                                                                                                                                                                                                                                                                                                                                                            View touchIndexBg = ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                                            if (touchIndexBg != null) {
                                                                                                                                                                                                                                                                                                                                                                id = com.talrevel.stock.R.id.tradeRecordBtn;
                                                                                                                                                                                                                                                                                                                                                                // Last of the three DrawableTextView lookups, each
                                                                                                                                                                                                                                                                                                                                                                // cast to that component.
                                                                                                                                                                                                                                                                                                                                                                DrawableTextView tradeRecordBtn = (DrawableTextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                if (tradeRecordBtn != null) {
                                                                                                                                                                                                                                                                                                                                                                    id = com.talrevel.stock.R.id.yesterdayProfit;
                                                                                                                                                                                                                                                                                                                                                                    TextView yesterdayProfit = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                    if (yesterdayProfit != null) {
                                                                                                                                                                                                                                                                                                                                                                        id = com.talrevel.stock.R.id.yesterdayProfitTag;
                                                                                                                                                                                                                                                                                                                                                                        // Final required lookup. If it succeeds, every
                                                                                                                                                                                                                                                                                                                                                                        // required view has been found and cast.
                                                                                                                                                                                                                                                                                                                                                                        TextView yesterdayProfitTag = (TextView) ViewFinder.find(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                        if (yesterdayProfitTag != null) {
                                                                                                                                                                                                                                                                                                                                                                            // Reached only when every required lookup has
                                                                                                                                                                                                                                                                                                                                                                            // succeeded. The cast of rootView to
                                                                                                                                                                                                                                                                                                                                                                            // ConstraintLayout happens here, so a root of any
                                                                                                                                                                                                                                                                                                                                                                            // other class throws ClassCastException after all
                                                                                                                                                                                                                                                                                                                                                                            // child lookups have passed, rather than the
                                                                                                                                                                                                                                                                                                                                                                            // missing-view error.
                                                                                                                                                                                                                                                                                                                                                                            TradeFundDetailsBinding binding = new TradeFundDetailsBinding((ConstraintLayout) rootView, all, bottomSpaceView, chartView,
                                                                                                                                                                                                                                                                                                                                                                                    containerLayout, currentDotUpdownRate, currentHsUpdownRate, dayUpdaterate, dayUpdaterateTag,
                                                                                                                                                                                                                                                                                                                                                                                    detailsArrow, detailsLayout, detailsLeftTag1, detailsLeftTag2, detailsLeftTag3,
                                                                                                                                                                                                                                                                                                                                                                                    detailsLeftValue1, detailsLeftValue2, detailsLeftValue3, detailsRightTag1,
                                                                                                                                                                                                                                                                                                                                                                                    detailsRightTag2, detailsRightTag3, detailsRightValue1, detailsRightValue2,
                                                                                                                                                                                                                                                                                                                                                                                    detailsRightValue3, dotTag1, dotTag2, footerText, fundCode,
                                                                                                                                                                                                                                                                                                                                                                                    fundDot, fundGroup, fundGroupBottomLayout, fundGroupValuesLayout,
                                                                                                                                                                                                                                                                                                                                                                                    fundName, goFundDetails, goManagement, hsDot,
                                                                                                                                                                                                                                                                                                                                                                                    indexChartView, lockNum, middleDivider, nestedScrollView,
                                                                                                                                                                                                                                                                                                                                                                                    netvalue, netvalueTag, newFundLayout, newFundStateText1,
                                                                                                                                                                                                                                                                                                                                                                                    newFundStateText2, newFundStateText3, newFundStep1Img, newFundStep2Img,
                                                                                                                                                                                                                                                                                                                                                                                    newFundStep3Img, newFundTimeLine1, newFundTimeLine2, newFundTimeLine3,
                                                                                                                                                                                                                                                                                                                                                                                    newFundTimeLine4, newFundTimeLine5, newFundTimeLine6, newFundTips1,
                                                                                                                                                                                                                                                                                                                                                                                    newFundTips2, newFundTipsDot1, newFundTipsDot2, noneMoneyFundValueGroup,
                                                                                                                                                                                                                                                                                                                                                                                    oneMonth, oneYear, peroidRadioGroup, profitDetailsBtn,
                                                                                                                                                                                                                                                                                                                                                                                    quoteDivider, refreshLayout, scheduleRecord, scheduleRecordBtn,
                                                                                                                                                                                                                                                                                                                                                                                    secondDivider, shadow, sixMonth, tabsLayout,
                                                                                                                                                                                                                                                                                                                                                                                    threeMonth, title1, titleLayout, topDivider2Line,
                                                                                                                                                                                                                                                                                                                                                                                    topDividerLine, topLine1, topLine2, topLine3,
                                                                                                                                                                                                                                                                                                                                                                                    totalNumTag, totalProfit, totalProfitRate, totalProfitRateTag,
                                                                                                                                                                                                                                                                                                                                                                                    totalProfitTag, totalValue, touchDate, touchIndexBg,
                                                                                                                                                                                                                                                                                                                                                                                    tradeRecordBtn, yesterdayProfit, yesterdayProfitTag);
        // The three extra segments are looked up with no null check and stored straight into the
        // mutable fields after construction. If find returns null for any of them, that field
        // stays null and bind still succeeds.
        binding.newFundTimeLine7 = ViewFinder.find(rootView, com.talrevel.stock.R.id.newFundTimeLine7);
        // Same treatment as newFundTimeLine7; its result is neither checked nor cast.
        binding.newFundTimeLine8 = ViewFinder.find(rootView, com.talrevel.stock.R.id.newFundTimeLine8);
        // Same treatment as the two lines above; a missing segment 9 does not stop the binding
        // from being returned.
        binding.newFundTimeLine9 = ViewFinder.find(rootView, com.talrevel.stock.R.id.newFundTimeLine9);
        // Success exit. The code after the nested blocks is reached only by falling out of a
        // failed null check, never after this return.
        return binding;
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
        // Converts the numeric id of the failed lookup into its resource name, in Android's
        // package:type/entry form. id still holds the value of the first lookup that returned
        // null. If these resources do not know that id, getResourceName throws
        // Resources.NotFoundException instead, and that exception replaces the message built
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as a NullPointerException with the resource name
        // from the previous step appended to the fixed prefix. No binding object exists on this
        // path, so callers get either a fully checked binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, the inflater has no ViewGroup
     * to generate layout params from, so the root's layout_ attributes from the XML are not
     * applied until the root is added somewhere with params.
     */
    public static TradeFundDetailsBinding inflate(LayoutInflater inflater) {
        // Delegates so that inflation and binding follow one path; inflate differs only in passing
        // no parent.
        return TradeFundDetailsBinding.inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates against parent, so the root receives layout params generated by that parent, but
     * always with attachToRoot false. When attachToParent is true, it then adds the root itself.
     * This way bind always receives the layout's own root; an inflate call with attachToRoot true
     * would return the parent instead. parent must not be null when attachToParent is true, or
     * addView throws NullPointerException.
     */
    public static TradeFundDetailsBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here is what makes inflate return the layout's root view rather than
        // parent, which bind then casts to ConstraintLayout.
        View rootView = inflater.inflate(com.talrevel.stock.R.layout.activity_trade_funddetails, parent, false);
        // The root is attached before bind runs. If bind then throws, the root stays attached to
        // parent with no binding returned.
        if (attachToParent) parent.addView(rootView);
        // All checks and casts happen in bind, so a missing view in the inflated layout surfaces
        // here as bind's NullPointerException.
        return TradeFundDetailsBinding.bind(rootView);
    }

    /**
     * Returns the root that bind received, typed as ConstraintLayout. Every call returns the same
     * reference; it is not a copy and is never null on a binding that bind returned.
     */
    public ConstraintLayout getRoot() {
        // rootView is private, so this method is the only way to reach the root from outside.
        return rootView;
    }
}
