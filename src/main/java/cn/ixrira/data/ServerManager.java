/*
 * Keeps one shared copy of the server configuration: a JSON string, its version, and a map from
 * server type to site lists. startDownloadServerList sends a request through requestData. When
 * that request starts, the stored list is loaded and parsed, both listeners are told, and the SMS
 * and trade managers get their sites. A successful reply with code 0 and a higher version is
 * parsed and saved. When the request finishes, the listeners are told again and the sites are
 * pushed again, so the other managers pick up any newer list.
 */
package cn.ixrira.data;

import android.content.Context;

import cn.ixrira.data.pkg.sms.ServerListPackage;
import cn.ixrira.data.pkg.sms.SmsHead;
import cn.ixrira.data.pkg.sms.SmsInterface;
import cn.ixrira.data.pkg.sms.SmsNetManager;
import cn.ixrira.data.pkg.trade.TradeManager;

import com.gallenia.libs.db.GlobalDBHelper;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.okhttp.NetworkConfig;
import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.network.okhttp.request.SingleRequest;
import com.gallenia.libs.network.okhttp.site.SiteHelper;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  用于管理服务器列表的配置文件
 */
public class ServerManager extends AbstractNetManager implements SmsInterface {
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static ServerManager mInstance = null;

	/**
	 * Passed to SingleRequest as the limit on retried sites; S_MAX_RETRY_TIMES below is passed as
	 * the limit on retry attempts.
	 */
	private final int S_MAX_RETRY_SITE_COUNT = 2;

	private final int S_MAX_RETRY_TIMES = 2;

	// 超时时间
	private final int S_TIMOUT_READ = 5000;
	// 超时时间
	private final int S_TIMOUT_WRITE = 5000;
	// 连接超时时间
	private final int S_TIMOUT_CONNECT = 5000;


	/** 持久化键 */
	private final String KEY_SERVERLIST = "key_serverlist";

	/** 配置信息数据库名称 */
	public static final String SERVERINFO_DBNAME = "db_serverinfo";

	/** 服务器配置列表 */
	private String mServerList = "";

	/** 服务器配置版本号 */
	private int mVersion = 0;

	/** 存储服务器列表 */
	private Map<String, List<SiteInfo>> mMapSiteInfos = new HashMap<String, List<SiteInfo>>();

	/** 变更监听器 */
	private OnUpdateServerListListener mUpdateServerListListener = null;

	/** Widget更新监听器 */
	private OnUpdateServerListListener mUpdateWidgetServerListListener = null;

	/** 服务器列表配置文件名称 */
	private static final String SERVERLIST = "serverlist.txt";

	/** 行情服务器配置序列号 */
	public static final String TYPE_QUOTE = "quote";

	/** 行情服务器配置序列号 */
	public static final String TYPE_HTQUOTE = "htquote";

	public static final String TYPE_HISQUOTE = "hisquote"; // 历史行情服务器
	public static final String TYPE_HTLEVEL2 = "l2quote"; // level2行情

	public static final String TYPE_HTL2INDEX = "htl2index";

	/** 交易服务器配置序列号 */
	public static final String TYPE_TRADE = "trade";

	/** 资讯服务器配置序列号 */
	public static final String TYPE_ZXG = "zxg";
	
	/** 短信服务器配置序列号 */
	public static final String TYPE_SMS = "sms"; 

	/** 实时成交服务器 */
	public static final String TYPE_TRADE_QRY = "trade_qry";

	/** 实时成交服务器 */
	public static final String TYPE_TRADE_RT = "trade_rt";
	
	/**
	 * 服务器列表变更监听器
	 */
	public interface OnUpdateServerListListener {
		/**
		 * 服务器列表获取完毕
		 * @param packet
		 */
		public void onUpdateServerList(ServerListPackage packet);

		/**
		 * 启动查询服务器列表
		 */
		public void onUpdateStart();

		/**
		 * 服务器列表查询完毕
		 */
		public void onUpdateFinish();
	}

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private ServerManager() {
	}
	
	public static ServerManager getInstance() {
		if (null == mInstance) {
			mInstance = new ServerManager();
		}

		return mInstance;
	}

	/**
	 * 加载服务器列表配置文件
	 * @param context 上下文
	 */
	private void loadServerList(Context context) {
		// saveServerList opens the same database name and writes the same key, so a list it saved
		// is what is read back here.
		GlobalDBHelper db = new GlobalDBHelper(context, SERVERINFO_DBNAME);

		// 数据库获取数据
		mServerList = db.getString(KEY_SERVERLIST, mServerList);

		// 数据库中不存在
		if (mServerList == null || mServerList.length() == 0) {
			// 载入缓存文件
			mServerList = loadJsonDataFromSrc(SERVERLIST);
		}

		// If both sources are empty, for example when the resource can't be read and
		// loadJsonDataFromSrc returns "", parseFrom returns at once and keeps the previous map and
		// version.
		parseFrom(mServerList);
	}

	private void requestServerList(final Context context) {
		final UserInfo userinfo = UserInfo.getInstance();
		final ServerListPackage pkg = new ServerListPackage(new SmsHead((short) 9601));
		// The phone number comes from the shared UserInfo and is attached to the request package.
		pkg.setPhoneNumber(userinfo.getClientMobile());

		requestData(pkg, new HttpDataResponseHandler() {
			@Override
			public void onRequestSuccess(DataPackageImpl pkg) {
				// Replies that are not a ServerListPackage, or that have a nonzero code, are
				// ignored without notifying anyone.
				if (pkg instanceof ServerListPackage) {
					ServerListPackage packet = (ServerListPackage) pkg;

					if (packet.getCode() == 0) {
						// For example, a stored version of 3 with a reply version of 4 is parsed
						// and saved. A reply version of 3 keeps the local list, but listeners are
						// still notified. mVersion is then updated from the JSON "version" field
						// inside parseFrom.
						if (packet.getVersion() > mVersion) {
							parseFrom(packet.getServerList());
							// Saves after parsing because parseFrom replaces mServerList with the
							// re-serialized JSON.
							saveServerList(context);
						}

						// 通知监听器
						if (mUpdateServerListListener != null) {
							mUpdateServerListListener.onUpdateServerList(packet);
						}

						if (mUpdateWidgetServerListListener != null) {
							mUpdateWidgetServerListListener.onUpdateServerList(packet);
						}
					}
				}
			}

			@Override
			public void onRequestStart() {
				// Parsing the stored list here sets mVersion. When start runs before success, the
				// version check in onRequestSuccess compares against the stored list.
				loadServerList(context);

				// 通知监听器
				if (mUpdateServerListListener != null) {
					mUpdateServerListListener.onUpdateStart();
				}

				if (mUpdateWidgetServerListListener != null) {
					mUpdateWidgetServerListListener.onUpdateStart();
				}

				// Gives the SMS and trade managers sites from the local list right away, so they
				// have sites even if the request later fails.
				updateSmsSites();
				updateTradeSites(context);
			}

			@Override
			public void onRequestFailure(int arg0, String errMsg) {
				Tracer.V("SiteLog", "出错:" + errMsg);
			}

			@Override
			public void onRequestFinish() {
				// 通知监听器
				if (mUpdateServerListListener != null) {
					mUpdateServerListListener.onUpdateFinish();
				}

				if (mUpdateWidgetServerListListener != null) {
					mUpdateWidgetServerListListener.onUpdateFinish();
				}

				// Pushes the sites a second time, now including any newer list applied in
				// onRequestSuccess.
				updateSmsSites();
				updateTradeSites(context);
			};
		});
	}

	/**
	 * 服务器修改后，更新短信网络服务器列表
	 */
	private void updateSmsSites() {
		AbstractNetManager netManager = SmsNetManager.getInstance();

		// The site helper uses RANDOM switch mode. The helper's sites are replaced with the "sms"
		// entries and then reset.
		netManager.getSiteHelper().setSwitchMode(SiteHelper.SwitchMode.RANDOM);

		List<SiteInfo> siteInfos = getSiteInfos(ServerManager.TYPE_SMS);
		netManager.getSiteHelper().updateSites(siteInfos);
		// Reset runs after updateSites so the helper starts again from the new list.
		netManager.getSiteHelper().resetSites();
	}
	
	/**
	 * 服务器配置修改后，更新交易服务器列表
	 */
	private void updateTradeSites(Context context) {
		// Works the same way as updateSmsSites, but uses the "trade" entries and the TradeManager
		// built from the given context.
		AbstractNetManager netManager = TradeManager.getInstance(context);

		netManager.getSiteHelper().setSwitchMode(SiteHelper.SwitchMode.RANDOM);

		List<SiteInfo> siteInfos = getSiteInfos(ServerManager.TYPE_TRADE);
		netManager.getSiteHelper().updateSites(siteInfos);
		netManager.getSiteHelper().resetSites();
	}
	
	@Override
	public String getNetAliasName() {
		return "站点配置";
	}

	@Override
	public String getNetName() {
		return "htserver";
	}

	public String getServerList() {
		return mServerList;
	}

	/**
	 * Returns the list held in the map, so changes a caller makes show up in later calls. An
	 * unknown type gets a new empty list each time.
	 */
	public List<SiteInfo> getSiteInfos(String type) {
		if (mMapSiteInfos.containsKey(type))
			return mMapSiteInfos.get(type);

		return new ArrayList<SiteInfo>();
	}

	@Override
	public NetworkConfig initNetConfig() {
		NetworkConfig.Builder builder = new NetworkConfig.Builder();

		builder.setCacheType(1);
		builder.setReadTimeout(S_TIMOUT_READ);
		builder.setConnectTimeout(S_TIMOUT_CONNECT);
		builder.setWriteTimeout(S_TIMOUT_WRITE);

		// These fixed default sites are used by this manager's own requests for the server list,
		// separate from the parsed map.
		builder.appendSite(new SiteInfo("外高桥", "203.0.113.1:9010", "电信", "type_default"));
		builder.appendSite(new SiteInfo("外高桥", "203.0.113.2:9010", "联通", "type_default"));

		builder.appendSite(new SiteInfo("南方中心", "203.0.113.3:9010", "电信", "type_default"));
		builder.appendSite(new SiteInfo("南方中心", "203.0.113.4:9010", "联通", "type_default"));
		builder.appendSite(new SiteInfo("南方中心", "203.0.113.5:9010", "移动", "type_default"));

		return builder.build();
	}

	/**
	 * 本地读取Json数据
	 */
	protected String loadJsonDataFromSrc(String fileName) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;

		try {
			// Builds the resource path from the class name: "cn.ixrira.data.ServerManager" becomes
			// "/cn/ixrira/data/ServerManager", is cut to "/cn/ixrira/data", and gives
			// "/cn/ixrira/data/serverlist.txt".
			String packageName = ServerManager.class.getName();

			// 获取包路径
			packageName = "/" + packageName.replace('.', '/');
			packageName = packageName.substring(0, packageName.lastIndexOf("/"));

			// 完整资源文件路径
			String fullName = packageName + "/" + fileName;
			// getResourceAsStream returns null for a missing resource. The reader constructor then
			// throws, the catch logs it, and an empty string is returned.
			InputStream iStream = ServerManager.class.getResourceAsStream(fullName);
			InputStreamReader iSReader = new InputStreamReader(iStream);
			reader = new BufferedReader(iSReader);

			String line;

			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator, so the line breaks are dropped.
				buffer.append(line);
			}
		} catch (Exception ex) {
			Tracer.printStackTrace(ex);
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException ex) {
					Tracer.printStackTrace(ex);
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * 根据Json格式解析配置信息
	 */
	public void parseFrom(String jsonData) {
		Tracer.V("SiteLog", "解析站点:" + jsonData);

		// Null or empty input leaves mServerList, mVersion and the map unchanged.
		if (jsonData == null || jsonData.length() == 0) {
			return;
		}

        try {
        	JSONObject object = new JSONObject(jsonData);

            String strVec = object.getString("version");
            mVersion = Integer.parseInt(strVec);

            // mVersion and mServerList are set before "list" is read. If "list" is missing, the
            // map has already been cleared and the exception is only logged.
            mServerList = object.toString();

            // The map is cleared and rebuilt from scratch, so types that are gone from the new
            // JSON disappear.
            mMapSiteInfos.clear();
            JSONArray jsonArray = object.getJSONArray("list");
            List<SiteInfo> listSiteInfo = null;

            for (int i = 0, len = jsonArray.length(); i < len; ++i) {
                // Each entry has its own catch, so an entry without server, type, name or net is
                // skipped and the rest are still read.
                try {
                	object = jsonArray.getJSONObject(i);
                    String strServer = object.getString("server");
                    String strType = object.getString("type");
                    String strName = object.getString("name");
                    String strNet = object.getString("net");
 
                    // Entries are grouped by type. Two entries with type "trade" end up in the
                    // same list, in JSON order.
                    if (mMapSiteInfos.containsKey(strType)) {
                        listSiteInfo = mMapSiteInfos.get(strType);
                    } else {
                    	listSiteInfo = new ArrayList<SiteInfo>();
                        mMapSiteInfos.put(strType, listSiteInfo);
                    }

                    if (listSiteInfo != null)
                    	listSiteInfo.add(new SiteInfo(strName, strServer, strNet, strType));
                } catch (JSONException ex) {
                    Tracer.printStackTrace(ex);
                }
            }
        } catch (JSONException ex) {
        	Tracer.printStackTrace(ex);
        }
	}

	public void requestData(final DataPackageImpl pkg, final HttpDataResponseHandler httpHandler) {
		// 配置站点
		new SingleRequest(getNetworkClient()) {
			@Override
			public int maxRetrySiteCount() {
				return S_MAX_RETRY_SITE_COUNT;
			}

			@Override
			public int maxRetryTimes() {
				return S_MAX_RETRY_TIMES;
			}

			@Override
			public boolean siteTestAfterFailure() {
				// No site test is run after a failure.
				return false;
			}

			@Override
			public DataPackageImpl createPackage() {
				// Every attempt returns the same package object given by the caller.
				return pkg;
			}
		}.requestBinaryData(new HttpRequestResponseHandler() {
			// Failures of single attempts are only logged. Only onFinalFailure passes the failure
			// on to the caller's handler.
			public void onRequestFailure(int statusCode, String content) {
				Tracer.V("SiteLog", "--------------onRequestFailure--------------");
			}

			public void onFinalFailure(int statusCode, String errMsg) {
				Tracer.V("SiteLog", "--------------onFinalFailure--------------");

				httpHandler.onRequestFailure(statusCode, errMsg);
			}

			@Override
			public void onStart() {
				Tracer.V("SiteLog", "--------------onStart--------------");

				httpHandler.onRequestStart();
			}

			@Override
			public void onFinish() {
				Tracer.V("SiteLog", "--------------onFinish--------------");

				httpHandler.onRequestFinish();
			}

			@Override
			public void onRequestSuccess(DataPackageImpl pkg) {
				Tracer.V("SiteLog", "--------------onRequestSuccess--------------");

				httpHandler.onRequestSuccess(pkg);
			}

			@Override
			public void onDecodeFailure(String headInfo, DataHeadImpl dataHead) {
				// Decode failures are only logged, and the caller's handler is not told.
				Tracer.V("SiteLog", "--------------onDecodeFailure--------------");
			}
		});
	}

	/**
	 * 持久化服务器配置
	 * 
	 * @param context
	 *            上下文
	 */
	public void saveServerList(Context context) {
		GlobalDBHelper db = new GlobalDBHelper(context, SERVERINFO_DBNAME);

		// Writes whatever mServerList currently holds, whether parseFrom or setServerList set it
		// last.
		db.setString(KEY_SERVERLIST, mServerList);
	}

	/**
	 * 变更监听器
	 * @param updateServerListListener
	 *            要设置的 mUpdateServerListListener
	 */
	public void setOnUpdateServerListListener(OnUpdateServerListListener updateServerListListener) {
		// Only one listener is kept: setting a new one replaces the old one, and null turns off
		// these callbacks.
		mUpdateServerListListener = updateServerListListener;
	}

	/**
	 * 变更监听器
	 * @param onUpdateWidgetServerListListener
	 *            要设置的 mUpdateWidgetServerListListener
	 */
	public void setOnUpdateWidgetServerListListener(OnUpdateServerListListener onUpdateWidgetServerListListener) {
		mUpdateWidgetServerListListener = onUpdateWidgetServerListListener;
	}

	/**
	 * Sets only the string. The site map and version stay the same until parseFrom runs, but the
	 * next saveServerList stores this value.
	 */
	public void setServerList(String serverList) {
		mServerList = serverList;
	}

	/**
	 * 启动服务器配置更新网络请求
	 * 
	 * @param context
	 *            上下文
	 */
	public void startDownloadServerList(Context context) {
		// Public entry point. Each call sends a new request, with its own start and finish
		// callbacks.
		requestServerList(context);
	}

}
