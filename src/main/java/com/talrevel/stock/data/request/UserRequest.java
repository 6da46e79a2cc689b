/*
 * Builds the request body for a family of user and account calls, chosen by the numeric requestID
 * that each constructor stores. The constructors take positional arguments whose meaning depends
 * on that ID and park them in shared fields. The getRequestData methods read those fields back,
 * branch by branch, to build either a key=value&key=value query string or a JSON string. The
 * no-argument overload returns the plain string, while the callback overload builds the same
 * bodies and hands them to an encryption step before calling back. getRequestMethod picks POST for
 * a fixed set of IDs, and getData parses the inherited tempData.
 */
package com.talrevel.stock.data.request;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;

import org.json.JSONObject;

import codec.ParamEncoder;
import app.network.ResultUtil;
import app.network.RxHttp;
import util3.StringUtils2;

/**
 * 用户相关请求
 */
public class UserRequest extends BaseRequest {

    /**
     * Argument slots shared by all request IDs; what a slot holds depends on the constructor and
     * ID. For example, code receives the first string for ID 27, and channel carries a banner id
     * for ID 297. A String slot left unset is null, and StringBuffer.append writes that as the
     * text "null".
     */
    private String userId, oldPassword, password, userName, mobile, code, slogan, channel, accessSecret
            , expiresIn, accessKey;
    /**
     * type is reused by the branches as gender (63), warnstate (65), smsType (378, 469), pushtype
     * (169) and plain type (86, 94, 100, 112); pushId is read by 169 alone.
     */
    private int type, pushId;
    /**
     * Set by the six-argument constructor and read by the 169 branch.
     */
    private String strategyId,strategyUserStockPush;
    /**
     * Parameter name for the mobile number in the 21, 22, 25, 26 and 128 branches; other branches
     * write the name as a literal.
     */
    private final String mobileKey = "mobile";
    private final String userKey = "user";
    private final String pwdKey = "pwd";

    /**
     * For IDs whose body uses nothing but the session token or device data, such as 83, 126, 310
     * or 463.
     */
    public UserRequest(int id) {
        this.requestID = id;
    }

    /**
     * Routes the single string to the field its ID reads: 64 puts it in slogan, 139 in userName,
     * and 297 in channel (sent as bannerid). Any other ID puts it in userId, which 50, 51, 67, 86,
     * 87, 88 and 107 read.
     */
    public UserRequest(int requestID, String userId) {
        this.requestID = requestID;
        if (requestID == 64) { //编辑签名
            this.slogan = userId;
        } else if (requestID == 139) { //检查用户名是否支持修改
            this.userName = userId;
        } else if (requestID == 297) {
            this.channel = userId;
        } else {
            this.userId = userId;
        }
    }

    /**
     * Used where the body needs just the token plus an int, such as 63 (gender), 65 (warnstate) or
     * 100.
     */
    public UserRequest(int requestID, int type) {
        this.requestID = requestID;
        this.type = type;
    }

    /**
     * Matches the 112 branch, which sends channel and type after the token.
     */
    public UserRequest(int requestID, String channel, int type) {
        this.requestID = requestID;
        this.channel = channel;
        this.type = type;
    }

    /**
     * For 28 the two strings are the old and new passwords. For 130 they are the number and the
     * channel. Any other ID, such as 22, 25, 26 or 128, treats them as mobile and verification
     * code.
     */
    public UserRequest(int requestID, String mobile, String vCode) {
        this.requestID = requestID;
        if (requestID == 28){ //修改密码
            this.oldPassword = mobile;
            this.password = vCode;
        }else if (requestID == 130){
            this.mobile = mobile;
            this.channel = vCode;
        }else {
            this.mobile = mobile;
            this.code = vCode;
        }

    }

    /**
     * Matches 378 and 469, which send mobile, code and type as smsType.
     */
    public UserRequest(int requestID, String mobile, String vCode, int type) {
        this.requestID = requestID;
        this.mobile = mobile;
        this.code = vCode;
        this.type = type;
    }

    /**
     * For 27 the first argument lands in code rather than userName. new UserRequest(27, "c", "p",
     * "m") therefore yields the body m=m&pw=p&vcode=c, with each value passed through getString.
     */
    public UserRequest(int requestID, String userName, String password, String mobile) {
        this.requestID = requestID;
        if (requestID == 27){
            this.code = userName;
        }else {
            this.userName = userName;
        }
        this.password = password;
        this.mobile = mobile;
    }

    /**
     * Supplies the four values the 23 branch sends, with vCode going out as code.
     */
    public UserRequest(int requestID, String userName, String password, String mobile, String vCode) {
        this.requestID = requestID;
        this.userName = userName;
        this.password = password;
        this.mobile = mobile;
        this.code = vCode;
    }

    /**
     * Supplies the 94 branch: uid, access_secret, expires_in, access_key and type.
     */
    public UserRequest(int requestID, String userId, String accessSecret, String expiresIn, String accessKey, int type){
        this.requestID = requestID;
        this.userId = userId;
        this.accessSecret = accessSecret;
        this.expiresIn = expiresIn;
        this.accessKey = accessKey;
        this.type = type;
    }

    /**
     * Supplies the 169 branch: type goes out as pushtype, pushId as pushid, and the inherited
     * state as thirdparty. When StringUtils2.isEmpty reports a strategy value empty, it is
     * replaced with "", so the query carries an empty value for that key.
     */
    public UserRequest(int requestID, int type, int pushId, int state, String strategyId,String strategyUserStockPush){
        this.requestID = requestID;
        this.type = type;
        this.pushId = pushId;
        this.state = state;
        this.strategyId = strategyId;
        this.strategyUserStockPush = strategyUserStockPush;
        if (StringUtils2.isEmpty(strategyId)) {
          this.strategyId = "";
        }
        if (StringUtils2.isEmpty(strategyUserStockPush)) {
            this.strategyUserStockPush = "";
        }
    }


    /**
     * Returns 0 whatever the request ID.
     */
    @Override
    public int headerSize() {
        return 0;
    }

    /**
     * Builds the body without any encryption. The if/else-if chain stops at the first matching ID,
     * so an ID with no branch leaves the buffer empty and returns "".
     */
    @Override
    public String getRequestData() {
        final StringBuffer sbf = new StringBuffer();
        // The token is read once, so the branches using usertoken see one value. 23, 50 and 463
        // instead call getUserToken again and append it without getString.
        String usertoken = UserSession.getUserToken();
        if (requestID == 22) {
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("vcode");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        }else if (requestID == 26) {
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            // ID 26 sends a fixed f=1 between the number and the code.
            sbf.append("f");
            sbf.append("=");
            sbf.append("1");
            sbf.append("&");
            sbf.append("vcode");
            sbf.append("=");
            sbf.append(code);
        } else if (requestID == 24) {//登录
            // Login is sent as JSON rather than key=value. deviceid comes from
            // StringUtils2.getDeviceId applied to the imei. The mac and androidid keys take
            // DeviceInfo.userPhone and DeviceInfo.deviceId as written.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", userName);
                jsonObject.put("password", password);
                jsonObject.put("loginType", "1");

                jsonObject.put("deviceid", StringUtils2.getDeviceId(DeviceInfo.imei));
                jsonObject.put("company", "ngw");
                jsonObject.put("imei", DeviceInfo.imei);
                jsonObject.put("mac", DeviceInfo.userPhone);
                jsonObject.put("androidid", DeviceInfo.deviceId);
                // The JSON text is appended after every put succeeds. If a put throws, nothing is
                // appended and the method returns "".
                sbf.append(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestID == 23) {//注册
            // Registration values go through getString except code and the device token, which are
            // appended as they are.
            sbf.append("userName");
            sbf.append("=");
            sbf.append(getString(userName));
            sbf.append("&");
            sbf.append("password");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("mobile");
            sbf.append("=");
            sbf.append(getString(mobile));
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            // Appended without getString, unlike the other registration fields.
            sbf.append(code);
            sbf.append("&");
            sbf.append("deviceUserToken");
            sbf.append("=");
            sbf.append(UserSession.getUserToken());
        } else if (requestID == 25) {
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
        } else if (requestID == 128) {//绑定手机号
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));

        } else if (requestID == 130) {
            // ID 130 uses the short key m for the number; mobile and channel come from the
            // two-string constructor.
            sbf.append("m");
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("channel");
            sbf.append("=");
            sbf.append(channel);

        } else if (requestID == 21) {//获取短信验证码
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("username");
            sbf.append("=");
            sbf.append(userName);

        } else if (requestID == 27) {//重置密码
            // Reset values come from the four-string constructor, where ID 27 stores its first
            // argument in code.
            sbf.append("m");
            sbf.append("=");
            sbf.append(getString(mobile));
            sbf.append("&");
            sbf.append("pw");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("vcode");
            sbf.append("=");
            sbf.append(getString(code));

        } else if (requestID == 28) {//更改密码
            // When UserSession reports no login, the token sent is
            // MyApplication.instance.forceCloseTempUserToken instead of the session token.
            String tempToken = usertoken;
            if (!UserSession.isLoggedIn()) {//如果用户未登录 去检查是否强制退出
                tempToken = MyApplication.instance.forceCloseTempUserToken;
            }
            sbf.append("oldpwd");
            sbf.append("=");
            sbf.append(getString(oldPassword));
            sbf.append("&");
            sbf.append("newpwd");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(tempToken));

        } else if (requestID == 369 || requestID == 29
                || requestID == 62) {//消息推送token
            // Device and app details for 369, 29 and 62, sent as JSON. Each wire key is paired
            // with the DeviceInfo field shown, and most keys do not share their field's name, so
            // keep the pairs as written when renaming. If a put throws, nothing is appended.
            JSONObject object = new JSONObject();
            try {
                object.put("usertoken", usertoken);
                object.put("packtype", DeviceInfo.appStatus);
                object.put("version", DeviceInfo.versionName);
                object.put("mobilename", DeviceInfo.deviceModel);
                object.put("systemversion",DeviceInfo.releaseVersion);
                object.put("jpushToken", DeviceInfo.sessionToken);
                object.put("imei",DeviceInfo.imei);
                object.put("mac",DeviceInfo.userPhone);
                object.put("androidid",DeviceInfo.deviceId);
                object.put("aaid",DeviceInfo.appKey);
                object.put("udid",DeviceInfo.appSecret);
                object.put("oaid",DeviceInfo.pushToken);
                object.put("vaid",DeviceInfo.loginName);

                sbf.append(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestID == 107 || requestID == 51
                || requestID == 88) {//他人资料页
            // These three IDs send the userid with no token.
            sbf.append("userid");
            sbf.append("=");
            sbf.append(userId);

        } else if (requestID == 50) {
            // Unlike 107, 51 and 88, ID 50 also sends a freshly read token, appended without
            // getString.
            sbf.append("userid");
            sbf.append("=");
            sbf.append(userId);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(UserSession.getUserToken());
        }else if (requestID == 63) {//编辑性别
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("gender");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 64) {//编辑签名
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("slogan");
            sbf.append("=");
            sbf.append(getString(slogan));
        } else if (requestID == 66) {//推送绑定当前设备
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("mobiletoken");
            sbf.append("=");
            sbf.append(getString(DeviceInfo.sessionToken));
        }else if (requestID == 65) {//个股预警
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("mobiletoken");
            sbf.append("=");
            sbf.append(getString(DeviceInfo.sessionToken));
            sbf.append("&");
            sbf.append("warnstate");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 83) {
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        } else if (requestID == 67) {//他人资料页

            // For the current user's own id, the request sends a token instead of the id. That
            // token is the session token, or the forced-close temp token when UserSession reports
            // no login. For anyone else, it sends userid=<id>.
            String currentId = userId;
            if (UserSession.isCurrentUser(currentId)) {
                String tempToken = usertoken;
                if (!UserSession.isLoggedIn()) {//如果用户未登录 去检查是否强制退出
                    tempToken = MyApplication.instance.forceCloseTempUserToken;
                }
                //                赋值给请求userToken
                sbf.append("userToken");
                sbf.append("=");
                sbf.append(getString(tempToken));
            } else {
                sbf.append("userid");
                sbf.append("=");
                sbf.append(currentId);
            }
        } else if (requestID == 86) {
            // ID 86 sends the token, type, and the userId slot under the key id.
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);
            sbf.append("&");
            sbf.append("id");
            sbf.append("=");
            sbf.append(userId);
        }else if (requestID == 87) {//查询用户名是否可以被修改
            // uname is filled from userId, because the two-argument constructor routes the string
            // there for any ID other than 64, 139 and 297.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("uname");
            sbf.append("=");
            sbf.append(getString(userId));
        }else if (requestID == 94) {
            // Third-party binding values from the six-argument string constructor. Apart from the
            // token, they are appended without getString.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("uid");
            sbf.append("=");
            sbf.append(userId);
            sbf.append("&");
            sbf.append("access_secret");
            sbf.append("=");
            sbf.append(accessSecret);
            sbf.append("&");
            sbf.append("expires_in");
            sbf.append("=");
            sbf.append(expiresIn);
            sbf.append("&");
            sbf.append("access_key");
            sbf.append("=");
            sbf.append(accessKey);
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);

        }else if (requestID == 100) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);


        }else if (requestID == 101) {//修改密码
            // The new password goes under the key p.
            sbf.append("p");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));


        }else if (requestID == 112) {
            // Here the token is appended directly, without getString.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(usertoken);
            sbf.append("&");
            sbf.append("channel");
            sbf.append("=");
            sbf.append(channel);
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 126) {
            // 126 and the IDs in the next branch send nothing but the token.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        } else if (requestID == 127 || requestID == 129 || requestID == 123 || requestID == 292
                || requestID == 363) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        }else if (requestID == 139) {//检查用户名是否可以修改
            // username comes from userName, which the two-argument constructor fills for ID 139.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("username");
            sbf.append("=");
            sbf.append(userName);
        }else if (requestID == 169) {
            // state is not set by this class's other constructors, so it is whatever the base
            // class holds unless the six-argument constructor set it.
            sbf.append("pushtype");
            sbf.append("=");
            sbf.append(type);
            sbf.append("&");
            sbf.append("pushid");
            sbf.append("=");
            sbf.append(pushId);
            sbf.append("&");
            sbf.append("thirdparty");
            sbf.append("=");
            sbf.append(state);
            sbf.append("&");
            sbf.append("strategyId");//策略ID
            sbf.append("=");
            sbf.append(strategyId);
            sbf.append("&");
            sbf.append("strategyuserstockpush");
            sbf.append("=");
            sbf.append(strategyUserStockPush);
        } else if (requestID == 297) {
            // The channel slot, filled by the two-argument constructor for ID 297, is sent as
            // bannerid.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("bannerid");
            sbf.append("=");
            sbf.append(channel);
        }else if (requestID == 310 || requestID == 312 || requestID == 446) {
            // Token-only bodies for 310, 312 and 446.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        }else if (requestID == 378) {
            // 378 and 469 build identical bodies from the mobile, code and type slots.
            sbf.append("mobile");
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("smsType");
            sbf.append("=");
            sbf.append(type);
        }else if (requestID == 469) {
            sbf.append("mobile");
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("smsType");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 463) {
            // 463 reads the token again directly and is one of the POST IDs.
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(UserSession.getUserToken());
        }
        return sbf.toString();
    }

    @Override
    public String getRequestMethod() {
        // POST is returned for the two JSON device-info IDs' group (369, 62, 29), registration 23,
        // login 24 and 463. Every other ID, including unknown ones, gets GET.
        if (requestID == 369 || requestID == 62 || requestID == 29
                || requestID == 23 || requestID == 24
                || requestID == 463) {
            return "POST";
        } else {
            return "GET";
        }
    }

    @Override
    public Object getData() throws Exception {
        // Parses the inherited tempData with StringUtils2.parseUserData; any exception it throws
        // reaches the caller.
        return StringUtils2.parseUserData(tempData);
    }

    @Override
    public void getRequestData(RxHttp.ResultCallback<String> callback) throws Exception {
        final StringBuffer sbf = new StringBuffer();
        // As in the other overload, this single token read feeds the branches that use usertoken.
        String usertoken = UserSession.getUserToken();
        if (requestID == 22) {
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("vcode");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        }else if (requestID == 26) {
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("f");
            sbf.append("=");
            sbf.append("1");
            sbf.append("&");
            sbf.append("vcode");
            sbf.append("=");
            sbf.append(code);
        } else if (requestID == 24) {//登录
            // Same login JSON as getRequestData(), but encoded here before the callback.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", userName);
                jsonObject.put("password", password);
                jsonObject.put("loginType", "1");

                jsonObject.put("deviceid", StringUtils2.getDeviceId(DeviceInfo.imei));
                jsonObject.put("company", "ngw");
                jsonObject.put("imei", DeviceInfo.imei);
                jsonObject.put("mac", DeviceInfo.userPhone);
                jsonObject.put("androidid", DeviceInfo.deviceId);
                sbf.append(jsonObject.toString());
                // When encryptType is 1, the JSON text goes to encryptJsonWithGuomi. The anonymous
                // callback forwards the result to the caller's callback and defers isFirst to
                // ResultUtil.isCacheFirst.
                if (MyApplication.encryptType == 1) {
                    encryptJsonWithGuomi(sbf.toString(), new RxHttp.ResultCallback<String>() {
                        @Override
                        public void onResult(String data) {
                            callback.onResult(data);
                        }

                        @Override
                        public boolean isFirst() {
                            return ResultUtil.isCacheFirst(this);
                        }
                    });
                } else {
                    // param is computed from the JSON before it is added. The sent object is
                    // therefore the original fields plus param, and param covers just those
                    // original fields, e.g. {userName, password, ..., param=encode of that first
                    // text}.
                    String param = ParamEncoder.encode(jsonObject.toString());
                    jsonObject.put("param", param);
                    callback.onResult(jsonObject.toString());
                }
            } catch (Exception e) {
                // If a put or encoding step throws before the callback runs, the trace is printed
                // and the caller's callback is not invoked for this request.
                e.printStackTrace();
            }
            // Returning here keeps the login JSON out of the encryptPostParams call at the end of
            // the method.
            return ;
        } else if (requestID == 23) {//注册
            sbf.append("userName");
            sbf.append("=");
            sbf.append(getString(userName));
            sbf.append("&");
            sbf.append("password");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("mobile");
            sbf.append("=");
            sbf.append(getString(mobile));
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("deviceUserToken");
            sbf.append("=");
            sbf.append(UserSession.getUserToken());
        } else if (requestID == 25) {
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
        } else if (requestID == 128) {//绑定手机号
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));

        } else if (requestID == 130) {
            sbf.append("m");
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("channel");
            sbf.append("=");
            sbf.append(channel);

        } else if (requestID == 21) {//获取短信验证码
            sbf.append(mobileKey);
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("username");
            sbf.append("=");
            sbf.append(userName);

        } else if (requestID == 27) {//重置密码
            sbf.append("m");
            sbf.append("=");
            sbf.append(getString(mobile));
            sbf.append("&");
            sbf.append("pw");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("vcode");
            sbf.append("=");
            sbf.append(getString(code));

        } else if (requestID == 28) {//更改密码
            // Same forced-close token fallback as the ID 28 branch in getRequestData().
            String tempToken = usertoken;
            if (!UserSession.isLoggedIn()) {//如果用户未登录 去检查是否强制退出
                tempToken = MyApplication.instance.forceCloseTempUserToken;
            }
            sbf.append("oldpwd");
            sbf.append("=");
            sbf.append(getString(oldPassword));
            sbf.append("&");
            sbf.append("newpwd");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(tempToken));

        } else if (requestID == 369 || requestID == 29
                || requestID == 62) {//消息推送token
            // Same device-info JSON as getRequestData(), followed by the same two encoding paths
            // as login.
            JSONObject object = new JSONObject();
            try {
                object.put("usertoken", usertoken);
                object.put("packtype", DeviceInfo.appStatus);
                object.put("version", DeviceInfo.versionName);
                object.put("mobilename", DeviceInfo.deviceModel);
                object.put("systemversion",DeviceInfo.releaseVersion);
                object.put("jpushToken", DeviceInfo.sessionToken);
                object.put("imei",DeviceInfo.imei);
                object.put("mac",DeviceInfo.userPhone);
                object.put("androidid",DeviceInfo.deviceId);
                object.put("aaid",DeviceInfo.appKey);
                object.put("udid",DeviceInfo.appSecret);
                object.put("oaid",DeviceInfo.pushToken);
                object.put("vaid",DeviceInfo.loginName);

                sbf.append(object.toString());
                // With encryptType 1 the JSON goes to encryptJsonWithGuomi, and its result is
                // forwarded unchanged.
                if (MyApplication.encryptType == 1) {
                    encryptJsonWithGuomi(sbf.toString(), new RxHttp.ResultCallback<String>() {
                        @Override
                        public void onResult(String data) {
                            callback.onResult(data);
                        }

                        @Override
                        public boolean isFirst() {
                            return ResultUtil.isCacheFirst(this);
                        }
                    });
                } else {
                    // Otherwise param is the encoded form of the object before param was added,
                    // and the callback receives the object with param appended.
                    String param = ParamEncoder.encode(object.toString());
                    object.put("param", param);
                    callback.onResult(object.toString());

                }

            } catch (Exception e) {
                // An exception here skips the callback just as in the login branch.
                e.printStackTrace();
            }
            // Returning keeps this JSON out of encryptPostParams below.
            return ;
        } else if (requestID == 107 || requestID == 51
                || requestID == 88) {//他人资料页
            sbf.append("userid");
            sbf.append("=");
            sbf.append(userId);

        } else if (requestID == 50) {
            sbf.append("userid");
            sbf.append("=");
            sbf.append(userId);
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(UserSession.getUserToken());
        }else if (requestID == 63) {//编辑性别
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("gender");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 64) {//编辑签名
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("slogan");
            sbf.append("=");
            sbf.append(getString(slogan));
        } else if (requestID == 66) {//推送绑定当前设备
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("mobiletoken");
            sbf.append("=");
            sbf.append(getString(DeviceInfo.sessionToken));
        }else if (requestID == 65) {//个股预警
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("mobiletoken");
            sbf.append("=");
            sbf.append(getString(DeviceInfo.sessionToken));
            sbf.append("&");
            sbf.append("warnstate");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 83) {
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        } else if (requestID == 67) {//他人资料页

            // Same own-id versus other-id choice as the ID 67 branch in getRequestData().
            String currentId = userId;
            if (UserSession.isCurrentUser(currentId)) {
                String tempToken = usertoken;
                if (!UserSession.isLoggedIn()) {//如果用户未登录 去检查是否强制退出
                    tempToken = MyApplication.instance.forceCloseTempUserToken;
                }
                //                赋值给请求userToken
                sbf.append("userToken");
                sbf.append("=");
                sbf.append(getString(tempToken));
            } else {
                sbf.append("userid");
                sbf.append("=");
                sbf.append(currentId);
            }
        } else if (requestID == 86) {
            sbf.append("userToken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);
            sbf.append("&");
            sbf.append("id");
            sbf.append("=");
            sbf.append(userId);
        }else if (requestID == 87) {//查询用户名是否可以被修改
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("uname");
            sbf.append("=");
            sbf.append(getString(userId));
        }else if (requestID == 94) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("uid");
            sbf.append("=");
            sbf.append(userId);
            sbf.append("&");
            sbf.append("access_secret");
            sbf.append("=");
            sbf.append(accessSecret);
            sbf.append("&");
            sbf.append("expires_in");
            sbf.append("=");
            sbf.append(expiresIn);
            sbf.append("&");
            sbf.append("access_key");
            sbf.append("=");
            sbf.append(accessKey);
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);

        }else if (requestID == 100) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);


        }else if (requestID == 101) {//修改密码
            sbf.append("p");
            sbf.append("=");
            sbf.append(getString(password));
            sbf.append("&");
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));


        }else if (requestID == 112) {
            sbf.append("usertoken");
            sbf.append("=");
            // Appended without getString, matching the other overload.
            sbf.append(usertoken);
            sbf.append("&");
            sbf.append("channel");
            sbf.append("=");
            sbf.append(channel);
            sbf.append("&");
            sbf.append("type");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 126) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        } else if (requestID == 127 || requestID == 129 || requestID == 123 || requestID == 292
                || requestID == 363) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        }else if (requestID == 139) {//检查用户名是否可以修改
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("username");
            sbf.append("=");
            sbf.append(userName);
        }else if (requestID == 169) {
            sbf.append("pushtype");
            sbf.append("=");
            sbf.append(type);
            sbf.append("&");
            sbf.append("pushid");
            sbf.append("=");
            sbf.append(pushId);
            sbf.append("&");
            sbf.append("thirdparty");
            sbf.append("=");
            // thirdparty carries the inherited state, as in the other overload.
            sbf.append(state);
            sbf.append("&");
            sbf.append("strategyId");//策略ID
            sbf.append("=");
            sbf.append(strategyId);
            sbf.append("&");
            sbf.append("strategyuserstockpush");
            sbf.append("=");
            sbf.append(strategyUserStockPush);
        } else if (requestID == 297) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
            sbf.append("&");
            sbf.append("bannerid");
            sbf.append("=");
            sbf.append(channel);
        }else if (requestID == 310 || requestID == 312 || requestID == 446) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(getString(usertoken));
        }else if (requestID == 378) {
            sbf.append("mobile");
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("smsType");
            sbf.append("=");
            sbf.append(type);
        }else if (requestID == 469) {
            sbf.append("mobile");
            sbf.append("=");
            sbf.append(mobile);
            sbf.append("&");
            sbf.append("code");
            sbf.append("=");
            sbf.append(code);
            sbf.append("&");
            sbf.append("smsType");
            sbf.append("=");
            sbf.append(type);
        } else if (requestID == 463) {
            sbf.append("usertoken");
            sbf.append("=");
            sbf.append(UserSession.getUserToken());
        }

        // Every body that reaches this point is handed to encryptPostParams, including the empty
        // one for an ID with no branch. Its output is passed straight to the caller's callback.
        encryptPostParams(sbf.toString(), new RxHttp.ResultCallback<String>() {
            @Override
            public void onResult(String data) {
                callback.onResult(data);
            }

            @Override
            public boolean isFirst() {
                // Cache-first behaviour is decided by ResultUtil.isCacheFirst for this wrapper, as
                // in the JSON branches.
                return ResultUtil.isCacheFirst(this);
            }
        });

    }
}
