/*
 * Holds a certificate request or reply as public String fields, with cert pointing to a
 * CertInfoMsg and info to a CertInfo for nested details. It has no behaviour: callers read and
 * write the fields directly.
 */
package com.quavozo.cloudsignsdk.business.bean;

public class CertRequest {
    public CertInfoMsg cert;
    public String command;
    public String errCode;
    public CertInfo info;
    public String msg;
    public String result;
    public String resultcode;
    public String udId;
    public String userStatus;
    public String userStatusStr;

    /**
     * CertInfo and CertInfoMsg are non-static inner classes, so each instance holds a reference to
     * an enclosing CertRequest, and creating one with new needs an enclosing CertRequest.
     */
    public class CertInfo {
        public String cert;
        public String cipherKey;
        public String encPub;
        public String envelop;
        public String tranCert;
    }

    public class CertInfoMsg {
        public String country;
        public String from;
        public String hashAlg;
        public String idNumber;
        public String issuer;
        public String mobilePhoneNumber;
        public String pubKey;
        public String seriealNum;
        public String signAlg;
        public String taxpayerCode;
        public String to;
        public String user;
        public String version;
    }
}
