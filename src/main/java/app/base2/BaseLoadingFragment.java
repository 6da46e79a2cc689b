/*
 * Adds a spinner progress dialog to the presenter fragment: showLoading creates it lazily, then
 * reuses it and updates its message on each call, and hideLoading dismisses it only while it is
 * showing.
 */
package app.base2;

import android.app.ProgressDialog;

import com.teldavan.library.base.BaseActivity;

import fragment.PresenterFragment;

public abstract class BaseLoadingFragment<P extends BaseRequestFragment>  extends PresenterFragment<P> {

    private ProgressDialog progressDialog;

    public void showLoading(String msg){
        if (progressDialog == null){
            // Built once against the host activity, so later calls only change the message and
            // show it again.
            progressDialog=new ProgressDialog(getBaseActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    public void hideLoading(){
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Throws ClassCastException when the host activity is not a BaseActivity, and returns null
     * when the fragment is detached.
     */
    public BaseActivity getBaseActivity(){
        return (BaseActivity)getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
