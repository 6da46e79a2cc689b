/*
 * Gives dialog fragments a shared frame. Subclasses supply a layout and an initView hook,
 * onCreateView inflates the layout and hands the root to initView, and onStart styles the window
 * and applies the stored cancelable flag. The setters return this, so configuration can be chained
 * before showDialog. showDialog replaces any fragment tagged dialog, and ConsentDialog uses the
 * same tag, so showing either one removes the other.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordevik.trade.R;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Protected so subclasses such as ConfirmDialog can call it from their click handlers, and it
     * may stay null.
     */
    protected DialogClickListener clickListener;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    private boolean fullWidth = false;
    /**
     * width stays 0 until setWidth runs, and onStart copies it into the window width unchanged.
     */
    private int width;
    private int height ;

    private boolean cancelable = true;

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    public BaseDialog setCancelableFlag(boolean _cancelable){
        this.cancelable = _cancelable;
        return this ;
    }

    public BaseDialog setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this ;
    }

    public BaseDialog setWidth(int width  ) {
        this.width = width;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return this ;
    }

    public BaseDialog showDialog(AppCompatActivity activity){
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Removing the old fragment and adding the back-stack entry go in one transaction. show
        // then commits its own transaction, and executePendingTransactions runs both at once so
        // the dialog is attached by the time this returns.
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        show(fm, "dialog");
        fm.executePendingTransactions();
        return this ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(),container,false);
        initView(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            if(fullWidth){
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                lp.width = width;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
        }
        // Applied here rather than in the setter, so setCancelableFlag only takes effect at the
        // next onStart.
        setCancelable(cancelable);
    }


    
}
