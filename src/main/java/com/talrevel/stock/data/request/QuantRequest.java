/*
 * Builds GET query strings for several quant request IDs from the user token and the stock code,
 * values array or extras map set by the constructor. Only ID 266 URL-encodes anything, and only
 * its values; every other parameter is appended raw. Replies are parsed from tempData by
 * StringUtils2.parseResult.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.data.manager.UserSession;
import util3.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class QuantRequest extends BaseRequest {

	public QuantRequest(int requestId) {
		this.requestID = requestId;
	}

	public QuantRequest(int requestId,String stockCode) {
		this.requestID = requestId;
		this.stockCode = stockCode;
	}

	public QuantRequest(int requestId,String stockCode, String label) {
		this.requestID = requestId;
		this.stockCode = stockCode;
		this.label = label;
	}
	public QuantRequest(int requestId,String stockCode, String label,String[] values) {
		this.requestID = requestId;
		this.stockCode = stockCode;
		this.label = label;
		this.values = values;
	}
	public QuantRequest(int requestId,String[] values) {
		this.requestID = requestId;
		this.values = values;
	}

	public QuantRequest(int requestId, Map<String,String> extras) {
		this.requestID = requestId;
		this.extras = extras;
	}

	private String stockCode;

	private String label;
	private String[] values;
	private Map<String,String> extras;

	@Override
	public int headerSize() {
		return 0;
	}

	@Override
	public Object getData() throws Exception {
		return StringUtils2.parseResult(tempData);
	}

	@Override
	public String getRequestMethod() {
		return "GET";
	}

	@Override
	public String getRequestData() {
		StringBuffer sb = new StringBuffer();
		String token = UserSession.getUserToken();

		switch (requestID) {
			case 19:
				sb.append("code");
				sb.append("=");
				sb.append(stockCode);
				sb.append("&");
				sb.append("usertoken");
				sb.append("=");
				sb.append(token);
				break;

			case 20:
				// values must be non-null for ID 20. With fewer than nine entries the query stays
				// empty; otherwise entries 0 to 8 map in order to maxprice through uspushall.
				if (values.length >= 9) {
					sb.append("code");
					sb.append("=");
					sb.append(stockCode);
					sb.append("&");
					sb.append("usertoken");
					sb.append("=");
					sb.append(token);
					sb.append("&");
					sb.append("maxprice");
					sb.append("=");
					sb.append(values[0]);
					sb.append("&");
					sb.append("minprice");
					sb.append("=");
					sb.append(values[1]);
					sb.append("&");
					sb.append("maxrate");
					sb.append("=");
					sb.append(values[2]);
					sb.append("&");
					sb.append("minrate");
					sb.append("=");
					sb.append(values[3]);
					sb.append("&");
					sb.append("report");
					sb.append("=");
					sb.append(values[4]);
					sb.append("&");
					sb.append("annouce");
					sb.append("=");
					sb.append(values[5]);
					sb.append("&");
					sb.append("quantiwarn");
					sb.append("=");
					sb.append(values[6]);
					sb.append("&");
					sb.append("posprice");
					sb.append("=");
					sb.append(values[7]);
					sb.append("&");
					sb.append("uspushall");
					sb.append("=");
					sb.append(values[8]);
				}
				break;

			case 76:
				sb.append("usertoken");
				sb.append("=");
				sb.append(token);
				break;

			// Sends the same two parameters as ID 19, but with usertoken first.
			case 77:
				sb.append("usertoken");
				sb.append("=");
				sb.append(token);
				sb.append("&");
				sb.append("code");
				sb.append("=");
				sb.append(stockCode);
				break;

			case 124:
				// Needs at least three values or the query stays empty; entries 0, 1 and 2 become
				// the three switch parameters.
				if (values.length >= 3) {
					sb.append("usertoken");
					sb.append("=");
					sb.append(token);
					sb.append("&");
					sb.append("strategyswitch");
					sb.append("=");
					sb.append(values[0]);
					sb.append("&");
					sb.append("tradeswitch");
					sb.append("=");
					sb.append(values[1]);
					sb.append("&");
					sb.append("breakingnewsswitch");
					sb.append("=");
					sb.append(values[2]);
				}
				break;

			case 266:
				sb.append("usertoken");
				sb.append("=");
				sb.append(token);
				// Keys are appended as given and values are UTF-8 URL-encoded, in the map's
				// iteration order; a null value becomes the text null. Example: {"note": "a b"}
				// gives usertoken=<token>&note=a+b.
				if (extras != null) {
					for (String key : extras.keySet()) {
						sb.append("&");
						sb.append(key);
						sb.append("=");
						sb.append(encodeValue(String.valueOf(extras.get(key))));
					}
				}
				break;

			// Sends only the token, like ID 76.
			case 125:
				sb.append("usertoken");
				sb.append("=");
				sb.append(token);
				break;
		}

		return sb.toString();
	}

	/**
	 * Falls back to the raw value if the charset is rejected, which cannot happen for UTF-8 on a
	 * standard Java runtime.
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

}
