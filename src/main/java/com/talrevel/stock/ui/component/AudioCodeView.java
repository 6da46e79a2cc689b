/*
 * Lets the user ask for a code for a phone number that a host screen passes in. Clicking the inner
 * text view first checks that a number was set. It then builds a JSON body from the number, the
 * sms type and the device IMEI, and queues it on the hosting activity as request 625, together
 * with an encoded copy, a sign and the user token. The reply does not arrive here: the activity
 * must pass it to handleResponse, which shows the server's message as a toast. setParams must be
 * called before a click, since the number starts empty.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.JsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.BaseDataResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;

import codec.ParamEncoder;
import codec.HashUtil;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioCodeView extends LinearLayout {
    private int smsType = 23;
    private String mobile = "";
    SystemBasicActivity activity;
    private LayoutInflater inflater;
    private TextView codeTextView;

    public AudioCodeView(Context context) {
        super(context);
        initView(context);
    }

    public AudioCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The view must be created from a SystemBasicActivity context, because the cast fails
        // otherwise and that activity is later used to queue the request.
        activity = (SystemBasicActivity) context;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.audio_tip_layout, this, true);
        codeTextView = findViewById(R.id.tv_get_audio_code);
        codeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the request with a toast when setParams was never called or was given an
                // empty number.
                if (StringUtils2.isEmpty(mobile)) {
                    ToastTool.showToast("请输入手机号");
                    return;
                }
                requestAudioCode();

            }
        });
    }


    private void requestAudioCode() {
        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
        mActivityRequestContext.setRequestID(625);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        // The same plain JSON string feeds both the encoded payload and the sign, so the sign is
        // computed over the unencoded text.
        String sendParams = buildParamsJson();
        keyValueDatas.add(new KeyValueData("sendParams", encodeParams(sendParams)));
        keyValueDatas.add(new KeyValueData("sign", computeSign(sendParams)));
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        mActivityRequestContext.setKeyValueDatas(keyValueDatas);
        // This only queues the request on the activity; the reply comes back through
        // handleResponse with the same id.
        activity.addRequestToRequestCache(mActivityRequestContext);
    }

    public void setParams(String mobile, int smsType) {
        this.mobile = mobile;
        this.smsType = smsType;
    }


    private String buildParamsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("smsType", smsType);
            // If DeviceInfo.imei is null, org.json removes the imei key instead of storing a null
            // value.
            jsonObject.put("imei", DeviceInfo.imei);
        } catch (JSONException e) {
            // On failure the object keeps whatever keys were put before the error, and that
            // partial JSON is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private String encodeParams(String sendParams) {
        return ParamEncoder.encode(sendParams);
    }

    private String computeSign(String sendParams) {
        return HashUtil.digest(sendParams).toUpperCase();
    }

    public void handleResponse(int requestId, String response) {
        // Replies for other request ids are ignored, so the hosting activity can forward all its
        // replies here.
        if (requestId == 625) {
            BaseDataResponse baseDataResponse = JsonParser.parse(response, BaseDataResponse.class);
            // A null parse result shows no toast.
            if (baseDataResponse != null) {
                ToastTool.showToast(baseDataResponse.getMessage());
            }
        }
    }
}
