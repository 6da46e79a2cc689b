package treasure;

import com.tordevik.trade.data.IAppInfo;

/**
 * What the host app tells a module about itself: the user (token, login), the device id, the
 * channel the build was packed for and the skin mode. The broker module reads it as its IAppInfo.
 */
public interface TreasureInfo extends IAppInfo {

    boolean isLoggedIn();

    String getVersionName();

    int getSkinMode();
}
