/*
 * Wraps the views of the layout_key_board layout: a text input, a send button, several icon image
 * views and containers. It also holds a nested FaceViewPagerBinding built from the view with ID
 * llEmoj. inflate inflates detached, attaches to parent on request and delegates to bind. bind
 * checks thirteen child views in order, builds the nested binding once llEmoj is found, and
 * requires a LinearLayout root. The first missing view raises a NullPointerException naming its
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

public final class KeyboardInputBinding {
    /**
     * Has no getter, so callers cannot get the root back from this binding and must keep it
     * themselves.
     */
    private final LinearLayout rootView;

    public final EditText etInput;

    public final FrameLayout flSoftContainer;

    public final ImageView ivDelete;

    public final ImageView ivEmoj;

    public final ImageView ivFriend;

    public final ImageView ivPhoto;

    public final ImageView ivPrice;

    public final ImageView ivTopicSelect;

    /**
     * A nested binding over the subtree rooted at the llEmoj view, not a view itself; its views
     * are reached through this object.
     */
    public final FaceViewPagerBinding emojiPanel;

    public final LinearLayout llInput;

    public final LinearLayout llInputComment;

    public final RelativeLayout rlImageSelect;

    public final TextView tvSend;

    /**
     * Receives views and the nested binding that bind has already resolved.
     */
    private KeyboardInputBinding(LinearLayout rootView, EditText etInput, FrameLayout flSoftContainer,
            ImageView ivDelete, ImageView ivEmoj, ImageView ivFriend, ImageView ivPhoto, ImageView ivPrice,
            ImageView ivTopicSelect, FaceViewPagerBinding emojiPanel, LinearLayout llInput,
            LinearLayout llInputComment, RelativeLayout rlImageSelect, TextView tvSend) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.flSoftContainer = flSoftContainer;
        this.ivDelete = ivDelete;
        this.ivEmoj = ivEmoj;
        this.ivFriend = ivFriend;
        this.ivPhoto = ivPhoto;
        this.ivPrice = ivPrice;
        this.ivTopicSelect = ivTopicSelect;
        this.emojiPanel = emojiPanel;
        this.llInput = llInput;
        this.llInputComment = llInputComment;
        this.rlImageSelect = rlImageSelect;
        this.tvSend = tvSend;
    }

    /**
     * The only inflate overload; parent must be non-null when attachToParent is true, because
     * addView is called on it.
     */
    public static KeyboardInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached returns the layout root itself, which is the view bind needs, instead
        // of the parent.
        View root = inflater.inflate(R.layout.layout_key_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return KeyboardInputBinding.bind(root);
    }

    /**
     * Checks run in declaration order, and the first null stops the search. For example, if
     * ivPhoto and tvSend are both missing, only ivPhoto is reported.
     */
    public static KeyboardInputBinding bind(View rootView) {
        // id holds the ID of the view looked up last, for the error message below.
        int id;
        missingId: {
            id = R.id.etInput;
            EditText etInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.etInput);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.flSoftContainer;
            FrameLayout flSoftContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.flSoftContainer);
            if (flSoftContainer == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView ivDelete = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivDelete);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivEmoj;
            ImageView ivEmoj = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivEmoj);
            if (ivEmoj == null) {
                break missingId;
            }

            id = R.id.ivFriend;
            ImageView ivFriend = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivFriend);
            if (ivFriend == null) {
                break missingId;
            }

            id = R.id.ivPhoto;
            ImageView ivPhoto = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivPhoto);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.ivPrice;
            ImageView ivPrice = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivPrice);
            if (ivPrice == null) {
                break missingId;
            }

            id = R.id.ivTopicSelect;
            ImageView ivTopicSelect = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivTopicSelect);
            if (ivTopicSelect == null) {
                break missingId;
            }

            // Only the existence of llEmoj is checked here; its type is not cast, because the view
            // is passed whole to the nested binding.
            id = R.id.llEmoj;
            View llEmoj = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.llEmoj);
            if (llEmoj == null) {
                break missingId;
            }
            // The nested bind runs before llInput and the later views are checked, so it sees the
            // llEmoj subtree as it stands at this moment.
            FaceViewPagerBinding emojiPanel = FaceViewPagerBinding.bind(llEmoj);

            id = R.id.llInput;
            LinearLayout llInput = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.llInput);
            if (llInput == null) {
                break missingId;
            }

            id = R.id.llInputComment;
            LinearLayout llInputComment = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.llInputComment);
            if (llInputComment == null) {
                break missingId;
            }

            id = R.id.rlImageSelect;
            RelativeLayout rlImageSelect = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rlImageSelect);
            if (rlImageSelect == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView tvSend = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvSend);
            if (tvSend == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // lookups have passed.
            return new KeyboardInputBinding((LinearLayout) rootView, etInput, flSoftContainer, ivDelete, ivEmoj,
                    ivFriend, ivPhoto, ivPrice, ivTopicSelect, emojiPanel, llInput, llInputComment, rlImageSelect,
                    tvSend);
        }
        // id holds the ID whose lookup failed, including llEmoj if that was the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
