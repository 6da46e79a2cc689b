/*
 * Renders a message whose content is normally a JSON object with optional declaration and notice
 * strings, showing each in its own view only when it is non-empty. The declaration is prefixed
 * with a warning icon. Content that does not parse as JSON is shown raw and centered instead. The
 * holder uses no bubble or portrait, so the base class leaves its content frame in place.
 */
package chatroom.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrevel.stock.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeclarationViewHolder extends BaseMessageViewHolder {
    protected TextView declarationView;
    protected TextView noticeView;
    protected View noticeLayout;

    public DeclarationViewHolder(View view) {
        super(view);
    }

    @Override
    protected void bindContent() {
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());
            String declaration = "";
            String noticeTip = "";
            if (jsonObject.has("declaration")) {
                declaration = jsonObject.getString("declaration");
            }
            if (jsonObject.has("notice")) {
                noticeTip = jsonObject.getString("notice");
            }
            // Gravity is reset on each bind because the JSON failure path sets it to center and
            // holders are reused.
            declarationView.setGravity(Gravity.LEFT);

            if (TextUtils.isEmpty(declaration)) {
                declarationView.setVisibility(View.GONE);
            } else {
                declarationView.setVisibility(View.VISIBLE);
                // The first character is only a placeholder: the span over index 0 to 1 draws the
                // warning drawable in its place, aligned to the baseline, before the declaration
                // text.
                SpannableString spannableStringSell = new SpannableString("1\u2000" + declaration);
                spannableStringSell.setSpan(new ImageSpan(declarationView.getContext(), R.drawable.chat_warning, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                declarationView.setText(spannableStringSell);

            }

            // For example, content with only a notice key hides the declaration view and shows the
            // notice text in the notice layout.
            if (TextUtils.isEmpty(noticeTip)) {
                noticeLayout.setVisibility(View.GONE);
            } else {
                noticeLayout.setVisibility(View.VISIBLE);
                noticeView.setText(noticeTip);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Non-JSON content, such as plain text, is shown whole and centered, with the notice
            // hidden.
            noticeLayout.setVisibility(View.GONE);
            declarationView.setVisibility(View.VISIBLE);
            declarationView.setText(message.getContent());
            declarationView.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_room_decleration;
    }

    @Override
    protected void findViews() {
        declarationView = (TextView) findChildView(R.id.declarationTv);
        noticeView = (TextView) findChildView(R.id.noticeTv);
        noticeLayout = findChildView(R.id.noticeLayout);
    }

    @Override
    protected boolean hasContentBubble() {
        return false;
    }

    @Override
    protected boolean hasPortrait() {
        return false;
    }
}
