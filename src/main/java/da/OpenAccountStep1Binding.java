/*
 * Binds the views of the fragment_openaccount_step1 layout to typed, final fields, so callers can
 * reach each widget of the form without looking it up again. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up each required id under that root in turn,
 * casts it to its declared widget type, wraps the two included sub-layouts in IdCardInfoBinding
 * objects, and passes everything to the private constructor. The getters at the end return some of
 * the same fields under other names.
 */
package da;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeButton;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ExpandableLayout;

import app.binding.IdCardInfoBinding;
import app.core.ViewFinder;

public final class OpenAccountStep1Binding {

  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind fills it by
   * casting the view it was given, so it is the same object the caller passed in or that inflate
   * created.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor. bind throws before construction if
   * any directly looked-up view is missing, so none of those fields is null on a built binding.
   */
  public final RadioGroup badRecordRadioGroup;

  /**
   * Barrier from ConstraintLayout: it takes its position from the views it references in the
   * layout, so it has no content of its own.
   */
  public final Barrier barrier;

  public final Barrier barrier1;

  /**
   * Typed as CheckBox; bind casts to that class, so the layout element with this id must be a
   * CheckBox or a subclass, or binding fails with ClassCastException.
   */
  public final CheckBox conmfirmRadio;

  /**
   * The divider fields are plain View, so bind stores whatever element carries each id without a
   * cast; changing their widget type in the layout cannot break binding.
   */
  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final View divider5;

  public final View divider6;

  public final View divider7;

  public final View dividerIdTime;

  public final View dividerName;

  public final View dividerNum;

  public final View dividerProvince;

  /**
   * editName1 and editName2 are TextViews. Each matching Layout field is a separate binding object
   * that IdCardInfoBinding.bind builds from the view with that id, not a View.
   */
  public final TextView editName1;

  public final IdCardInfoBinding editName1Layout;

  public final TextView editName2;

  public final IdCardInfoBinding editName2Layout;

  /**
   * The et_ prefix does not fix the type. et_address, et_badrecord, et_idnum, et_name, et_name1
   * and et_name2 are EditText, while et_job, et_province and et_tax_type are only TextView.
   */
  public final EditText et_address;

  public final EditText et_badrecord;

  public final EditText et_idnum;

  public final TextView et_job;

  public final EditText et_name;

  public final EditText et_name1;

  public final EditText et_name2;

  public final TextView et_province;

  public final TextView et_tax_type;

  public final TextView idEndTime;

  public final ImageView idcard1Bg;

  public final ImageView idcard2Bg;

  /**
   * idcardInfoLayout and moreInfoLayout are ConstraintLayouts found under the root; they are bound
   * as containers, separate from rootView.
   */
  public final ConstraintLayout idcardInfoLayout;

  public final TextView indentifyTag;

  public final TextView indentifyTag2;

  public final View infoDivider;

  public final ImageView mask1;

  public final ImageView mask2;

  public final ConstraintLayout moreInfoLayout;

  public final TextView moreInfoTag;

  /**
   * ExpandableLayout is the app's own component from the ui.component package; bind casts to it,
   * so the layout must declare that class or a subclass for these ids.
   */
  public final ExpandableLayout name1Layout;

  public final ExpandableLayout name2Layout;

  /**
   * nextBtn and takeAgainBtn are typed to the imported SuperButton and ShapeButton classes, so
   * putting a plain Button in the layout under these ids would make bind throw ClassCastException.
   */
  public final SuperButton nextBtn;

  public final TextView noMainlandCardText;

  public final TextView nogood_record;

  /**
   * radio1 and radio2 are bound on their own as well as through badRecordRadioGroup; bind does not
   * check that they sit inside that group.
   */
  public final RadioButton radio1;

  public final RadioButton radio2;

  public final ShapeButton takeAgainBtn;

  public final ImageView takePic1;

  public final TextView takePic1Text;

  public final ImageView takePic2;

  public final TextView takePic2Text;

  public final View takePicDivider;

  public final TextView takePicFormatInfo;

  public final TextView takePicFormatTag;

  /**
   * Group from ConstraintLayout applies its visibility to all the views it references, so setting
   * visibility on this one field shows or hides those views together.
   */
  public final Group takePicGroup;

  public final TextView takePicInfo;

  public final TextView takePicTag;

  public final TextView tv_address;

  public final TextView tv_idEndTime;

  public final TextView tv_idNum;

  public final TextView tv_job;

  public final TextView tv_name;

  public final TextView tv_name1;

  public final TextView tv_name2;

  public final TextView tv_province;

  public final TextView tv_tax_type;

  /**
   * Private, so bind is the only way to build an instance. Parameters are positional and many
   * share a type (dozens of TextView and View), so swapping two arguments in the call from bind
   * still compiles but wires a widget to the wrong field. The argument list there must follow this
   * order exactly. Each assignment below copies a reference, so the binding and the view tree
   * share the same widget objects.
   */
  private OpenAccountStep1Binding(ConstraintLayout rootView, RadioGroup badRecordRadioGroup, Barrier barrier,
      Barrier barrier1, CheckBox conmfirmRadio, View divider2, View divider3, View divider4, View divider5,
      View divider6, View divider7, View dividerIdTime, View dividerName, View dividerNum, View dividerProvince,
      TextView editName1, IdCardInfoBinding editName1Layout, TextView editName2, IdCardInfoBinding editName2Layout,
      EditText et_address, EditText et_badrecord, EditText et_idnum, TextView et_job, EditText et_name,
      EditText et_name1, EditText et_name2, TextView et_province, TextView et_tax_type, TextView idEndTime,
      ImageView idcard1Bg, ImageView idcard2Bg, ConstraintLayout idcardInfoLayout, TextView indentifyTag,
      TextView indentifyTag2, View infoDivider, ImageView mask1, ImageView mask2, ConstraintLayout moreInfoLayout,
      TextView moreInfoTag, ExpandableLayout name1Layout, ExpandableLayout name2Layout, SuperButton nextBtn,
      TextView noMainlandCardText, TextView nogood_record, RadioButton radio1, RadioButton radio2,
      ShapeButton takeAgainBtn, ImageView takePic1, TextView takePic1Text, ImageView takePic2,
      TextView takePic2Text, View takePicDivider, TextView takePicFormatInfo, TextView takePicFormatTag,
      Group takePicGroup, TextView takePicInfo, TextView takePicTag, TextView tv_address, TextView tv_idEndTime,
      TextView tv_idNum, TextView tv_job, TextView tv_name, TextView tv_name1, TextView tv_name2,
      TextView tv_province, TextView tv_tax_type) {
    // No assignment here depends on another. All fields are final and the compiler requires each
    // to be assigned exactly once before the constructor returns.
    this.rootView = rootView;
    this.badRecordRadioGroup = badRecordRadioGroup;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.conmfirmRadio = conmfirmRadio;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.dividerIdTime = dividerIdTime;
    this.dividerName = dividerName;
    this.dividerNum = dividerNum;
    this.dividerProvince = dividerProvince;
    this.editName1 = editName1;
    this.editName1Layout = editName1Layout;
    this.editName2 = editName2;
    this.editName2Layout = editName2Layout;
    this.et_address = et_address;
    this.et_badrecord = et_badrecord;
    this.et_idnum = et_idnum;
    this.et_job = et_job;
    this.et_name = et_name;
    this.et_name1 = et_name1;
    this.et_name2 = et_name2;
    this.et_province = et_province;
    this.et_tax_type = et_tax_type;
    this.idEndTime = idEndTime;
    this.idcard1Bg = idcard1Bg;
    this.idcard2Bg = idcard2Bg;
    this.idcardInfoLayout = idcardInfoLayout;
    this.indentifyTag = indentifyTag;
    this.indentifyTag2 = indentifyTag2;
    this.infoDivider = infoDivider;
    this.mask1 = mask1;
    this.mask2 = mask2;
    this.moreInfoLayout = moreInfoLayout;
    this.moreInfoTag = moreInfoTag;
    this.name1Layout = name1Layout;
    this.name2Layout = name2Layout;
    this.nextBtn = nextBtn;
    this.noMainlandCardText = noMainlandCardText;
    this.nogood_record = nogood_record;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.takeAgainBtn = takeAgainBtn;
    this.takePic1 = takePic1;
    this.takePic1Text = takePic1Text;
    this.takePic2 = takePic2;
    this.takePic2Text = takePic2Text;
    this.takePicDivider = takePicDivider;
    this.takePicFormatInfo = takePicFormatInfo;
    this.takePicFormatTag = takePicFormatTag;
    this.takePicGroup = takePicGroup;
    this.takePicInfo = takePicInfo;
    this.takePicTag = takePicTag;
    this.tv_address = tv_address;
    this.tv_idEndTime = tv_idEndTime;
    this.tv_idNum = tv_idNum;
    this.tv_job = tv_job;
    this.tv_name = tv_name;
    this.tv_name1 = tv_name1;
    this.tv_name2 = tv_name2;
    this.tv_province = tv_province;
    this.tv_tax_type = tv_tax_type;
  }

  /**
   * Looks up each id with ViewFinder.find under the given root, in field order. At the first null
   * result it throws NullPointerException whose message carries that id's resource name, in the
   * package:type/entry form getResourceName returns. So when several views are missing, only the
   * first in this sequence is reported. After all lookups succeed, the root itself is cast to
   * ConstraintLayout and everything is handed to the constructor.
   */
  public static OpenAccountStep1Binding bind(View view) {
    // One scratch variable is reused for every lookup. Each if both assigns the find result and
    // tests it for null, and the typed local just after reads it before the next lookup overwrites
    // it.
    View v;
    // Precondition for this and every later check: the tree under view must contain a view with
    // this id, or the throw happens here, before any cast.
    if ((v = ViewFinder.find(view, R.id.badRecordRadioGroup)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.badRecordRadioGroup));
    }
    // The cast runs only after the null check, so a view with the right id but another class fails
    // here with ClassCastException, not NullPointerException. The two exceptions tell a missing id
    // apart from a wrong widget type.
    RadioGroup badRecordRadioGroupValue = (RadioGroup) v;
    if ((v = ViewFinder.find(view, R.id.barrier)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.barrier));
    }
    Barrier barrierValue = (Barrier) v;
    if ((v = ViewFinder.find(view, R.id.barrier1)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.barrier1));
    }
    Barrier barrier1Value = (Barrier) v;
    if ((v = ViewFinder.find(view, R.id.conmfirmRadio)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.conmfirmRadio));
    }
    CheckBox conmfirmRadioValue = (CheckBox) v;
    if ((v = ViewFinder.find(view, R.id.divider2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.divider2));
    }
    // No cast for dividers; the View from find is kept as it is.
    View divider2Value = v;
    if ((v = ViewFinder.find(view, R.id.divider3)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.divider3));
    }
    View divider3Value = v;
    if ((v = ViewFinder.find(view, R.id.divider4)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.divider4));
    }
    View divider4Value = v;
    if ((v = ViewFinder.find(view, R.id.divider5)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.divider5));
    }
    View divider5Value = v;
    if ((v = ViewFinder.find(view, R.id.divider6)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.divider6));
    }
    View divider6Value = v;
    if ((v = ViewFinder.find(view, R.id.divider7)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.divider7));
    }
    View divider7Value = v;
    if ((v = ViewFinder.find(view, R.id.dividerIdTime)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dividerIdTime));
    }
    View dividerIdTimeValue = v;
    if ((v = ViewFinder.find(view, R.id.dividerName)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dividerName));
    }
    View dividerNameValue = v;
    if ((v = ViewFinder.find(view, R.id.dividerNum)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dividerNum));
    }
    View dividerNumValue = v;
    if ((v = ViewFinder.find(view, R.id.dividerProvince)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dividerProvince));
    }
    View dividerProvinceValue = v;
    if ((v = ViewFinder.find(view, R.id.editName1)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editName1));
    }
    TextView editName1Value = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.editName1Layout)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editName1Layout));
    }
    // The included sub-layout is not stored as a View but passed to IdCardInfoBinding.bind. If
    // that call throws, the exception leaves this bind and no OpenAccountStep1Binding is built.
    IdCardInfoBinding edtiName1LayoutValue = IdCardInfoBinding.bind(v);
    if ((v = ViewFinder.find(view, R.id.editName2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editName2));
    }
    TextView editName2Value = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.editName2Layout)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editName2Layout));
    }
    // The second included sub-layout gets its own IdCardInfoBinding, built independently of the
    // first although both use the same binding class.
    IdCardInfoBinding edtiName2LayoutValue = IdCardInfoBinding.bind(v);
    if ((v = ViewFinder.find(view, R.id.et_address)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_address));
    }
    EditText et_addressValue = (EditText) v;
    if ((v = ViewFinder.find(view, R.id.et_badrecord)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_badrecord));
    }
    EditText et_badrecordValue = (EditText) v;
    if ((v = ViewFinder.find(view, R.id.et_idnum)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_idnum));
    }
    EditText et_idnumValue = (EditText) v;
    if ((v = ViewFinder.find(view, R.id.et_job)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_job));
    }
    // et_job is cast to TextView, not EditText, so the layout may use any TextView subtype here,
    // and the field's declared type offers no editing methods.
    TextView et_jobValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.et_name)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_name));
    }
    EditText et_nameValue = (EditText) v;
    if ((v = ViewFinder.find(view, R.id.et_name1)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_name1));
    }
    EditText et_name1Value = (EditText) v;
    if ((v = ViewFinder.find(view, R.id.et_name2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_name2));
    }
    EditText et_name2Value = (EditText) v;
    if ((v = ViewFinder.find(view, R.id.et_province)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_province));
    }
    TextView et_provinceValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.et_tax_type)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.et_tax_type));
    }
    TextView et_tax_typeValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.idEndTime)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.idEndTime));
    }
    TextView idEndTimeValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.idcard1Bg)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.idcard1Bg));
    }
    ImageView idcard1BgValue = (ImageView) v;
    if ((v = ViewFinder.find(view, R.id.idcard2Bg)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.idcard2Bg));
    }
    ImageView idcard2BgValue = (ImageView) v;
    if ((v = ViewFinder.find(view, R.id.idcardInfoLayout)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.idcardInfoLayout));
    }
    ConstraintLayout idcardInfoLayoutValue = (ConstraintLayout) v;
    if ((v = ViewFinder.find(view, R.id.indentifyTag)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.indentifyTag));
    }
    TextView indentifyTagValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.indentifyTag2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.indentifyTag2));
    }
    TextView indentifyTag2Value = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.infoDivider)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.infoDivider));
    }
    View infoDividerValue = v;
    if ((v = ViewFinder.find(view, R.id.mask1)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.mask1));
    }
    ImageView mask1Value = (ImageView) v;
    if ((v = ViewFinder.find(view, R.id.mask2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.mask2));
    }
    ImageView mask2Value = (ImageView) v;
    if ((v = ViewFinder.find(view, R.id.moreInfoLayout)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.moreInfoLayout));
    }
    ConstraintLayout moreInfoLayoutValue = (ConstraintLayout) v;
    if ((v = ViewFinder.find(view, R.id.moreInfoTag)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.moreInfoTag));
    }
    TextView moreInfoTagValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.name1Layout)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.name1Layout));
    }
    // Cast to the app's own ExpandableLayout; name2Layout below is handled the same way.
    ExpandableLayout name1LayoutValue = (ExpandableLayout) v;
    if ((v = ViewFinder.find(view, R.id.name2Layout)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.name2Layout));
    }
    ExpandableLayout name2LayoutValue = (ExpandableLayout) v;
    if ((v = ViewFinder.find(view, R.id.nextBtn)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.nextBtn));
    }
    // The cast is to SuperButton here and to ShapeButton for takeAgainBtn, so the layout must use
    // those imported classes or subclasses for these ids.
    SuperButton nextBtnValue = (SuperButton) v;
    if ((v = ViewFinder.find(view, R.id.noMainlandCardText)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.noMainlandCardText));
    }
    TextView noMainlandCardTextValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.nogood_record)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.nogood_record));
    }
    TextView nogood_recordValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.radio1)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.radio1));
    }
    RadioButton radio1Value = (RadioButton) v;
    if ((v = ViewFinder.find(view, R.id.radio2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.radio2));
    }
    RadioButton radio2Value = (RadioButton) v;
    if ((v = ViewFinder.find(view, R.id.takeAgainBtn)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takeAgainBtn));
    }
    ShapeButton takeAgainBtnValue = (ShapeButton) v;
    if ((v = ViewFinder.find(view, R.id.takePic1)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePic1));
    }
    ImageView takePic1Value = (ImageView) v;
    if ((v = ViewFinder.find(view, R.id.takePic1Text)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePic1Text));
    }
    TextView takePic1TextValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.takePic2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePic2));
    }
    ImageView takePic2Value = (ImageView) v;
    if ((v = ViewFinder.find(view, R.id.takePic2Text)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePic2Text));
    }
    TextView takePic2TextValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.takePicDivider)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePicDivider));
    }
    View takePicDividerValue = v;
    if ((v = ViewFinder.find(view, R.id.takePicFormatInfo)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePicFormatInfo));
    }
    TextView takePicFormatInfoValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.takePicFormatTag)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePicFormatTag));
    }
    TextView takePicFormatTagValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.takePicGroup)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePicGroup));
    }
    // Group is a ConstraintLayout helper, yet find must still return it for this id, so the helper
    // has to be declared with this id inside the same tree.
    Group takePicGroupValue = (Group) v;
    if ((v = ViewFinder.find(view, R.id.takePicInfo)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePicInfo));
    }
    TextView takePicInfoValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.takePicTag)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.takePicTag));
    }
    TextView takePicTagValue = (TextView) v;
    // From here the tv_ labels are looked up. Each one is required like the others, so removing
    // any label from the layout makes bind throw even if no caller reads that field.
    if ((v = ViewFinder.find(view, R.id.tv_address)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_address));
    }
    TextView tv_addressValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.tv_idEndTime)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_idEndTime));
    }
    TextView tv_idEndTimeValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.tv_idNum)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_idNum));
    }
    TextView tv_idNumValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.tv_job)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_job));
    }
    TextView tv_jobValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.tv_name)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_name));
    }
    TextView tv_nameValue = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.tv_name1)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_name1));
    }
    TextView tv_name1Value = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.tv_name2)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_name2));
    }
    TextView tv_name2Value = (TextView) v;
    if ((v = ViewFinder.find(view, R.id.tv_province)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_province));
    }
    TextView tv_provinceValue = (TextView) v;
    // Last lookup; once it passes, every required id has been found and cast.
    if ((v = ViewFinder.find(view, R.id.tv_tax_type)) == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_tax_type));
    }
    TextView tv_tax_typeValue = (TextView) v;
    // The root passed in becomes rootView through this cast, so bind requires the given view
    // itself to be a ConstraintLayout. The cast comes last, so a wrong root type shows up only
    // after every child was found.
    return new OpenAccountStep1Binding((ConstraintLayout) view, badRecordRadioGroupValue, barrierValue,
        barrier1Value, conmfirmRadioValue, divider2Value, divider3Value, divider4Value, divider5Value,
        divider6Value, divider7Value, dividerIdTimeValue, dividerNameValue, dividerNumValue, dividerProvinceValue,
        editName1Value, edtiName1LayoutValue, editName2Value, edtiName2LayoutValue, et_addressValue,
        et_badrecordValue, et_idnumValue, et_jobValue, et_nameValue, et_name1Value, et_name2Value,
        et_provinceValue, et_tax_typeValue, idEndTimeValue, idcard1BgValue, idcard2BgValue,
        idcardInfoLayoutValue, indentifyTagValue, indentifyTag2Value, infoDividerValue, mask1Value, mask2Value,
        moreInfoLayoutValue, moreInfoTagValue, name1LayoutValue, name2LayoutValue, nextBtnValue,
        noMainlandCardTextValue, nogood_recordValue, radio1Value, radio2Value, takeAgainBtnValue, takePic1Value,
        takePic1TextValue, takePic2Value, takePic2TextValue, takePicDividerValue, takePicFormatInfoValue,
        takePicFormatTagValue, takePicGroupValue, takePicInfoValue, takePicTagValue, tv_addressValue,
        tv_idEndTimeValue, tv_idNumValue, tv_jobValue, tv_nameValue, tv_name1Value, tv_name2Value,
        tv_provinceValue, tv_tax_typeValue);
  }

  public static OpenAccountStep1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is wanted. With false, LayoutInflater
    // returns the layout's own root and uses parent only to build its layout params. With true it
    // would return parent itself, which bind would then treat as this layout's root.
    View view = inflater.inflate(R.layout.fragment_openaccount_step1, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because the view is added to it
      // here. Adding happens before bind, so the view is already in parent if bind then throws.
      parent.addView(view);
    }
    // bind receives the freshly inflated root, so every lookup and cast in bind applies to the
    // fragment_openaccount_step1 tree.
    return bind(view);
  }

  public ConstraintLayout getRoot() {
    // Returns the same root that bind cast, so callers place or return the whole layout through
    // this view without another lookup.
    return rootView;
  }

  // The step-one fragment reads these views under these names.
  public EditText getName() {
    // Returns et_name1, not et_name; et_name has no getter here and is reachable only through its
    // public field.
    return et_name1;
  }

  /**
   * Returns et_name2, the same EditText object as the public field, so text read here or through
   * the field is identical.
   */
  public EditText getName2() {
    return et_name2;
  }

  /**
   * Returns et_badrecord, typed EditText, so callers can read and set its text directly.
   */
  public EditText getFaultInfo() {
    return et_badrecord;
  }

  /**
   * Returns badRecordRadioGroup; radio1 and radio2 are separate fields and this getter does not
   * reach them.
   */
  public RadioGroup getRadioGroup() {
    return badRecordRadioGroup;
  }

  /**
   * Returns et_address, an EditText; the matching tv_address label is reachable only through its
   * field.
   */
  public EditText getAddressText() {
    return et_address;
  }

  /**
   * Returns et_province, which is declared as a TextView, not an EditText.
   */
  public TextView getAreaText() {
    return et_province;
  }

  /**
   * Returns et_job, a TextView, with whatever text it holds; the getter does no lookup or
   * conversion.
   */
  public TextView getProfessionCode() {
    return et_job;
  }

  /**
   * Returns et_tax_type, also declared only as a TextView.
   */
  public TextView getMineType() {
    return et_tax_type;
  }

  /**
   * Returns conmfirmRadio, the CheckBox, so its checked state is read from the same object the
   * field holds.
   */
  public CheckBox getCb() {
    return conmfirmRadio;
  }

  /**
   * Returns noMainlandCardText, a TextView, not nextBtn; nextBtn is reachable only through its
   * field.
   */
  public TextView getOnBoardingNext() {
    return noMainlandCardText;
  }

  /**
   * Returns takeAgainBtn, the ShapeButton, not takePic1 or takePic2, which are ImageViews.
   */
  public ShapeButton getTakePic() {
    return takeAgainBtn;
  }
}
