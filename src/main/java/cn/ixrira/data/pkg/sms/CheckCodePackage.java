package cn.ixrira.data.pkg.sms;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the verification code the user typed for the phone number (function 9501); the answer's
 * code is 0 when it matches.
 */
public class CheckCodePackage extends SmsPackageImpl {

    private String mCheckCode = "";

    public CheckCodePackage(SmsHead head) {
        super(head);
    }

    public void setCheckCode(String checkCode) {
        mCheckCode = checkCode == null ? "" : checkCode;
    }

    @Override
    protected void writeReqJson(JSONObject json) throws JSONException {
        json.put(KEY_CHECK_CODE, mCheckCode);
    }
}
