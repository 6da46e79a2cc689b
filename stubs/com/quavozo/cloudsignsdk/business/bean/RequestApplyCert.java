// Stand-in for the cloud-sign SDK's certificate request body
// (com.quavozo.cloudsignsdk.business.bean.RequestApplyCert), which no registry serves: the request
// data and its signature part, sent and answered as JSON.
package com.quavozo.cloudsignsdk.business.bean;

public class RequestApplyCert {
    public DataInfo Data;
    public SignVInfo SignV;

    public RequestApplyCert() {
    }

    public RequestApplyCert(DataInfo data, SignVInfo signV) {
        this.Data = data;
        this.SignV = signV;
    }
}
