/*
 * Parses a JSON array of login risk warnings into LoginWarnInfoModel entries, kept in a list that
 * getLstWarnInfos hands out directly. Each array element becomes one model, with missing keys
 * filled by defaults.
 */
package cn.ixrira.data;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.data.JsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录风险控制提示信息
 */
public class LoginWarnInfoJson extends JsonData {
    /**
     * Never cleared, so parsing twice appends the second batch after the first.
     */
    ArrayList<LoginWarnInfoModel> mLstWarnInfo = new ArrayList<>();

    public ArrayList<LoginWarnInfoModel> getLstWarnInfos() {
        return this.mLstWarnInfo;
    }


    /**
     * 解析登录风险控制提示信息返回字段
     * @param jsonData json数据内容
     */
    @Override
    public void parseJsonData(String jsonData) {

        if(jsonData == null) {
            return;
        }

        try {
            // The payload must be a top-level array; an object payload or a non-object element
            // throws, and elements read before the failure stay in the list.
            JSONArray jArray = new JSONArray(jsonData);
            for(int i = 0; i < jArray.length(); i++) {
                JSONObject jObj = jArray.getJSONObject(i);

                LoginWarnInfoModel llTemp = new LoginWarnInfoModel();
                llTemp.mWarnCode = jObj.optString("warn_code", "");
                llTemp.mWarnMsg = jObj.optString("warn_msg", "");
                llTemp.mBizType = jObj.optString("biz_type","");
                llTemp.mFuncId = jObj.optString("funcid", "");
                llTemp.mExtendData = jObj.optString("extend_data", "");
                llTemp.mJump = jObj.optString("jump", "");
                llTemp.mAction = jObj.optString("action", "");
                // A missing "pop_flag" defaults to "0", so isPopup() is false for that warning.
                llTemp.mPopFlag = jObj.optString("pop_flag", "0");
                mLstWarnInfo.add(llTemp);
            }
        } catch (JSONException e) {
            Tracer.printStackTrace(e);
        }

    }
}
