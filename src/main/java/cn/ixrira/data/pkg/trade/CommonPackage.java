/*
 * Carries one function-number request and its JSON reply between the network layer and a
 * caller-supplied IPackageProxy. On send, writeReqJsonData has the proxy fill a fresh
 * TradeDataHelper through onSend and writes it out as head, data and begin_pos_str. On receive,
 * readRecJsonData rebuilds a response helper from the reply and hands it to the proxy's onReceive.
 * The request helper is kept in a field so the reply can inherit its start position, so a send is
 * expected before its matching receive. The two error readers deliver an empty helper that carries
 * only codes and messages.
 */
package cn.ixrira.data.pkg.trade;

import cn.ixrira.data.ConfigInfo;
import cn.ixrira.data.NameValueGroup;
import cn.ixrira.data.UserInfo;

import com.gallenia.libs.data.BasicNameValuePair;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能号请求通信包
 */
public class CommonPackage extends TradePackageImpl
{
	// 外部回调接口
	private IPackageProxy mProxy = null;
	/**
	 * Built in writeReqJsonData and read back in readRecJsonData, which copies its start position
	 * onto the response.
	 */
	private TradeDataHelper		mRequestHelper = null;
	/**
	 * Rebuilt on each reply parsed while a proxy is set; it holds the rows, visible pairs and
	 * groups, and every top-level JSON key.
	 */
	private TradeDataHelper		mResponseHelper = null;
	public CommonPackage(DataHeadImpl head)
	{
		super(head);
	}

	public IPackageProxy getProxy()
	{
		return mProxy;
	}

	@Override
	public boolean readRecDataError(byte[] buf, int off, int len)
	{
		// The superclass handles the failed frame first, so mCode, mMsg and the response code are
		// already set when they are copied below.
		boolean bOK = super.readRecDataError(buf, off, len);

		if (mProxy != null)
		{
			// With null head and data arrays the helper carries no rows, only the codes and
			// messages set next.
			TradeDataHelper dataHelper = TradeDataHelper.parseFrom(null, null, false);
			dataHelper.setResultCode(mCode);
			dataHelper.setResultMsg(mMsg);
			dataHelper.setResponseCode(getResponseCode());
            dataHelper.setResponseMsg(getResponseMsg());
			dataHelper.setFuncId(mCode);
            // The proxy is not told when the response code is one of these three values; both
            // other reply paths apply the same check.
            if(getResponseCode() != -99999999 &&
                    getResponseCode() != -79999999 &&
                    getResponseCode() != -98999999)
			{
				mProxy.onReceive(dataHelper);
			}
		}

		return bOK; 
	}
	
	@Override
	public boolean readRecJsonData(String jsonStr)
	{
		boolean bOK = true;

		try
		{
			JSONObject obj = new JSONObject(jsonStr);
			// msg, code, isleft and funcid are read with getString, so a reply missing any of them
			// throws JSONException and the method returns false; head and data are optional.
			mMsg = obj.getString("msg");
			mCode = Integer.parseInt(obj.getString("code"));
			JSONArray headArray = null;
			if (obj.has("head"))
			{
				headArray = obj.getJSONArray("head");
			}
			JSONArray dataArray = null;
			if (obj.has("data"))
			{
				dataArray = obj.getJSONArray("data");
			}
			String leftStr = obj.getString("isleft");
			String funcStr = obj.getString("funcid");

			// Without a proxy nothing consumes the parsed result, so only mMsg and mCode are kept
			// and the reply counts as read.
			if (mProxy == null)
			{
				return true;
			}

			// Any isleft value above zero marks more data left: "1" gives true and "0" gives
			// false.
			boolean isLeft = Integer.parseInt(leftStr) > 0;
			int funcId = Integer.parseInt(funcStr);

			mResponseHelper = TradeDataHelper.parseFrom(headArray, dataArray, isLeft);
			mResponseHelper.setRawData(jsonStr);
			mResponseHelper.setFuncId(funcId);

			int totalCount = 0;
			if (obj.has("rows"))
			{
				String countStr = obj.getString("rows");
				try
				{
					// A non-numeric rows value is logged and stored as a total count of 0 rather
					// than failing the reply.
					totalCount = Integer.parseInt(countStr);
				}
				catch (Exception e)
				{
					Tracer.printStackTrace(e);
					totalCount = 0;
				}
				mResponseHelper.setTotalCount(totalCount);
			}
			// 读取visible参数并设置值
			if (obj.has("visible"))
			{
				String visibleVal = obj.getString("visible");
				if (visibleVal.length() > 0)
				{
					// visible holds value*name items separated by |, so "100*price|5*qty" adds
					// (price, 100) and (qty, 5); an item like "100*", which split turns into one
					// part, is skipped.
					String values[] = visibleVal.split("\\|");
					if (values != null)
					{
						for (int i = 0; i < values.length; ++i)
						{
							String subFields[] = values[i].split("\\*");
							if (subFields != null && subFields.length >= 2)
							{
								String fieldName = subFields[1];
								String fieldValue = subFields[0];
								mResponseHelper.addKVPair(new BasicNameValuePair(fieldName, fieldValue));
							}
						}
					}
				}
			}
			// 读取双visible参数并设置值
			if (obj.has("visible_merge"))
			{
				String visibleVal = obj.getString("visible_merge");
				if (visibleVal.length() > 0)
				{
					String values[] = visibleVal.split("\\|");
					if (values != null)
					{
						NameValueGroup gr = null;
						for (int i = 0; i < values.length; ++i)
						{
							String[] subFields = values[i].split("\\*");
							// Unlike visible, a one-part item is kept here with an empty name, so
							// "100" becomes ("", 100).
							if(subFields != null && subFields.length == 1)
							{
								subFields = new String[]{subFields[0], ""};
							}

							if (subFields != null && subFields.length >= 2)
							{
								String fieldName = subFields[1];
								String fieldValue = subFields[0];

								// Items are paired in order: "1*a|2*b|3*c" gives a group
								// (a,1)/(b,2) and a second group holding only (c,3). Each group is
								// added when created, so a half-filled last group is still
								// delivered.
								if(gr == null)
								{
									gr = new NameValueGroup();
									mResponseHelper.addKVGroup(gr);
								}

								if(gr.mPair1 == null)
								{
									gr.mPair1 = new BasicNameValuePair(fieldName, fieldValue);
								}
								else if(gr.mPair2 == null)
								{
									gr.mPair2 = new BasicNameValuePair(fieldName, fieldValue);
									// Clearing gr after the second pair makes the next item start
									// a new group.
									gr = null;
								}
							}
						}
					}
				}
			}
			// 读取其它未明确指定结构的字段并保存
			Iterator<String> it = obj.keys();
			// Every top-level key, including the ones parsed above, is also stored as-is for
			// callers that need unmapped fields.
			while (it.hasNext())
			{
				String key = it.next();
				mResponseHelper.setCommonData(key, obj.get(key));
			}

			// The response inherits the position the request sent as begin_pos_str; with no
			// request helper it keeps what parseFrom set.
			if (mRequestHelper != null)
			{
				mResponseHelper.setStartPosition(mRequestHelper.getStartPosition());
			}

			mResponseHelper.setResultCode(mCode);
			mResponseHelper.setResultMsg(mMsg);
			mResponseHelper.setResponseCode(getResponseCode());
            mResponseHelper.setResponseMsg(getResponseMsg());
			mResponseHelper.setFuncId(funcId);

            if(getResponseCode() != -99999999 &&
                    getResponseCode() != -79999999 &&
                    getResponseCode() != -98999999)
			{
				mProxy.onReceive(mResponseHelper);
			}
		}
		catch (JSONException e)
		{
			Tracer.printStackTrace(e);
			bOK = false;
		}

		return bOK;
	}

	@Override
	public boolean readRecJsonDataError(String jsonStr)
	{
		// As in readRecDataError the superclass parses the error first; this path also passes
		// mExtendData to the proxy.
		boolean bOK = super.readRecJsonDataError(jsonStr);

		if (mProxy != null)
		{
			TradeDataHelper dataHelper = TradeDataHelper.parseFrom(null, null, false);
			dataHelper.setResultCode(mCode);
			dataHelper.setResultMsg(mMsg);
			dataHelper.setResponseCode(getResponseCode());
            dataHelper.setResponseMsg(getResponseMsg());
			dataHelper.setExtendData(mExtendData);
			dataHelper.setFuncId(mCode);

            if(getResponseCode() != -99999999 &&
                    getResponseCode() != -79999999 &&
                    getResponseCode() != -98999999)
			{
				mProxy.onReceive(dataHelper);
			}
		}

		return bOK;
	}

	public void setProxy(IPackageProxy proxy)
	{
		this.mProxy = proxy;
	}

	@Override
	public void writeReqJsonData(JSONObject obj)
	{
		JSONArray headArray = null;
		JSONArray dataArray = null;
		int startPos = 0;

		if (mProxy != null)
		{
			// The proxy fills this helper in onSend before it is turned into arrays; it then stays
			// in the field for the reply.
			mRequestHelper = TradeDataHelper.create();
			mProxy.onSend(mRequestHelper);

			headArray = mRequestHelper.toHeadArray();
			// The data array is built against the head array, so the head must be produced first.
			dataArray = mRequestHelper.toDataArray(headArray);
			startPos = mRequestHelper.getStartPosition();
		}

		// 需要自定义的Head数据放在这
		try {
			// Only function id 10001 gets the extra client and device fields; every request gets
			// head, data and begin_pos_str.
			if (((TradeHead) mFrameHead).mSubHead.mFuncId == 10001)
			{
			    UserInfo userInfo = UserInfo.getInstance();
                ConfigInfo configInfo = ConfigInfo.getInstance();
				obj.put("ter_channel_no", configInfo.getChannel());
				obj.put("client_mobile", userInfo.getClientMobile());
				obj.put("client_pub_ip", "");
				obj.put("client_ver", String.valueOf(ConfigInfo.getVersionCode()));
                obj.put("client_os_ver", configInfo.getSysVersion());
				obj.put("ter_type", String.valueOf(20));
				obj.put("client_mac", configInfo.getMacAddress());
				obj.put("client_hdd", configInfo.getDeviceId());
				obj.put("client_cpu", "");
				obj.put("client_ip", configInfo.getIpAddressString());
				obj.put("ip_protocol", "");
				obj.put("3rd_login_token", "");

				obj.put("imei", configInfo.getIMEI());
				obj.put("imsi", configInfo.getIMSI());
			}
            obj.put("head", headArray);
            obj.put("data", dataArray);
            // Without a proxy, head and data stay null and the start position is sent as "0".
            obj.put("begin_pos_str", String.valueOf(startPos));
		} catch (JSONException e) {
			Tracer.printStackTrace(e);
		}
	}
}
