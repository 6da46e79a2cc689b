/*
 * Builds the trade login request and parses its reply. The caller sets the account, type,
 * passwords and timeout, then `writeReqJsonData` sends them with device details and an
 * intelligent-user type taken from a saved login account. `writeReqJsonData` may raise
 * `mIsUpdateIntelUserLoginTime`, which `readRecJsonData` checks and clears after it stores the
 * login time, so the write must come before the read. `readRecJsonData` copies the reply into the
 * user object for this package's BIZ type and into the shared `UserInfo` singleton. It also saves
 * or removes the login account record and rebuilds the securities account list from a head/data
 * table.
 */
package cn.ixrira.data.pkg.trade;

import android.text.TextUtils;

import cn.ixrira.data.AbstractUserInfo;
import cn.ixrira.data.ConfigInfo;
import cn.ixrira.data.LoginAccountInfo;
import cn.ixrira.data.LoginWarnInfoJson;
import cn.ixrira.data.SecAccountInfo;
import cn.ixrira.data.UserInfo;
import cn.ixrira.data.UserInfoForCT;
import cn.ixrira.data.UserInfoForMT;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.pkg.DataHeadImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class UserLoginPackage extends TradePackageImpl {

	/**
	 * Sent as account_type. When this is "F" or "D", the saved login record gets type "4" and the
	 * intelligent-user time logic is skipped.
	 */
	private String mAccountType = "";

	private String mAccount = "";

	// 1-不需验证, w-动态口令, y-数字硬证书, 2-静态口令
	private String mAuthType = "1";

	/**
	 * Copied into the user object when the reply is parsed, so it keeps the value that was
	 * submitted.
	 */
	private String mTradePwd = "";

	private String mAuthPwd = "";

	// 会话超时时长,单位，秒
	private int mTimeOut = 30 * 60;

	private String mShowMsg = "";
	
	// 0-显示subject的内容，1-显示body的内容
	private int mShowMsgType = 1;

	// 登录提醒信息（密码过期）
	private String mWarnMsg = "";
	
	/**
	 * 营业部自定义类型,可选,不需要传
	 */
	private String clientProfession = "";

	/**
	 * Raised by `writeReqJsonData` when more than a day has passed since the last intelligent-user
	 * login. `readRecJsonData` clears it after it records the new time.
	 */
	private boolean mIsUpdateIntelUserLoginTime = false;

	public UserLoginPackage(DataHeadImpl dataHead) {
		super(dataHead);
	}

	public String getAccount() {
		return mAccount;
	}

	public String getAccountType() {
		return mAccountType;
	}

	/**
	 * 获取密码
	 * @return
	 */
	public String getAuthPwd() {
		return mAuthPwd;
	}

	/**
	 * 1-不需验证, w-动态口令, y-数字硬证书, 2-静态口令
	 */
	public String getAuthType() {
		return mAuthType;
	}
	/**
	 * 获取显示给用户的提示信息
	 * @return
	 */
	public String getShowMsg() {
		return mShowMsg;
	}

	/**
	 * 获取显示给用户的提示信息类型
	 * @return 0:显示title给客户 1:显示body给客户
	 */
	public int getShowMsgType() {
		return mShowMsgType;
	}

	/**
	 * 获取交易会话超时时长,单位,秒
	 * @return
	 */
	public int getTimeOut() {
		return mTimeOut;
	}

	/**
	 * 获取操作密码
	 * @return
	 */
	public String getTradePwd() {
		return mTradePwd;
	}

	public String getWarnMsg() {
		return mWarnMsg;
	}

	/**
	 * Returns false if any required key (login_account, msg, head) is missing or any value fails
	 * to parse. In that case the user is not marked as logged in, though fields set earlier keep
	 * their new values.
	 */
	@Override
	public boolean readRecJsonData(String jsonData) {
		try {
			// The user object depends on the BIZ type. The credentials come from this package's
			// own fields, not from the reply.
			final AbstractUserInfo userInfo = UserInfo.getUserByBizType(getBIZType());
			userInfo.setTradePwd(mTradePwd);
			userInfo.setAuthType(mAuthType);
			userInfo.setAuthPwd(mAuthPwd);

			JSONObject jobjOut = new JSONObject(jsonData);

			if (jobjOut.has("branch_no"))
				userInfo.setBranchNo(jobjOut.getString("branch_no"));

			if (jobjOut.has("client_id"))
				userInfo.setClientId(jobjOut.getString("client_id"));

			if (jobjOut.has("client_name"))
				userInfo.setClientName(jobjOut.getString("client_name"));

			if (jobjOut.has("id_no"))
				userInfo.setIdNo(jobjOut.getString("id_no"));

			if (jobjOut.has("id_type"))
				userInfo.setIdType(jobjOut.getString("id_type"));
			
			if (jobjOut.has("id_type_name"))
				userInfo.setIdTypeName(jobjOut.getString("id_type_name"));

			// The code arrives as a string. A non-numeric value throws here and the whole parse
			// returns false.
			if (jobjOut.has("code"))
				mCode = Integer.parseInt(jobjOut.getString("code"));

			if (jobjOut.has("show_msg"))
				mShowMsg = jobjOut.getString("show_msg");
			
			if (jobjOut.has("show_msg_type"))
				mShowMsgType = jobjOut.optInt("show_msg_type",1);

			// The raw text is kept in `mWarnMsg` for `getWarnMsg`, and the parsed list goes to the
			// user object.
			if (jobjOut.has("warn_info")) {
				mWarnMsg = jobjOut.getString("warn_info");
				LoginWarnInfoJson warnInfoJson = new LoginWarnInfoJson();
				warnInfoJson.parseJsonData(mWarnMsg);
				userInfo.setWarnInfoList(warnInfoJson.getLstWarnInfos());
			}
			
			if (jobjOut.has("3rd_login_token")
					&& userInfo instanceof UserInfoForCT) {
				((UserInfoForCT) userInfo).set3rdToken(jobjOut
						.getString("3rd_login_token"));
			}

			if (jobjOut.has("credit_appro_info")) {
				String creditApproInfo = jobjOut.getString("credit_appro_info");
				if (userInfo instanceof UserInfoForMT) {
					((UserInfoForMT) userInfo).setSuitInfo(creditApproInfo);
				}
			}

			// `getString` throws when login_account is absent, which ends parsing with false.
			String accountKey = jobjOut.getString("login_account");
			// The lookup always uses user 1 and type "4", the same lookup `writeReqJsonData`
			// makes. An existing record is updated rather than added again.
			LoginAccountInfo loginAccountInfo = UserInfo.getInstance().getUser(1).getLoginAccountInfo("4",accountKey);
			if(loginAccountInfo==null){//判断是否已存在相同提交登录信息
				loginAccountInfo = new LoginAccountInfo();
			}
			
			loginAccountInfo.setAccount(accountKey);
			
			if ("F".equals(mAccountType) || "D".equals(mAccountType)) {
				loginAccountInfo.setAccountType("4");
			} else {
				loginAccountInfo.setAccountType(mAccountType);
				// Only applies when the request set the flag and the saved user type is not "0".
				// Resetting the flag records the time once per request.
				if (!"0".equals(loginAccountInfo.getLoginUserType()) && mIsUpdateIntelUserLoginTime) {
					UserInfo.getInstance().setLastIntelUserLoginTime(System.currentTimeMillis());
					mIsUpdateIntelUserLoginTime = false;
				}
			}
			loginAccountInfo.setAuthType(mAuthType);
			loginAccountInfo.setAuthPwd(mAuthPwd);

			UserInfo mUserInfo = UserInfo.getInstance();
			// 保存登录账号信息
			if (mUserInfo.isSaveAccount()) {
				// 设置是否需要校验权限
				loginAccountInfo.setNeedCheckAuthPwd(!mUserInfo.isSaveAuthPwd());
				// Only the length is stored, and only for a non-empty password.
				// `TextUtils.isEmpty` also treats null as empty.
				if (!TextUtils.isEmpty(mAuthPwd)) {
					loginAccountInfo.setAuthPwdLength(mAuthPwd.length());
				}
				userInfo.addLoginAccount(loginAccountInfo);
			}else{
				// When accounts are not being saved, any stored copy of this record is removed.
				userInfo.delLoginAccount(loginAccountInfo);
			}

			// The current record is set in both branches, whether or not it is saved.
			userInfo.setCurrLoginAccount(loginAccountInfo);

			if (jobjOut.has("login_str"))
				userInfo.setLoginStr(jobjOut.getString("login_str"));

			if (jobjOut.has("main_fund_account")){
				String mainFundAccount = jobjOut.getString("main_fund_account");
				userInfo.setMainFundAccount(mainFundAccount);
				loginAccountInfo.setMainFundAccount(mainFundAccount);
			}

			if (jobjOut.has("login_time"))
				userInfo.setLoginTime(jobjOut.getString("login_time"));
			/*
			 * 是否允许修改预约证券账号信息
			 * 1:允许
			 * 其他:禁止修改
			 */
			if(jobjOut.has("priv_appt_right") && userInfo instanceof UserInfoForMT){
				// 是否允许修改预约证券账号信息（1-允许）
				String privApptRight = jobjOut.getString("priv_appt_right");
				((UserInfoForMT)userInfo).setPrivStockRight("1".equals(privApptRight));
			}
			
			/*
			 * 一些跳转服务的开关 以及时间
			 */
			if (jobjOut.has("service_open_flag")) {
				// A nested try keeps a malformed service_open_flag from failing the login.
				// Switches set before the error stay applied.
				try {
					String service_open_flag = jobjOut.getString("service_open_flag"); // 开关
					JSONObject temp = new JSONObject(service_open_flag);
					
					if (temp.has("debt_open_flag")) {
						mUserInfo.setDebtOpen("1".equals(
								temp.getString("debt_open_flag")));
					}
					
					if(temp.has("pwd_serv_open_flag")){
						mUserInfo.setVotePwdOn("1".equals(temp.getString(
								"pwd_serv_open_flag")));
					}

					if (temp.has("query_overtime")) {
						// The server gives seconds and the setter takes milliseconds. For example,
						// "30" becomes 30000.
						mUserInfo.setQueryTimeout(Integer.parseInt(
								temp.getString("query_overtime")) * 1000);
					}

					if (temp.has("login_overtime")) {
						mUserInfo.setLoginTimeuut(Integer
								.parseInt(temp.getString("login_overtime"))
								* 1000);
					}

					if (temp.has("kcb_entrust_message")) {
						mUserInfo.setKcbEntrustMessage(
								temp.getString("kcb_entrust_message"));
					}
					if (temp.has("kcb_entrust_message_buy")) {
						mUserInfo.setKcbEntrustMessageBuy(
										temp.getString("kcb_entrust_message_buy"));
					}
					if (temp.has("kcb_entrust_message_sell")) {
						mUserInfo.setKcbEntrustMessageSell(
								temp.getString("kcb_entrust_message_sell"));
					}
					if (temp.has("gzyy_open_flag")) {
						mUserInfo.setTSOfferOpen("1".equals(
								(temp.getString("gzyy_open_flag"))));
					}
					if (temp.has("znjy_open_flag")) {
						mUserInfo.setZnjyOpen("1".equals(
								(temp.getString("znjy_open_flag"))));
					}
					if (temp.has("znjy_lr_open_flag")) {
						mUserInfo.setZnjyLrOpen("1".equals(
								(temp.getString("znjy_lr_open_flag"))));
					}
					if (temp.has("znjy_yydz_open_flag")) {
						mUserInfo.setZnjyYydzOpen("1".equals(
								(temp.getString("znjy_yydz_open_flag"))));
					}
					if (temp.has("comm_pwd_freetime")) {
						long time = Long.parseLong(temp.getString("comm_pwd_freetime"));
						// Zero or negative values are ignored, so the previous free time is kept.
						if (time > 0) {
							mUserInfo.setCommPwdFreeTime(time);
						}
					}
				} catch (Exception e) {
					Tracer.printStackTrace(e);
				}
			}

			jobjOut.has("last_login_msg");
			
			if (jobjOut.has("last_login_info")) {
				try {
					String lastLoginInfo = jobjOut.getString("last_login_info");
					JSONObject temp = new JSONObject(lastLoginInfo);
					
					// Missing keys clear the title so text from an earlier login does not linger.
					if (temp.has("last_client_id")) {
						userInfo.setAccountAreaMainTitle(temp.getString("last_client_id"));
					}else{
						userInfo.setAccountAreaMainTitle("");
					}

					if (temp.has("last_login_mess")) {
						userInfo.setAccountAreaSubTitle(temp.getString("last_login_mess"));
					}else{
						userInfo.setAccountAreaSubTitle("");
					}
					
				} catch (Exception e) {
					// Both titles are cleared if last_login_info is not valid JSON.
					userInfo.setAccountAreaMainTitle("");
					userInfo.setAccountAreaSubTitle("");
				}
			}
			/*
			 * 是否大户
			 * 1：大户
			 * 其他：普通用户
			 */
			if(jobjOut.has("custo_type_flag")){
				userInfo.setVIPClient("1".equals(jobjOut.getString("custo_type_flag")));
			}
			
			// Local device time, formatted to the second, not the server's login_time.
			userInfo.setLastLocalLoginTime(new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
							.getTime()));

			// msg and head are both required. Without either, parsing fails before the login flag
			// is set.
			this.mMsg = jobjOut.getString("msg");

			// JSON数组，用户返回用户信息的一些描述
			JSONArray jarrHead = jobjOut.getJSONArray("head");

			// Cleared before the rebuild, so the list holds only this reply's accounts. If data is
			// absent, the list stays empty.
			userInfo.clearSecAccounts();
			
			// 二维数组，每行的值按位置与head中的字段对应
			if (jobjOut.has("data")) {
				JSONArray jarrData = jobjOut.getJSONArray("data");

				SecAccountInfo secAccountInfo;
				for (int i = 0; i < jarrData.length(); i++) {
					secAccountInfo = new SecAccountInfo();

					JSONArray jarrItem = jarrData.getJSONArray(i);
					// Values map to column names by position. For example, head
					// ["market_code","sec_account"] with row ["1"," A12 "] gives market code "1"
					// and account "A12" after trimming. Unknown columns are ignored.
					for (int j = 0; j < jarrItem.length(); j++) {
						String value = jarrItem.getString(j);
						String key = jarrHead.getString(j);

						if ("client_id".equals(key))
							secAccountInfo.setClientId(value);
						else if ("sec_account_name".equals(key))
							secAccountInfo.setAccountName(value);
						else if ("market_code".equals(key))
							secAccountInfo.setMarketCode(value);
						else if ("market_name".equals(key))
							secAccountInfo.setMarketName(value);
						else if ("sec_account".equals(key))
							secAccountInfo.setAccount(value.trim());
						else if ("fund_account".equals(key))
							secAccountInfo.setFundAccount(value);
						else if ("sec_account_type".equals(key))
							secAccountInfo.setAccountType(value);
						else if ("main_account_flag".equals(key))
							secAccountInfo.setMainAccountFlag(value);
						else if ("seat_no".equals(key))
							secAccountInfo.setSeatNo(value);
						else if ("stockholder_right".equals(key))
							secAccountInfo.setAccountRight(value);
						else if ("usable".equals(key))
							secAccountInfo.setUsable(value);
					}

					userInfo.addSecAccount(secAccountInfo);
				}
			}

			// Reached only after every earlier step has succeeded.
			userInfo.setLogin(true);
		} catch (Exception e) {
			Tracer.printStackTrace(e);
			return false;
		}
		// Returns false when parsing failed. Failures are also logged.
		return true;
	}

	public void setAccount(String account) {
		mAccount = account;
	}

	public void setAccountType(String accountType) {
		mAccountType = accountType;
	}

	public void setAuthPwd(String authPwd) {
		mAuthPwd = authPwd;
	}

	public void setAuthType(String authType) {
		mAuthType = authType;
	}

	/**
	 * 会话超时间秒
	 * @param seconds
	 */
	public void setTimeOut(int seconds) {
		mTimeOut = seconds;
	}

	/**
	 * 设置操作密码
	 * @param tradePwd
	 */
	public void setTradePwd(String tradePwd) {
		mTradePwd = tradePwd;
	}

	/**
	 * Fills the login request. Exceptions are only logged, so a failure leaves the request partly
	 * filled.
	 */
	@Override
	public void writeReqJsonData(JSONObject jobjIn) {
		try {
			jobjIn.put("account_type", mAccountType);

			jobjIn.put("login_account", mAccount);

			jobjIn.put("trade_pwd", mTradePwd);

			jobjIn.put("auth_type", mAuthType);

			jobjIn.put("auty_pwd", mAuthPwd);

			// Sent as a string of seconds. The default of 30 * 60 gives "1800".
			jobjIn.put("session_free_time", String.valueOf(mTimeOut));

			final UserInfo mUserInfo = UserInfo.getInstance();
			final ConfigInfo mConfigInfo = ConfigInfo.getInstance();
			// The saved record's user type decides intel_user_type. No record means a first login,
			// which sends "0".
			LoginAccountInfo loginAccountInfo = UserInfo.getInstance()
					.getUser(1)
					.getLoginAccountInfo("4", mAccount);
			if (loginAccountInfo == null) {//首次登录
				jobjIn.put("intel_user_type", "0");
			} else {
				jobjIn.put("intel_user_type", loginAccountInfo.getLoginUserType());
				if (!"F".equals(mAccountType) && !"D".equals(mAccountType)) {
					if (!"0".equals(loginAccountInfo.getLoginUserType())) {
						// 距上次记录的登录时间超过一天
						if (System.currentTimeMillis()-mUserInfo.getLastIntelUserLoginTime() > 86400000L) {
							jobjIn.put("inteluser_isfirst_nonintel", "1");
							mIsUpdateIntelUserLoginTime = true;
						}
					}
				}
			}

			// The remaining fields describe the client device. Some are sent as empty strings and
			// the terminal type is fixed at "20".
			jobjIn.put("ter_channel_no", mConfigInfo.getChannel());

			jobjIn.put("client_mobile", mUserInfo.getClientMobile());

			jobjIn.put("client_pub_ip", "");

			jobjIn.put("client_ver", 
					String.valueOf(ConfigInfo.getVersionCode()));

			jobjIn.put("client_os_ver", mConfigInfo.getSysVersion());

			jobjIn.put("ter_type", String.valueOf(20));

			jobjIn.put("client_mac", mConfigInfo.getMacAddress());

			jobjIn.put("client_hdd", mConfigInfo.getDeviceId());

			jobjIn.put("client_cpu", "");

			jobjIn.put("client_ip", mConfigInfo.getIpAddressString());

			jobjIn.put("ip_protocol", "");

			jobjIn.put("3rd_login_token", "");
			
			jobjIn.put("imei", mConfigInfo.getIMEI());
			
			jobjIn.put("imsi", mConfigInfo.getIMSI());
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		}
	}
}
