/*
 * Turns a JSON response string into a TradeLCBasicData by copying each known key that is present
 * and not null into its setter. parse creates the object and first lets parseCommon fill the
 * status fields shared by responses (result, message, action, alerttype). It then reads the
 * account, status and link fields, and groups the card fields into one FinacialBankInfo. Values
 * are stored as read, with no checks on their content.
 */
package json2;

import com.google.gson.Gson;
import com.talrevel.stock.data.entity.FinacialBankInfo;
import com.talrevel.stock.data.entity.TradeLCBasicData;

import org.json.JSONObject;

import util3.StringUtils2;

public class TradeLcParser {

    private static Gson gson = new Gson();

    /**
     * Returns null for empty input. Otherwise it returns the object even when the JSON is
     * malformed: the exception is printed and every field read before the failure stays set.
     */
    public static TradeLCBasicData parse(String result){
        if (StringUtils2.isEmpty(result)) return null;
        TradeLCBasicData data = new TradeLCBasicData();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            parseCommon(data, jsonObject);
            FinacialBankInfo info;
            // Each key is read only when isNull is false, so a missing key or a JSON null leaves
            // the field at its default instead of throwing.
            if (!jsonObject.isNull("bank"))
                data.setBankName(jsonObject.getString("bank"));
            if (!jsonObject.isNull("idcode"))
                data.setIcCode(jsonObject.getString("idcode"));
            if (!jsonObject.isNull("realname"))
                data.setRealName(jsonObject.getString("realname"));
            if (!jsonObject.isNull("tradepwd"))
                data.setTradePwdState(jsonObject.getString("tradepwd"));
            // These three statuses are read with getInt, so a value that can't be read as a number
            // throws and skips every key after it.
            if (!jsonObject.isNull("BankStatus"))
                data.setBankStatus(jsonObject.getInt("BankStatus"));
            if (!jsonObject.isNull("RealStatus"))
                data.setRealStatus(jsonObject.getInt("RealStatus"));
            if (!jsonObject.isNull("tradepwdStatus"))
                data.setTradepwdStatus(jsonObject.getInt("tradepwdStatus"));
            if (!jsonObject.isNull("Mobile"))
                data.setMobile(jsonObject.getString("Mobile"));
            if (!jsonObject.isNull("bankMaintain"))
                data.setBankMaintain(jsonObject.getString("bankMaintain"));
            // The card object is built only when banklastfour is present. Without it, bankname and
            // BankLogo are ignored and setBankInfo is not called. The top-level bank key goes to
            // setBankName, not into this object.
            if (!jsonObject.isNull("banklastfour")) {
                info=new FinacialBankInfo();
                info.setBankcard(jsonObject.getString("banklastfour"));
                if (!jsonObject.isNull("bankname"))
                    info.setBankname(jsonObject.getString("bankname"));
                if (!jsonObject.isNull("BankLogo"))
                    info.setBanklogo(jsonObject.getString("BankLogo"));
                data.setBankInfo(info);
            }
            if (!jsonObject.isNull("Supportbank"))
                data.setSupportbank(jsonObject.getString("Supportbank"));
            // The BankInfo key is a string passed to setBankinfo, a different method from
            // setBankInfo, which takes the card object above.
            if (!jsonObject.isNull("BankInfo"))
                data.setBankinfo(jsonObject.getString("BankInfo"));
            if (!jsonObject.isNull("SurpportTel"))
                data.setSurpportTel(jsonObject.getString("SurpportTel"));
            if (!jsonObject.isNull("payagreementlink"))
                data.setPayagreementlink(jsonObject.getString("payagreementlink"));
            if (!jsonObject.isNull("authagreementlink"))
                data.setAuthagreementlink(jsonObject.getString("authagreementlink"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Catches its own exceptions, so a bad value here stops only the remaining common keys, and
     * parse still goes on to read the rest.
     */
    private static void parseCommon(TradeLCBasicData data, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("result"))
                data.setResult(jsonObject.getInt("result"));
            if (!jsonObject.isNull("message"))
                data.setMessage(jsonObject.getString("message"));
            if (!jsonObject.isNull("action"))
                data.setAction(jsonObject.getString("action"));
            if (!jsonObject.isNull("alerttype"))
                data.setAlerttype(jsonObject.getString("alerttype"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
