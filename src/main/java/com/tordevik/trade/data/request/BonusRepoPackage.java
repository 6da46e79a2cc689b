package com.tordevik.trade.data.request;

import com.tordevik.trade.tools.BrokerCommonUtils;

/**
 * Bond repo quotes: 34 and 35 list the repos of one market (the id is the market), 37 asks for the
 * lending quote of one repo code.
 */
public class BonusRepoPackage extends BrokerDataPackage {

    private String code;

    public BonusRepoPackage(int requestCode, String code) {
        super();
        this.requestID = requestCode;
        this.code = code;
    }

    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public String getRequestData() {
        StringBuffer sb = new StringBuffer();
        if (requestID == 34 || requestID == 35) {
            sb.append("market").append("=").append(code);
        } else if (requestID == 37) {
            sb.append("code").append("=").append(code);
        }
        return sb.toString();
    }

    @Override
    public Object getData() throws Exception {
        return BrokerCommonUtils.toUTF8Str(tempData);
    }
}
