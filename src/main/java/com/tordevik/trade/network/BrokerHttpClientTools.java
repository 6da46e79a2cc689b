/*
 * Sends a BrokerDataPackage's request over HTTP GET or POST and decodes the binary response body
 * back into that package. Both request methods append the channel, version and packtype query
 * parameters to the URL. They set timeouts on a client from SSLSocketFactoryEx.getNewHttpClient()
 * and execute the request. Only on status 200 do they parse the body with readDataToCache, using
 * the layout from pkg.headerSize(), and copy the state and data into the package. Socket timeouts
 * become BrokerApplicationTimeOutException and all other failures become
 * BrokerApplicationException; streams are closed and the per-call cache cleared in finally.
 */
package com.tordevik.trade.network;

import android.util.Log;

import com.tordevik.trade.MD5.StringUtils;
import com.tordevik.trade.MD5.TripleDesUtil;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.request.BrokerDataPackage;
import com.tordevik.trade.tools.BrokerCommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class BrokerHttpClientTools
{
	/**
	 * Milliseconds for both connect and socket timeouts in httpGet only; httpPost uses its own
	 * 30000 ms literal.
	 */
	public static final int CONNECTION_TIMEOUT = 15000;
	private final static String INVALID_DATA_LENGTH_ERRO = "无效数据长度";
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes; the length-driven getData rejects any header length at or
	 * above this before allocating.
	 */
	public static final int MAX_DATA_LENGTH = 10 * 1024 * 1024;

	public static final int timeOutExcepState = 1;
	public static final int appExcepState = 2;
	
	/**
	 * Holds the header fields parsed from one response; -1 means "not read". Only state and data
	 * are copied to the package; totalNum and dataLength stay here.
	 */
	private
	class TempDataCache
	{
		int state = -1;
		int totalNum = -1;
		int dataLength = -1;
		byte data[] = null;

		void setDataToPackage(BrokerDataPackage pkg )
		{
			pkg.setState(state);
			pkg.setTempData(data);
		}
	}

	/**
	 * Created fresh for each request and reset to null in finally, so it only carries data between
	 * reading the body and copying it to the package.
	 */
	private TempDataCache tempDataCache = null;

	/**
	 * Reads exactly hedAbleLen bytes, looping because a single read may return fewer bytes than
	 * requested. A length of 0 passes the check and yields an empty array, though callers skip
	 * that case.
	 */
	private byte[] getData(DataInputStream in, int hedAbleLen )throws Exception
	{
		if ((hedAbleLen < 0) 
				|| (hedAbleLen >= MAX_DATA_LENGTH)) {
			throw new Exception(INVALID_DATA_LENGTH_ERRO);
		}

		int readTotal = 0;
		int readState = 0;

		// Allocation comes after the bounds check, so a corrupt length header cannot force a huge
		// buffer.
		byte data[] = new byte[hedAbleLen];
		while((readState!=-1) && (readTotal < hedAbleLen) )
		{
			readState = in.read(data, readTotal, hedAbleLen-readTotal);
			readTotal += readState;
		}

		// A stream that ends before the declared length is reached is treated as an invalid length
		// rather than returning a partly filled array.
		if (readTotal < hedAbleLen) {
			throw new Exception(INVALID_DATA_LENGTH_ERRO);
		}

		return data;
	}

	// readDataType is the package's header layout: 0 = no header, 1 = length,
	// 2 = length and state, 3 = length, total count and state
	private void readDataToCache( TempDataCache cache, DataInputStream in , int readDataType )throws Exception
	{
		// Any readDataType other than 0 to 3 reads nothing, so the package receives state -1 and
		// null data.
		if (readDataType == 0)
		{
			cache.state = 0;
			cache.data = getData(in);
		}
		else if (readDataType == 1)
		{
			// readInt consumes 4 big-endian bytes, so the length must be the first field of the
			// body.
			cache.dataLength = in.readInt();
			cache.state = 0;
			if (cache.dataLength == 0)
			{
				cache.data = null;
			}
			else
			{
				cache.data = getData(in, cache.dataLength);
			}
		}
		else if (readDataType == 2)
		{
			cache.dataLength = in.readInt();

			// A zero length means no state field follows, so state is forced to 0 instead of being
			// read.
			if (cache.dataLength == 0)
			{
				cache.state = 0;
				cache.data = null;
			}
			else
			{
				cache.state = in.readInt();
				cache.data = getData(in, cache.dataLength);
			}
		}
		else if (readDataType == 3)
		{
			cache.dataLength = in.readInt();
			if (cache.dataLength == 0)
			{
				cache.state = 0;
				cache.data = null;
			}
			else
			{
				// Field order on the wire is length, total count, state, then payload; reading
				// them in another order would misparse the body.
				cache.totalNum = in.readInt();
				cache.state = in.readInt();
				cache.data = getData(in,cache.dataLength);
			}
		}
	}

	public void httpGet(String url,BrokerDataPackage pkg ) 
			throws BrokerApplicationException, BrokerApplicationTimeOutException
	{
		// An empty URL returns with no request made and leaves pkg unchanged.
		if(BrokerCommonUtils.isNull(url))
			return;

		InputStream is = null;
		DataInputStream dis = null;

		try{
			HttpClient mHttpClient = SSLSocketFactoryEx.getNewHttpClient();
			mHttpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			mHttpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, CONNECTION_TIMEOUT);

			String queryString = pkg.getRequestData();
			if (!BrokerCommonUtils.isNull(queryString))
			{
				url += "?" + queryString + "&s=" + BrokerCommonDataManager.CHANNEL + "&version=" + BrokerCommonDataManager.VERSIONNAME + "&packtype=1";
			} else {
				url += "?" + "s=" + BrokerCommonDataManager.CHANNEL + "&version=" + BrokerCommonDataManager.VERSIONNAME + "&packtype=1";
			}


			Log.v("url" , "url = " + url);


			HttpGet mHttpGet = new HttpGet(url);
			mHttpGet.setHeader("Accept", "*/*");
			mHttpGet.setHeader("Content-Type","application/x-www-form-urlencoded");

			HttpResponse response = mHttpClient.execute(mHttpGet); 
			// Any other status reads nothing and throws nothing, so the package keeps whatever
			// state it had before.
			if (response.getStatusLine().getStatusCode()==200)
			{
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				dis = new DataInputStream(is);

				tempDataCache = new TempDataCache();

				readDataToCache(tempDataCache, dis,pkg.headerSize());
				tempDataCache.setDataToPackage(pkg);
			}
		} catch (SocketTimeoutException timeOutEx) {
			throw new BrokerApplicationTimeOutException(
					timeOutEx.getMessage());
		} catch (UnknownHostException unknownHostEx) {
			throw new BrokerApplicationException(unknownHostEx
					.getMessage());
		} catch (Exception ee) {
			throw new BrokerApplicationException(ee.getMessage());
		} finally {
			// Closing the DataInputStream also closes the stream it wraps; the second close is
			// harmless, and close errors are ignored.
			try {
				if(dis != null)
					dis.close();

				if (is != null)
					is.close();
			} catch (Exception d) {
			}

			tempDataCache = null;
		}
	}

	/**
	 * Reads to end of stream in 4096-byte chunks. The limit is checked after each write, so a body
	 * reaching 10485760 bytes throws even if nothing more follows.
	 */
	private byte[] getData( DataInputStream in )throws Exception
	{
		byte[] b=new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream(4096);

		int readLengths = 0;
		int totoalLengths = 0;

		while((readLengths = in.read(b))!=-1)
		{
			out.write(b, 0, readLengths);
			totoalLengths += readLengths;
			if(totoalLengths >= 10 * 1024 * 1024)
			{
				throw new Exception(INVALID_DATA_LENGTH_ERRO);
			}
		}
		return out.toByteArray();
	}

	public void httpPost(String url,BrokerDataPackage pkg) 
			throws BrokerApplicationException, BrokerApplicationTimeOutException 
	{
		if(BrokerCommonUtils.isNull(url))
			return;

		InputStream is = null;
		DataInputStream dis = null;

		try {
			HttpClient mHttpClient = SSLSocketFactoryEx.getNewHttpClient();
			mHttpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			mHttpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);

			// Only the fixed parameters go in the URL; the request data travels in the form body.
			url += "?" + "s=" + BrokerCommonDataManager.CHANNEL + "&version=" + BrokerCommonDataManager.VERSIONNAME + "&packtype=1";

			HttpPost mPost = new HttpPost(url);

			mPost.setHeader("Accept", "*/*");
			mPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String queryString = pkg.getRequestData();
			if (!BrokerCommonUtils.isNull(queryString))
			{
				// Request ID -1 sends the data as plain form fields. Splitting with limit 2 keeps
				// later '=' inside values, and pieces without '=' are dropped. Example:
				// "a=1&b=x=y&c" gives a=1 and b=x=y.
				if (pkg.getRequestID()==-1){
					String[] splitArgument = queryString.split("&");
					String[] tempStr = null;

					for( int i = 0; i < splitArgument.length ; i++)
					{
						tempStr = splitArgument[i].split("=", 2);
						if(tempStr.length >=2)
							params.add( new BasicNameValuePair(tempStr[0], tempStr[1]));
					}
				}else{
					// Any other ID sends the whole request string as two fields: "param" from
					// TripleDesUtil.encryptMode and "check" from StringUtils.toMD5 of the same
					// plain text.
					params.add( new BasicNameValuePair("param",TripleDesUtil.encryptMode(queryString)));
					params.add( new BasicNameValuePair("check",StringUtils.toMD5(queryString)));

				}
			}

			// With no fields, the POST carries no entity at all.
			if (params.size() > 0)
				mPost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));

			HttpResponse response = mHttpClient.execute(mPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				dis = new DataInputStream(is);
				tempDataCache = new TempDataCache();

				readDataToCache(tempDataCache, dis,pkg.headerSize());
				tempDataCache.setDataToPackage(pkg);
			}
		} catch (SocketTimeoutException timeOutEx) {
			timeOutEx.printStackTrace();
			throw new BrokerApplicationTimeOutException(
					timeOutEx.getMessage());
		} catch (UnknownHostException unknownHostEx) {
			unknownHostEx.printStackTrace();
			throw new BrokerApplicationException(unknownHostEx
					.getMessage());
		} catch (Exception ee){
			ee.printStackTrace();
			throw new BrokerApplicationException(ee.getMessage());
		}finally {
			try {
				if (dis != null)
					dis.close();

				if (is != null)
					is.close();
			} catch (Exception d) {

			}

			tempDataCache = null;
		}
	}
}
