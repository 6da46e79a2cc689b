package cn.ixrira.data.pkg.sms;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataPackageImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * A package of the SMS service: an {@link SmsHead} and a UTF-8 JSON body. Every request carries
 * the phone number; every answer carries "code" (0 = success) and "msg". Subclasses add their
 * request fields in {@link #writeReqJson} and read their answer fields in {@link #readAnswerJson}.
 */
public abstract class SmsPackageImpl extends DataPackageImpl implements SmsInterface {

    protected String mPhoneNumber = "";
    protected int mCode = -1;
    protected String mMsg = "";

    public SmsPackageImpl(SmsHead head) {
        super(head);
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /** Result code of the answer: 0 on success, -1 before an answer was read. */
    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    protected void writeReqJson(JSONObject json) throws JSONException {
    }

    protected void readAnswerJson(JSONObject json) throws JSONException {
    }

    @Override
    public void writeData(DataOutputStream os) {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_PHONE_NUMBER, mPhoneNumber);
            writeReqJson(json);
            byte[] body = json.toString().getBytes("UTF-8");
            mFrameHead.setBodyLength(body.length);
            mFrameHead.write(os);
            os.write(body);
        } catch (JSONException | IOException e) {
            Tracer.printStackTrace(e);
        }
    }

    @Override
    public boolean decodeData(byte[] data) {
        if (data == null) {
            return false;
        }
        SmsHead head = new SmsHead(mFrameHead.getDataType());
        if (!head.tryDecode(data, 0, data.length)) {
            return false;
        }
        if (head.getDataType() != mFrameHead.getDataType() || head.getSerialNo() != mFrameHead.getSerialNo()) {
            return false;
        }
        int len = Math.min(head.getBodyLength(), data.length - head.getHeadLength());
        return readData(data, head.getHeadLength(), len);
    }

    @Override
    public boolean readData(byte[] data, int offset, int length) {
        try {
            String text = new String(data, offset, length, "UTF-8");
            JSONObject json = new JSONObject(text);
            mCode = json.optInt(KEY_CODE, -1);
            mMsg = json.optString(KEY_MSG, "");
            readAnswerJson(json);
            return true;
        } catch (UnsupportedEncodingException | JSONException | IndexOutOfBoundsException e) {
            Tracer.printStackTrace(e);
            return false;
        }
    }
}
