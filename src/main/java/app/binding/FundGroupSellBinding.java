/*
 * Holds typed references to the views of the activity_fundgroup_sell layout. Inflation and binding
 * follow one path: both inflate methods hand the root to bind. bind checks required children one
 * at a time and returns a fully populated instance or throws. The root itself is exposed twice, as
 * rootView and as the layout field, and one child id is taken from com.tordevik.trade.R rather
 * than this app's R. Nothing here configures the views; adapters, listeners and text are left to
 * whoever holds the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class FundGroupSellBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; it is the same object as the layout field.
   */
  private final ConstraintLayout rootView;

  public final RadioButton allRadio;

  public final TextView appTips;

  public final TextView avaliableMoney;

  public final RecyclerView buyDetailsFundRecyclerView;

  public final TextView changePayType;

  public final ImageView checkImg1;

  public final ImageView checkImg2;

  public final ImageView checkImg3;

  public final ImageView checkImg4;

  public final TextView detailsTitle;

  /**
   * The four dividers are bound as plain View, so only View methods are available on them without
   * a cast.
   */
  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final View divider4;

  public final RadioButton fourthRadio;

  public final TextView fundCode;

  public final TextView fundName;

  public final TextView fundNameTag;

  public final RadioButton halfRadio;

  /**
   * Not looked up by id: bind assigns the root itself here, so layout == rootView for every
   * instance.
   */
  public final ConstraintLayout layout;

  public final ConstraintLayout layout1;

  public final ConstraintLayout layout2;

  public final ConstraintLayout layout3;

  public final ConstraintLayout layout4;

  public final NestedScrollView nestedScrollView;

  public final ImageView payTypeIcon;

  public final TextView payTypeName;

  public final TextView payTypeTips1;

  public final ImageView recommandImg;

  public final TextView sellBtn;

  public final ConstraintLayout sellGroup;

  public final TextView sellTag;

  public final RadioButton thirdRadio;

  public final TextView tips;

  public final TextView title1;

  public final TextView title2;

  public final TextView title3;

  /**
   * Private and reached only from bind, which passes the root twice, once as rootView and once as
   * layout, and never passes null. The constructor stores references only.
   */
  private FundGroupSellBinding(ConstraintLayout rootView, RadioButton allRadio,
      TextView appTips, TextView avaliableMoney,
      RecyclerView buyDetailsFundRecyclerView, TextView changePayType,
      ImageView checkImg1, ImageView checkImg2, ImageView checkImg3,
      ImageView checkImg4, TextView detailsTitle, View divider1,
      View divider2, View divider3, View divider4,
      RadioButton fourthRadio, TextView fundCode, TextView fundName,
      TextView fundNameTag, RadioButton halfRadio,
      ConstraintLayout layout, ConstraintLayout layout1, ConstraintLayout layout2,
      ConstraintLayout layout3, ConstraintLayout layout4,
      NestedScrollView nestedScrollView, ImageView payTypeIcon,
      TextView payTypeName, TextView payTypeTips1,
      ImageView recommandImg, TextView sellBtn,
      ConstraintLayout sellGroup, TextView sellTag,
      RadioButton thirdRadio, TextView tips, TextView title1,
      TextView title2, TextView title3) {
    this.rootView = rootView;
    this.allRadio = allRadio;
    this.appTips = appTips;
    this.avaliableMoney = avaliableMoney;
    this.buyDetailsFundRecyclerView = buyDetailsFundRecyclerView;
    this.changePayType = changePayType;
    this.checkImg1 = checkImg1;
    this.checkImg2 = checkImg2;
    this.checkImg3 = checkImg3;
    this.checkImg4 = checkImg4;
    this.detailsTitle = detailsTitle;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.fourthRadio = fourthRadio;
    this.fundCode = fundCode;
    this.fundName = fundName;
    this.fundNameTag = fundNameTag;
    this.halfRadio = halfRadio;
    this.layout = layout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.nestedScrollView = nestedScrollView;
    this.payTypeIcon = payTypeIcon;
    this.payTypeName = payTypeName;
    this.payTypeTips1 = payTypeTips1;
    this.recommandImg = recommandImg;
    this.sellBtn = sellBtn;
    this.sellGroup = sellGroup;
    this.sellTag = sellTag;
    this.thirdRadio = thirdRadio;
    this.tips = tips;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  /**
   * Returns the same object as the layout field; every other public field is a view inside it.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the root in a hierarchy.
   * The root's layout_ attributes have no parent to turn into LayoutParams.
   */
  public static FundGroupSellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation rather than by the inflater. With attachToRoot
   * true the inflater would return the parent, and bind would then cast and search the parent
   * instead of this layout's root. A null parent with attachToParent true makes addView throw
   * NullPointerException.
   */
  public static FundGroupSellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root here.
    View root = inflater.inflate(R.layout.activity_fundgroup_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and that contains every required id. Lookups
   * run in the listed order and the first null ends them. For example, if allRadio and appTips are
   * found but avaliableMoney is not, id is left at R.id.avaliableMoney and that is the name
   * reported.
   */
  public static FundGroupSellBinding bind(View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // Every failed lookup leaves this block by break, which skips the constructor call and goes to
    // the error path below.
    missingId: {
      id = R.id.allRadio;
      RadioButton allRadio = ViewBindings.findChildViewById(rootView, R.id.allRadio);
      if (allRadio == null) {
        break missingId;
      }

      id = R.id.appTips;
      TextView appTips = ViewBindings.findChildViewById(rootView, R.id.appTips);
      if (appTips == null) {
        break missingId;
      }

      id = R.id.avaliableMoney;
      TextView avaliableMoney = ViewBindings.findChildViewById(rootView, R.id.avaliableMoney);
      if (avaliableMoney == null) {
        break missingId;
      }

      id = R.id.buyDetailsFundRecyclerView;
      // Only located, not set up: the RecyclerView comes back with whatever adapter and layout
      // manager the layout gives it.
      RecyclerView buyDetailsFundRecyclerView = ViewBindings.findChildViewById(rootView, R.id.buyDetailsFundRecyclerView);
      if (buyDetailsFundRecyclerView == null) {
        break missingId;
      }

      id = R.id.changePayType;
      TextView changePayType = ViewBindings.findChildViewById(rootView, R.id.changePayType);
      if (changePayType == null) {
        break missingId;
      }

      id = R.id.checkImg1;
      ImageView checkImg1 = ViewBindings.findChildViewById(rootView, R.id.checkImg1);
      if (checkImg1 == null) {
        break missingId;
      }

      id = R.id.checkImg2;
      ImageView checkImg2 = ViewBindings.findChildViewById(rootView, R.id.checkImg2);
      if (checkImg2 == null) {
        break missingId;
      }

      id = R.id.checkImg3;
      ImageView checkImg3 = ViewBindings.findChildViewById(rootView, R.id.checkImg3);
      if (checkImg3 == null) {
        break missingId;
      }

      id = R.id.checkImg4;
      ImageView checkImg4 = ViewBindings.findChildViewById(rootView, R.id.checkImg4);
      if (checkImg4 == null) {
        break missingId;
      }

      id = R.id.detailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, R.id.detailsTitle);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider3);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider4);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.fourthRadio;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, R.id.fourthRadio);
      if (fourthRadio == null) {
        break missingId;
      }

      id = R.id.fundCode;
      TextView fundCode = ViewBindings.findChildViewById(rootView, R.id.fundCode);
      if (fundCode == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewBindings.findChildViewById(rootView, R.id.fundName);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.fundNameTag;
      TextView fundNameTag = ViewBindings.findChildViewById(rootView, R.id.fundNameTag);
      if (fundNameTag == null) {
        break missingId;
      }

      id = R.id.halfRadio;
      RadioButton halfRadio = ViewBindings.findChildViewById(rootView, R.id.halfRadio);
      if (halfRadio == null) {
        break missingId;
      }

      // No lookup and no id update here. A root of another type throws ClassCastException at this
      // line, before layout1 through title3 are searched, instead of the NullPointerException the
      // lookups raise.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // This id comes from com.tordevik.trade.R, not this app's R. The view in the layout must carry
      // that constant's value, and a missing view is named through this root's resources like the
      // others.
      id = com.tordevik.trade.R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, com.tordevik.trade.R.id.layout1);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, R.id.layout2);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, R.id.layout3);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      ConstraintLayout layout4 = ViewBindings.findChildViewById(rootView, R.id.layout4);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.payTypeIcon;
      ImageView payTypeIcon = ViewBindings.findChildViewById(rootView, R.id.payTypeIcon);
      if (payTypeIcon == null) {
        break missingId;
      }

      id = R.id.payTypeName;
      TextView payTypeName = ViewBindings.findChildViewById(rootView, R.id.payTypeName);
      if (payTypeName == null) {
        break missingId;
      }

      id = R.id.payTypeTips1;
      TextView payTypeTips1 = ViewBindings.findChildViewById(rootView, R.id.payTypeTips1);
      if (payTypeTips1 == null) {
        break missingId;
      }

      id = R.id.recommandImg;
      ImageView recommandImg = ViewBindings.findChildViewById(rootView, R.id.recommandImg);
      if (recommandImg == null) {
        break missingId;
      }

      id = R.id.sellBtn;
      TextView sellBtn = ViewBindings.findChildViewById(rootView, R.id.sellBtn);
      if (sellBtn == null) {
        break missingId;
      }

      id = R.id.sellGroup;
      ConstraintLayout sellGroup = ViewBindings.findChildViewById(rootView, R.id.sellGroup);
      if (sellGroup == null) {
        break missingId;
      }

      id = R.id.sellTag;
      TextView sellTag = ViewBindings.findChildViewById(rootView, R.id.sellTag);
      if (sellTag == null) {
        break missingId;
      }

      id = R.id.thirdRadio;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, R.id.thirdRadio);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, R.id.tips);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, R.id.title2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, R.id.title3);
      if (title3 == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as layout, so both fields refer to one object; all
      // lookups have succeeded by now.
      return new FundGroupSellBinding(layout, allRadio, appTips,
          avaliableMoney, buyDetailsFundRecyclerView, changePayType, checkImg1, checkImg2,
          checkImg3, checkImg4, detailsTitle, divider1, divider2, divider3, divider4, fourthRadio,
          fundCode, fundName, fundNameTag, halfRadio, layout, layout1, layout2, layout3, layout4,
          nestedScrollView, payTypeIcon, payTypeName, payTypeTips1, recommandImg, sellBtn,
          sellGroup, sellTag, thirdRadio, tips, title1, title2, title3);
    }
    // Only a break reaches here, so id is the first id not found. That includes the layout1 id
    // from the other R class, whose name is resolved through this root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and both inflate methods need no throws clause; the message
    // names the view the layout is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
