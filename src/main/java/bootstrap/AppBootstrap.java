package bootstrap;

import android.app.Application;

import app.ui.util.DensityUtil;

import com.netease.nimlib.sdk.NIMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.router.BrokerTradeActionImpl;
import com.talrevel.stock.router.TreasureInfoImpl;
import com.talrevel.vassonicwrapper.SonicManager;
import com.tordevik.trade.data.manager.BrokerManager;

/**
 * The application's start-up work that needs no consent: what the app is packed for (channel), the
 * image loader, the web-page cache engine, screen density, the chat rooms' IM client and the
 * broker module (its navigation and the app info it reads). Work that needs the user's consent to
 * the privacy policy runs later in startup.StartupTask.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init(Application app) {
        ChannelConfig.initConfig(app);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        SonicManager.init(app);
        DensityUtil.init(app);
        // the chat rooms' IM client (its app key: the manifest's com.netease.nim.appKey)
        NIMClient.init(app, null, null);
        BrokerManager.init(app, new BrokerTradeActionImpl(app), new TreasureInfoImpl(app));
    }
}
