/*
 * Builds the JSON body for account-security calls. Request 250 sends a real-name check, and
 * request 251 picks one of eight trade-password or SMS actions by actionType. The constructor
 * stores the two generic parameters in the fields that the chosen action later reads, so requestID
 * and actionType must mean the same thing at construction and when the body is built.
 * getRequestData() returns the plain JSON string. The callback overload builds the same JSON, then
 * either hands it to encryptJsonWithGuomi or adds an encoded "param" entry before passing it to
 * the callback.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.UserSession;
import codec.ParamEncoder;
import app.network.RxHttp;
import app.network.ResultUtil;
import util3.StringUtils2;

import org.json.JSONObject;

/**
 * 描述:实名认证\交易密码相关
 */

public class AccountSecurityRequest extends BaseRequest {
    /**
     * type : 1 表示设置交易密码，2 表示修改交易密码，3 发短信获取验证码，4 根据发的短信获取得到的验证码返回给后端，得到一个验证值，
     * 5 根据验证值修改密码，6 获取手机号码，7 检测交易密码登录，8 查询是否已设置交易密码
     */
    private int actionType;
    /**
     * Set only for request 250, where it is sent as "id", or for action 4, where it is sent as
     * "idcode".
     */
    private String idCode;
    private String realName;


    /**
     * Set only for action 3, which sends it as "phone".
     */
    private String phone;
    /**
     * Set only for action 4, which sends it as "code".
     */
    private String smsCode;

    /**
     * Shared by actions 1, 2, 5 and 7, but the JSON key differs. Actions 1 and 7 use "tradepwd",
     * action 2 uses "newpwd" and action 5 uses "newtrade".
     */
    private String password;
    /**
     * Set only for action 2, which sends it as "oldpwd" beside the new password.
     */
    private String oldPassword;
    /**
     * Set only for action 5, which sends it as "pid".
     */
    private String accountId;

    /**
     * Maps the two generic parameters onto fields. Request 250 (real-name check) takes idCode, then
     * the real name, whatever actionType is. Otherwise by actionType: 1 and 7 take a password. 2 takes
     * the new password, then the old one. 3 takes a phone number. 4 takes idCode, then the SMS
     * code. 5 takes the new password, then the account ID. For 6, 8 and any other value both
     * parameters are ignored and every field stays null.
     */
    public AccountSecurityRequest(int requestID, int actionType, String param1, String param2) {
        this.requestID = requestID;
        this.actionType = actionType;
        // The 250 check comes before any actionType test, so a real-name request never stores its
        // parameters as a password. For example, (250, 1, "a", "b") sets idCode "a" and realName
        // "b", and leaves password null.
        if (requestID == 250) {
            this.idCode = param1;
            this.realName = param2;
        } else if (actionType == 1 || actionType == 7) {
            this.password = param1;
        } else if (actionType == 2) {
            this.password = param1;
            this.oldPassword = param2;
        } else if (actionType == 4) {
            this.idCode = param1;
            this.smsCode = param2;
        } else if (actionType == 5) {
            this.password = param1;
            this.accountId = param2;
        } else if (actionType == 3) {
            this.phone = param1;
        }
    }

    @Override
    public Object getData() throws Exception {
        // Returns whatever StringUtils2.parseResult makes of the inherited tempData; this class
        // does no parsing of its own.
        return StringUtils2.parseResult(tempData);
    }

    @Override
    public String getRequestData() {
        // The token is read at build time, not at construction, so the body carries the session
        // token current when it is serialized.
        String usertoken = UserSession.getUserToken();
        JSONObject jsonObject = new JSONObject();
        try {
            //公共部分
            jsonObject.put("usertoken", usertoken);

            // The two blocks are separate ifs. For 250 actionType is ignored, and a requestID
            // other than 250 or 251 gives a body with only "usertoken".
            if (requestID == 250) {
                //实名认证
                jsonObject.put("action", "realauthcheckbyutoken");
                jsonObject.put("id", idCode);
                jsonObject.put("realname", realName);
                // The real-name check always sends type 1, whatever actionType holds.
                jsonObject.put("type", 1);
            }

            if (requestID == 251) {
                // An actionType outside 1 to 8 adds no "action" key, leaving only the token in the
                // body.
                if (actionType == 1) {
                    //交易密码设置
                    jsonObject.put("action", "tradepwdset");
                    jsonObject.put("tradepwd", password);
                } else if (actionType == 2) {
                    //再次修改设置
                    jsonObject.put("action", "updatepwdset");
                    jsonObject.put("newpwd", password);
                    jsonObject.put("oldpwd", oldPassword);
                } else if (actionType == 3) {
                    //发送短信
                    jsonObject.put("action", "sendsmsmessage");
                    jsonObject.put("phone", phone);
                } else if (actionType == 4) {
                    //返回短信验证码
                    jsonObject.put("action", "smsmessagecheck");
                    jsonObject.put("idcode", idCode);
                    jsonObject.put("code", smsCode);
                } else if (actionType == 5) {
                    //短信验证码修改密码
                    jsonObject.put("action", "updatepwd");
                    jsonObject.put("pid", accountId);
                    jsonObject.put("newtrade", password);
                } else if (actionType == 6) {
                    //获取手机号码
                    jsonObject.put("action", "getphone");
                } else if (actionType == 7) {
                    //检测交易密码登录
                    jsonObject.put("action", "checktradelogin");
                    jsonObject.put("tradepwd", password);
                } else if(actionType == 8){
                    jsonObject.put("action", "isexsitpwd");
                }
            }

        } catch (Exception e) {
            // After an exception the JSON built so far is still returned below, so a partial body
            // can go out.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public int headerSize() {
        // This request declares no custom headers.
        return 0;
    }

    @Override
    public void getRequestData(RxHttp.ResultCallback<String> callback) throws Exception {
        // Repeats the JSON building of getRequestData() step for step. When an action or key is
        // added, both copies must change together or the two paths will send different bodies.
        String usertoken = UserSession.getUserToken();
        JSONObject jsonObject = new JSONObject();
        try {
            //公共部分
            jsonObject.put("usertoken", usertoken);

            if (requestID == 250) {
                //实名认证
                jsonObject.put("action", "realauthcheckbyutoken");
                jsonObject.put("id", idCode);
                jsonObject.put("realname", realName);
                jsonObject.put("type", 1);
            }

            if (requestID == 251) {
                if (actionType == 1) {
                    //交易密码设置
                    jsonObject.put("action", "tradepwdset");
                    jsonObject.put("tradepwd", password);
                } else if (actionType == 2) {
                    //再次修改设置
                    jsonObject.put("action", "updatepwdset");
                    jsonObject.put("newpwd", password);
                    jsonObject.put("oldpwd", oldPassword);
                } else if (actionType == 3) {
                    //发送短信
                    jsonObject.put("action", "sendsmsmessage");
                    jsonObject.put("phone", phone);
                } else if (actionType == 4) {
                    //返回短信验证码
                    jsonObject.put("action", "smsmessagecheck");
                    jsonObject.put("idcode", idCode);
                    jsonObject.put("code", smsCode);
                } else if (actionType == 5) {
                    //短信验证码修改密码
                    jsonObject.put("action", "updatepwd");
                    jsonObject.put("pid", accountId);
                    jsonObject.put("newtrade", password);
                } else if (actionType == 6) {
                    //获取手机号码
                    jsonObject.put("action", "getphone");
                } else if (actionType == 7) {
                    //检测交易密码登录
                    jsonObject.put("action", "checktradelogin");
                    jsonObject.put("tradepwd", password);
                } else if(actionType == 8){
                    jsonObject.put("action", "isexsitpwd");
                }
            }

            // MyApplication.encryptType is global state read on each call. Value 1 sends the JSON
            // through encryptJsonWithGuomi, whose result reaches the caller through the wrapper
            // callback; any other value uses ParamEncoder instead.
            if (MyApplication.encryptType == 1) {
                encryptJsonWithGuomi(jsonObject.toString(), new RxHttp.ResultCallback<String>() {
                    @Override
                    public void onResult(String data) {
                        callback.onResult(data);
                    }

                    @Override
                    public boolean isFirst() {
                        // The wrapper answers isFirst through ResultUtil.isCacheFirst on itself;
                        // it does not ask the caller's callback.
                        return ResultUtil.isCacheFirst(this);
                    }
                });
            } else {
                // The encoded value is made from the JSON before "param" is added. The string
                // passed on therefore holds every plain field plus their encoded copy under
                // "param".
                jsonObject.put("param", ParamEncoder.encode(jsonObject.toString()));
                callback.onResult(jsonObject.toString());
            }
        } catch (Exception e) {

        }
    }


}
