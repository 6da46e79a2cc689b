package cn.ixrira.data.pkg.trade;

import cn.ixrira.data.NameValueGroup;

import com.gallenia.libs.data.BasicNameValuePair;
import com.gallenia.libs.log.Tracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fields of one function-number request or answer: records (rows of named values, sent as a
 * "head" array of field names and a "data" array of rows), the start position of a paged query,
 * the answer's codes and messages, the visible name/value pairs and the answer's other fields.
 */
public class TradeDataHelper {

    private final List<Map<String, Object>> mRecords = new ArrayList<>();
    private final List<BasicNameValuePair> mKVPairs = new ArrayList<>();
    private final List<NameValueGroup> mKVGroups = new ArrayList<>();
    private final Map<String, Object> mCommonData = new HashMap<>();
    private boolean mIsLeft = false;
    private int mStartPosition = 0;
    private int mTotalCount = 0;
    private int mFuncId = 0;
    private int mResultCode = -1;
    private String mResultMsg = "";
    private int mResponseCode = -1;
    private String mResponseMsg = "";
    private String mRawData = "";
    private String mExtendData = "";

    /** An empty helper for a request. */
    public static TradeDataHelper create() {
        return new TradeDataHelper();
    }

    /**
     * An answer's records: head holds the field names, data one array of values per record;
     * isLeft tells that more records are left on the server. Both arrays may be null.
     */
    public static TradeDataHelper parseFrom(JSONArray head, JSONArray data, boolean isLeft) {
        TradeDataHelper helper = new TradeDataHelper();
        helper.mIsLeft = isLeft;
        if (head == null || data == null) {
            return helper;
        }
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONArray row = data.getJSONArray(i);
                for (int j = 0; j < head.length() && j < row.length(); j++) {
                    helper.set(i, head.getString(j), row.get(j));
                }
            }
        } catch (JSONException e) {
            Tracer.printStackTrace(e);
        }
        return helper;
    }

    /** Sets field key of record index, adding empty records up to it. */
    public void set(int index, String key, Object value) {
        while (mRecords.size() <= index) {
            mRecords.add(new LinkedHashMap<String, Object>());
        }
        mRecords.get(index).put(key, value);
    }

    /** The field names of all records, in the order they were first set. */
    public JSONArray toHeadArray() {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> record : mRecords) {
            for (String key : record.keySet()) {
                if (!names.contains(key)) {
                    names.add(key);
                }
            }
        }
        return new JSONArray(names);
    }

    /** One array of values per record, in the order of head; a missing field is sent as "". */
    public JSONArray toDataArray(JSONArray head) {
        JSONArray data = new JSONArray();
        for (Map<String, Object> record : mRecords) {
            JSONArray row = new JSONArray();
            for (int j = 0; head != null && j < head.length(); j++) {
                Object value = record.get(head.optString(j));
                row.put(value == null ? "" : value);
            }
            data.put(row);
        }
        return data;
    }

    public void addKVPair(BasicNameValuePair pair) {
        mKVPairs.add(pair);
    }

    public void addKVGroup(NameValueGroup group) {
        mKVGroups.add(group);
    }

    public void setCommonData(String key, Object value) {
        mCommonData.put(key, value);
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(int startPosition) {
        mStartPosition = startPosition;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public void setFuncId(int funcId) {
        mFuncId = funcId;
    }

    public void setResultCode(int code) {
        mResultCode = code;
    }

    public void setResultMsg(String msg) {
        mResultMsg = msg;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int code) {
        mResponseCode = code;
    }

    public String getResponseMsg() {
        return mResponseMsg;
    }

    public void setResponseMsg(String msg) {
        mResponseMsg = msg;
    }

    public String getRawData() {
        return mRawData;
    }

    public void setRawData(String rawData) {
        mRawData = rawData;
    }

    public String getExtendData() {
        return mExtendData;
    }

    public void setExtendData(String extendData) {
        mExtendData = extendData;
    }
}
