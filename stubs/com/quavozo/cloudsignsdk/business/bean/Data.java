// Stand-in for the cloud-sign SDK's certificate-query data part
// (com.quavozo.cloudsignsdk.business.bean.Data), which no registry serves: who asks (login id),
// the key type and the device id, sent as JSON.
package com.quavozo.cloudsignsdk.business.bean;

public class Data {
    public String loginid;
    public String type;
    public String udid;
    public String pin;
    public String newPin;

    public Data() {
    }

    public Data(String loginid, String type, String udid) {
        this.loginid = loginid;
        this.type = type;
        this.udid = udid;
    }

    /** A PIN change: the user, the current PIN, the new PIN and the device id. */
    public Data(String loginid, String pin, String newPin, String udid) {
        this.loginid = loginid;
        this.pin = pin;
        this.newPin = newPin;
        this.udid = udid;
    }
}
