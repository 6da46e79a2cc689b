/*
 * Gives typed access to the views of R.layout.footer_find. inflate builds the tree, and bind
 * fetches seven children by id, returning an instance only when all are present and the root is a
 * ConstraintLayout. A missing child ends bind with a NullPointerException that names its resource
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

public final class FooterFindBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerMoreInfo;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final ConstraintLayout footerTopLayout;

  /**
   * Filled from the view with id learnGydx; the field name differs from the id, so renaming either
   * one does not rename the other.
   */
  @NonNull
  public final SuperButton learnButton;

  @NonNull
  public final TextView msyh;

  @NonNull
  public final RecyclerView toolsRecyclerView;

  @NonNull
  public final TextView zjh;

  private FooterFindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerMoreInfo,
      @NonNull TextView footerTitle, @NonNull ConstraintLayout footerTopLayout,
      @NonNull SuperButton learnButton, @NonNull TextView msyh,
      @NonNull RecyclerView toolsRecyclerView, @NonNull TextView zjh) {
    this.rootView = rootView;
    this.footerMoreInfo = footerMoreInfo;
    this.footerTitle = footerTitle;
    this.footerTopLayout = footerTopLayout;
    this.learnButton = learnButton;
    this.msyh = msyh;
    this.toolsRecyclerView = toolsRecyclerView;
    this.zjh = zjh;
  }

  /**
   * Inflates with attachToRoot false so bind receives the footer's own root, then adds it to
   * parent only when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static FooterFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterFindBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.footerMoreInfo;
      TextView footerMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (footerMoreInfo == null) {
        break missingId;
      }

      id = R.id.footerTitle;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.footerTopLayout;
      ConstraintLayout footerTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerTopLayout == null) {
        break missingId;
      }

      // The id here is learnGydx, so a missing button is reported under that name, not as
      // learnButton.
      id = R.id.learnGydx;
      SuperButton learnButton = ViewBindings.findChildViewById(rootView, id);
      if (learnButton == null) {
        break missingId;
      }

      id = R.id.msyh;
      TextView msyh = ViewBindings.findChildViewById(rootView, id);
      if (msyh == null) {
        break missingId;
      }

      id = R.id.toolsRecyclerView;
      RecyclerView toolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.zjh;
      TextView zjh = ViewBindings.findChildViewById(rootView, id);
      if (zjh == null) {
        break missingId;
      }

      // The root cast comes last, so every child lookup has already succeeded when a root that is
      // not a ConstraintLayout throws ClassCastException.
      return new FooterFindBinding((ConstraintLayout) rootView, footerMoreInfo, footerTitle,
          footerTopLayout, learnButton, msyh, toolsRecyclerView, zjh);
    }
    // id still holds the last id tried; for example, if msyh is absent the message ends with
    // <package>:id/msyh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
