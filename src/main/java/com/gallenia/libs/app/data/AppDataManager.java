/*
 * Resolves named pieces of device and app information (phone identifiers, MAC and IP address,
 * network type, OS and build details, package version, app label) through a registry of getter
 * objects keyed by string. initialze must run first to register the built-in getters. getData then
 * calls a getter's syncGet and, for getters that ask for caching, keeps the result in a shared map
 * until clearCache or clear. The async entry points try the synchronous path first and fall back
 * to each getter's asyncGet, which for phone identifiers requests a permission; several getters
 * are chained one after another and their results merged. parse and parseAsync replace "{key}"
 * placeholders in a string with these values.
 */
package com.gallenia.libs.app.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.helper.PermissionsHelper;
import com.gallenia.libs.log.Tracer;

import androidx.core.content.ContextCompat;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppDataManager {

	/**
	 * Created lazily by getInstance; the one instance holds both the registry and the cache, so a
	 * value cached through one caller is returned to all others.
	 */
	private static AppDataManager mInstance;

	/**
	 * Holds values only from getters whose needCache returns true; entries stay until clearCache
	 * or clear, so a cached value is not refreshed when device state changes.
	 */
	private Map<String, Object> mMapData = new HashMap<String, Object>();

	/**
	 * Maps a data key to its getter and is filled by registDataGetter; a key with no entry
	 * resolves to the caller's default in getData.
	 */
	private Map<String, AppDataGetter> mMapDataGetters = new HashMap<String, AppDataGetter>();

	/*************************** 数据关键字定义 ***************************/
	public static final String S_KEY_IMEI = "imei";
	public static final String S_KEY_IMSI = "imsi";
	public static final String S_KEY_MAC_ADDRESS = "macAddress";
	public static final String S_KEY_IP_ADDRESS_INT = "ipAddressInt";
	public static final String S_KEY_IP_ADDRESS = "ipAddress";
	public static final String S_KEY_NET_TYPE_NAME = "netTypeName";
	public static final String S_KEY_NET_TYPE_INT = "netTypeInt";
	public static final String S_KEY_OS_VERSION = "osVersion";
	public static final String S_KEY_SDK_INT = "sdkInt";
	public static final String S_KEY_VERSIONCODE = "versionCode";
	public static final String S_KEY_VERSIONNAME = "versionName";
	public static final String S_KEY_MODEL = "model";
	public static final String S_KEY_BAND = "band";
	public static final String S_KEY_APP_NAME = "appName";
	public static final String S_KEY_MANUFACTURER = "manufacturer";

	/**
	 * Matches an opening brace, one or more characters other than a closing brace, then a closing
	 * brace, so "{model}" matches while "{}" does not.
	 */
	private final String S_PATTERN = "\\{[^\\}]+\\}";

	private AppDataManager() {
	}

	/**
	 * The registry starts empty, so lookups return defaults until initialze or registDataGetter is
	 * called.
	 */
	public static AppDataManager getInstance() {
		if (mInstance == null) {
			mInstance = new AppDataManager();
		}
		return mInstance;
	}

	/**
	 * Runs the pending getters one at a time. Each getter gets a wrapper callback whose finish
	 * finds that getter's position in lsLeftGetters and starts the next one. After the last
	 * getter, the merged mapData goes to the caller's onGainDatas and then onGainFinish. A getter
	 * that never reports finish stops the chain, and the caller then gets no data. The wrapper's
	 * start is empty, so the caller sees only the start issued by getAsyncDatas.
	 */
	private void asyncGainData(final List<AppDataGetter> lsLeftGetters, final AppDataGetter appDataGetter,
			final AsyncGetterImpl asyncGetterImpl, final Map<String, Object> mapData) {
		appDataGetter.asyncGet(new AsyncGetterImpl<Object>() {

			@Override
			public void onGainStart() {
			}

			@Override
			public void onGainFinish() {
				// With three pending getters, finishing index 1 starts index 2, and finishing
				// index 2 ends the chain; indexOf finds the right slot because getAsyncDatas
				// queues each getter once.
				int finishAppDateCallbackIndex = lsLeftGetters.indexOf(appDataGetter);
				if (finishAppDateCallbackIndex < lsLeftGetters.size() - 1) {
					AppDataGetter nextIAppDataCallback = lsLeftGetters.get(finishAppDateCallbackIndex + 1);
					AppDataManager.this.asyncGainData(lsLeftGetters, nextIAppDataCallback, asyncGetterImpl, mapData);
				} else {
					asyncGetterImpl.onGainDatas(mapData);
					asyncGetterImpl.onGainFinish();
				}
			}

			@Override
			public void onGainDatas(Map<String, Object> data) {
				// Every getter writes into the same map, so a later getter's value for a key
				// overwrites an earlier one.
				mapData.putAll(data);
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
			}

			@Override
			public int describeContents() {
				return 0;
			}
		});
	}

	/**
	 * Looks for the interface named wlan0, ignoring case, and formats its hardware address as
	 * colon-separated two-digit lowercase hex. If no such interface exists or listing throws, it
	 * falls back to the address WifiManager reports.
	 */
	@SuppressLint("HardwareIds")
	private String getMacAddressAfterSdk23(Context context) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (intf.getName().equalsIgnoreCase("wlan0")) {
					byte[] mac = intf.getHardwareAddress();
					if (mac == null) {
						// A wlan0 interface without a hardware address yields "" and does not fall
						// back to WifiManager.
						return "";
					}
					StringBuilder buf = new StringBuilder();
					for (int idx = 0; idx < mac.length; idx++)
						buf.append(String.format("%02x", mac[idx] & 0xFF) + ":");
					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1);
					return buf.toString();
				}
			}
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		}

		// Reached when no interface is named wlan0 or the listing threw; the result can be null,
		// which getMacAddress turns into "".
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		return wi.getMacAddress();
	}

	/**
	 * True when SDK_INT is 23 (Android M) or higher; the phone identifier getters use it to decide
	 * whether a runtime permission check is needed.
	 */
	public static boolean isNewerThan60() {
		boolean isNewVersion = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			isNewVersion = true;
		}
		return isNewVersion;
	}

	/**
	 * Removes the registered getters as well as the cached values, so afterwards every key
	 * resolves to the default until getters are registered again.
	 */
	public void clear() {
		mMapDataGetters.clear();
		clearCache();
	}

	public void clearCache() {
		mMapData.clear();
	}

	/**
	 * Tries the synchronous path first, and a non-null value is delivered at once as start, data,
	 * finish. Otherwise the key's getter receives the caller's callback directly, and an
	 * unregistered key produces no callback at all. Because getData calls syncGet, a phone
	 * identifier without permission returns null here and so moves on to the permission request in
	 * asyncGet.
	 */
	public void getAsyncData(AsyncGetterImpl asyncGetterImpl, String key) {
		Object value = getData(key);
		if (value != null) {
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put(key, value);
			asyncGetterImpl.onGainStart();
			asyncGetterImpl.onGainDatas(mapData);
			asyncGetterImpl.onGainFinish();
			return;
		}

		AppDataGetter appDataGetter = mMapDataGetters.get(key);
		if (appDataGetter != null) {
			appDataGetter.asyncGet(asyncGetterImpl);
		}
	}

	/**
	 * Start is reported before any lookup. Keys with a non-null synchronous value go straight into
	 * mapData; the others are queued by their getter. A key with neither a value nor a getter is
	 * dropped and never appears in the result. The caller gets one merged map at the end, either
	 * immediately or after asyncGainData has run the queue.
	 */
	public void getAsyncDatas(AsyncGetterImpl asyncGetterImpl, String... keys) {
		asyncGetterImpl.onGainStart();
		Map<String, Object> mapData = new HashMap<String, Object>();
		List<AppDataGetter> lsLeftGetters = new ArrayList<AppDataGetter>();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			Object value = getData(key);
			if (value != null) {
				mapData.put(key, value);
			} else {
				AppDataGetter appDataGetter = mMapDataGetters.get(key);
				// The contains check stops a key repeated in keys from queuing its getter twice,
				// which would also break the index lookup in asyncGainData.
				if (appDataGetter != null && !lsLeftGetters.contains(appDataGetter)) {
					lsLeftGetters.add(appDataGetter);
				}
			}
		}
		if (lsLeftGetters.size() == 0) {
			asyncGetterImpl.onGainDatas(mapData);
			asyncGetterImpl.onGainFinish();
		} else {
			asyncGainData(lsLeftGetters, lsLeftGetters.get(0), asyncGetterImpl, mapData);
		}
	}

	/**
	 * Only registered keys are looked up. When the getter asks for caching, a stored value is
	 * returned without calling syncGet; otherwise syncGet runs, and a non-null result is cached if
	 * allowed and then returned. A null result is never cached, so the next call runs syncGet
	 * again; both a null result and an unknown key give defaultValue.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Object> T getData(String key, T defaultValue) {
		AppDataGetter mapDataGetter = mMapDataGetters.get(key);
		if (mapDataGetter != null) {
			if (mapDataGetter.needCache()) {
				if (mMapData.containsKey(key)) {
					return (T) mMapData.get(key);
				}
			}
			Object value = mapDataGetter.syncGet();
			if (value != null) {
				if (mapDataGetter.needCache()) {
					mMapData.put(key, value);
				}
				return (T) value;
			}
		}

		return defaultValue;
	}

	/**
	 * Every distinct requested key appears in the result; it is mapped to null when it has no
	 * getter or its getter returned null.
	 */
	public <T extends Object> Map<String, T> getDatas(String... keys) {
		Map<String, T> mapData = new HashMap<String, T>();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			mapData.put(key, getData(key));
		}
		return mapData;
	}

	/**
	 * Returns the IPv4 address of the current Wi-Fi connection as the raw int from WifiInfo, with
	 * the lowest byte holding the first octet.
	 */
	public int getIpAddress(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		int ipAddress = wi.getIpAddress();
		return ipAddress;
	}

	public String getIpAddressString(Context context) {
		try {
			int ipAddressInt = getIpAddress(context);
			String ipAddress = Formatter.formatIpAddress(ipAddressInt);
			return ipAddress;
		} catch (Exception e) {
			Tracer.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Uses the interface scan on Android M and later and the WifiManager address before that; a
	 * null from either path becomes "" so callers get a non-null string.
	 */
	public String getMacAddress(Context context) {
		String macAddress = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			macAddress = getMacAddressAfterSdk23(context);
		} else {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			macAddress = wi.getMacAddress();
		}
		if (macAddress == null) {
			macAddress = "";
		}
		return macAddress;
	}

	/**
	 * Registers one getter per key constant, and each getter captures the context passed here.
	 * Calling this again replaces the getters registered under the same keys.
	 */
	@SuppressLint("HardwareIds")
	public void initialze(Context context) {
		registDataGetter(new AppDataGetter(S_KEY_IMEI) {

			@Override
			public void asyncGet(AsyncGetterImpl asyncGetterImpl) {
				// Only a Module can request permissions; for any other context this asyncGet
				// issues no callback.
				if (context instanceof Module) {
					asyncGetterImpl.onGainStart();
					Module moudule = (Module) context;
					moudule.requestPermissions(new PermissionsHelper.OnPermissionsRequestCallback() {

						@Override
						public void onUnsupportPermissionsRequestResult() {
							Map<String, Object> mapData = new HashMap<String, Object>();
							mapData.put(S_KEY_IMEI, syncGet());
							asyncGetterImpl.onGainDatas(mapData);
							asyncGetterImpl.onGainFinish();
						}

						@Override
						public void
								onPermissionsRequestResult(String[] permissions, String[] failPermissions) {
							// If READ_PHONE_STATE appears in permissions, the identifier is read
							// through syncGet, which checks the grant again; otherwise the key is
							// delivered with a null value.
							for (int i = 0; i < permissions.length; i++) {
								if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
									Map<String, Object> mapData = new HashMap<String, Object>();
									mapData.put(S_KEY_IMEI, syncGet());
									asyncGetterImpl.onGainDatas(mapData);
									asyncGetterImpl.onGainFinish();
									return;
								}
							}

							Map<String, Object> mapData = new HashMap<String, Object>();
							mapData.put(S_KEY_IMEI, null);
							asyncGetterImpl.onGainDatas(mapData);
							asyncGetterImpl.onGainFinish();
						}
					}, Manifest.permission.READ_PHONE_STATE);
				}
			}

			// On Android M and later the identifier is read only when READ_PHONE_STATE is granted;
			// below M it is read without a check. A missing TelephonyManager gives "".
			@Override
			public String syncGet() {
				if (isNewerThan60()) {
					int checkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
					if (checkPermission == PackageManager.PERMISSION_GRANTED) {
						TelephonyManager mTelephonyMgr = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
						if (mTelephonyMgr != null) {
							return mTelephonyMgr.getDeviceId();
						}
						return "";
					}
				} else {
					TelephonyManager mTelephonyMgr = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
					if (mTelephonyMgr != null) {
						return mTelephonyMgr.getDeviceId();
					}
					return "";
				}
				// Reached only on Android M and later without the permission; the null is not
				// cached by getData.
				return null;
			}

		});

		// Follows the same permission flow and return cases as the IMEI getter, but reads
		// getSubscriberId.
		registDataGetter(new AppDataGetter(S_KEY_IMSI) {

			@Override
			public void asyncGet(AsyncGetterImpl asyncGetterImpl) {
				if (context instanceof Module) {
					asyncGetterImpl.onGainStart();
					Module moudule = (Module) context;
					moudule.requestPermissions(new PermissionsHelper.OnPermissionsRequestCallback() {

						@Override
						public void onUnsupportPermissionsRequestResult() {
							Map<String, Object> mapData = new HashMap<String, Object>();
							mapData.put(S_KEY_IMSI, syncGet());
							asyncGetterImpl.onGainDatas(mapData);
							asyncGetterImpl.onGainFinish();
						}

						@Override
						public void
								onPermissionsRequestResult(String[] permissions, String[] failPermissions) {
							for (int i = 0; i < permissions.length; i++) {
								if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
									Map<String, Object> mapData = new HashMap<String, Object>();
									mapData.put(S_KEY_IMSI, syncGet());
									asyncGetterImpl.onGainDatas(mapData);
									asyncGetterImpl.onGainFinish();
									return;
								}
							}

							Map<String, Object> mapData = new HashMap<String, Object>();
							mapData.put(S_KEY_IMSI, null);
							asyncGetterImpl.onGainDatas(mapData);
							asyncGetterImpl.onGainFinish();
						}
					}, Manifest.permission.READ_PHONE_STATE);
				}
			}

			@Override
			public String syncGet() {
				if (isNewerThan60()) {
					int checkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
					if (checkPermission == PackageManager.PERMISSION_GRANTED) {
						TelephonyManager mTelephonyMgr = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
						if (mTelephonyMgr != null) {
							return mTelephonyMgr.getSubscriberId();
						}
						return "";
					}
				} else {
					TelephonyManager mTelephonyMgr = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
					if (mTelephonyMgr != null) {
						return mTelephonyMgr.getSubscriberId();
					}
					return "";
				}
				return null;
			}
		});

		// Cached after the first non-null read, so a changed address is seen only after
		// clearCache.
		registDataGetter(new AppDataGetter(S_KEY_MAC_ADDRESS) {

			@Override
			public String syncGet() {
				return getMacAddress(context);
			}

			@Override
			public boolean needCache() {
				return true;
			}

		});

		// The IP getters do not override needCache, so whether they are cached depends on
		// AppDataGetter's default.
		registDataGetter(new AppDataGetter(S_KEY_IP_ADDRESS_INT) {

			@Override
			public String syncGet() {
				return String.valueOf(getIpAddress(context));
			}
		});

		registDataGetter(new AppDataGetter(S_KEY_IP_ADDRESS) {

			@Override
			public String syncGet() {
				return getIpAddressString(context);
			}
		});

		registDataGetter(new AppDataGetter(S_KEY_NET_TYPE_NAME) {

			@Override
			public String syncGet() {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				// No active network yields "" instead of a type name.
				if (activeNetworkInfo == null) {
					return "";
				}
				return activeNetworkInfo.getTypeName();
			}

		});

		registDataGetter(new AppDataGetter(S_KEY_NET_TYPE_INT) {

			@Override
			public String syncGet() {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetworkInfo == null) {
					return "";
				}
				// The numeric ConnectivityManager type as text, for example "1" for TYPE_WIFI.
				return String.valueOf(activeNetworkInfo.getType());
			}

		});

		registDataGetter(new AppDataGetter(S_KEY_OS_VERSION) {

			@Override
			public String syncGet() {
				return Build.VERSION.RELEASE;
			}

			@Override
			public boolean needCache() {
				return true;
			}

		});

		registDataGetter(new AppDataGetter(S_KEY_SDK_INT) {

			@Override
			public String syncGet() {
				return String.valueOf(Build.VERSION.SDK_INT);
			}

			@Override
			public boolean needCache() {
				return true;
			}
		});

		// Reads this app's own package; a failed lookup gives "" instead of throwing.
		registDataGetter(new AppDataGetter(S_KEY_VERSIONCODE) {

			@Override
			public String syncGet() {
				String pkName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				try {
					PackageInfo pkInfo = pm.getPackageInfo(pkName, 0);
					int versionCode = pkInfo.versionCode;
					return String.valueOf(versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					Tracer.printStackTrace(e);
					return "";
				}
			}

			@Override
			public boolean needCache() {
				return true;
			}
		});

		registDataGetter(new AppDataGetter(S_KEY_VERSIONNAME) {

			@Override
			public String syncGet() {
				String pkName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				try {
					PackageInfo pkInfo = pm.getPackageInfo(pkName, 0);
					String versionName = pkInfo.versionName;
					return versionName;
				} catch (PackageManager.NameNotFoundException e) {
					Tracer.printStackTrace(e);
					return "";
				}
			}

			@Override
			public boolean needCache() {
				return true;
			}
		});

		// Model, brand, OS version and manufacturer come from Build constants and are cached after
		// the first read.
		registDataGetter(new AppDataGetter(S_KEY_MODEL) {

			@Override
			public String syncGet() {
				return Build.MODEL;
			}

			@Override
			public boolean needCache() {
				return true;
			}
		});

		// The key "band" holds Build.BRAND.
		registDataGetter(new AppDataGetter(S_KEY_BAND) {

			@Override
			public String syncGet() {
				return Build.BRAND;
			}

			@Override
			public boolean needCache() {
				return true;
			}
		});

		registDataGetter(new AppDataGetter(S_KEY_APP_NAME) {

			@Override
			public String syncGet() {
				// Uses the label the package manager resolves for this application, not the
				// package name.
				ApplicationInfo applicationInfo = context.getApplicationInfo();
				String appName = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
				return appName;
			}

			@Override
			public boolean needCache() {
				return true;
			}
		});

		registDataGetter(new AppDataGetter(S_KEY_MANUFACTURER) {

			@Override
			public String syncGet() {
				return Build.MANUFACTURER;
			}

			@Override
			public boolean needCache() {
				return true;
			}
		});
	}

	/**
	 * Collects the distinct keys in placeholders, resolves each through getData, then replaces
	 * every occurrence of "{key}". A null value, including one for an unregistered key, is written
	 * as the text "null". For example, with model "Pixel", "{model}/{model}/{x}" becomes
	 * "Pixel/Pixel/null" when x has no getter.
	 */
	public String parse(String source) {
		Pattern pattern = Pattern.compile(S_PATTERN);
		Matcher matcher = pattern.matcher(source);
		List<String> lsKeyList = new ArrayList<String>();
		while (matcher.find()) {
			String dynamicData = matcher.group();
			// Strips the braces; "{a{b}" matches as a whole because the class excludes only the
			// closing brace, giving the key "a{b".
			String dataKey = dynamicData.substring(1, dynamicData.length() - 1);
			if (!lsKeyList.contains(dataKey)) {
				lsKeyList.add(dataKey);
			}
		}
		Map<String, Object> mapKeyValue = new HashMap<String, Object>();
		for (int i = 0; i < lsKeyList.size(); i++) {
			mapKeyValue.put(lsKeyList.get(i), getData(lsKeyList.get(i)));
		}

		Set<Entry<String, Object>> entrySet = mapKeyValue.entrySet();
		for (Entry<String, Object> entry : entrySet) {
			String key = entry.getKey();
			String value = String.valueOf(entry.getValue());
			// String.replace substitutes every occurrence, so a placeholder repeated in source
			// needs only one lookup.
			source = source.replace("{" + key + "}", value);
		}
		return source;
	}

	/**
	 * Extracts keys the same way, then lets getAsyncDatas supply the values; the result is built
	 * in onGainDatas and reported before onParseFinish. Unlike parse, a key with neither a value
	 * nor a getter is absent from the map, so its placeholder stays as written. A denied phone
	 * identifier arrives as null and is written as "null".
	 */
	public void parseAsync(final String source, final AsynParserImpl asynParser) {
		Pattern pattern = Pattern.compile(S_PATTERN);
		Matcher matcher = pattern.matcher(source);
		List<String> lsKeyList = new ArrayList<String>();
		while (matcher.find()) {
			String dynamicData = matcher.group();
			String dataKey = dynamicData.substring(1, dynamicData.length() - 1);
			if (!lsKeyList.contains(dataKey)) {
				lsKeyList.add(dataKey);
			}
		}

		String[] keys = new String[lsKeyList.size()];
		lsKeyList.toArray(keys);

		getAsyncDatas(new AsyncGetterImpl<String>() {

			@Override
			public void onGainStart() {
				asynParser.onParseStart();
			}

			@Override
			public void onGainFinish() {
				asynParser.onParseFinish();
			}

			@Override
			public void onGainDatas(Map<String, String> dataMap) {
				// Replacement starts from the original source each time the callback delivers
				// data.
				String parseResult = new StringBuffer(source).toString();
				Set<Entry<String, String>> entrySet = dataMap.entrySet();
				for (Entry<String, String> entry : entrySet) {
					String key = entry.getKey();
					String value = String.valueOf(entry.getValue());
					parseResult = parseResult.replace("{" + key + "}", value);
				}
				asynParser.onParseResult(parseResult);
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
			}

			@Override
			public int describeContents() {
				return 0;
			}

		}, keys);
	}

	/**
	 * A null getter is ignored. A getter whose key is already registered replaces the earlier one,
	 * while any value cached for that key stays in mMapData.
	 */
	public void registDataGetter(AppDataGetter mapDataGetter) {
		if (mapDataGetter == null) {
			return;
		}
		mMapDataGetters.put(mapDataGetter.getDataKey(), mapDataGetter);
	}

	/**
	 * Uses null as the default, so a missing key or a null value comes back as null.
	 */
	public <T extends Object> T getData(String key) {
		return getData(key, null);
	}

}
