/*
 * Builds the request JSON of a FIDO login. writeReqJsonData lets UserLoginPackage write its fields
 * first, then adds five FIDO fields to the same object. The setters store values as given, so a
 * null passed in is put as null, which org.json's put treats as removing the key, leaving that
 * field out of the request.
 */
package cn.ixrira.data.pkg.trade;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login (or account check) with a FIDO authenticator's answer instead of passwords: the fields of
 * UserLoginPackage plus the UAF response, client id, transaction number and the intelligent
 * authentication and login types.
 */
public class FidoLoginPackage extends UserLoginPackage {

    private String mUafResponse = "";
    private String mClientId = "";
    private String mIntelAuthType = "";
    private String mUafTransNo = "";
    private String mIntelLoginType = "";

    public FidoLoginPackage(DataHeadImpl dataHead) {
        super(dataHead);
    }

    public void setUafResponse(String uafResponse) {
        mUafResponse = uafResponse;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setIntelAuthType(String intelAuthType) {
        mIntelAuthType = intelAuthType;
    }

    public void setUafTransNo(String uafTransNo) {
        mUafTransNo = uafTransNo;
    }

    public void setIntelLoginType(String intelLoginType) {
        mIntelLoginType = intelLoginType;
    }

    @Override
    public void writeReqJsonData(JSONObject jobjIn) {
        // Runs first, so the base login fields are already in jobjIn when the FIDO keys are added.
        super.writeReqJsonData(jobjIn);
        try {
            jobjIn.put("uaf_response", mUafResponse);
            jobjIn.put("fido_client_id", mClientId);
            jobjIn.put("intel_auth_type", mIntelAuthType);
            jobjIn.put("uaf_trans_no", mUafTransNo);
            jobjIn.put("intel_login_type", mIntelLoginType);
        } catch (JSONException e) {
            Tracer.printStackTrace(e);
        }
    }
}
