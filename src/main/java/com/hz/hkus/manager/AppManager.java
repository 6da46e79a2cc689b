/*
 * Singleton that routes the HK/US pages' calls into the host app. The UI and logic providers are
 * created lazily from BaseApplication's context and cached. While that context is null, the
 * getters return null, getSkinType falls back to 0, and every open method does nothing. Stock and
 * index openings all go through openStockDetail to HKUSUiService.openStockSelection, and plate
 * pages are started as activities through start, which packs an ActivityRequestContext into the
 * intent. Several methods are plain aliases of others.
 */
package com.hz.hkus.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bramevan.library.BaseApplication;
import com.common.service.hkus.service.HKUSLogicService;
import com.common.service.hkus.service.HKUSUiService;
import com.hz.hkus.quotes.activity.HKUSHotConceptActivity;
import com.talrevel.stock.HotIndustryActivity;
import com.talrevel.stock.StockRankingNewActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.hkus.Service.HKUSLogicProvider;
import com.talrevel.stock.hkus.Service.HKUSUiProvider;

/**
 * The HK/US market pages' way into the host app: its theme, the signed-in user and the screens
 * they open. The host's UI and logic services are the app's HKUS providers, created here on first
 * use with the application context.
 */
public class AppManager {

    private static final String TAG = "hkus";
    /**
     * Created on the first getInstance call under the class lock and kept for the life of the
     * process.
     */
    private static AppManager instance;

    /**
     * Null until the matching getter runs with a non-null context; these getters are not
     * synchronized.
     */
    private HKUSUiService uiService;
    private HKUSLogicService logicService;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    private Context getContext() {
        return BaseApplication.getContext();
    }

    public HKUSUiService getUiService() {
        // With no context nothing is cached, so a later call tries again instead of keeping a
        // null.
        if (uiService == null && getContext() != null) {
            HKUSUiProvider provider = new HKUSUiProvider();
            // init runs before the field is assigned, so the cached provider has already received
            // the context.
            provider.init(getContext());
            uiService = provider;
        }
        return uiService;
    }

    public HKUSLogicService getLogicService() {
        if (logicService == null && getContext() != null) {
            HKUSLogicProvider provider = new HKUSLogicProvider();
            provider.init(getContext());
            logicService = provider;
        }
        return logicService;
    }

    /**
     * 0 day skin, 2 night skin.
     */
    public int getSkinType() {
        HKUSLogicService service = getLogicService();
        // Returns 0 when no logic service exists yet, so pages start in the day skin.
        return service == null ? 0 : service.getSkinState();
    }

    public int getThemeMode() {
        return getSkinType();
    }

    public String getUserToken() {
        // Returns "" rather than null, so a caller can pass it straight into a query argument such
        // as getHkMarket's usertoken.
        String token = UserManager.getUserToken();
        return token == null ? "" : token;
    }

    /**
     * Page events are only logged: the app has no analytics service here.
     */
    public void recordEvent(String orgName, String code, String event, String name) {
        Log.d(TAG, "event " + event + " " + orgName + " " + code + " " + name);
    }

    public void openStockDetail(String code, String market, String name, String innercode) {
        // Uses empty seltype and selid.
        openStockDetail(code, market, name, innercode, "", "");
    }

    public void openStockDetail(String code, String market, String name, String innercode, String seltype, String selid) {
        HKUSUiService service = getUiService();
        if (service != null) {
            // Argument order differs from this method's: innercode comes first, then market, code
            // and name.
            service.openStockSelection(innercode, market, code, name, seltype, selid);
        }
    }

    public void openStock(String code, String market, String name, String innercode) {
        openStockDetail(code, market, name, innercode);
    }

    /**
     * Indices open through the same stock detail path.
     */
    public void openIndexDetail(String code, String market, String name, String innercode) {
        openStockDetail(code, market, name, innercode);
    }

    public void openUrl(String url) {
        HKUSUiService service = getUiService();
        if (service != null) {
            service.openWebUrl(url);
        }
    }

    /**
     * The US ETF list of one subtype.
     */
    public void openBySubtype(int subtype) {
        HKUSUiService service = getUiService();
        if (service != null) {
            service.openEtfDetail(subtype);
        }
    }

    public void openEtfSubtype(int subtype) {
        openBySubtype(subtype);
    }

    /**
     * The stocks of one industry or concept plate: type 0 HK industry, 5 US industry; hkOrUs 0 HK,
     * 1 US. Concept plates (types 9 and 13) open the HK/US hot concept page.
     */
    public void openPlate(String plateId, int type, int hkOrUs) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Concept types 9 and 13 skip the request object; plateId, type and hkOrUs go to the hot
        // concept page as given.
        if (type == 9 || type == 13) {
            HKUSHotConceptActivity.startActiviy(context, plateId, type, hkOrUs);
            return;
        }
        // Any other type, e.g. openPlate(id, 5, 1), opens StockRankingNewActivity with that plate
        // id, type 5 and hkOrUs 1.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setPlateid(plateId);
        request.setType(type);
        request.setHKOrUS(hkOrUs);
        start(context, StockRankingNewActivity.class, request);
    }

    public void openPlateDetail(String plateId, int type, int hkOrUs) {
        openPlate(plateId, type, hkOrUs);
    }

    /**
     * The plate list: 0 HK industries, 1 US industries, 2 HK concepts, 3 US concepts.
     */
    public void openPlateList(int type, int hkOrUs) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // No plate id is set here; type and hkOrUs alone choose the list.
        ActivityRequestContext request = new ActivityRequestContext();
        request.setType(type);
        request.setHKOrUS(hkOrUs);
        start(context, HotIndustryActivity.class, request);
    }

    private static void start(Context context, Class<?> cls, ActivityRequestContext request) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        // The request travels under the key "initRequest", and putSerializable requires
        // ActivityRequestContext to implement Serializable.
        bundle.putSerializable("initRequest", request);
        intent.putExtras(bundle);
        // The context is the application context, and starting an activity from outside an
        // activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
