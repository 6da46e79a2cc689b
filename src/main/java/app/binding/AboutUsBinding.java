/*
 * Binds the aboutus layout to typed view references. inflate builds the view tree and hands its
 * root to bind, which looks up each required child by id. bind either returns a binding holding
 * every child or throws naming the first id it could not find. The titleLayout child is wrapped in
 * its own TitleBarBinding, so callers reach the title bar through that nested object rather than
 * through a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class AboutUsBinding {
  /**
   * Top-level view of the layout, set from the view passed to bind after all child lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView address;

  @NonNull
  public final RecyclerView agreementRecyclerView;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView icpText;

  /**
   * Nested binding built from the view found under id titleLayout.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final ImageView topBg;

  private AboutUsBinding(@NonNull ConstraintLayout root, @NonNull TextView address,
      @NonNull RecyclerView agreementRecyclerView, @NonNull TextView company,
      @NonNull TextView iconText, @NonNull TextView icpText, @NonNull TitleBarBinding titleLayout,
      @NonNull ImageView topBg) {
    this.root = root;
    this.address = address;
    this.agreementRecyclerView = agreementRecyclerView;
    this.company = company;
    this.iconText = iconText;
    this.icpText = icpText;
    this.titleLayout = titleLayout;
    this.topBg = topBg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards, so bind receives the layout's own
    // root either way. Passing true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out to the throw below while id still holds the id
    // that failed, and only finishing every lookup reaches the return. Example: if address is
    // found but agreementRrecyclerView is not, id equals R.id.agreementRrecyclerView when the
    // block exits.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The id is spelled agreementRrecyclerView while the field is agreementRecyclerView, so a
      // missing-view error names the id spelling.
      id = R.id.agreementRrecyclerView;
      RecyclerView agreementRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (agreementRecyclerView == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.icpText;
      TextView icpText = ViewBindings.findChildViewById(rootView, id);
      if (icpText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title bar container is wrapped in its binding as soon as it is found, before topBg is
      // checked.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.topBg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only when all seven children exist; the cast requires the layout's top view to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new AboutUsBinding((ConstraintLayout) rootView, address, agreementRecyclerView,
          company, iconText, icpText, binding_titleLayout, topBg);
    }
    // getResourceName turns the failed numeric id into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
