/*
 * Shows a message with cancel and confirm buttons on top of BaseDialog. newInstance stores the
 * message and button text as arguments, and onCreate reads them into fields. initView, called
 * later from onCreateView, puts them on the views and wires the buttons.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrevel.stock.R;

public class ConfirmDialog extends BaseDialog {

    private String content ;
    private String confirmText = "确定";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_confirm_dialog;
    }

    @Override
    protected void initView(View root) {
        TextView  titleView = root.findViewById(R.id.dialogTitle);
        RelativeLayout cancelBtn = root.findViewById(R.id.cancelBtn);
        RelativeLayout submitBtn = root.findViewById(R.id.submitBtn);
        TextView submitText = root.findViewById(R.id.submitText);
        submitText.setText(confirmText);
        titleView.setText(content);
        // Cancel only dismisses the dialog, and the click listener is not told.
        cancelBtn.setOnClickListener( view -> onCancelClick(view));
        submitBtn.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The listener is called first, and the dialog then dismisses whether or not a
                // listener was set.
                if(clickListener!=null)
                    clickListener.onDialogClick();
                dismiss();
            }
        });
    }
    private  void onCancelClick(View view) {
        dismiss();
    }

    public static ConfirmDialog newInstance(String content,String confirmText){
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        bundle.putString("confirm",confirmText);
        ConfirmDialog confirmDialog = new ConfirmDialog() ;
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    /**
     * Needs the arguments bundle from newInstance. The field default for confirmText is replaced
     * here by whatever was passed, null included.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        content = bundle.getString("content");
        confirmText = bundle.getString("confirm");
    }
}
