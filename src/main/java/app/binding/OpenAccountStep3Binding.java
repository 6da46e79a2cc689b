/*
 * Binds fragment_openaccount_step3, a ConstraintLayout-rooted form, to nineteen public fields:
 * TextView, EditText and XEditText views, a CheckBox, four plain divider Views, two SuperButtons,
 * a camera ImageView and an included block wrapped by BankRecommandBinding. Only the
 * three-argument inflate exists, so callers always state a parent and whether to attach. inflate
 * passes the inflated root to bind. bind resolves the ids in declaration order and either returns
 * the finished binding or throws a NullPointerException naming the first id with no view.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.xw.repo.XEditText;

import app.core.ViewFinder;

public final class OpenAccountStep3Binding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final ImageView cameraBtn;

  @NonNull
  public final CheckBox confirmCheck;

  /**
   * The four dividers are plain Views, so bind does no cast and accepts any view class under these
   * ids.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * Bound from the et_bank_place id but typed TextView, while the other et_ ids map to EditText or
   * XEditText fields.
   */
  @NonNull
  public final TextView bankPlace;

  /**
   * The cast in bind requires the view under et_bank_place_details to be an XEditText, not a plain
   * EditText.
   */
  @NonNull
  public final XEditText bankPlaceDetails;

  @NonNull
  public final EditText bankCardNo;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final SuperButton lastBtn;

  @NonNull
  public final SuperButton nextBtn;

  @NonNull
  public final TextView recommandBankCardTips;

  /**
   * A binding, not a View: bind wraps the included view through BankRecommandBinding.bind.
   */
  @NonNull
  public final BankRecommandBinding recommandBankLayout;

  @NonNull
  public final TextView bankMobile;

  @NonNull
  public final TextView bankOpenPlace;

  @NonNull
  public final TextView bankOpenPlaceDetails;

  /**
   * Bound from tv_bankcard_no, while bankCardNo above comes from et_bankcard_no; the Text suffix
   * keeps the two field names apart.
   */
  @NonNull
  public final TextView bankCardNoText;

  /**
   * All arguments are positional, and many share a type (seven TextView and four View parameters),
   * so an order slip in bind compiles and silently binds the wrong view to a field.
   */
  private OpenAccountStep3Binding(@NonNull ConstraintLayout root, @NonNull TextView bankName,
      @NonNull ImageView cameraBtn, @NonNull CheckBox confirmCheck, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull TextView bankPlace, @NonNull XEditText bankPlaceDetails, @NonNull EditText bankCardNo,
      @NonNull EditText mobile, @NonNull SuperButton lastBtn, @NonNull SuperButton nextBtn,
      @NonNull TextView recommandBankCardTips, @NonNull BankRecommandBinding recommandBankLayout,
      @NonNull TextView bankMobile, @NonNull TextView bankOpenPlace,
      @NonNull TextView bankOpenPlaceDetails, @NonNull TextView bankCardNoText) {
    this.root = root;
    this.bankName = bankName;
    this.cameraBtn = cameraBtn;
    this.confirmCheck = confirmCheck;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.bankPlace = bankPlace;
    this.bankPlaceDetails = bankPlaceDetails;
    this.bankCardNo = bankCardNo;
    this.mobile = mobile;
    this.lastBtn = lastBtn;
    this.nextBtn = nextBtn;
    this.recommandBankCardTips = recommandBankCardTips;
    this.recommandBankLayout = recommandBankLayout;
    this.bankMobile = bankMobile;
    this.bankOpenPlace = bankOpenPlace;
    this.bankOpenPlaceDetails = bankOpenPlaceDetails;
    this.bankCardNoText = bankCardNoText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * There is no single-argument overload: pass null and false to inflate without a container, and
   * a non-null parent whenever attachToParent is true, or addView throws.
   */
  @NonNull
  public static OpenAccountStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_openaccount_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAccountStep3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bankName;
      TextView bankName = (TextView) ViewFinder.findChildView(rootView, R.id.bankName);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.cameraBtn;
      ImageView cameraBtn = (ImageView) ViewFinder.findChildView(rootView, R.id.cameraBtn);
      if (cameraBtn == null) {
        break missingId;
      }

      // The resource id is conmfirmCheck while the field is confirmCheck, so searching by the
      // field name won't find the layout entry, and a failure here reports conmfirmCheck.
      id = R.id.conmfirmCheck;
      CheckBox confirmCheck = (CheckBox) ViewFinder.findChildView(rootView, R.id.conmfirmCheck);
      if (confirmCheck == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewFinder.findChildView(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewFinder.findChildView(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewFinder.findChildView(rootView, R.id.divider3);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewFinder.findChildView(rootView, R.id.divider4);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.et_bank_place;
      TextView bankPlace = (TextView) ViewFinder.findChildView(rootView, R.id.et_bank_place);
      if (bankPlace == null) {
        break missingId;
      }

      id = R.id.et_bank_place_details;
      // Casting to XEditText means a plain EditText under this id fails with ClassCastException,
      // not the missing-view exception.
      XEditText bankPlaceDetails = (XEditText) ViewFinder.findChildView(rootView, R.id.et_bank_place_details);
      if (bankPlaceDetails == null) {
        break missingId;
      }

      id = R.id.et_bankcard_no;
      EditText bankCardNo = (EditText) ViewFinder.findChildView(rootView, R.id.et_bankcard_no);
      if (bankCardNo == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText mobile = (EditText) ViewFinder.findChildView(rootView, R.id.et_mobile);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.lastBtn;
      SuperButton lastBtn = (SuperButton) ViewFinder.findChildView(rootView, R.id.lastBtn);
      if (lastBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      SuperButton nextBtn = (SuperButton) ViewFinder.findChildView(rootView, R.id.nextBtn);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.recommandBankCardTips;
      TextView recommandBankCardTips = (TextView) ViewFinder.findChildView(rootView, R.id.recommandBankCardTips);
      if (recommandBankCardTips == null) {
        break missingId;
      }

      id = R.id.recommandBankLayout;
      View recommandBankLayout = ViewFinder.findChildView(rootView, R.id.recommandBankLayout);
      if (recommandBankLayout == null) {
        break missingId;
      }
      // Bound right after its view is found, so an exception from BankRecommandBinding.bind comes
      // before any tv_ id is checked.
      BankRecommandBinding binding_recommandBankLayout = BankRecommandBinding.bind(recommandBankLayout);

      id = R.id.tv_bank_mobile;
      TextView bankMobile = (TextView) ViewFinder.findChildView(rootView, R.id.tv_bank_mobile);
      if (bankMobile == null) {
        break missingId;
      }

      id = R.id.tv_bank_open_place;
      TextView bankOpenPlace = (TextView) ViewFinder.findChildView(rootView, R.id.tv_bank_open_place);
      if (bankOpenPlace == null) {
        break missingId;
      }

      id = R.id.tv_bank_open_place_details;
      TextView bankOpenPlaceDetails = (TextView) ViewFinder.findChildView(rootView, R.id.tv_bank_open_place_details);
      if (bankOpenPlaceDetails == null) {
        break missingId;
      }

      id = R.id.tv_bankcard_no;
      TextView bankCardNoText = (TextView) ViewFinder.findChildView(rootView, R.id.tv_bankcard_no);
      if (bankCardNoText == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here, after every child lookup has
      // passed.
      return new OpenAccountStep3Binding((ConstraintLayout) rootView, bankName, cameraBtn,
          confirmCheck, divider1, divider2, divider3, divider4, bankPlace, bankPlaceDetails,
          bankCardNo, mobile, lastBtn, nextBtn, recommandBankCardTips, binding_recommandBankLayout,
          bankMobile, bankOpenPlace, bankOpenPlaceDetails, bankCardNoText);
    }
    // Only a break reaches this point; id then holds the first id that found no view, turned into
    // its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
