/*
 * Presents a compact login prompt on top of the third-party login screen it extends. On creation
 * it binds its views and keeps the embedded third-party login view hidden. It also shows the title
 * from initRequest when one is present. The login button hands off to the session login check, the
 * close icon just finishes, and the screen closes itself whenever it resumes with a logged-in
 * session.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.thirdlogin.ThirdLoginView;

/**
 * @ClassName: LoginDialogActivity
 * @Description: 登录省略页
 */
public class LoginDialogActivity extends ThirdPartyLoginActivity {

    @BindView(R.id.iv_close)
    ImageView closeBtn;

    @BindView(R.id.tv_title)
    TextView showTitle;

    @BindView(R.id.loginBtn)
    TextView loginBtn;

    @BindView(R.id.thirdLoginView)
    ThirdLoginView thirdLoginView;

    @Override
    protected void setLayout() {
        // The dialog layout set next replaces any content view the parent call installs.
        super.setLayout();
        setContentView(R.layout.layout_dialog_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads the bound thirdLoginView and showTitle fields, so binding has to happen
        // before it.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here after a login has completed closes the prompt without user action.
        if(UserSession.isLoggedIn()){
            finish();
        }
    }

    private void initData(){
        thirdLoginView.setLoginInterface(this);
        thirdLoginView.showTips();
        thirdLoginView.setInDialog(true);
        thirdLoginView.setVisibility(View.GONE);
        // Without an init request the title view keeps the text from the layout.
        if(initRequest != null) {
            String title = initRequest.getTitle();
            showTitle.setText(title);
        }
    }

    @OnClick({R.id.iv_close})
    public void closePage(){
        finish();
    }

    @OnClick({R.id.loginBtn})
    public void loginBtn(){
        UserSession.checkLoginOrBindType(this,7);
    }
}
