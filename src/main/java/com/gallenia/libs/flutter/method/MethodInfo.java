/*
 * Wraps one incoming Flutter method call, a MethodAdapter holding its name and arguments plus a
 * ResultAdapter for the reply, and dispatches it. The is*Method checks compare the call name with
 * the TYPE_ constants so a caller can pick the matching invoke* method. The execute, getDatas,
 * load and nothing paths answer through the result adapter themselves. The navigate, request and
 * call paths unpack arguments and hand both adapters to a callback interface, which then owns the
 * reply.
 */
package com.gallenia.libs.flutter.method;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gallenia.libs.app.data.AppDataManager;
import com.gallenia.libs.data.SerializableMap;
import com.gallenia.libs.flutter.IFlutterHost;
import com.gallenia.libs.utils.SourceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodInfo {

	// types for flutter
	public static String TYPE_NAVIGATE = "navigate";
	public static String TYPE_LOAD = "load";
	public static String TYPE_QUERY = "query";
	public static String TYPE_REQUEST = "request";
	public static String TYPE_CALL = "call";
	public static String TYPE_EXECUTE = "execute";
	public static String TYPE_GETDATAS = "getDatas";

	public static final String TAG = "MethodInfo";

	public static final String KEY_ARGUMENT_PAGEID = "pageId";

	public static final String KEY_ARGUMENT_TABLENAME = "tableName";
	public static final String KEY_ARGUMENT_DIRECTION = "direction";
	public static final String KEY_ARGUMENT_NETNAME = "netName";
	public static final String KEY_ARGUMENT_CALLID = "callId";
	public static final String KEY_ARGUMENT_REQUESTID = "requestId";
	public static final String KEY_ARGUMENT_FILENAME = "fileName";

	public static final String EXTRA_ITEM_SERIALIZABLE_MAP = "item_serializable_map";

	private MethodAdapter mMethodAdapter;
	private ResultAdapter mResultAdater;

	protected MethodInfo(MethodAdapter adapter, ResultAdapter rst){
		mMethodAdapter = adapter;
		mResultAdater = rst;
	}

	public static MethodInfo build(MethodAdapter adapter, ResultAdapter rst){
		return new MethodInfo(adapter, rst);
	}

	/**
	 * Looks first for a method declared on the host's own class at any visibility, then for a
	 * public one, including inherited members. Parameter types must match exactly, and a failed
	 * second lookup or any invoke error propagates to the caller.
	 */
	private Object excuteMethod(IFlutterHost host, String methodName, Class<?>[] parameterTypes, Object[] args)
			throws Exception {
		Object returnObj = null;
		Class<?> clz = host.getClass();

		try {
			Method method = clz.getDeclaredMethod(methodName,
					parameterTypes);
			method.setAccessible(true);
			returnObj = method.invoke(host, args);
		} catch (NoSuchMethodException e) {
			Method method2 = clz.getMethod(methodName, parameterTypes);
			method2.setAccessible(true);
			returnObj = method2.invoke(host, args);
		} catch (IllegalAccessException e) {
			throw e;
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (InvocationTargetException e) {
			throw e;
		}
		return returnObj;
	}

	public void invokeCall(ICaller caller) {
		String callId = mMethodAdapter.argument(KEY_ARGUMENT_CALLID);
		String direction = mMethodAdapter.argument(KEY_ARGUMENT_DIRECTION);
		caller.onCalled(callId, direction, mMethodAdapter, mResultAdater);
	}

	/*
   * 執行對象方法，參數第一個指定方法名稱，後面為方法參數
   */
	public void invokeExecute(IFlutterHost host) {
		// The list holds the method name first and its arguments after it. Each parameter type
		// comes from the argument's runtime class, so ["setTitle", "Hi", 3] looks up
		// setTitle(String, Integer), not setTitle(String, int). A map only matches a parameter
		// declared as Map, and a null maps to Object.
		List<Object> arguments = mMethodAdapter.arguments();
		if (arguments.size() > 0) {
			String methodName = (String) arguments.get(0);
			Class<?>[] parameterTypes = new Class<?>[arguments.size() - 1];
			Object[] args = new Object[arguments.size() - 1];
			for (int i = 0; i < arguments.size() - 1; i++) {
				args[i] = arguments.get(i + 1);
				if (arguments.get(i + 1) instanceof String) {
					parameterTypes[i] = String.class;
				} else if (arguments.get(i + 1) instanceof Integer) {
					parameterTypes[i] = Integer.class;
				} else if (arguments.get(i + 1) instanceof Double) {
					parameterTypes[i] = Double.class;
				} else if (arguments.get(i + 1) instanceof Map) {
					parameterTypes[i] = Map.class;
				} else {
					parameterTypes[i] = Object.class;
				}
			}
			try {
				Object rst = excuteMethod(host, methodName, parameterTypes, args);
				mResultAdater.success(rst);
			} catch (Exception e) {
				// Lookup and invocation failures are reported with code -1 and the exception's
				// text.
				mResultAdater.error("-1", e.toString(), "");
			}
		} else {
			// An empty argument list means no method name was sent.
			mResultAdater.error("-1", "methodName not found!", "");
		}
	}

	public void invokeGetDatas(){
		// Each argument is a key into AppDataManager; the reply maps every key to its stored data,
		// so duplicate keys collapse into one entry.
		ArrayList<String> arguments = mMethodAdapter.arguments();
		HashMap<String, Object> map = new HashMap<>();
		for(String key : arguments){
			Object data = AppDataManager.getInstance().getData(key);
			map.put(key, data);
		}
		mResultAdater.success(map);
	}

	public void invokeLoad(Context context){
		String fileName = mMethodAdapter.argument(KEY_ARGUMENT_FILENAME);
		// A missing or empty file name replies with an error instead of reading assets.
		if(TextUtils.isEmpty(fileName)){
			mResultAdater.error("-1", "FileName should not be empty!", null);
		} else {
			String result = SourceUtils.loadStringFromAssets(context, fileName);
			mResultAdater.success(result);
		}
	}

	public void invokeNavigate(INavigater navigater){
		String pageId = mMethodAdapter.argument(KEY_ARGUMENT_PAGEID);
		// Each argument entry is copied into the Bundle by its runtime type, and values of other
		// types, such as Double or Boolean, are left out. Every HashMap is wrapped in a
		// SerializableMap under the single EXTRA_ITEM_SERIALIZABLE_MAP key, so a later map
		// replaces an earlier one.
		Map<String, Object> hashMap = mMethodAdapter.arguments();
		Bundle bundle = new Bundle();
		for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			if(value instanceof Integer){
				bundle.putInt(key, (int)value);
			} else if(value instanceof String){
				bundle.putString(key, (String)value);
			} else if(value instanceof Long){
				bundle.putLong(key, (long)value);
			} else if(value instanceof ArrayList){
				bundle.putStringArrayList(key, (ArrayList<String>)value);
			} else if(value instanceof HashMap){
				SerializableMap sMap = new SerializableMap();
				sMap.setMap((Map<String, Object>)value);
				bundle.putSerializable(EXTRA_ITEM_SERIALIZABLE_MAP, sMap);
			}
		}

		// The navigator receives both adapters and must answer the call.
		navigater.onNavigated(pageId, bundle, mMethodAdapter, mResultAdater);
	}

	public void invokeNothing(){
		mResultAdater.notImplemented();
	}

	public void invokeQuery(Context context){
		String tableName = mMethodAdapter.argument(KEY_ARGUMENT_TABLENAME);
		String direction = mMethodAdapter.argument(KEY_ARGUMENT_DIRECTION);

	}

	public void invokeRequest(IRequester requester){
		String requestId = mMethodAdapter.argument(KEY_ARGUMENT_REQUESTID);
		String netName = mMethodAdapter.argument(KEY_ARGUMENT_NETNAME);
		String direction = mMethodAdapter.argument(KEY_ARGUMENT_DIRECTION);

		// As in invokeCall, the callback gets both adapters and answers the call itself.
		requester.onRequested(netName, requestId, direction, mMethodAdapter, mResultAdater);
	}

	/*
	 * Whether call method 'call'
	 */
	public boolean isCallMethod() {
		// Comparing from the constant's side returns false rather than throwing when the method
		// name is null.
		return TYPE_CALL.equals(mMethodAdapter.method());
	}

	/*
   * Whether call method 'execute'
   */
	public boolean isExecuteMethod() {
		return TYPE_EXECUTE.equals(mMethodAdapter.method());
	}

	public boolean isGetDatasMethod(){
		return TYPE_GETDATAS.equals(mMethodAdapter.method());
	}

	public boolean isLoadMethod(){
		return TYPE_LOAD.equals(mMethodAdapter.method());
	}

	public boolean isNavigateMethod(){
		return TYPE_NAVIGATE.equals(mMethodAdapter.method());
	}

	public boolean isQueryMethod(){
		return TYPE_QUERY.equals(mMethodAdapter.method());
	}

	public boolean isRequestMethod(){
		return TYPE_REQUEST.equals(mMethodAdapter.method());
	}

	public interface INavigater{
		void onNavigated(String pageId, Bundle bundle, MethodAdapter adapter, ResultAdapter rst);
	}

	public interface IRequester{
		void onRequested(String netName, String requestId, String direction, MethodAdapter adapter, ResultAdapter rst);
	}

	public interface ICaller{
		void onCalled(String callId, String direction, MethodAdapter adapter, ResultAdapter rst);
	}
}
