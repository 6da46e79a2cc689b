// Stand-in for the cloud-sign SDK's signature part of a request
// (com.quavozo.cloudsignsdk.business.bean.SignVInfo), which no registry serves.
package com.quavozo.cloudsignsdk.business.bean;

public class SignVInfo {
    public String sign;
    public String signCert;
    public String signAlg;

    public SignVInfo(String sign, String signCert, String signAlg) {
        this.sign = sign;
        this.signCert = signCert;
        this.signAlg = signAlg;
    }
}
