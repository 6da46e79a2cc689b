/*
 * Shows an agreement either as scrolling text or in a WebView, with a single agree button or a
 * quit and continue pair, and reports the choice through ConsentListener. newInstance packs the
 * arguments and onCreate reads them into fields. onCreateView inflates the layout, runs initView
 * and then setEvent to wire the buttons, and onStart sizes the window to 80 percent of the screen
 * width. Accepting stores the agreement id in shared preferences under PRIVATE_AGREEMENT_ID.
 * setButtons and setCheckRequired reach into views built in initView, so the view must exist
 * before they are called.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import util3.StringUtils2;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.SharedPreferencesManager;

public class ConsentDialog extends DialogFragment {
    private String title ;
    private String url ;
    private String agreementId ;
    private String content ;

    private TextView titleView ;
    private TextView contentView ;
    private TextView agreeButton ;
    private WebView webView ;
    /**
     * Starts false, so back presses and outside touches do not cancel the dialog unless
     * setCancelableFlag(true) is called; onCreate applies this value again.
     */
    private boolean cancelable = false ;
    private TextView quitButton ;
    private TextView continueButton ;
    private CheckBox checkBox;
    private Group buttonGroup;
    /**
     * When true, continue only proceeds once checkBox is checked; this flag is set through
     * setCheckRequired.
     */
    private boolean checkRequired ;

    private String btnText ;

    /**
     * OkClick is called from the agree and continue paths, and cancelClick from the quit path.
     */
    public interface ConsentListener {
        void OkClick();
        void cancelClick();
    }

    ConsentListener listener = null ;

    /**
     * The id is written only when a context exists and the id is non-empty. The dialog then
     * dismisses before OkClick, and no check box rule applies on this path.
     */
    private void onAgreeClick(View view) {
        // remember which agreement the user accepted
        if(getContext() !=null && !StringUtils2.isEmpty(agreementId))
            SharedPreferencesManager.putString(getContext(),"PRIVATE_AGREEMENT_ID",agreementId);
        dismiss() ;
        if(listener != null)
            listener.OkClick();
    }
    /**
     * The listener hears cancelClick before the dialog dismisses, and nothing is written to
     * preferences.
     */
    private void onQuitClick(View view){
        if(listener !=null)
            listener.cancelClick();
        dismiss();
    }
    /**
     * The preference write and the listener call follow the same rule: without checkRequired both
     * go ahead, and with it both need the box checked. When no listener is set, the check state
     * only gates the write and the dialog still dismisses.
     */
    private void onContinueClick(View view){
        if(getContext() !=null && !StringUtils2.isEmpty(agreementId) && (!checkRequired || checkBox.isChecked()))
            SharedPreferencesManager.putString(getContext(),"PRIVATE_AGREEMENT_ID",agreementId);
        if(listener !=null){
            if(checkRequired ){
                if(checkBox.isChecked())
                    listener.OkClick();
                else {
                    // keep the dialog open until the box is checked
                    StringUtils2.remindToCheck(checkBox,getContext());
                    return;
                }
            }else{
                listener.OkClick();
            }
        }
        dismiss();
    }

    /**
     * url is stored under both the url and content keys. In initView, showContent decides whether
     * that value goes into contentView as text or is loaded into the WebView.
     */
    public static ConsentDialog newInstance(String id , String title , String url ,String btnTxt , boolean showContent ){
        Bundle args = new Bundle() ;
        args.putString("title",title);
        args.putString("url",url);
        args.putString("content",url);
        args.putString("id",id);
        args.putString("btnText",btnTxt);
        args.putBoolean("showContent", showContent);
        ConsentDialog consentDialog = new ConsentDialog() ;
        consentDialog.setArguments(args);
        return consentDialog;
    }
    @SuppressLint("JavascriptInterface")
    private void initView(View root){
        titleView = root.findViewById(R.id.dialogTitle);
        contentView = root.findViewById(R.id.dialogContent);
        agreeButton = root.findViewById(R.id.agreeBtn);
        quitButton = root.findViewById(R.id.quiteBtn);
        continueButton = root.findViewById(R.id.continueBtn);
        webView = root.findViewById(R.id.webViewContent);
        buttonGroup = root.findViewById(R.id.twoBtnGroup);
        checkBox = root.findViewById(R.id.checkBox);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleView.setText(title);
        contentView.setText(content);
        agreeButton.setText(btnText);
        // getArguments must be non-null here, which holds for instances made by newInstance.
        if(getArguments().getBoolean("showContent")){
            contentView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }else{
            contentView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
        // JavaScript stays on, network images are blocked, zoom is off and the cache is bypassed
        // for every page this WebView loads.
        WebSettings webSettings = webView.getSettings() ;
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Exposes this fragment to page scripts as android, so a page can call android.goWebView,
        // the only method here marked @JavascriptInterface.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same origin stay in this WebView. Any other link opens through
                // AppNavigator with the dialog title, and returning true stops this WebView from
                // navigating.
                if (isSameOrigin(ConsentDialog.this.url, url)) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                AppNavigator.openWebWithTitle(url, title);
                return true;
            }
        });
    }

    /**
     * Both strings must be non-null, scheme and host compare case-insensitively, and ports must be
     * equal. A URL without an explicit port gives -1, so a base without a port and a target that
     * names its default port count as different origins. A null scheme or host on the base also
     * fails the check.
     */
    private static boolean isSameOrigin(String base, String target) {
        if (base == null || target == null)
            return false;
        Uri baseUri = Uri.parse(base);
        Uri targetUri = Uri.parse(target);
        return baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase(targetUri.getScheme())
                && baseUri.getHost() != null && baseUri.getHost().equalsIgnoreCase(targetUri.getHost())
                && baseUri.getPort() == targetUri.getPort();
    }
    private void setEvent(){
        agreeButton.setOnClickListener(  view -> onAgreeClick(view));
        quitButton.setOnClickListener( view -> onQuitClick(view));
        continueButton.setOnClickListener( view -> onContinueClick(view));
    }

    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }
    /**
     * Stores the flag and applies it at once. onCreate applies the stored value again, so a call
     * made before showing is kept.
     */
    public void setCancelableFlag(boolean _cancelable){
        this.cancelable = _cancelable ;
        setCancelable(_cancelable);
    }

    /**
     * Same sequence and the same dialog tag as BaseDialog.showDialog, so showing either one
     * replaces the other.
     */
    public ConsentDialog showIn(AppCompatActivity activity){
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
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

    /**
     * checkBox is assigned in initView, so this must run only after the view has been created, for
     * example once showIn has returned.
     */
    public void setCheckRequired(boolean required ){
        this.checkRequired = required ;
        if (required){
            this.checkBox.setVisibility(View.VISIBLE);
        }else{
            this.checkBox.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the single agree button and shows the two-button group. An empty or null label leaves
     * the layout's own text in place.
     */
    public void setButtons(String okButton , String cancelButton){
        this.buttonGroup.setVisibility(View.VISIBLE);
        this.agreeButton.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(okButton))
            this.continueButton.setText(okButton);
        if(!TextUtils.isEmpty(cancelButton))
            this.quitButton.setText(cancelButton);
    }

    /**
     * Called from page JavaScript through the android bridge, and opens the given url with the
     * given title.
     */
    @JavascriptInterface
    public void goWebView(String url, String title){
        AppNavigator.openWebWithTitle(url,title);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle from newInstance. The showContent flag is not copied here and is read
        // again from the arguments in initView.
        Bundle bundle = getArguments();
        title  = bundle.getString("title");
        content = bundle.getString("content");
        url = bundle.getString("url");
        agreementId = bundle.getString("id");
        btnText = bundle.getString("btnText");
        setCancelable(cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_private_agreement, container, false);
        getContext().getResources().getDisplayMetrics();
        // initView must run before setEvent, because setEvent attaches listeners to the buttons
        // that initView looks up.
        initView(view);
        setEvent();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(com.tordevik.trade.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Uses 80 percent of DeviceInfo.screenWidth, truncated, so 1080 gives 864. Unlike
            // BaseDialog, this method sets neither gravity nor cancelable.
            lp.width = (int) (DeviceInfo.screenWidth*0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

}
