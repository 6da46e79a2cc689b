// Stand-in for the cloud-sign SDK's result object (com.quavozo.cloudsignsdk.vo.ResultVO), which no
// registry serves: a result code with an optional status flag, key and data text.
package com.quavozo.cloudsignsdk.vo;

public class ResultVO {

    private final String code;
    private final Integer flag;
    private final String key;
    private final String data;

    public ResultVO(String code) {
        this(code, null, null, null);
    }

    public ResultVO(String code, String data) {
        this(code, null, null, data);
    }

    public ResultVO(String code, int flag) {
        this(code, flag, null, null);
    }

    public ResultVO(String code, String key, String data) {
        this(code, null, key, data);
    }

    public ResultVO(String code, int flag, String key) {
        this(code, flag, key, null);
    }

    public ResultVO(String code, Integer flag, String key, String data) {
        this.code = code;
        this.flag = flag;
        this.key = key;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
