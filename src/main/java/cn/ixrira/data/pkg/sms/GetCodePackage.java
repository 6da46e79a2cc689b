package cn.ixrira.data.pkg.sms;

/**
 * Asks the SMS service to send a verification code to the phone number (function 9500); the
 * answer's code is 0 when it was sent.
 */
public class GetCodePackage extends SmsPackageImpl {

    public GetCodePackage(SmsHead head) {
        super(head);
    }
}
