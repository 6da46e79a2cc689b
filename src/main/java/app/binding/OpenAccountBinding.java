/*
 * Wraps one inflated account-opening form layout in an object that holds a typed reference to each
 * named child view, so screen code reads fields or accessors instead of looking views up itself.
 * Instances are created only through bind, either directly or through one of the two inflate
 * overloads, which inflate the layout and then pass its root to bind. bind looks up every required
 * ID under that root, stops at the first one it cannot find and throws an exception naming that
 * ID, and otherwise passes all the views to the private constructor in a single call. The title
 * bar is kept as its own nested binding object rather than as a plain View. After construction
 * nothing changes: the fields are final, and the accessor methods return them under form-oriented
 * names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * Each instance is tied to the one view tree it was bound to. Inflating again or calling bind
 * again produces a new instance, and existing instances keep pointing at the views they were built
 * with.
 */
public final class OpenAccountBinding {
    /**
     * Private, and exposed only through getRoot. It is typed ConstraintLayout because bind casts
     * the root view to that type before constructing the object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field from here down is final and non-null by construction: the constructor is
     * private and is only reached after each lookup in bind has returned non-null, so callers need
     * no null checks on these fields.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * block1Text, block2Text and block3Text have no accessor methods. They are reachable only as
     * public fields, like most of the layout-only views below.
     */
    @NonNull
    public final TextView block1Text;

    @NonNull
    public final TextView block2Text;

    @NonNull
    public final TextView block3Text;

    @NonNull
    public final View bottomSpaceView;

    /**
     * Held as a CheckBox. getAgreementCheckBox returns this same object, so state read through the
     * field and through the accessor is always the same.
     */
    @NonNull
    public final CheckBox confirmRadio;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The divider fields, including dividerGender, dividerRegion, dividerBg1 and dividerBg2, are
     * typed as plain View. Only View-level operations such as visibility or background are
     * available on them without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider10;

    @NonNull
    public final View divider11;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    @NonNull
    public final View divider5;

    @NonNull
    public final View divider6;

    @NonNull
    public final View divider7;

    @NonNull
    public final View divider8;

    @NonNull
    public final View divider9;

    @NonNull
    public final View dividerGender;

    @NonNull
    public final View dividerRegion;

    @NonNull
    public final View dividerBg1;

    @NonNull
    public final View dividerBg2;

    /**
     * The inputField group mixes types. Fields 1, 3, 6, 7 and 11 are TextView, while 2, 4, 8, 9,
     * 12, 13 and 14 are EditText, and there is no inputField5 or inputField10. Changing one of
     * these types means changing the field, the constructor parameter, the local in bind and the
     * matching accessor together.
     */
    @NonNull
    public final TextView inputField1;

    @NonNull
    public final TextView inputField11;

    @NonNull
    public final EditText inputField12;

    @NonNull
    public final EditText inputField13;

    @NonNull
    public final EditText inputField14;

    @NonNull
    public final EditText inputField2;

    @NonNull
    public final TextView inputField3;

    @NonNull
    public final EditText inputField4;

    @NonNull
    public final TextView inputField6;

    @NonNull
    public final TextView inputField7;

    @NonNull
    public final EditText inputField8;

    @NonNull
    public final EditText inputField9;

    /**
     * inputGender, inputNation and inputRegion are TextView rather than EditText, and they are
     * returned by getGenderText, getNationalityText and getAreaText.
     */
    @NonNull
    public final TextView inputGender;

    @NonNull
    public final TextView inputNation;

    @NonNull
    public final TextView inputRegion;

    /**
     * These two ImageViews are returned by getIdCardFrontImage and getIdCardBackImage. The
     * separate takePic, takePic text and mask fields further down have no accessors.
     */
    @NonNull
    public final ImageView idCard1Background;

    @NonNull
    public final ImageView idCard2Background;

    /**
     * The inputTag fields are numbered 1 through 14 without gaps, plus Gender and Region. This
     * numbering differs from the inputField group, which skips 5 and 10, so the same number does
     * not necessarily pair a tag with a field.
     */
    @NonNull
    public final TextView inputTag1;

    @NonNull
    public final TextView inputTag10;

    @NonNull
    public final TextView inputTag11;

    @NonNull
    public final TextView inputTag12;

    @NonNull
    public final TextView inputTag13;

    @NonNull
    public final TextView inputTag14;

    @NonNull
    public final TextView inputTag2;

    @NonNull
    public final TextView inputTag3;

    @NonNull
    public final TextView inputTag4;

    @NonNull
    public final TextView inputTag5;

    @NonNull
    public final TextView inputTag6;

    @NonNull
    public final TextView inputTag7;

    @NonNull
    public final TextView inputTag8;

    @NonNull
    public final TextView inputTag9;

    @NonNull
    public final TextView inputTagGender;

    @NonNull
    public final TextView inputTagRegion;

    /**
     * Stored as a QuoteTitleBarBinding, not a View. bind wraps the included title view in that
     * binding, and the title bar's own child views are reached through this object.
     */
    @NonNull
    public final QuoteTitleBarBinding mainTitleLayout;

    @NonNull
    public final ImageView mask1;

    @NonNull
    public final ImageView mask2;

    /**
     * The mustDot fields follow the same numbering as the inputTag fields: 1 through 14 plus
     * Gender and Region. None of them has an accessor.
     */
    @NonNull
    public final TextView mustDot1;

    @NonNull
    public final TextView mustDot10;

    @NonNull
    public final TextView mustDot11;

    @NonNull
    public final TextView mustDot12;

    @NonNull
    public final TextView mustDot13;

    @NonNull
    public final TextView mustDot14;

    @NonNull
    public final TextView mustDot2;

    @NonNull
    public final TextView mustDot3;

    @NonNull
    public final TextView mustDot4;

    @NonNull
    public final TextView mustDot5;

    @NonNull
    public final TextView mustDot6;

    @NonNull
    public final TextView mustDot7;

    @NonNull
    public final TextView mustDot8;

    @NonNull
    public final TextView mustDot9;

    @NonNull
    public final TextView mustDotGender;

    @NonNull
    public final TextView mustDotRegion;

    /**
     * The scroll container and contentLayout are separate lookups under the root. bind checks only
     * that each one exists, not that one is nested inside the other.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Typed as SuperButton because bind assigns the nextBtn lookup to that type. getSubmitButton
     * returns this object.
     */
    @NonNull
    public final SuperButton nextButton;

    /**
     * photoWarn, topWarnImage and topWarnText are plain display views with no accessors.
     */
    @NonNull
    public final TextView photoWarn;

    /**
     * Returned by getSendCodeButton, typed as TextView. Callers therefore get only TextView
     * methods from it, not a Button type.
     */
    @NonNull
    public final TextView sendSmsCodeText;

    @NonNull
    public final View smsDivider;

    /**
     * takePic1 and takePic2 are ImageViews, each paired with a TextView label field. Like mask1
     * and mask2, they are reachable only as public fields.
     */
    @NonNull
    public final ImageView takePic1;

    @NonNull
    public final TextView takePic1Text;

    @NonNull
    public final ImageView takePic2;

    @NonNull
    public final TextView takePic2Text;

    @NonNull
    public final ImageView topWarnImage;

    @NonNull
    public final TextView topWarnText;

    /**
     * Private, so bind is the only caller. The parameter order must match the argument list in
     * bind exactly. Because many parameters share a type, dozens of them TextView, swapping two
     * arguments still compiles and silently wires the wrong view to a field.
     */
    private OpenAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull TextView block1Text, @NonNull TextView block2Text,
            @NonNull TextView block3Text, @NonNull View bottomSpaceView,
            @NonNull CheckBox confirmRadio, @NonNull ConstraintLayout contentLayout,
            @NonNull View divider1, @NonNull View divider10, @NonNull View divider11,
            @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
            @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
            @NonNull View divider8, @NonNull View divider9, @NonNull View dividerGender,
            @NonNull View dividerRegion, @NonNull View dividerBg1, @NonNull View dividerBg2,
            @NonNull TextView inputField1, @NonNull TextView inputField11,
            @NonNull EditText inputField12, @NonNull EditText inputField13,
            @NonNull EditText inputField14, @NonNull EditText inputField2,
            @NonNull TextView inputField3, @NonNull EditText inputField4,
            @NonNull TextView inputField6, @NonNull TextView inputField7,
            @NonNull EditText inputField8, @NonNull EditText inputField9,
            @NonNull TextView inputGender, @NonNull TextView inputNation,
            @NonNull TextView inputRegion, @NonNull ImageView idCard1Background,
            @NonNull ImageView idCard2Background, @NonNull TextView inputTag1,
            @NonNull TextView inputTag10, @NonNull TextView inputTag11,
            @NonNull TextView inputTag12, @NonNull TextView inputTag13, @NonNull TextView inputTag14,
            @NonNull TextView inputTag2, @NonNull TextView inputTag3, @NonNull TextView inputTag4,
            @NonNull TextView inputTag5, @NonNull TextView inputTag6, @NonNull TextView inputTag7,
            @NonNull TextView inputTag8, @NonNull TextView inputTag9,
            @NonNull TextView inputTagGender, @NonNull TextView inputTagRegion,
            @NonNull QuoteTitleBarBinding mainTitleLayout, @NonNull ImageView mask1,
            @NonNull ImageView mask2, @NonNull TextView mustDot1, @NonNull TextView mustDot10,
            @NonNull TextView mustDot11, @NonNull TextView mustDot12, @NonNull TextView mustDot13,
            @NonNull TextView mustDot14, @NonNull TextView mustDot2, @NonNull TextView mustDot3,
            @NonNull TextView mustDot4, @NonNull TextView mustDot5, @NonNull TextView mustDot6,
            @NonNull TextView mustDot7, @NonNull TextView mustDot8, @NonNull TextView mustDot9,
            @NonNull TextView mustDotGender, @NonNull TextView mustDotRegion,
            @NonNull NestedScrollView nestedScrollView, @NonNull SuperButton nextButton,
            @NonNull TextView photoWarn, @NonNull TextView sendSmsCodeText,
            @NonNull View smsDivider, @NonNull ImageView takePic1, @NonNull TextView takePic1Text,
            @NonNull ImageView takePic2, @NonNull TextView takePic2Text,
            @NonNull ImageView topWarnImage, @NonNull TextView topWarnText) {
        // No validation happens here. The non-null guarantee on each field comes entirely from the
        // checks bind performs before this call.
        this.rootView = rootView;
        this.barrier = barrier;
        this.block1Text = block1Text;
        this.block2Text = block2Text;
        this.block3Text = block3Text;
        this.bottomSpaceView = bottomSpaceView;
        this.confirmRadio = confirmRadio;
        this.contentLayout = contentLayout;
        this.divider1 = divider1;
        this.divider10 = divider10;
        this.divider11 = divider11;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.dividerGender = dividerGender;
        this.dividerRegion = dividerRegion;
        this.dividerBg1 = dividerBg1;
        this.dividerBg2 = dividerBg2;
        this.inputField1 = inputField1;
        this.inputField11 = inputField11;
        this.inputField12 = inputField12;
        this.inputField13 = inputField13;
        this.inputField14 = inputField14;
        this.inputField2 = inputField2;
        this.inputField3 = inputField3;
        this.inputField4 = inputField4;
        this.inputField6 = inputField6;
        this.inputField7 = inputField7;
        this.inputField8 = inputField8;
        this.inputField9 = inputField9;
        this.inputGender = inputGender;
        this.inputNation = inputNation;
        this.inputRegion = inputRegion;
        this.idCard1Background = idCard1Background;
        this.idCard2Background = idCard2Background;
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
        this.inputTagGender = inputTagGender;
        this.inputTagRegion = inputTagRegion;
        this.mainTitleLayout = mainTitleLayout;
        this.mask1 = mask1;
        this.mask2 = mask2;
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
        this.mustDot7 = mustDot7;
        this.mustDot8 = mustDot8;
        this.mustDot9 = mustDot9;
        this.mustDotGender = mustDotGender;
        this.mustDotRegion = mustDotRegion;
        this.nestedScrollView = nestedScrollView;
        this.nextButton = nextButton;
        this.photoWarn = photoWarn;
        this.sendSmsCodeText = sendSmsCodeText;
        this.smsDivider = smsDivider;
        this.takePic1 = takePic1;
        this.takePic1Text = takePic1Text;
        this.takePic2 = takePic2;
        this.takePic2Text = takePic2Text;
        this.topWarnImage = topWarnImage;
        this.topWarnText = topWarnText;
    }

    /**
     * Returns the same object that was passed to bind, already known to be a ConstraintLayout
     * because of the cast bind applies.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // The non-mainland account screen reads the form's views under these names (form order:
    // et1 id type, et2 id number, et3 id expiry, et4 name, gender, et6 birth date, nationality,
    // region, et7 profession, et8 address, et9 email, et11 tax info, et12 bank card, et13 phone,
    // et14 sms code).
    @NonNull
    public TextView getIdTypeText() {
        // Returns a TextView, not an EditText, because et1 is bound as a TextView. getText on it
        // yields a CharSequence rather than an Editable.
        return inputField1;
    }

    /**
     * Each accessor returns the stored field on every call. There is no lookup, allocation or
     * check, so it is as cheap as reading the public field.
     */
    @NonNull
    public EditText getIdNoInput() {
        return inputField2;
    }

    /**
     * getEt3 and getEt6 keep the layout-style name and return TextView, matching their fields.
     * Editable-specific calls need a cast to a subclass, which succeeds only if the view is
     * actually an EditText.
     */
    @NonNull
    public TextView getEt3() {
        return inputField3;
    }

    /**
     * Returns the EditText bound from et4. It is the same object as the public inputField4 field.
     */
    @NonNull
    public EditText getNameInput() {
        return inputField4;
    }

    @NonNull
    public TextView getGenderText() {
        return inputGender;
    }

    /**
     * Returns inputField6, the TextView bound from et6, typed the same way as getEt3.
     */
    @NonNull
    public TextView getEt6() {
        return inputField6;
    }

    @NonNull
    public TextView getNationalityText() {
        return inputNation;
    }

    /**
     * Returns the view bound from etRegion, the one that sits beside the inputTagRegion,
     * mustDotRegion and dividerRegion fields, even though the method name says area.
     */
    @NonNull
    public TextView getAreaText() {
        return inputRegion;
    }

    /**
     * Returns inputField7, a TextView bound from et7, not an EditText.
     */
    @NonNull
    public TextView getProfessionText() {
        return inputField7;
    }

    @NonNull
    public EditText getAddressInput() {
        return inputField8;
    }

    @NonNull
    public EditText getEmailInput() {
        return inputField9;
    }

    /**
     * Returns inputField11, bound from et11, as a TextView.
     */
    @NonNull
    public TextView getTaxInfoText() {
        return inputField11;
    }

    /**
     * Returns the EditText bound from et12. The two inputs after it return the views bound from
     * et13 and et14.
     */
    @NonNull
    public EditText getBankAccountInput() {
        return inputField12;
    }

    @NonNull
    public EditText getPhoneInput() {
        return inputField13;
    }

    @NonNull
    public EditText getCodeInput() {
        return inputField14;
    }

    /**
     * The returned object is a TextView, the same one as the sendSmsCodeText field.
     */
    @NonNull
    public TextView getSendCodeButton() {
        return sendSmsCodeText;
    }

    @NonNull
    public SuperButton getSubmitButton() {
        return nextButton;
    }

    /**
     * Same CheckBox as confirmRadio. Its checked state lives in the view, not in this object.
     */
    @NonNull
    public CheckBox getAgreementCheckBox() {
        return confirmRadio;
    }

    /**
     * Front and back map to the idcard1Bg and idcard2Bg views respectively.
     */
    @NonNull
    public ImageView getIdCardFrontImage() {
        return idCard1Background;
    }

    @NonNull
    public ImageView getIdCardBackImage() {
        return idCard2Background;
    }

    /**
     * Passes a null parent and no attachment. With no parent, LayoutInflater does not turn the
     * root's layout_ attributes into LayoutParams, so the root has none until it is added to a
     * container.
     */
    @NonNull
    public static OpenAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it. A
     * non-null parent with attachToParent false still lets the inflater build matching
     * LayoutParams for the root without adding it.
     */
    @NonNull
    public static OpenAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached. With attachToRoot true, LayoutInflater returns the parent
        // instead of the inflated view, so bind would receive the wrong root; inflating detached
        // keeps root as the layout's own top view.
        View root = inflater.inflate(R.layout.activity_outmainland_openaccount, parent, false);
        if (attachToParent) {
            // The root is added before bind runs. If bind then throws on a missing view, the
            // inflated tree stays attached to parent.
            parent.addView(root);
        }
        // Binding runs on the root in both the attached and detached cases, so the lookups are
        // identical either way.
        return bind(root);
    }

    /**
     * Precondition: rootView must be the root of this layout and a ConstraintLayout. Lookups are
     * made under it. The cast to ConstraintLayout is applied only after all lookups succeed, so a
     * missing view is reported before a wrong root type would be.
     */
    @NonNull
    public static OpenAccountBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so the error below can name the missing view.
        int id;
        // The labeled block ends in a return, so the throw after it is reachable only through a
        // break. Each break leaves id holding the ID whose lookup just failed.
        missingId: {
            // Check order decides which view is reported when several are missing. If both
            // block2Text and et3 are absent, only block2Text is named, because it is checked first
            // and the method stops there.
            id = R.id.barrier;
            Barrier barrier = ViewFinder.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.block1Text;
            TextView block1Text = ViewFinder.findChildViewById(rootView, id);
            if (block1Text == null) {
                break missingId;
            }

            id = R.id.block2Text;
            TextView block2Text = ViewFinder.findChildViewById(rootView, id);
            if (block2Text == null) {
                break missingId;
            }

            id = R.id.block3Text;
            TextView block3Text = ViewFinder.findChildViewById(rootView, id);
            if (block3Text == null) {
                break missingId;
            }

            id = R.id.bottomSpaceView;
            View bottomSpaceView = ViewFinder.findChildViewById(rootView, id);
            if (bottomSpaceView == null) {
                break missingId;
            }

            // Lookups use the layout IDs as declared, which do not always match the field names,
            // as with this ID and the confirmRadio field. Renaming a field does not change which
            // ID is searched for.
            id = R.id.conmfirmRadio;
            CheckBox confirmRadio = ViewFinder.findChildViewById(rootView, id);
            if (confirmRadio == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewFinder.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider10;
            View divider10 = ViewFinder.findChildViewById(rootView, id);
            if (divider10 == null) {
                break missingId;
            }

            id = R.id.divider11;
            View divider11 = ViewFinder.findChildViewById(rootView, id);
            if (divider11 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewFinder.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewFinder.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider4;
            View divider4 = ViewFinder.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.divider5;
            View divider5 = ViewFinder.findChildViewById(rootView, id);
            if (divider5 == null) {
                break missingId;
            }

            id = R.id.divider6;
            View divider6 = ViewFinder.findChildViewById(rootView, id);
            if (divider6 == null) {
                break missingId;
            }

            id = R.id.divider7;
            View divider7 = ViewFinder.findChildViewById(rootView, id);
            if (divider7 == null) {
                break missingId;
            }

            id = R.id.divider8;
            View divider8 = ViewFinder.findChildViewById(rootView, id);
            if (divider8 == null) {
                break missingId;
            }

            id = R.id.divider9;
            View divider9 = ViewFinder.findChildViewById(rootView, id);
            if (divider9 == null) {
                break missingId;
            }

            id = R.id.dividerGender;
            View dividerGender = ViewFinder.findChildViewById(rootView, id);
            if (dividerGender == null) {
                break missingId;
            }

            id = R.id.dividerRegion;
            View dividerRegion = ViewFinder.findChildViewById(rootView, id);
            if (dividerRegion == null) {
                break missingId;
            }

            id = R.id.divierBg1;
            View dividerBg1 = ViewFinder.findChildViewById(rootView, id);
            if (dividerBg1 == null) {
                break missingId;
            }

            id = R.id.divierBg2;
            View dividerBg2 = ViewFinder.findChildViewById(rootView, id);
            if (dividerBg2 == null) {
                break missingId;
            }

            // From here on the locals are named differently from their IDs: et1 becomes
            // inputField1, etGender becomes inputGender, and so on. The error message uses the
            // ID's resource name, not the field name.
            id = R.id.et1;
            TextView inputField1 = ViewFinder.findChildViewById(rootView, id);
            if (inputField1 == null) {
                break missingId;
            }

            id = R.id.et11;
            TextView inputField11 = ViewFinder.findChildViewById(rootView, id);
            if (inputField11 == null) {
                break missingId;
            }

            id = R.id.et12;
            EditText inputField12 = ViewFinder.findChildViewById(rootView, id);
            if (inputField12 == null) {
                break missingId;
            }

            id = R.id.et13;
            EditText inputField13 = ViewFinder.findChildViewById(rootView, id);
            if (inputField13 == null) {
                break missingId;
            }

            id = R.id.et14;
            EditText inputField14 = ViewFinder.findChildViewById(rootView, id);
            if (inputField14 == null) {
                break missingId;
            }

            id = R.id.et2;
            EditText inputField2 = ViewFinder.findChildViewById(rootView, id);
            if (inputField2 == null) {
                break missingId;
            }

            id = R.id.et3;
            TextView inputField3 = ViewFinder.findChildViewById(rootView, id);
            if (inputField3 == null) {
                break missingId;
            }

            id = R.id.et4;
            EditText inputField4 = ViewFinder.findChildViewById(rootView, id);
            if (inputField4 == null) {
                break missingId;
            }

            id = R.id.et6;
            TextView inputField6 = ViewFinder.findChildViewById(rootView, id);
            if (inputField6 == null) {
                break missingId;
            }

            id = R.id.et7;
            TextView inputField7 = ViewFinder.findChildViewById(rootView, id);
            if (inputField7 == null) {
                break missingId;
            }

            id = R.id.et8;
            EditText inputField8 = ViewFinder.findChildViewById(rootView, id);
            if (inputField8 == null) {
                break missingId;
            }

            id = R.id.et9;
            EditText inputField9 = ViewFinder.findChildViewById(rootView, id);
            if (inputField9 == null) {
                break missingId;
            }

            id = R.id.etGender;
            TextView inputGender = ViewFinder.findChildViewById(rootView, id);
            if (inputGender == null) {
                break missingId;
            }

            id = R.id.etNation;
            TextView inputNation = ViewFinder.findChildViewById(rootView, id);
            if (inputNation == null) {
                break missingId;
            }

            id = R.id.etRegion;
            TextView inputRegion = ViewFinder.findChildViewById(rootView, id);
            if (inputRegion == null) {
                break missingId;
            }

            // idcard1Bg and idcard2Bg become idCard1Background and idCard2Background. A missing
            // one is reported under the idcard name.
            id = R.id.idcard1Bg;
            ImageView idCard1Background = ViewFinder.findChildViewById(rootView, id);
            if (idCard1Background == null) {
                break missingId;
            }

            id = R.id.idcard2Bg;
            ImageView idCard2Background = ViewFinder.findChildViewById(rootView, id);
            if (idCard2Background == null) {
                break missingId;
            }

            id = R.id.inputTag1;
            TextView inputTag1 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag1 == null) {
                break missingId;
            }

            id = R.id.inputTag10;
            TextView inputTag10 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag10 == null) {
                break missingId;
            }

            id = R.id.inputTag11;
            TextView inputTag11 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag11 == null) {
                break missingId;
            }

            id = R.id.inputTag12;
            TextView inputTag12 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag12 == null) {
                break missingId;
            }

            id = R.id.inputTag13;
            TextView inputTag13 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag13 == null) {
                break missingId;
            }

            id = R.id.inputTag14;
            TextView inputTag14 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag14 == null) {
                break missingId;
            }

            id = R.id.inputTag2;
            TextView inputTag2 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag2 == null) {
                break missingId;
            }

            id = R.id.inputTag3;
            TextView inputTag3 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag3 == null) {
                break missingId;
            }

            id = R.id.inputTag4;
            TextView inputTag4 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag4 == null) {
                break missingId;
            }

            id = R.id.inputTag5;
            TextView inputTag5 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag5 == null) {
                break missingId;
            }

            id = R.id.inputTag6;
            TextView inputTag6 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag6 == null) {
                break missingId;
            }

            id = R.id.inputTag7;
            TextView inputTag7 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag7 == null) {
                break missingId;
            }

            id = R.id.inputTag8;
            TextView inputTag8 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag8 == null) {
                break missingId;
            }

            id = R.id.inputTag9;
            TextView inputTag9 = ViewFinder.findChildViewById(rootView, id);
            if (inputTag9 == null) {
                break missingId;
            }

            id = R.id.inputTagGender;
            TextView inputTagGender = ViewFinder.findChildViewById(rootView, id);
            if (inputTagGender == null) {
                break missingId;
            }

            id = R.id.inputTagRegion;
            TextView inputTagRegion = ViewFinder.findChildViewById(rootView, id);
            if (inputTagRegion == null) {
                break missingId;
            }

            id = R.id.mainTitleLayout;
            // The included title bar is looked up as a plain View, because only its nested binding
            // is stored, not the view itself.
            View mainTitleLayout = ViewFinder.findChildViewById(rootView, id);
            if (mainTitleLayout == null) {
                break missingId;
            }
            // The nested bind runs here, before the remaining lookups, so it executes even when a
            // later view turns out to be missing. Any exception it throws propagates out of this
            // method without passing through the missing-ID path below.
            QuoteTitleBarBinding binding_mainTitleLayout = QuoteTitleBarBinding.bind(mainTitleLayout);

            id = R.id.mask1;
            ImageView mask1 = ViewFinder.findChildViewById(rootView, id);
            if (mask1 == null) {
                break missingId;
            }

            id = R.id.mask2;
            ImageView mask2 = ViewFinder.findChildViewById(rootView, id);
            if (mask2 == null) {
                break missingId;
            }

            id = R.id.mustDot1;
            TextView mustDot1 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot1 == null) {
                break missingId;
            }

            id = R.id.mustDot10;
            TextView mustDot10 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot10 == null) {
                break missingId;
            }

            id = R.id.mustDot11;
            TextView mustDot11 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot11 == null) {
                break missingId;
            }

            id = R.id.mustDot12;
            TextView mustDot12 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot12 == null) {
                break missingId;
            }

            id = R.id.mustDot13;
            TextView mustDot13 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot13 == null) {
                break missingId;
            }

            id = R.id.mustDot14;
            TextView mustDot14 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot14 == null) {
                break missingId;
            }

            id = R.id.mustDot2;
            TextView mustDot2 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot2 == null) {
                break missingId;
            }

            id = R.id.mustDot3;
            TextView mustDot3 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot3 == null) {
                break missingId;
            }

            id = R.id.mustDot4;
            TextView mustDot4 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot4 == null) {
                break missingId;
            }

            id = R.id.mustDot5;
            TextView mustDot5 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot5 == null) {
                break missingId;
            }

            id = R.id.mustDot6;
            TextView mustDot6 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot6 == null) {
                break missingId;
            }

            id = R.id.mustDot7;
            TextView mustDot7 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot7 == null) {
                break missingId;
            }

            id = R.id.mustDot8;
            TextView mustDot8 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot8 == null) {
                break missingId;
            }

            id = R.id.mustDot9;
            TextView mustDot9 = ViewFinder.findChildViewById(rootView, id);
            if (mustDot9 == null) {
                break missingId;
            }

            id = R.id.mustDotGender;
            TextView mustDotGender = ViewFinder.findChildViewById(rootView, id);
            if (mustDotGender == null) {
                break missingId;
            }

            id = R.id.mustDotRegion;
            TextView mustDotRegion = ViewFinder.findChildViewById(rootView, id);
            if (mustDotRegion == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewFinder.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // The nextBtn lookup is assigned to a SuperButton local, which fixes the type that
            // nextButton and getSubmitButton expose.
            id = R.id.nextBtn;
            SuperButton nextButton = ViewFinder.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // The photeWarn ID is bound to the photoWarn field, and the missing-ID message would
            // use photeWarn.
            id = R.id.photeWarn;
            TextView photoWarn = ViewFinder.findChildViewById(rootView, id);
            if (photoWarn == null) {
                break missingId;
            }

            id = R.id.sendSmsCodeText;
            TextView sendSmsCodeText = ViewFinder.findChildViewById(rootView, id);
            if (sendSmsCodeText == null) {
                break missingId;
            }

            id = R.id.smsDivider;
            View smsDivider = ViewFinder.findChildViewById(rootView, id);
            if (smsDivider == null) {
                break missingId;
            }

            id = R.id.takePic1;
            ImageView takePic1 = ViewFinder.findChildViewById(rootView, id);
            if (takePic1 == null) {
                break missingId;
            }

            id = R.id.takePic1Text;
            TextView takePic1Text = ViewFinder.findChildViewById(rootView, id);
            if (takePic1Text == null) {
                break missingId;
            }

            id = R.id.takePic2;
            ImageView takePic2 = ViewFinder.findChildViewById(rootView, id);
            if (takePic2 == null) {
                break missingId;
            }

            id = R.id.takePic2Text;
            TextView takePic2Text = ViewFinder.findChildViewById(rootView, id);
            if (takePic2Text == null) {
                break missingId;
            }

            // topWarnImg is bound to topWarnImage. This is one of the last two lookups, so it is
            // reported only when every earlier view was found.
            id = R.id.topWarnImg;
            ImageView topWarnImage = ViewFinder.findChildViewById(rootView, id);
            if (topWarnImage == null) {
                break missingId;
            }

            id = R.id.topWarnText;
            TextView topWarnText = ViewFinder.findChildViewById(rootView, id);
            if (topWarnText == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The title bar is passed as
            // binding_mainTitleLayout, the nested binding, not the raw view, and the argument
            // order has to follow the constructor's parameter order one for one.
            return new OpenAccountBinding((ConstraintLayout) rootView, barrier, block1Text,
                    block2Text, block3Text, bottomSpaceView, confirmRadio, contentLayout, divider1,
                    divider10, divider11, divider2, divider3, divider4, divider5, divider6, divider7,
                    divider8, divider9, dividerGender, dividerRegion, dividerBg1, dividerBg2,
                    inputField1, inputField11, inputField12, inputField13, inputField14, inputField2,
                    inputField3, inputField4, inputField6, inputField7, inputField8, inputField9,
                    inputGender, inputNation, inputRegion, idCard1Background, idCard2Background,
                    inputTag1, inputTag10, inputTag11, inputTag12, inputTag13, inputTag14, inputTag2,
                    inputTag3, inputTag4, inputTag5, inputTag6, inputTag7, inputTag8, inputTag9,
                    inputTagGender, inputTagRegion, binding_mainTitleLayout, mask1, mask2, mustDot1,
                    mustDot10, mustDot11, mustDot12, mustDot13, mustDot14, mustDot2, mustDot3,
                    mustDot4, mustDot5, mustDot6, mustDot7, mustDot8, mustDot9, mustDotGender,
                    mustDotRegion, nestedScrollView, nextButton, photoWarn, sendSmsCodeText, smsDivider,
                    takePic1, takePic1Text, takePic2, takePic2Text, topWarnImage, topWarnText);
        }
        // getResourceName returns the full package:type/entry form. For a missing et3, id still
        // holds R.id.et3, so the message ends with id/et3 after the package part.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as NullPointerException with the resource name appended, so
        // callers see which ID failed rather than a later null dereference in screen code.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
