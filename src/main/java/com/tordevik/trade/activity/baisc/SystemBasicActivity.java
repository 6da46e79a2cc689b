/*
 * Base activity that routes data requests through the shared RefreshRequestService and hands the
 * results to subclasses on the handler's thread. In onCreate it registers itself with the service
 * and the dialog and request helpers. It then reads an optional serialized BrokerRequestContext
 * from the intent, queues it, and posts SERVICE_OK so the handler forwards the queue to the
 * service under this activity's key. Results come in through onReceive, are packed into a
 * DATA_UPDATE message and are passed to updateViewData. Periodic refresh under the same key starts
 * in onResume and stops in onPause, and a broadcast receiver finishes the activity on any of three
 * actions.
 */
package com.tordevik.trade.activity.baisc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.manager.BrokerFontManager;
import com.tordevik.trade.data.manager.BrokerRequestManager;
import com.tordevik.trade.data.request.BrokerDataPackage;
import com.tordevik.trade.network.RefreshRequestService;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerDialogTool;

import java.util.Vector;

@SuppressLint("NewApi")
public abstract class SystemBasicActivity extends FragmentActivity implements
		 BrokerDialogTool.DialogAction
{

	protected RefreshRequestService refreshRequestManager;
	protected int requestID;
	/** Dialog */
	public final static int Process_Dialog = 0;
	protected String innerCode;
	protected BrokerRequestContext initRequest;
	/**
	 * Copied into each DATA_UPDATE message by onReceive and written back by the handler before
	 * updateViewData runs, so subclasses can read the value current at receive time through
	 * isRefreshState.
	 */
	private boolean refreshState = false;

	/**
	 * Key under which this activity's requests and refresh timers are held by the service;
	 * onCreate sets it from toString().
	 */
	private String intentAction;// 当前页面

	private static final int SERVICE_OK = 1;
	private static final int DATA_UPDATE = 2;

	/** 退出广播 */
	private BroadcastReceiver logoutReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			finish();
		}
	};

	/**
	 * Called by the handler for each DATA_UPDATE; transID carries String.valueOf of the package
	 * data, so a null payload arrives as the text "null".
	 */
	protected abstract void updateViewData(int requestID, String transID);

	/**
	 * Set when the progress dialog is built and cleared in closeDialog, so closeDialog only
	 * removes a dialog that was actually created.
	 */
	private boolean isShowProcessDialog = false;

	/**
	 * Requests waiting to be sent, guarded by mLock; the lock is static, so every instance of this
	 * class shares it.
	 */
	private final Vector<BrokerRequestContext> requestCache = new Vector<BrokerRequestContext>();
	private static final Object mLock = new Object();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		refreshRequestManager = RefreshRequestService.getInstance();
		refreshRequestManager.setActivity(this);
		BrokerDialogTool.setActivity(this);
		BrokerRequestManager.setActivity(this);
		this.intentAction = toString();
		getInitBundle();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tordevik.trade.logout");
		filter.addAction("com.tordevik.trade.cancel.relogin");
		filter.addAction("com.tordevik.trade.login.haitong");
		registerReceiver(logoutReceiver, filter);
	}

	public int getDpi(int id)
	{
		return getResources().getDimensionPixelOffset(id);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// A finishing activity gets no dialog.
		if (isFinishing())
		{
			return null;
		}
		else if (id == Process_Dialog)
		{
			isShowProcessDialog = true;
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage("加载中，请稍后..");
			return pd;
		}
		return super.onCreateDialog(id);

	}

	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(logoutReceiver);
		// Drops any requests the service still holds under this activity's key.
		removeFromRefreshCache();

		finish();
	}
	
	private void removeFromRefreshCache(){
		if(null!=refreshRequestManager){
			refreshRequestManager.removeFromRefreshCache(intentAction);
		}
	}
	
	public void closeDialog(int id)
	{
		if (isFinishing())
		{
			return;
		}
		else if (isShowProcessDialog && id == Process_Dialog)
		{
			// Removing the dialog rather than dismissing it makes the next showDialog build a
			// fresh ProgressDialog through onCreateDialog.
			removeDialog(id);
			isShowProcessDialog = false;
		}
	}

	/**
	 * Only snapshots the request ID, the data as text and the current refresh flag into a Message,
	 * so that views are updated on the handler's thread; an exception such as a null bdp is
	 * printed and that result is dropped.
	 */
	public void onReceive(int requestID, BrokerDataPackage bdp, boolean isSuccess)
	{
		try
		{
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("requestID", requestID);

			b.putString("resultData", String.valueOf(bdp.getData()));
			b.putBoolean("refresh", refreshState);
			msg.setData(b);
			msg.what = DATA_UPDATE;
			mHandler.sendMessage(msg);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * A non-null rc travels as the serializable extra "initRequest", which getInitBundle in the
	 * started activity reads and queues.
	 */
	public void moveNextActivityForResult(Class<?> className, BrokerRequestContext rc,
			int requestCode)
	{
		Intent intent = new Intent();
		if (null != rc)
		{
			Bundle b = new Bundle();
			b.putSerializable("initRequest", rc);
			intent.putExtras(b);
		}
		intent.setClass(this, className);
		startActivityForResult(intent, requestCode);
	}

	public void moveNextActivity(Class<?> className, BrokerRequestContext rc)
	{
		Intent intent = new Intent();
		if (null != rc)
		{
			Bundle b = new Bundle();
			b.putSerializable("initRequest", rc);
			intent.putExtras(b);
		}
		intent.setClass(this, className);
		startActivity(intent);
	}

	/**
	 * 点击确定
	 */
	public void onDialogClick()
	{
		/** 停止刷线数据，不让刷新 */
		refreshRequestManager.stopTimer();
		finish();
	}

	public void onDialogTradeClick(AlertDialog alertDialog)
	{

	}

	public void getInitBundle()
	{
		Intent intent = getIntent();
		if (null == intent)
		{
			return;
		}
		Bundle bundle = intent.getExtras();
		if (null == bundle)
		{
			return;
		}

		initRequest = (BrokerRequestContext) bundle.getSerializable("initRequest");
		if (null != initRequest)
		{
			// Only request IDs above zero show the loading dialog, but the request is queued
			// whatever its ID: ID 0 queues silently, ID 5 also shows the dialog.
			if (initRequest.getRequestID() > 0)
			{
				this.showDialog(Process_Dialog);
			}

			addRequestToRequestCache(initRequest);
		}
	}

	/**
	 * 获取Intent 参数
	 * 
	 * @param intent
	 */
	public void getInitBundle(Intent intent)
	{
		if (null == intent)
		{
			return;
		}
		Bundle bundle = intent.getExtras();
		if (null == bundle)
		{
			return;
		}

		initRequest = (BrokerRequestContext) bundle.getSerializable("initRequest");
		// Unlike the no-argument version, this shows the progress dialog for any non-null request,
		// whatever its ID.
		if (null != initRequest)
		{
			this.showDialog(Process_Dialog);
			addRequestToRequestCache(initRequest);
		}
	}

	public void moveNextActivity(Class<?> className, boolean b)
	{
		Intent intent = new Intent();
		Bundle bu = new Bundle();
		bu.putBoolean("boo", b);
		intent.putExtras(bu);
		intent.setClass(this, className);
		startActivity(intent);
	}

	public void addRequestToRequestCache(BrokerRequestContext rc)
	{
		if (rc == null)
			return;
		// The request is queued under the lock, then SERVICE_OK is posted so the send happens
		// later on the handler's thread instead of in the caller.
		synchronized (mLock)
		{
			requestCache.add(rc);
		}
		mHandler.sendEmptyMessage(SERVICE_OK);
	}

	private void sendRequest()
	{
		// Holding mLock across the loop and the clear keeps a request added meanwhile from being
		// cleared without ever being sent; null entries are skipped.
		synchronized (mLock)
		{
			if (requestCache.isEmpty())
			{
				return;
			}

			for (int i = 0; i < requestCache.size(); i++)
			{
				BrokerRequestContext rc = requestCache.get(i);
				if (rc != null)
					refreshRequestManager.sendRequest(intentAction, rc);
			}

			requestCache.clear();
		}
	}

	private void startRefresh()
	{
		if (null != refreshRequestManager)
		{
			refreshRequestManager.startRefresh(intentAction);
		}
	}

	private void stopRefresh()
	{
		if (null != refreshRequestManager)
		{
			refreshRequestManager.stopRefresh(intentAction);
		}
	}

	public void stopRefresh(String code)
	{
		// Refresh stops only when code is null or exactly "0"; any other code, such as "1", leaves
		// it running.
		if (code == null || "0".equals(code))
		{
			stopRefresh();
		}
	}

	@Override
	protected void onResume()
	{
		// Re-registers on every resume, because each other screen's onCreate and onResume call the
		// same setters while this one is in the background.
		refreshRequestManager.setActivity(this);
		BrokerDialogTool.setActivity(this);
		BrokerRequestManager.setActivity(this);
		// Calls this class's private startRefresh; the public startRefresh in
		// SystemBasicSubActivity does not override it, because private methods cannot be
		// overridden.
		startRefresh();
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		stopRefresh();
		super.onPause();
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity
	 * and handleMessage runs there.
	 */
	private final Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == SERVICE_OK)
			{
				sendRequest();
			}
			else if (msg.what == DATA_UPDATE)
			{
				Bundle b = msg.getData();
				int requestID = b.getInt("requestID");
				String transID = b.getString("resultData");

				boolean refresh = b.getBoolean("refresh");
				setRefreshState(refresh);
				updateViewData(requestID, transID);
			}
			else
				super.handleMessage(msg);
		}

	};

	public boolean isSkinNight(Context context)
	{

		SharedPreferences pref =
				context.getSharedPreferences("material_intro_preferences",
						Context.MODE_PRIVATE);
		// Night skin is on only when the stored value is 1; a missing key reads as 0, meaning off.
		return 1 == pref.getInt("skin_state", 0);

	}

	public void setRefreshState(boolean refreshState)
	{
		this.refreshState = refreshState;
	}

	public boolean isRefreshState()
	{
		return refreshState;
	}

	protected void showHideView(View v, RelativeLayout moreLayout)
	{
		// isShown is also false when an ancestor is hidden, so in that case v is made VISIBLE
		// rather than GONE; moreLayout always follows v.
		if (v.isShown())
		{
			v.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
		}
		else
		{
			v.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void showHideView(View v)
	{
		if (v.isShown())
		{
			v.setVisibility(View.GONE);
		}
		else
		{
			v.setVisibility(View.VISIBLE);
		}
	}

	public Drawable getBasicDrawable(int id)
	{
		return getResources().getDrawable(id);
	}

	public int getResColor(int id)
	{
		return getResources().getColor(id);
	}

	@Override
	public Resources getResources()
	{
		Resources res = super.getResources();
		// Forces font scale 1.0 on each lookup so the system font-size setting does not change
		// text sizes; the update runs only when the scale differs.
		if (res.getConfiguration().fontScale != 1.0f)
		{
			res.getConfiguration().fontScale = 1.0f;
			res.updateConfiguration(null, null);
		}
		return res;
	}
	  public boolean isBigFont() {//判断小米字体是否为大号
	    	boolean bigFont=false;
	    	// Reports a large font only for one specific CHANNEL value and a font size of 14, 15
	    	// or 11; every other case returns false.
	    	if(!BrokerCommonUtils.isNull(BrokerCommonDataManager.CHANNEL)&&BrokerCommonDataManager.CHANNEL.equals("xiaomi")){
	    		int size=BrokerFontManager.getMiFontSize();
	    		if(size==14||size==15||size==11){
	    			bigFont=true;
	    		}
	    	}
	    	return bigFont;
	    }
	  public void setCustomFont(TextView textView){//设置自定义字体
		  
	  }
}
