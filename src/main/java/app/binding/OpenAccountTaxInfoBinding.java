/*
 * Holds typed references to the views of one inflated layout, so callers can reach each widget
 * without searching the view tree again. inflate or inflateAttached inflates the layout and passes
 * its root to bind. bind looks up each id under that root in a fixed order, casts each result to
 * its declared type, and nests the title bar's own binding inside. Only when every lookup succeeds
 * does bind call the private constructor, which stores the references in final fields. The first
 * id that cannot be found instead ends the call with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * The class is final and its constructor is private, so instances come only from bind; inflate and
 * inflateAttached both end in a call to bind.
 */
public final class OpenAccountTaxInfoBinding
{
    /**
     * This is the view bind received, narrowed to ConstraintLayout, and every lookup below was
     * made under it; it is kept private and exposed through getRootView.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field is assigned once in the constructor and refers to a live view under
     * rootView, so a change made through a field, such as text or visibility, shows in the
     * inflated layout itself.
     */
    public final ShapeLinearLayout addNewTaxCountryInfoBtn;

    public final TextView addNewTaxCountryInfoBtnText;

    public final View birthPlaceDividerEnglishLine;

    public final View birthPlaceDividerLine;

    public final View bottomDividerLine;

    /**
     * Typed as a ConstraintLayout Group, a helper that applies visibility and elevation changes to
     * the views it references instead of drawing anything of its own.
     */
    public final Group canGetTaxIdReasonGroup;

    public final SuperButton commitBtn;

    /**
     * Divider fields are typed as plain View, so bind casts nothing for them and accepts any
     * widget class found under the matching id.
     */
    public final View divider1;

    public final View divider10;

    public final View divider11;

    public final View divider12;

    public final View divider13;

    public final View divider14;

    public final View divider15;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public final View divider5;

    public final View divider6;

    public final View divider7;

    public final View divider8;

    public final View divider9;

    public final View dividerEngCity;

    /**
     * et1, et4, et7, et9, et10 and et13 are declared as TextView, while the other et fields are
     * EditText; code that needs EditText methods can rely only on the fields typed that way.
     */
    public final TextView et1;

    public final TextView et10;

    public final EditText et12;

    public final TextView et13;

    public final EditText et14;

    public final EditText et2;

    public final EditText et3;

    public final TextView et4;

    public final EditText et6;

    public final TextView et7;

    public final EditText et8;

    public final TextView et9;

    public final EditText etBirthPlace;

    public final EditText etBirthPlaceEng;

    public final EditText etEngCity;

    public final EditText etNation;

    public final ConstraintLayout hasTaxIdLayout;

    public final TextView info1;

    public final TextView info2;

    public final TextView inputTag1;

    public final TextView inputTag10;

    public final TextView inputTag11;

    public final TextView inputTag12;

    public final TextView inputTag13;

    public final TextView inputTag14;

    public final TextView inputTag2;

    public final TextView inputTag3;

    public final TextView inputTag4;

    public final TextView inputTag5;

    public final TextView inputTag6;

    public final TextView inputTag7;

    public final TextView inputTag8;

    public final TextView inputTag9;

    public final TextView inputTagEngCity;

    /**
     * Unlike the other fields, this holds a nested binding built from the view with id
     * mainTitleLayout, so the title bar's own child views are reached through it and not directly
     * here.
     */
    public final QuoteTitleBarBinding mainTitleLayout;

    public final TextView mustDot1;

    public final TextView mustDot10;

    public final TextView mustDot11;

    public final TextView mustDot12;

    public final TextView mustDot13;

    public final TextView mustDot14;

    public final TextView mustDot2;

    public final TextView mustDot3;

    public final TextView mustDot4;

    public final TextView mustDot5;

    public final TextView mustDot6;

    public final TextView mustDot8;

    public final TextView mustDot9;

    public final TextView mustDotEngCity;

    public final NestedScrollView nestedScrollView;

    public final LinearLayout newTaxCountryContainerLayout;

    public final ConstraintLayout noTaxIdReasonLayout;

    public final ConstraintLayout notOnlyChineseTaxTypeLayout;

    /**
     * radio1 and radio2 are bound on their own, apart from the two RadioGroup fields; which group
     * contains them is decided by the layout, not by this class.
     */
    public final RadioButton radio1;

    public final RadioButton radio2;

    public final View sapceView1;

    public final TextView taxCountryInfoTag;

    public final RadioGroup taxRadioGroup;

    public final RadioGroup taxTypeRadioGroup;

    public final TextView taxTypeText;

    public final TextView taxTypeTextTag;

    public final TextView taxTypeTitle1;

    public final LinearLayout topInfoLayout;

    /**
     * Arguments are positional and many share the type TextView or View, so a swapped pair still
     * compiles but leaves two fields pointing at each other's views. The parameter list, the field
     * list and the call in bind all follow the same name order, which is string order (divider10
     * comes before divider2), and they must be changed together.
     */
    private OpenAccountTaxInfoBinding(ConstraintLayout rootView, ShapeLinearLayout addNewTaxCountryInfoBtn, TextView addNewTaxCountryInfoBtnText, View birthPlaceDividerEnglishLine, View birthPlaceDividerLine, View bottomDividerLine, Group canGetTaxIdReasonGroup, SuperButton commitBtn, View divider1, View divider10, View divider11, View divider12, View divider13, View divider14, View divider15, View divider2, View divider3, View divider4, View divider5, View divider6, View divider7, View divider8, View divider9, View dividerEngCity, TextView et1, TextView et10, EditText et12, TextView et13, EditText et14, EditText et2, EditText et3, TextView et4, EditText et6, TextView et7, EditText et8, TextView et9, EditText etBirthPlace, EditText etBirthPlaceEng, EditText etEngCity, EditText etNation, ConstraintLayout hasTaxIdLayout, TextView info1, TextView info2, TextView inputTag1, TextView inputTag10, TextView inputTag11, TextView inputTag12, TextView inputTag13, TextView inputTag14, TextView inputTag2, TextView inputTag3, TextView inputTag4, TextView inputTag5, TextView inputTag6, TextView inputTag7, TextView inputTag8, TextView inputTag9, TextView inputTagEngCity, QuoteTitleBarBinding mainTitleLayout, TextView mustDot1, TextView mustDot10, TextView mustDot11, TextView mustDot12, TextView mustDot13, TextView mustDot14, TextView mustDot2, TextView mustDot3, TextView mustDot4, TextView mustDot5, TextView mustDot6, TextView mustDot8, TextView mustDot9, TextView mustDotEngCity, NestedScrollView nestedScrollView, LinearLayout newTaxCountryContainerLayout, ConstraintLayout noTaxIdReasonLayout, ConstraintLayout notOnlyChineseTaxTypeLayout, RadioButton radio1, RadioButton radio2, View sapceView1, TextView taxCountryInfoTag, RadioGroup taxRadioGroup, RadioGroup taxTypeRadioGroup, TextView taxTypeText, TextView taxTypeTextTag, TextView taxTypeTitle1, LinearLayout topInfoLayout)
    {
        // rootView is the only private field; every other field is public final and is read
        // directly by callers.
        this.rootView = rootView;
        this.addNewTaxCountryInfoBtn = addNewTaxCountryInfoBtn;
        this.addNewTaxCountryInfoBtnText = addNewTaxCountryInfoBtnText;
        this.birthPlaceDividerEnglishLine = birthPlaceDividerEnglishLine;
        this.birthPlaceDividerLine = birthPlaceDividerLine;
        this.bottomDividerLine = bottomDividerLine;
        this.canGetTaxIdReasonGroup = canGetTaxIdReasonGroup;
        this.commitBtn = commitBtn;
        this.divider1 = divider1;
        this.divider10 = divider10;
        this.divider11 = divider11;
        this.divider12 = divider12;
        this.divider13 = divider13;
        this.divider14 = divider14;
        this.divider15 = divider15;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.dividerEngCity = dividerEngCity;
        this.et1 = et1;
        this.et10 = et10;
        this.et12 = et12;
        this.et13 = et13;
        this.et14 = et14;
        this.et2 = et2;
        this.et3 = et3;
        this.et4 = et4;
        this.et6 = et6;
        this.et7 = et7;
        this.et8 = et8;
        this.et9 = et9;
        this.etBirthPlace = etBirthPlace;
        this.etBirthPlaceEng = etBirthPlaceEng;
        this.etEngCity = etEngCity;
        this.etNation = etNation;
        this.hasTaxIdLayout = hasTaxIdLayout;
        this.info1 = info1;
        this.info2 = info2;
        this.inputTag1 = inputTag1;
        this.inputTag10 = inputTag10;
        this.inputTag11 = inputTag11;
        this.inputTag12 = inputTag12;
        this.inputTag13 = inputTag13;
        this.inputTag14 = inputTag14;
        this.inputTag2 = inputTag2;
        this.inputTag3 = inputTag3;
        this.inputTag4 = inputTag4;
        this.inputTag5 = inputTag5;
        this.inputTag6 = inputTag6;
        this.inputTag7 = inputTag7;
        this.inputTag8 = inputTag8;
        this.inputTag9 = inputTag9;
        this.inputTagEngCity = inputTagEngCity;
        this.mainTitleLayout = mainTitleLayout;
        this.mustDot1 = mustDot1;
        this.mustDot10 = mustDot10;
        this.mustDot11 = mustDot11;
        this.mustDot12 = mustDot12;
        this.mustDot13 = mustDot13;
        this.mustDot14 = mustDot14;
        this.mustDot2 = mustDot2;
        this.mustDot3 = mustDot3;
        this.mustDot4 = mustDot4;
        this.mustDot5 = mustDot5;
        this.mustDot6 = mustDot6;
        this.mustDot8 = mustDot8;
        this.mustDot9 = mustDot9;
        this.mustDotEngCity = mustDotEngCity;
        this.nestedScrollView = nestedScrollView;
        this.newTaxCountryContainerLayout = newTaxCountryContainerLayout;
        this.noTaxIdReasonLayout = noTaxIdReasonLayout;
        this.notOnlyChineseTaxTypeLayout = notOnlyChineseTaxTypeLayout;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.sapceView1 = sapceView1;
        this.taxCountryInfoTag = taxCountryInfoTag;
        this.taxRadioGroup = taxRadioGroup;
        this.taxTypeRadioGroup = taxTypeRadioGroup;
        this.taxTypeText = taxTypeText;
        this.taxTypeTextTag = taxTypeTextTag;
        this.taxTypeTitle1 = taxTypeTitle1;
        this.topInfoLayout = topInfoLayout;
    }

    /**
     * Resolves every required child under view and returns a complete binding, or throws; it never
     * returns null. Each step first sets id, then fetches and casts the view, and puts the next
     * step inside a non-null check. The first missing id therefore skips every later block and
     * falls through to the throw at the end. For example, if divider3 and et1 are both absent,
     * divider3 is reported, because the dividers are searched before the et fields.
     */
    public static OpenAccountTaxInfoBinding bind(View view)
    {
                // Id of the view being looked up, reported if it is missing
                int id = R.id.addNewTaxCountryInfoBtn;
                // Casting a null result is legal in Java, so a missing view passes the cast and
                // reaches the null check below. A view that is present but of another class fails
                // the cast with ClassCastException instead.
                ShapeLinearLayout addNewTaxCountryInfoBtn = (ShapeLinearLayout) ViewFinder.find(view, R.id.addNewTaxCountryInfoBtn);
                if (addNewTaxCountryInfoBtn != null)
                {
                // id must be updated before the lookup it names; without this assignment, a miss
                // here would report the previous id in the exception message.
                id = R.id.addNewTaxCountryInfoBtnText;
                TextView addNewTaxCountryInfoBtnText = (TextView) ViewFinder.find(view, R.id.addNewTaxCountryInfoBtnText);
                if (addNewTaxCountryInfoBtnText != null)
                {
                id = R.id.birthPlaceDividerEnglishLine;
                // Lookups stored as plain View are not cast, so they can only fail by being
                // absent, never with a ClassCastException.
                View birthPlaceDividerEnglishLine = ViewFinder.find(view, R.id.birthPlaceDividerEnglishLine);
                if (birthPlaceDividerEnglishLine != null)
                {
                id = R.id.birthPlaceDividerLine;
                View birthPlaceDividerLine = ViewFinder.find(view, R.id.birthPlaceDividerLine);
                if (birthPlaceDividerLine != null)
                {
                id = R.id.bottomDividerLine;
                View bottomDividerLine = ViewFinder.find(view, R.id.bottomDividerLine);
                if (bottomDividerLine != null)
                {
                id = R.id.canGetTaxIdReasonGroup;
                // The view under this id must be a ConstraintLayout Group or a subclass of it; any
                // other class under this id makes the cast throw.
                Group canGetTaxIdReasonGroup = (Group) ViewFinder.find(view, R.id.canGetTaxIdReasonGroup);
                if (canGetTaxIdReasonGroup != null)
                {
                id = R.id.commitBtn;
                // The view must be a SuperButton or a subclass; an ordinary Button under this id
                // throws ClassCastException here.
                SuperButton commitBtn = (SuperButton) ViewFinder.find(view, R.id.commitBtn);
                if (commitBtn != null)
                {
                id = R.id.divider1;
                View divider1 = ViewFinder.find(view, R.id.divider1);
                if (divider1 != null)
                {
                id = R.id.divider10;
                View divider10 = ViewFinder.find(view, R.id.divider10);
                if (divider10 != null)
                {
                id = R.id.divider11;
                View divider11 = ViewFinder.find(view, R.id.divider11);
                if (divider11 != null)
                {
                id = R.id.divider12;
                View divider12 = ViewFinder.find(view, R.id.divider12);
                if (divider12 != null)
                {
                id = R.id.divider13;
                View divider13 = ViewFinder.find(view, R.id.divider13);
                if (divider13 != null)
                {
                id = R.id.divider14;
                View divider14 = ViewFinder.find(view, R.id.divider14);
                if (divider14 != null)
                {
                id = R.id.divider15;
                View divider15 = ViewFinder.find(view, R.id.divider15);
                if (divider15 != null)
                {
                id = R.id.divider2;
                View divider2 = ViewFinder.find(view, R.id.divider2);
                if (divider2 != null)
                {
                id = R.id.divider3;
                View divider3 = ViewFinder.find(view, R.id.divider3);
                if (divider3 != null)
                {
                id = R.id.divider4;
                View divider4 = ViewFinder.find(view, R.id.divider4);
                if (divider4 != null)
                {
                id = R.id.divider5;
                View divider5 = ViewFinder.find(view, R.id.divider5);
                if (divider5 != null)
                {
                id = R.id.divider6;
                View divider6 = ViewFinder.find(view, R.id.divider6);
                if (divider6 != null)
                {
                id = R.id.divider7;
                View divider7 = ViewFinder.find(view, R.id.divider7);
                if (divider7 != null)
                {
                id = R.id.divider8;
                View divider8 = ViewFinder.find(view, R.id.divider8);
                if (divider8 != null)
                {
                id = R.id.divider9;
                View divider9 = ViewFinder.find(view, R.id.divider9);
                if (divider9 != null)
                {
                id = R.id.dividerEngCity;
                View dividerEngCity = ViewFinder.find(view, R.id.dividerEngCity);
                if (dividerEngCity != null)
                {
                id = R.id.et1;
                // et1 is cast only to TextView, so the layout may place a TextView or any subclass
                // of it, EditText included, under this id.
                TextView et1 = (TextView) ViewFinder.find(view, R.id.et1);
                if (et1 != null)
                {
                id = R.id.et10;
                TextView et10 = (TextView) ViewFinder.find(view, R.id.et10);
                if (et10 != null)
                {
                id = R.id.et12;
                // The EditText cast is stricter: a plain TextView under et12 throws
                // ClassCastException, whereas the same view would pass the casts used for et1 or
                // et4.
                EditText et12 = (EditText) ViewFinder.find(view, R.id.et12);
                if (et12 != null)
                {
                id = R.id.et13;
                TextView et13 = (TextView) ViewFinder.find(view, R.id.et13);
                if (et13 != null)
                {
                id = R.id.et14;
                EditText et14 = (EditText) ViewFinder.find(view, R.id.et14);
                if (et14 != null)
                {
                id = R.id.et2;
                EditText et2 = (EditText) ViewFinder.find(view, R.id.et2);
                if (et2 != null)
                {
                id = R.id.et3;
                EditText et3 = (EditText) ViewFinder.find(view, R.id.et3);
                if (et3 != null)
                {
                id = R.id.et4;
                TextView et4 = (TextView) ViewFinder.find(view, R.id.et4);
                if (et4 != null)
                {
                id = R.id.et6;
                EditText et6 = (EditText) ViewFinder.find(view, R.id.et6);
                if (et6 != null)
                {
                id = R.id.et7;
                TextView et7 = (TextView) ViewFinder.find(view, R.id.et7);
                if (et7 != null)
                {
                id = R.id.et8;
                EditText et8 = (EditText) ViewFinder.find(view, R.id.et8);
                if (et8 != null)
                {
                id = R.id.et9;
                TextView et9 = (TextView) ViewFinder.find(view, R.id.et9);
                if (et9 != null)
                {
                id = R.id.etBirthPlace;
                EditText etBirthPlace = (EditText) ViewFinder.find(view, R.id.etBirthPlace);
                if (etBirthPlace != null)
                {
                id = R.id.etBirthPlaceEng;
                EditText etBirthPlaceEng = (EditText) ViewFinder.find(view, R.id.etBirthPlaceEng);
                if (etBirthPlaceEng != null)
                {
                id = R.id.etEngCity;
                EditText etEngCity = (EditText) ViewFinder.find(view, R.id.etEngCity);
                if (etEngCity != null)
                {
                id = R.id.etNation;
                EditText etNation = (EditText) ViewFinder.find(view, R.id.etNation);
                if (etNation != null)
                {
                id = R.id.hasTaxIdLayout;
                // Nested ConstraintLayouts are cast to that exact class, so changing their tag in
                // the layout to another ViewGroup requires changing both this cast and the field
                // type.
                ConstraintLayout hasTaxIdLayout = (ConstraintLayout) ViewFinder.find(view, R.id.hasTaxIdLayout);
                if (hasTaxIdLayout != null)
                {
                id = R.id.info1;
                TextView info1 = (TextView) ViewFinder.find(view, R.id.info1);
                if (info1 != null)
                {
                id = R.id.info2;
                TextView info2 = (TextView) ViewFinder.find(view, R.id.info2);
                if (info2 != null)
                {
                id = R.id.inputTag1;
                TextView inputTag1 = (TextView) ViewFinder.find(view, R.id.inputTag1);
                if (inputTag1 != null)
                {
                id = R.id.inputTag10;
                TextView inputTag10 = (TextView) ViewFinder.find(view, R.id.inputTag10);
                if (inputTag10 != null)
                {
                id = R.id.inputTag11;
                TextView inputTag11 = (TextView) ViewFinder.find(view, R.id.inputTag11);
                if (inputTag11 != null)
                {
                id = R.id.inputTag12;
                TextView inputTag12 = (TextView) ViewFinder.find(view, R.id.inputTag12);
                if (inputTag12 != null)
                {
                id = R.id.inputTag13;
                TextView inputTag13 = (TextView) ViewFinder.find(view, R.id.inputTag13);
                if (inputTag13 != null)
                {
                id = R.id.inputTag14;
                TextView inputTag14 = (TextView) ViewFinder.find(view, R.id.inputTag14);
                if (inputTag14 != null)
                {
                id = R.id.inputTag2;
                TextView inputTag2 = (TextView) ViewFinder.find(view, R.id.inputTag2);
                if (inputTag2 != null)
                {
                id = R.id.inputTag3;
                TextView inputTag3 = (TextView) ViewFinder.find(view, R.id.inputTag3);
                if (inputTag3 != null)
                {
                id = R.id.inputTag4;
                TextView inputTag4 = (TextView) ViewFinder.find(view, R.id.inputTag4);
                if (inputTag4 != null)
                {
                id = R.id.inputTag5;
                TextView inputTag5 = (TextView) ViewFinder.find(view, R.id.inputTag5);
                if (inputTag5 != null)
                {
                id = R.id.inputTag6;
                TextView inputTag6 = (TextView) ViewFinder.find(view, R.id.inputTag6);
                if (inputTag6 != null)
                {
                id = R.id.inputTag7;
                TextView inputTag7 = (TextView) ViewFinder.find(view, R.id.inputTag7);
                if (inputTag7 != null)
                {
                id = R.id.inputTag8;
                TextView inputTag8 = (TextView) ViewFinder.find(view, R.id.inputTag8);
                if (inputTag8 != null)
                {
                id = R.id.inputTag9;
                TextView inputTag9 = (TextView) ViewFinder.find(view, R.id.inputTag9);
                if (inputTag9 != null)
                {
                id = R.id.inputTagEngCity;
                TextView inputTagEngCity = (TextView) ViewFinder.find(view, R.id.inputTagEngCity);
                if (inputTagEngCity != null)
                {
                        // The title bar is fetched as a plain View and handed to
                        // QuoteTitleBarBinding.bind, so that binding's own requirements apply on
                        // top of the null check here.
                        id = R.id.mainTitleLayout;
                        View mainTitleLayoutView = ViewFinder.find(view, R.id.mainTitleLayout);
                        if (mainTitleLayoutView != null)
                        {

                        // Nothing here catches what the nested bind throws, so a failure inside it
                        // leaves this method directly, skips the message at the end, and no
                        // lookups after it run.
                        QuoteTitleBarBinding mainTitleLayoutBinding = QuoteTitleBarBinding.bind(mainTitleLayoutView);
                // The chain carries on inside the title bar's null check; that block's closing
                // brace sits among the others below, so the indentation does not show which check
                // each block belongs to.
                id = R.id.mustDot1;
                TextView mustDot1 = (TextView) ViewFinder.find(view, R.id.mustDot1);
                if (mustDot1 != null)
                {
                id = R.id.mustDot10;
                TextView mustDot10 = (TextView) ViewFinder.find(view, R.id.mustDot10);
                if (mustDot10 != null)
                {
                id = R.id.mustDot11;
                TextView mustDot11 = (TextView) ViewFinder.find(view, R.id.mustDot11);
                if (mustDot11 != null)
                {
                id = R.id.mustDot12;
                TextView mustDot12 = (TextView) ViewFinder.find(view, R.id.mustDot12);
                if (mustDot12 != null)
                {
                id = R.id.mustDot13;
                TextView mustDot13 = (TextView) ViewFinder.find(view, R.id.mustDot13);
                if (mustDot13 != null)
                {
                id = R.id.mustDot14;
                TextView mustDot14 = (TextView) ViewFinder.find(view, R.id.mustDot14);
                if (mustDot14 != null)
                {
                id = R.id.mustDot2;
                TextView mustDot2 = (TextView) ViewFinder.find(view, R.id.mustDot2);
                if (mustDot2 != null)
                {
                id = R.id.mustDot3;
                TextView mustDot3 = (TextView) ViewFinder.find(view, R.id.mustDot3);
                if (mustDot3 != null)
                {
                id = R.id.mustDot4;
                TextView mustDot4 = (TextView) ViewFinder.find(view, R.id.mustDot4);
                if (mustDot4 != null)
                {
                id = R.id.mustDot5;
                TextView mustDot5 = (TextView) ViewFinder.find(view, R.id.mustDot5);
                if (mustDot5 != null)
                {
                id = R.id.mustDot6;
                TextView mustDot6 = (TextView) ViewFinder.find(view, R.id.mustDot6);
                if (mustDot6 != null)
                {
                id = R.id.mustDot8;
                TextView mustDot8 = (TextView) ViewFinder.find(view, R.id.mustDot8);
                if (mustDot8 != null)
                {
                id = R.id.mustDot9;
                TextView mustDot9 = (TextView) ViewFinder.find(view, R.id.mustDot9);
                if (mustDot9 != null)
                {
                id = R.id.mustDotEngCity;
                TextView mustDotEngCity = (TextView) ViewFinder.find(view, R.id.mustDotEngCity);
                if (mustDotEngCity != null)
                {
                id = R.id.nestedScrollView;
                // NestedScrollView is the AndroidX scrolling container, so the view under this id
                // must be that class or a subclass; a framework ScrollView would fail the cast.
                NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(view, R.id.nestedScrollView);
                if (nestedScrollView != null)
                {
                id = R.id.newTaxCountryContainerLayout;
                LinearLayout newTaxCountryContainerLayout = (LinearLayout) ViewFinder.find(view, R.id.newTaxCountryContainerLayout);
                if (newTaxCountryContainerLayout != null)
                {
                id = R.id.noTaxIdReasonLayout;
                ConstraintLayout noTaxIdReasonLayout = (ConstraintLayout) ViewFinder.find(view, R.id.noTaxIdReasonLayout);
                if (noTaxIdReasonLayout != null)
                {
                id = R.id.notOnlyChineseTaxTypeLayout;
                ConstraintLayout notOnlyChineseTaxTypeLayout = (ConstraintLayout) ViewFinder.find(view, R.id.notOnlyChineseTaxTypeLayout);
                if (notOnlyChineseTaxTypeLayout != null)
                {
                id = R.id.radio1;
                // Both radio buttons must be RadioButton instances; a CheckBox or other
                // CompoundButton under these ids makes the cast fail.
                RadioButton radio1 = (RadioButton) ViewFinder.find(view, R.id.radio1);
                if (radio1 != null)
                {
                id = R.id.radio2;
                RadioButton radio2 = (RadioButton) ViewFinder.find(view, R.id.radio2);
                if (radio2 != null)
                {
                id = R.id.sapceView1;
                View sapceView1 = ViewFinder.find(view, R.id.sapceView1);
                if (sapceView1 != null)
                {
                id = R.id.taxCountryInfoTag;
                TextView taxCountryInfoTag = (TextView) ViewFinder.find(view, R.id.taxCountryInfoTag);
                if (taxCountryInfoTag != null)
                {
                id = R.id.taxRadioGroup;
                RadioGroup taxRadioGroup = (RadioGroup) ViewFinder.find(view, R.id.taxRadioGroup);
                if (taxRadioGroup != null)
                {
                id = R.id.taxTypeRadioGroup;
                RadioGroup taxTypeRadioGroup = (RadioGroup) ViewFinder.find(view, R.id.taxTypeRadioGroup);
                if (taxTypeRadioGroup != null)
                {
                id = R.id.taxTypeText;
                TextView taxTypeText = (TextView) ViewFinder.find(view, R.id.taxTypeText);
                if (taxTypeText != null)
                {
                id = R.id.taxTypeTextTag;
                TextView taxTypeTextTag = (TextView) ViewFinder.find(view, R.id.taxTypeTextTag);
                if (taxTypeTextTag != null)
                {
                id = R.id.taxTypeTitle1;
                TextView taxTypeTitle1 = (TextView) ViewFinder.find(view, R.id.taxTypeTitle1);
                if (taxTypeTitle1 != null)
                {
                id = R.id.topInfoLayout;
                // topInfoLayout is the last lookup, so reaching the return below means every
                // required id was found with the expected type.
                LinearLayout topInfoLayout = (LinearLayout) ViewFinder.find(view, R.id.topInfoLayout);
                if (topInfoLayout != null)
                {

                    // view itself is cast to ConstraintLayout only here, after all child lookups
                    // have succeeded. A root of another class passes every check above and only
                    // then throws ClassCastException. The arguments must match the constructor's
                    // parameter order exactly.
                    return new OpenAccountTaxInfoBinding((ConstraintLayout) view, addNewTaxCountryInfoBtn, addNewTaxCountryInfoBtnText, birthPlaceDividerEnglishLine, birthPlaceDividerLine, bottomDividerLine, canGetTaxIdReasonGroup, commitBtn, divider1, divider10, divider11, divider12, divider13, divider14, divider15, divider2, divider3, divider4, divider5, divider6, divider7, divider8, divider9, dividerEngCity, et1, et10, et12, et13, et14, et2, et3, et4, et6, et7, et8, et9, etBirthPlace, etBirthPlaceEng, etEngCity, etNation, hasTaxIdLayout, info1, info2, inputTag1, inputTag10, inputTag11, inputTag12, inputTag13, inputTag14, inputTag2, inputTag3, inputTag4, inputTag5, inputTag6, inputTag7, inputTag8, inputTag9, inputTagEngCity, mainTitleLayoutBinding, mustDot1, mustDot10, mustDot11, mustDot12, mustDot13, mustDot14, mustDot2, mustDot3, mustDot4, mustDot5, mustDot6, mustDot8, mustDot9, mustDotEngCity, nestedScrollView, newTaxCountryContainerLayout, noTaxIdReasonLayout, notOnlyChineseTaxTypeLayout, radio1, radio2, sapceView1, taxCountryInfoTag, taxRadioGroup, taxTypeRadioGroup, taxTypeText, taxTypeTextTag, taxTypeTitle1, topInfoLayout);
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
        // This is reached only when a null check fails, because success returns from the innermost
        // block, and id then holds the id that was missing. getResourceName gives the
        // package:type/entry form, so a missing et4 yields a message ending in the full resource
        // name of et4. If the id is unknown to view's resources, getResourceName throws
        // Resources.NotFoundException instead of building the message.
        throw new NullPointerException("Missing required view with ID: "
            .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes are not resolved against
     * any container, and the caller must attach getRootView() itself where needed.
     */
    public static OpenAccountTaxInfoBinding inflate(LayoutInflater inflater)
    {
        return inflateAttached(inflater, null, false);

    }

    /**
     * Passing parent to the inflater lets the root's layout attributes be read against it.
     * attachToRoot false makes inflate return the new root rather than parent, and the root is
     * then added by hand, so bind always receives the inflated root.
     */
    public static OpenAccountTaxInfoBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent)
    {
        // The layout must have a ConstraintLayout root that contains every id bind looks up, or
        // bind throws.
        View root = inflater.inflate(R.layout.activity_outmianland_openaccount_taxinfo, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it; with
        // false, parent may be null and only affects layout parameters.
        if (attachToParent)
        {
                // The root is added before bind runs, so if bind throws, the root remains inside
                // parent without any binding having been returned.
                parent.addView(root);
        }
        // bind's result is returned unchanged, and any exception it raises goes straight to the
        // caller of inflate or inflateAttached.
        return bind(root);
    }

    /**
     * Returns the same object bind received as its root, typed as ConstraintLayout; after inflate,
     * which uses no parent, this is the view a caller has to attach or set as content.
     */
    public ConstraintLayout getRootView()
    {
        return rootView;
    }
}
