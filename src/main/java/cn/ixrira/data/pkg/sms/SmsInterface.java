package cn.ixrira.data.pkg.sms;

/**
 * Function numbers and field names of the SMS service (verification codes and the server list).
 */
public interface SmsInterface {
    /** Sends a verification code to the phone number. */
    short FUNC_GET_CODE = 9500;
    /** Checks the verification code the user typed. */
    short FUNC_CHECK_CODE = 9501;
    /** Downloads the server (site) list. */
    short FUNC_SERVER_LIST = 9601;

    String KEY_PHONE_NUMBER = "mobile";
    String KEY_CHECK_CODE = "check_code";
    String KEY_CODE = "code";
    String KEY_MSG = "msg";
    String KEY_VERSION = "version";
    String KEY_SERVER_LIST = "server_list";
}
