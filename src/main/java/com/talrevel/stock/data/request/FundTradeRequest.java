/*
 * Builds a GET request body for fund trading, where requestID (195, 196 or 197) picks a command
 * group and action picks the command within it. Constructors of different arity place their string
 * arguments into fields according to action, and getRequestData joins the chosen command name with
 * those fields by "&", passes the text through ParamEncoder.encode and sends it as the data
 * parameter. The body then appends the user token, a fixed source of 1 and device details from
 * DeviceInfo. Responses are parsed from tempData through StringUtils2.parseData.
 */
package com.talrevel.stock.data.request;

import codec.ParamEncoder;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;

public class FundTradeRequest extends BaseRequest {
    private int action;
    private String code;
    private String amount;
    private String captcha;
    private String smsCode;
    private String serial;
    private String cardNo;
    private String bankName;
    private String bankCode;
    private String bankToken;
    /**
     * Fixed at 20 and never reassigned; each paged command sends it, usually just before pageNo.
     */
    private String pageSize = "20";
    private String pageNo;
    private String accountId;
    private String idNumber;
    private String password;
    private String confirmPassword;
    private String newPassword;
    private String name;
    private String agreementType;

    /**
     * Used for actions whose command takes no arguments, such as getalllist, getpaystatus or
     * getmyfund; any field such a command would read stays null.
     */
    public FundTradeRequest(int requestID, int action) {
        this.requestID = requestID;
        this.action = action;
    }

    /**
     * An action not listed here stores nothing, so a command that reads the field gets the text
     * null when it is concatenated.
     */
    public FundTradeRequest(int requestID, int action, String value) {
        this.requestID = requestID;
        this.action = action;
        if (this.action == 2) {
            this.code = value;
        } else if (this.action == 9) {
            this.pageNo = value;
        } else if (this.action == 33) {
            //提现列表
            this.pageNo = value;
        } else if (this.action == 34) {
            //交易历史列表
            this.pageNo = value;
        } else if (this.action == 39) {
            this.code = value;
        } else if (this.action == 6) {
            //开通代扣
            this.amount = value;
        }else if (this.action == 11) {
            //代扣入金请求
            this.amount = value;
        }else if (this.action == 13) {
            //提现
            this.amount = value;
        }else if (this.action == 15) {
            //选择代扣通道
            this.code = value;
        }else if (this.action == 20) {
            //直接购买信息
            this.code = value;
        }else if (this.action == 21) {
            //转出资质检测
            this.serial = value;
        }else if (this.action == 24) {
            //我的收益列表
            this.pageNo = value;
        }else if (this.action == 27) {
            this.code = value;
        }else if (this.action == 40) {
            //获取所有服务协议
            this.code = value;
        }else if (this.action == 43) {
            this.code = value;
        }
    }

    /**
     * The argument order is not always the order sent: action 31 sends second before first, and
     * action 4 in the next constructor sends first, third, second.
     */
    public FundTradeRequest(int requestID, int action, String first, String second) {
        this.requestID = requestID;
        this.action = action;
        if (this.action == 3) {
            //实名认证
            this.name = first;
            this.idNumber = second;
        } else if (this.action == 5) {
            //确认绑卡
            bankToken = first;
            smsCode = second;
        } else if (this.action == 8) {
            //设置交易密码
            password = first;
            confirmPassword = second;
        } else if (this.action == 22) {
            //转出
            this.amount = first;
            this.serial = second;
        } else if (this.action == 23) {
            //交易记录列表
            pageNo = first;
            accountId = second;
        } else if (this.action == 38) {
            pageNo = first;
            accountId = second;
        } else if (this.action == 44) {
            pageNo = first;
            accountId = second;
        } else if (this.action == 28) {
            //购买用户列表
            pageNo = first;
            code = second;
        } else if (this.action == 31) {
            //语音验证码
            this.name = second;
            this.captcha = first;
        } else if (this.action == 30) {
            //根据验证码设置密码
            this.captcha = first;
            this.password = second;
        } else if (this.action == 37) {
            //检测银行卡
            this.cardNo = first;
            this.bankCode = second;
        } else if (this.action == 41) {
            //获取所有信用协议
            this.code = first;
            this.agreementType = second;
        }
    }

    public FundTradeRequest(int requestID, int action, String first, String second, String third) {
        this.requestID = requestID;
        this.action = action;
        if (this.action == 17) {
            //发起购买
            this.code = first;
            this.amount = second;
            this.serial = third;
        } else if (this.action == 26) {
            //修改交易密码
            password = first;
            confirmPassword = second;
            newPassword = third;
        } else if (this.action == 4) {
            // The bindcard command sends cardNo, bankName, bankCode, that is first, third, second.
            cardNo = first;
            bankCode = second;
            bankName = third;
        }
    }

    /**
     * The parameter names differ from the fields they fill, but withholdconfirm sends amount,
     * code, smsCode, serial, which hold balance, smsCode, recode, bankToken, so the positional
     * order reaches the command unchanged.
     */
    public FundTradeRequest(int requestID, int action, String balance, String smsCode,
                               String recode, String bankToken) {
        this.requestID = requestID;
        this.action = action;
        if (this.action == 12) {
            //代扣入金确认
            this.amount = balance;
            this.code = smsCode;
            this.smsCode = recode;
            this.serial = bankToken;
        }
    }

    /**
     * Action 18 fills fields out of name order, and purchaseconfirm sends amount, captcha,
     * smsCode, agreementType, code, serial, so the arguments go out as amount, smsCode, recode,
     * bankToken, serial, type.
     */
    public FundTradeRequest(int requestID, int action, String amount, String smsCode,
                               String recode, String type, String serial, String bankToken) {
        this.requestID = requestID;
        this.action = action;
        if (this.action == 18) {
            this.amount = amount;
            this.captcha = smsCode;
            this.smsCode = recode;
            this.serial = type;
            this.code = serial;
            this.agreementType = bankToken;
        }
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public Object getData() throws Exception {
        return StringUtils2.parseData(tempData);
    }

    @Override
    public String getRequestData() {
        String tempToken = "";
        // A logged-out user sends an empty userToken value instead of leaving the key out.
        if (UserManager.isLoggedIn()) {
            tempToken = UserManager.getUserToken();
        }

        StringBuffer postData = new StringBuffer();
        postData.append("data").append("=");

        // Stays empty when the requestID or action matches no case, so the body then starts with
        // data=&userToken=.
        String dataString = "";

        // An action is looked up only within its own request group; action 9 with requestID 196,
        // for example, matches no case and sends an empty data value.
        if (this.requestID == 195) {
            switch (action) {
                case 1:
                    dataString = ParamEncoder.encode("getalllist");
                    break;
                case 2:
                    // Arguments are joined to the command name before encoding, so a null field
                    // becomes the text null, as in getsingle&null.
                    dataString = ParamEncoder.encode("getsingle&" + code);
                    break;
                case 39:
                    dataString = ParamEncoder.encode("getsinglenew&" + code);
                    break;
                case 43:
                    dataString = ParamEncoder.encode("getsinglestruct&" + code);
                    break;
                case 25:
                    dataString = ParamEncoder.encode("getregular");
                    break;
                case 45:
                    dataString = ParamEncoder.encode("getregularnew");
                    break;
                case 42:
                    dataString = ParamEncoder.encode("getstruct");
                    break;
            }
        } else if (this.requestID == 196) {
            switch (action) {
                case 3:
                    dataString = ParamEncoder.encode("idcheck&" + name + "&" + idNumber);
                    break;
                case 4:
                    dataString = ParamEncoder.encode("bindcard&" + cardNo + "&" + bankName + "&" + bankCode);
                    break;
                case 5:
                    dataString = ParamEncoder.encode("bindcardconfirm&" + bankToken + "&" + smsCode);
                    break;
                case 6:
                    dataString = ParamEncoder.encode("withhold&" + amount);
                    break;
                case 7:
                    dataString = ParamEncoder.encode("getpaystatus");
                    break;
                case 8:
                    dataString = ParamEncoder.encode("settradepwd&" + password + "&" + confirmPassword);
                    break;
                case 10:
                    dataString = ParamEncoder.encode("withholdinfo");
                    break;
                case 11:
                    dataString = ParamEncoder.encode("withholdpay&" + amount);
                    break;
                case 12:
                    dataString = ParamEncoder.encode("withholdconfirm&" + amount + "&" + code + "&" + smsCode + "&" + serial);
                    break;
                case 13:
                    dataString = ParamEncoder.encode("withdraw&" + amount);
                    break;
                case 14:
                    dataString = ParamEncoder.encode("withdrawinfo");
                    break;
                case 15:
                    dataString = ParamEncoder.encode("choosepay&" + code);
                    break;
                case 16:
                    dataString = ParamEncoder.encode("turninto");
                    break;
                case 20:
                    dataString = ParamEncoder.encode("buyinfonew&" + code);
                    break;
                case 21:
                    dataString = ParamEncoder.encode("turnoutinfo&" + serial);
                    break;
                case 22:
                    dataString = ParamEncoder.encode("turnout&" + amount + "&" + serial);
                    break;
                case 26:
                    dataString = ParamEncoder.encode("updatepwd&" + password + "&" + confirmPassword + "&" + newPassword);
                    break;
                case 29:
                    dataString = ParamEncoder.encode("pwdsetgetcode");
                    break;
                case 30:
                    dataString = ParamEncoder.encode("tradepwdsetbycode&" + captcha + "&" + password);
                    break;
                case 31:
                    dataString = ParamEncoder.encode("vocecheck&" + name + "&" + captcha);
                    break;
                case 36:
                    dataString = ParamEncoder.encode("getallbank");
                    break;
                case 37:
                    dataString = ParamEncoder.encode("bankcardcheck&" + cardNo + "&" + bankCode);
                    break;
                case 40:
                    dataString = ParamEncoder.encode("getallserviceagreement&" + code);
                    break;
                case 41:
                    dataString = ParamEncoder.encode("getallcreditagreement&" + code + "&" + agreementType);
                    break;
            }
        } else if (this.requestID == 197) {
            switch (action) {
                case 9:
                    // The page size comes before the page number: with pageNo "3" the encoded text
                    // is getyelist&20&3.
                    dataString = ParamEncoder.encode("getyelist&" + pageSize + "&" + pageNo);
                    break;
                case 17:
                    //发起购买
                    dataString = ParamEncoder.encode("purchase&" + code + "&" + amount + "&" + serial);
                    break;
                case 18:
                    dataString = ParamEncoder.encode("purchaseconfirm&" + amount + "&" + captcha + "&" + smsCode + "&" + agreementType + "&" + code + "&" + serial);
                    break;
                case 19:
                    dataString = ParamEncoder.encode("getmyfund");
                    break;
                case 23:
                    dataString = ParamEncoder.encode("gettradelist&" + pageSize + "&" + pageNo + "&" + accountId);
                    break;
                case 24:
                    dataString = ParamEncoder.encode("getprofitlist&" + pageSize + "&" + pageNo);
                    break;
                case 27:
                    dataString = ParamEncoder.encode("getcurrent&" + code);
                    break;
                case 28:
                    // Here the code comes first, and the account commands below put the account
                    // before the paging pair, as in getmyregular&A1&20&1.
                    dataString = ParamEncoder.encode("getpayuserlist&" + code + "&" + pageSize + "&" + pageNo);
                    break;
                case 32:
                    dataString = ParamEncoder.encode("getdrawinfo");
                    break;
                case 33:
                    dataString = ParamEncoder.encode("getdrawlist&" + pageSize + "&" + pageNo);
                    break;
                case 34:
                    dataString = ParamEncoder.encode("gethistory&" + pageSize + "&" + pageNo);
                    break;
                case 35:
                    dataString = ParamEncoder.encode("getfundall");
                    break;
                case 38:
                    dataString = ParamEncoder.encode("getmyregular&" + accountId + "&" + pageSize + "&" + pageNo);
                    break;
                case 44:
                    dataString = ParamEncoder.encode("getmystruct&" + accountId + "&" + pageSize + "&" + pageNo);
                    break;
            }
        }

        // The encoded command is appended as it is, and the "&" after it separates it from
        // userToken.
        postData.append(dataString).append("&");
        postData.append("userToken").append("=").append(tempToken).append("&");
        postData.append("source").append("=").append("1").append("&");
        // Device fields pass through getString, while the token above is appended directly.
        postData.append("macid").append("=").append(getString(DeviceInfo.imei)).append("&");
        postData.append("version").append("=").append(getString(DeviceInfo.versionName)).append("&");
        postData.append("phonetype").append("=").append(getString(DeviceInfo.deviceModel)).append("&");
        // The last pair has no trailing "&".
        postData.append("appmarket").append("=").append(getString(DeviceInfo.channel));
        return postData.toString();
    }

    @Override
    public int headerSize() {
        return 0;
    }
}
