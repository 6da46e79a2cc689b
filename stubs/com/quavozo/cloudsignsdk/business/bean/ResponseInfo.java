// Stand-in for the cloud-sign SDK's answer part of a certificate response
// (com.quavozo.cloudsignsdk.business.bean.ResponseInfo), which no registry serves: the issued
// certificate.
package com.quavozo.cloudsignsdk.business.bean;

public class ResponseInfo {
    public String cert;
}
