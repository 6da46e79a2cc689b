/*
 * Carries the inputs for a request: an integer command, a list of key-value parameters, and flags
 * for caching, POST and encryption. The constructor sets only the command and parameters, so the
 * three flags start false until their setters are called.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 描述: rx 请求的所需参数
 *
 */
public class RxRequestData {


    private int    requestCommand;
    private List<KeyValueData> params;
    private boolean isCache;
    private boolean isPost;
    private boolean isEncryptBoo;

    public RxRequestData(int requestCommand, List<KeyValueData> params) {
        this.requestCommand = requestCommand;
        // The list is stored as given, without a copy, so later changes to it show through
        // getParams.
        this.params = params;
    }

    public List<KeyValueData> getParams() {
        return params;
    }

    public int getRequestCommand() {
        return requestCommand;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isEncryptBoo() {
        return isEncryptBoo;
    }

    public boolean isPost() {
        return isPost;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setEncryptBoo(boolean encryptBoo) {
        isEncryptBoo = encryptBoo;
    }

    public void setParams(List<KeyValueData> params) {
        this.params = params;
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    public void setRequestCommand(int requestCommand) {
        this.requestCommand = requestCommand;
    }
}
