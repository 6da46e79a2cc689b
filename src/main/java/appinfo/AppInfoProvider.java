package appinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;

/**
 * What the trade / quote library screens need from the app: login state and skin ({@link #getAppState()},
 * {@link #getUserState()}, {@link #getThemeConfig()}), navigation to the app's web, login and trade pages
 * ({@link #getNavigator()}), and a few actions on {@link #getInstance()}.
 */
public final class AppInfoProvider {

    /** Login state and skin of the app. */
    public static final class AppState {
        public boolean isLoggedIn() {
            return UserManager.isLoggedIn();
        }

        /** 0 day, 1 night. */
        public int getSkinType() {
            return MyApplication.SKIN_MODE;
        }

        public int getSkinMode() {
            return MyApplication.SKIN_MODE;
        }
    }

    /** Opens the app's pages. */
    public static final class Navigator {
        public void openWeb(Context context, String url, String title) {
            openWebPage(context, url, title);
        }

        public void openWebPage(Context context, String url, String title) {
            if (TextUtils.isEmpty(url)) return;
            ActivityRequestContext request = new ActivityRequestContext();
            request.setRequestID(-1);
            request.setUrl(url);
            request.setType(1);
            request.setTitle(title);
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("initRequest", request);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /** The app's login page. */
        public void startLogin() {
            AppNavigator.showLoginPageFlag(false);
        }

        public void openLogin() {
            startLogin();
        }

        public void toLogin() {
            startLogin();
        }

        /** The login page opened for trading (userTradeType = type). */
        public void openTradeLogin(Context context, int type, boolean showTab) {
            AppNavigator.startLoginActivityWithContext(context, 1, showTab, type);
        }

        /** The trade home: for a logged-out user the trade login, else the trade tab of the main page. */
        public void openTradeHome(Context context, int tab) {
            if (!UserManager.isLoggedIn()) {
                openTradeLogin(context, tab, true);
                return;
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tab", tab);
                context.startActivity(intent);
            }
        }
    }

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();
    private static final AppState APP_STATE = new AppState();
    private static final Navigator NAVIGATOR = new Navigator();

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public static AppState getAppState() {
        return APP_STATE;
    }

    public static AppState getUserState() {
        return APP_STATE;
    }

    public static AppState getThemeConfig() {
        return APP_STATE;
    }

    public static Navigator getNavigator() {
        return NAVIGATOR;
    }

    public int getSkinMode() {
        return MyApplication.SKIN_MODE;
    }

    public boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    /** The channel ("s") sent with every library request. */
    public String getS() {
        return DeviceInfo.channel;
    }

    /**
     * True when the user must log in first; then the login page is opened (loginType is the page's
     * userTradeType, showTab whether it shows its tabs).
     */
    public boolean loginCheck(Context context, int loginType, boolean showTab) {
        if (UserManager.isLoggedIn()) {
            return false;
        }
        AppNavigator.startLoginActivityWithContext(context, 1, showTab, loginType);
        return true;
    }

    /** Shares a link with the system share sheet. */
    public void share(Context context, String url, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String body = TextUtils.isEmpty(text) ? url : (TextUtils.isEmpty(url) ? text : text + "\n" + url);
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
