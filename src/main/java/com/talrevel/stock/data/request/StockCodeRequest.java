/*
 * Builds the single code=<code> GET parameter, or an empty query when code is null or empty, and
 * parses replies from tempData with StringUtils2.parseResult.
 */
package com.talrevel.stock.data.request;

import app.network.RxHttp;
import app.network.ResultUtil;
import util3.StringUtils2;

public class StockCodeRequest extends BaseRequest
{

	private String code;

	public StockCodeRequest(int requestId)
	{
		this.requestID = requestId;
	}

	public StockCodeRequest(int requestId,String code)
	{
		this.requestID = requestId;
		this.code = code;
	}


	@Override
	public int headerSize()
	{
		return 0;
	}

	@Override
	public Object getData() throws Exception
	{
		return StringUtils2.parseResult(tempData);
	}

	@Override
	public String getRequestMethod()
	{
		return "GET";
	}

	@Override
	public String getRequestData()
	{
		StringBuffer sb = new StringBuffer();
		if (code != null && !"".equals(code))
		{
			sb.append("code");
			sb.append("=");
			sb.append(code);
		}
		return sb.toString();
	}

	@Override
	public void getRequestData(RxHttp.ResultCallback<String> callback) throws Exception {
		StringBuffer sb = new StringBuffer();
		if (code != null && !"".equals(code))
		{
			sb.append("code");
			sb.append("=");
			sb.append(code);
		}
		// Unlike BullBaoRequest, this overload always goes through encryptPostParams and has no
		// plain param= path; the result is passed to the caller's callback.
		encryptPostParams(sb.toString(), new RxHttp.ResultCallback<String>() {
			@Override
			public void onResult(String v) {
				callback.onResult(v);
			}
			@Override
			public boolean isFirst() {
				return ResultUtil.isCacheFirst(this);
			}
		});
	}
}
