/*
 * Shows a non-cancelable dialog of three data-authorization items, each with a title and a status
 * button that opens the item's URL in a web activity. The third item can also show an audit
 * failure reason. newInstance puts the entity and the authorized flag into the arguments, onCreate
 * reads them back, and onCreateDialog builds the views and binds the items. update lets a caller
 * rebind a dialog that is already showing. Dismissing the dialog while not authorized finishes the
 * host activity.
 */
package app.chatroom2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.entity.DataAuthEntity;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;

public class AuthDialogFragment extends DialogFragment {


    /**
     * Stays null until onCreateDialog runs; until then update only stores the new values and
     * changes no views.
     */
    private ChatCustomDialog dialog;

    /**
     * Both arrays are sized three and filled in onCreateDialog, so slot i matches list entry i.
     */
    private TextView[] titleViews;
    private Button[] buttons;
    private TextView reasonView;

    private DataAuthEntity authData;
    /**
     * Read in onDismiss: false closes the host activity, so the user cannot stay on the screen
     * unauthorized.
     */
    private boolean authorized;

    /**
     * The host activity must be a SystemBasicActivity, or the cast fails; request ID -1 goes with
     * the URL in the request context.
     */
    private void openItemUrl(DataAuthEntity.ListBean item, View v) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(item.getUrl());
        ((SystemBasicActivity) getActivity()).moveNextActivity(WebActivity.class, requestContext);
    }


    /**
     * The keys "data" and "isAuth" must match the ones read in onCreate.
     */
    public static final AuthDialogFragment newInstance(DataAuthEntity data, boolean authorized) {
        AuthDialogFragment fragment = new AuthDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putBoolean("isAuth", authorized);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindItems(DataAuthEntity data) {
        if (data == null) {
            return;
        }
        // A list with fewer than three entries leaves all views as inflated, and entries past the
        // third are ignored.
        if (data.getList() != null && data.getList().size() >= 3) {
            for (int i = 0; i < 3; i++) {
                DataAuthEntity.ListBean bean = data.getList().get(i);
                titleViews[i].setText(bean.getTitle());
                buttons[i].setText(bean.getStatusdes());
                // Status 0 gives grey text on a grey-tinted outlined shape with the button
                // disabled; any other status, for example 3, gives white text on a C17-tinted
                // shape with the button enabled.
                if (bean.getStatus() == 0) {
                    buttons[i].setTextColor(getResources().getColor(R.color.C4));
                    buttons[i].setEnabled(false);
                    Drawable bg = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_round_red_edge));
                    androidx.core.graphics.drawable.DrawableCompat.setTint(bg, getResources().getColor(R.color.C4));
                    buttons[i].setBackground(bg);
                } else {
                    buttons[i].setTextColor(getResources().getColor(R.color.white));
                    buttons[i].setEnabled(true);
                    Drawable bg = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_round_c1));
                    androidx.core.graphics.drawable.DrawableCompat.setTint(bg, getResources().getColor(com.tordevik.trade.R.color.C17));
                    buttons[i].setBackground(bg);
                }
                // The lambda captures this iteration's bean, so each button opens its own item's
                // URL; disabled buttons do not receive clicks.
                buttons[i].setOnClickListener(v -> {
                    openItemUrl(bean, v);
                });
                // Only the third item controls the reason view: status 3 shows its audit-failed
                // reason, and any other status hides the view.
                if (i == 2) {
                    if (bean.getStatus() == 3) {
                        reasonView.setVisibility(View.VISIBLE);
                        reasonView.setText(bean.getAuditfailedreason());
                    } else {
                        reasonView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }


    /**
     * The fields are stored even when the dialog does not exist yet, so a later onCreateDialog
     * binds the newest data; null data changes no views.
     */
    public void update(DataAuthEntity data, boolean authorized) {
        authData = data;
        this.authorized = authorized;
        if (dialog != null && data != null) {
            dialog.setTitle(data.getWindowtitle());
            dialog.setMessage1(data.getWindowdes(), null);
            bindItems(authData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist, so the fragment has to be created through newInstance.
        authData = (DataAuthEntity) getArguments().getSerializable("data");
        authorized = getArguments().getBoolean("isAuth", false);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View contentView = layoutInflater.inflate(R.layout.chat_data_auth_content, null);
        ChatCustomDialog.Builder builder = new ChatCustomDialog.Builder(getContext());
        // authData must be non-null here, because its title and description are read at once.
        builder.setTitle2(authData.getWindowtitle())
                .setMessage1(authData.getWindowdes())
                .setCloseVisible(true)
                .setCustomContent(contentView)
                .create();
        dialog = builder.create();
        // Both calls are needed: the first blocks taps outside the dialog, and setCancelable
        // blocks the back key through the fragment.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        titleViews = new TextView[3];
        buttons = new Button[3];
        TextView title1 = (TextView) contentView.findViewById(R.id.title1);
        TextView title2 = (TextView) contentView.findViewById(R.id.title2);
        TextView title3 = (TextView) contentView.findViewById(R.id.title3);
        Button button1 = (Button) contentView.findViewById(R.id.button1);
        Button button2 = (Button) contentView.findViewById(R.id.button2);
        Button button3 = (Button) contentView.findViewById(R.id.button3);
        titleViews[0] = title1;
        titleViews[1] = title2;
        titleViews[2] = title3;
        buttons[0] = button1;
        buttons[1] = button2;
        buttons[2] = button3;
        reasonView = (TextView) contentView.findViewById(R.id.reasonTv);
        // Runs only after the view arrays are filled; bindItems indexes titleViews and buttons
        // directly.
        bindItems(authData);
        return dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skipped when authorized, because AuthFragment sets the flag to true just before it
        // dismisses the dialog.
        if (!authorized && getActivity() != null) {
            getActivity().finish();
        }

    }
}
