/*
 * Builds a request from a fixed parameter string plus a list of key/value pairs. Pairs whose key
 * is item are joined onto the base string to form the data payload, and every other pair becomes
 * its own top-level parameter beside data and userToken. getRequestData returns that payload
 * directly. The callback overload builds the same payload and then passes it through an encryption
 * step before handing it to the caller. jsonMode selects a JSON body sent by POST instead of a
 * query string sent by GET, and the constructor sets it to false.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;

import java.util.List;

import app.network.ResultUtil;
import app.network.RxHttp;
import app.ui2.AppLog;
import codec.ParamEncoder;
import util3.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可以拼接各种参数
 */
public class KeyValueRequest2 extends BaseRequest {

    /**
     * The start of the data payload; each item value is appended to it after an &.
     */
    private  String baseParams ;
    /**
     * Walked in list order; a null list throws NullPointerException as soon as a request is built.
     */
    private List<KeyValueData> keyValues;
    private boolean jsonMode = false;

    public KeyValueRequest2(int requestID, String baseParams, List<KeyValueData> keyValues) {
        this.requestID = requestID;
        this.baseParams = baseParams;
        this.keyValues = keyValues;
        jsonMode = false;
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseResult(tempData);
    }

    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestData() {
        if (jsonMode) {
            JSONObject jsonObject = new JSONObject();
            String plainParam = baseParams;
            // Applies the same item rule as the query-string path, but other pairs become JSON
            // members. A JSONException on one pair is printed, and only that pair is skipped.
            for (KeyValueData vo : keyValues) {
                try {
                    if ("item".equals(vo.getKey())) {
                        plainParam = plainParam + "&" + vo.getValue();
                    } else {
                        jsonObject.put(vo.getKey(), vo.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                jsonObject.put("data", plainParam);
                jsonObject.put("userToken", UserSession.getUserToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }else {
            StringBuffer sBuffer = new StringBuffer();
            String plainParam = baseParams;
            // Example: baseParams a=1 with pairs item:b=2 and page:3 gives plainParam a=1&b=2 and
            // the buffer &page=3, to which data and userToken are then added.
            for (KeyValueData vo : keyValues) {
                if ("item".equals(vo.getKey())) {
                    plainParam = plainParam + "&" + vo.getValue();
                } else {
                    sBuffer.append("&");
                    sBuffer.append(vo.getKey());
                    sBuffer.append("=");
                    sBuffer.append(vo.getValue());
                }
            }

            AppLog.logDebugTagged("zhxhDebug",plainParam);

            // Every pair, data included, is written with a leading &, so the buffer always starts
            // with & and substring(1) drops exactly that one character.
            sBuffer.append("&");
            sBuffer.append("data");
            sBuffer.append("=");
            sBuffer.append(ParamEncoder.encode(plainParam));
            sBuffer.append("&");
            sBuffer.append("userToken");
            sBuffer.append("=");
            sBuffer.append(UserSession.getUserToken());
            return sBuffer.toString().substring(1);
        }
    }

    @Override
    public String getRequestMethod() {
        if (jsonMode) {
            return "POST";
        }
        return "GET";
    }

    @Override
    public void getRequestData(RxHttp.ResultCallback<String> resultCallback) throws Exception {

        if (jsonMode) {
            JSONObject jsonObject = new JSONObject();
            String plainParam = baseParams;
            for (KeyValueData vo : keyValues) {
                try {
                    if ("item".equals(vo.getKey())) {
                        plainParam = plainParam + "&" + vo.getValue();
                    } else {
                        jsonObject.put(vo.getKey(), vo.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                jsonObject.put("data", plainParam);
                jsonObject.put("userToken", UserSession.getUserToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When encryptType is 1, the JSON text goes to encryptJsonWithGuomi and the result is
            // forwarded unchanged. For any other value, the code adds a param member holding the
            // encoded JSON as it stood before that member, then calls back at once on the same
            // thread.
            if (MyApplication.encryptType==1){
                encryptJsonWithGuomi(jsonObject.toString(), new RxHttp.ResultCallback<String>() {
                    @Override
                    public void onResult(String data) {
                        resultCallback.onResult(data);
                    }

                    @Override
                    public boolean isFirst() {
                        // isFirst asks ResultUtil about this wrapper callback, not about the
                        // caller's resultCallback.
                        return ResultUtil.isCacheFirst(this);
                    }
                });
            }else {
                // This put sits outside a try, so a JSONException here propagates to the caller
                // through throws Exception.
                jsonObject.put("param", ParamEncoder.encode(jsonObject.toString()));
                resultCallback.onResult(jsonObject.toString());

            }

        }else {
            StringBuffer sBuffer = new StringBuffer();
            String plainParam = baseParams;
            for (KeyValueData vo : keyValues) {
                if ("item".equals(vo.getKey())) {
                    plainParam = plainParam + "&" + vo.getValue();
                } else {
                    sBuffer.append("&");
                    sBuffer.append(vo.getKey());
                    sBuffer.append("=");
                    sBuffer.append(vo.getValue());
                }
            }
            AppLog.logDebugTagged("zhxhDebug",plainParam);
            sBuffer.append("&");
            sBuffer.append("data");
            sBuffer.append("=");
            sBuffer.append(ParamEncoder.encode(plainParam));
            sBuffer.append("&");
            sBuffer.append("userToken");
            sBuffer.append("=");
            sBuffer.append(UserSession.getUserToken());
            // The finished query string, without its leading &, goes to encryptPostParams, and
            // whatever that returns is passed on unchanged.
            encryptPostParams(sBuffer.toString().substring(1), new RxHttp.ResultCallback<String>() {
                @Override
                public void onResult(String data) {
                    resultCallback.onResult(data);
                }

                @Override
                public boolean isFirst() {
                    return ResultUtil.isCacheFirst(this);
                }
            });
        }

    }
}
