/*
 * Configures the quote network client and builds the request objects that carry quote packages
 * over it. Three request builders share one retry policy and differ in how packages are produced:
 * a group from IPackagesFactory, a queue indexed through IQueuePackageFactory, or a single
 * package. QuoteStrategy and RankStrategy repeat requests on a timer and are registered with a
 * Page, so they cancel when the page rests or dies. initNetConfig takes its sites from the same
 * two site types that getSiteTypes reports.
 */
package cn.ixrira.data.pkg.quote;

import cn.ixrira.data.ServerManager;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.network.okhttp.NetworkConfig;
import com.gallenia.libs.network.okhttp.NetworkMonitor;
import com.gallenia.libs.network.okhttp.handler.HttpStrategyResponseHandler;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.network.okhttp.request.AbstractRequest;
import com.gallenia.libs.network.okhttp.request.GroupRequest;
import com.gallenia.libs.network.okhttp.request.QueueRequest;
import com.gallenia.libs.network.okhttp.request.SingleRequest;
import com.gallenia.libs.network.okhttp.strategy.TimingStrategy;
import com.gallenia.libs.network.pkg.DataPackageImpl;
import com.gallenia.libs.page.Page;
import com.gallenia.libs.page.i.Scope;
import com.gallenia.libs.page.i.ScopeComponentInterface;

public class QuoteNetManager extends AbstractNetManager {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static QuoteNetManager mInstance;

    /**
     * Used by every request built here as the limit on alternate sites tried and on retries per
     * request.
     */
    private final int S_MAX_RETRY_SITE_COUNT = 2;
    private final int S_MAX_RETRY_TIMES = 2;
    /**
     * Passed to NetworkConfig.Builder in initNetConfig as the read, write and connect timeouts.
     */
    private final int S_TIMOUT_READ = 5000;
    private final int S_TIMOUT_WRITE = 5000;
    private final int S_TIMOUT_CONNECT = 5000;
    private static int S_TIMING_DURATION = 5000;

    private QuoteNetManager() {

    }

    public static QuoteNetManager getInstance() {
        if (mInstance == null) {
            mInstance = new QuoteNetManager();
        }
        return mInstance;
    }
    
    public void addClientMonitoringListener(NetworkMonitor.OnClientMonitoringListener listener) {
        getNetworkClient().setOnClientMonitoringListener(listener);
    }

    /**
     * The same helper is returned for every attempt, and packages come from pkgsFactory each time
     * the group asks for them. Site testing after failure and re-requesting after the test are
     * both on, with a retry failure-rate threshold of 1.0.
     */
    public GroupRequest createGroupRequest(final INetworkHelper helper, final IPackagesFactory pkgsFactory) {
        return new GroupRequest(getNetworkClient()) {

            @Override
            public INetworkHelper networkHelper() {
                return helper;
            }

            @Override
            public boolean siteTestAfterFailure() {
                return true;
            }

            @Override
            public boolean reRequestAfterSiteTest() {
                return true;
            }

            @Override
            public int maxRetrySiteCount() {
                return S_MAX_RETRY_SITE_COUNT;
            }

            @Override
            public int maxRetryTimes() {
                return S_MAX_RETRY_TIMES;
            }

            @Override
            public float retryIfFailureRateLargerThan() {
                return 1.0f;
            }

            @Override
            public DataPackageImpl[] createPackages() {
                return pkgsFactory.createPackages();
            }
            
        };
    }
    
    /**
     * Packages are made one at a time by queue index through pkgFactory. Unlike the other
     * builders, this one does not override reRequestAfterSiteTest and so keeps the QueueRequest
     * default.
     */
    public QueueRequest createQueueRequest(final INetworkHelper helper, final IQueuePackageFactory pkgFactory) {
        return new QueueRequest(getNetworkClient()) {

            @Override
            public INetworkHelper networkHelper() {
                return helper;
            }

            @Override
            public boolean siteTestAfterFailure() {
                return true;
            }

            @Override
            public int maxRetrySiteCount() {
                return S_MAX_RETRY_SITE_COUNT;
            }

            @Override
            public int maxRetryTimes() {
                return S_MAX_RETRY_TIMES;
            }

			@Override
			public DataPackageImpl createPackage(int index) {
				return pkgFactory.createPackages(index);
			}
            
        };
    }

    /**
     * Registering the strategy with Page scope ties its lifetime to the page, because onRest and
     * onDie both cancel it.
     */
    public QuoteStrategy createQuoteStrategy(Page page, AbstractRequest... requests) {
        QuoteStrategy strategy = new QuoteStrategy(requests);
        page.registScopeComponent(Scope.Page, strategy);
        return strategy;
    }

    /**
     * Built and registered the same way as createQuoteStrategy, only with the longer RankStrategy
     * duration.
     */
    public RankStrategy createRankStrategy(Page page, AbstractRequest... requests) {
        RankStrategy strategy = new RankStrategy(requests);
        page.registScopeComponent(Scope.Page, strategy);
        return strategy;
    }

    /**
     * The given helper is returned for every attempt, while a package is requested from pkgFactory
     * each time createPackage is called.
     */
    public SingleRequest createSingleRequest(final INetworkHelper helper, final IPackageFactory pkgFactory) {
        return new SingleRequest(getNetworkClient()) {

            @Override
            public INetworkHelper networkHelper() {
                return helper;
            }

            @Override
            public boolean siteTestAfterFailure() {
                return true;
            }

            @Override
            public boolean reRequestAfterSiteTest() {
                return true;
            }

            @Override
            public int maxRetrySiteCount() {
                return S_MAX_RETRY_SITE_COUNT;
            }

            @Override
            public int maxRetryTimes() {
                return S_MAX_RETRY_TIMES;
            }

            @Override
            public DataPackageImpl createPackage() {
                return pkgFactory.createPackage();
            }

            
        };
    }

    /**
     * Repeats its requests on a timer with a duration of 3000. cancelTimerAfterFailure returns
     * true and cancelWhenFailure returns false, and TimingStrategy acts on these two flags.
     */
    public static class QuoteStrategy extends TimingStrategy implements ScopeComponentInterface {

        public QuoteStrategy(AbstractRequest[] requests) {
            super(requests);
        }

        @Override
        public int timingDuration() {
            return 3000;
        }

        @Override
        public boolean cancelTimerAfterFailure() {
            return true;
        }

        @Override
        public boolean cancelWhenFailure() {
            return false;
        }

        @Override
        public void onBorn() {

        }

        @Override
        public void onActive() {

        }

        /**
         * Cancelling on rest as well as on die stops the repetition as soon as the page leaves its
         * active state. onActive does nothing to start it again.
         */
        @Override
        public void onRest() {
            cancel();
        }

        @Override
        public void onDie() {
            cancel();
        }
    }

    /**
     * Keeps the lifecycle and failure handling of QuoteStrategy and only changes the timing
     * duration from 3000 to 5000.
     */
    public static class RankStrategy extends QuoteStrategy {

        public RankStrategy(AbstractRequest[] requests) {
            super(requests);
        }

        @Override
        public int timingDuration() {
            return 5000;
        }

    }
    
    /**
     * The traffic callbacks are left empty and every lifecycle or result callback only writes a
     * log line under the tag "ZYL". Subclasses override the ones they need.
     */
    public abstract static class QuoteStrategyResponseHandler extends HttpStrategyResponseHandler {
        
        @Override
        public void onTrafficIn(long totalRxBytes) {
            
        }

        @Override
        public void onTrafficOut(long totalTxBytes) {
            
        }

        @Override
        public void onStart() {
            Tracer.V("ZYL", "--------------onStart-----------------");
        }

        @Override
        public void onFinish() {
            Tracer.V("ZYL", "--------------onFinish-----------------");
        }

        @Override
        public void onStrategyCanceled() {
            Tracer.V("ZYL", "--------------onStrategyCanceled-----------------");
        }

        @Override
        public void onStrategyFinish() {
            Tracer.V("ZYL", "--------------onStrategyFinish-----------------");
        }

        @Override
        public void onStrategyStart() {
            Tracer.V("ZYL", "--------------onStrategyStart-----------------");
        }

        @Override
        public void onRequestSuccess(DataPackageImpl aPkg) {
            // aPkg must not be null here, since its class name is read for the log line.
            Tracer.V("ZYL", "--------------onRequestSuccess[" + aPkg.getClass().getSimpleName() + "]-----------------");
        }

        @Override
        public void onRequestFailure(int resultCode, String resultMessage) {
            Tracer.V("ZYL", "--------------onRequestFailure[code:" + resultCode + " msg:" + resultMessage + "]-----------------");
        }

        @Override
        public void onFinalFailure(int resultCode, String resultMessage) {
            Tracer.V("ZYL", "--------------onFinalFailure[code:" + resultCode + " msg:" + resultMessage + "]-----------------");
        }
    }
    
    /**
     * Supplies the whole package array for createGroupRequest.
     */
    public interface IPackagesFactory {
    	
    	QuotePackageImpl[] createPackages();
    }
    
    /**
     * Supplies one package per queue index for createQueueRequest.
     */
    public interface IQueuePackageFactory {
    	
    	QuotePackageImpl createPackages(int index);
    }
    
    /**
     * Supplies the package for createSingleRequest when the helper is passed separately.
     */
    public interface IPackageFactory {
    	
    	QuotePackageImpl createPackage();
    }
    
    /**
     * Lets createSingleRequest(IPackageFactory2) get both the package and the network helper from
     * one object.
     */
    public interface IPackageFactory2 {
    	
    	QuotePackageImpl createPackage();
    	
    	INetworkHelper createHelper();
    }

	/**
	 * Display alias for this manager, while getNetName gives the short key "quote".
	 */
	@Override
	public String getNetAliasName() {
		return "混合短连接行情";
	}

	@Override
	public String getNetName() {
		return "quote";
	}

	@Override
	public String[] getSiteTypes() {
		return new String[] { "quote", "htquote" };
	}
	
	/**
	 * Cache type 1 is passed through unchanged. Sites of type "quote" are appended before those of
	 * "htquote", in the same order as getSiteTypes.
	 */
	@Override
	public NetworkConfig initNetConfig() {
        NetworkConfig.Builder builder = new NetworkConfig.Builder();
        
        builder.setCacheType(1);
        builder.setReadTimeout(S_TIMOUT_READ);
        builder.setConnectTimeout(S_TIMOUT_CONNECT);
        builder.setWriteTimeout(S_TIMOUT_WRITE);
        
        ServerManager serverMgr = ServerManager.getInstance();
        builder.appendSites(serverMgr.getSiteInfos("quote"));
        builder.appendSites(serverMgr.getSiteInfos("htquote"));
        
        return builder.build();
	}
	
	/**
	 * Unlike the other single-request builder, networkHelper calls pkgFactory.createHelper() on
	 * every call instead of returning one fixed helper.
	 */
	public SingleRequest createSingleRequest(final IPackageFactory2 pkgFactory) {
        return new SingleRequest(getNetworkClient()) {

            @Override
            public INetworkHelper networkHelper() {
            	return pkgFactory.createHelper();
            }

            @Override
            public boolean siteTestAfterFailure() {
                return true;
            }

            @Override
            public boolean reRequestAfterSiteTest() {
                return true;
            }

            @Override
            public int maxRetrySiteCount() {
                return S_MAX_RETRY_SITE_COUNT;
            }

            @Override
            public int maxRetryTimes() {
                return S_MAX_RETRY_TIMES;
            }

            @Override
            public DataPackageImpl createPackage() {
                return pkgFactory.createPackage();
            }

            
        };
    }
}
