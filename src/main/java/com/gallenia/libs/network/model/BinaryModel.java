package com.gallenia.libs.network.model;

import com.gallenia.libs.network.pkg.DataPackageImpl;

public class BinaryModel extends AbstractModel {

    private String mUrl;
    private DataPackageImpl mDataPackage;

    public BinaryModel(String url, DataPackageImpl dataPackage) {
        mDataPackage = dataPackage;
        mUrl = url;
    }

    public DataPackageImpl getDataPackage() {
        return mDataPackage;
    }

    public String getIp() {
        String ip = mUrl.replaceAll("http://", "");
        ip = ip.substring(0, ip.indexOf(":"));
        return ip;
    }

    public int getPort() {
        String port = mUrl.replaceAll("http://", "");
        port = port.substring(port.indexOf(":") + 1);
        return Integer.parseInt(port);
    }

    public String getUrl() {
        return mUrl;
    }
}
