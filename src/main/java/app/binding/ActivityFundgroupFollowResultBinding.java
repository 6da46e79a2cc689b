/*
 * Binds the views of the activity_fundgroup_follow_result layout to typed, final fields so callers
 * can reach them without repeated lookups. The inflate overloads build the view tree from that
 * layout and pass it to bind. bind can also be called directly on a tree inflated elsewhere. It
 * looks up each required child by id, casts it, and passes all of them to the private constructor.
 * A binding is created only after every listed id resolves, so no public field is null. The root
 * must be a LinearLayout because bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class ActivityFundgroupFollowResultBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object bind was given, not a
   * looked-up child.
   */
  private final LinearLayout rootView;

  public final View bottomLine;

  public final View bottomLine2;

  public final TextView buyTitle1;

  public final TextView buyTitle2;

  public final ShapeConstraintLayout caseLayout;

  public final TextView doneValue;

  public final ImageView dot;

  public final TextView fundName;

  public final RecyclerView investmentRecyclerView;

  public final TextView listTitle;

  public final TextView status;

  public final LinearLayout stepLayout;

  public final TextView time;

  public final View topDivider;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityFundgroupFollowResultBinding(LinearLayout rootView, View bottomLine,
      View bottomLine2, TextView buyTitle1, TextView buyTitle2, ShapeConstraintLayout caseLayout,
      TextView doneValue, ImageView dot, TextView fundName, RecyclerView investmentRecyclerView,
      TextView listTitle, TextView status, LinearLayout stepLayout, TextView time, View topDivider) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomLine2 = bottomLine2;
    this.buyTitle1 = buyTitle1;
    this.buyTitle2 = buyTitle2;
    this.caseLayout = caseLayout;
    this.doneValue = doneValue;
    this.dot = dot;
    this.fundName = fundName;
    this.investmentRecyclerView = investmentRecyclerView;
    this.listTitle = listTitle;
    this.status = status;
    this.stepLayout = stepLayout;
    this.time = time;
    this.topDivider = topDivider;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFundgroupFollowResultBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityFundgroupFollowResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs. A non-null parent still supplies the root's layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_fundgroup_follow_result, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFundgroupFollowResultBinding bind(View rootView) {

    // Set to each id just before its lookup, so after a break it still holds the id that failed;
    // with several absent views, only the first one in this order is reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewFinder.findView(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomLine2;
      View bottomLine2 = ViewFinder.findView(rootView, id);
      if (bottomLine2 == null) {
        break missingId;
      }

      id = R.id.buyTitle1;
      TextView buyTitle1 = (TextView) ViewFinder.findView(rootView, id);
      if (buyTitle1 == null) {
        break missingId;
      }

      id = R.id.buyTitle2;
      TextView buyTitle2 = (TextView) ViewFinder.findView(rootView, id);
      if (buyTitle2 == null) {
        break missingId;
      }

      id = R.id.caseLayout;
      // The cast throws ClassCastException if the view with this id is of another type; only a
      // null result becomes the missing-view error.
      ShapeConstraintLayout caseLayout = (ShapeConstraintLayout) ViewFinder.findView(rootView, id);
      if (caseLayout == null) {
        break missingId;
      }

      id = R.id.doneValue;
      TextView doneValue = (TextView) ViewFinder.findView(rootView, id);
      if (doneValue == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = (ImageView) ViewFinder.findView(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = (TextView) ViewFinder.findView(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.investmentRecyclerView;
      RecyclerView investmentRecyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (investmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = (TextView) ViewFinder.findView(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewFinder.findView(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.stepLayout;
      LinearLayout stepLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.time;
      TextView time = (TextView) ViewFinder.findView(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewFinder.findView(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all child lookups; a root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new ActivityFundgroupFollowResultBinding((LinearLayout) rootView, bottomLine, bottomLine2, buyTitle1, buyTitle2, caseLayout, doneValue, dot, fundName, investmentRecyclerView, listTitle, status, stepLayout, time, topDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
