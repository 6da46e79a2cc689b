package com.talrevel.stock.fund.remote;

import com.google.gson.annotations.SerializedName;
import com.teldavan.library.data.model.ResultBean;

/**
 * A result without data (the envelope of ResultBean&lt;Void&gt;): code/error_no and
 * info/error_info/message.
 */
public class SimpleApiResult {

    @SerializedName("result")
    public int result;

    @SerializedName(value = "code", alternate = "error_no")
    public int code;

    @SerializedName(value = "info", alternate = {"error_info", "message", "errors"})
    public String info;

    public String title;

    /** The same result as a ResultBean&lt;Void&gt; (data stays null). */
    public ResultBean<Void> toLzyResponse() {
        ResultBean<Void> bean = new ResultBean<>();
        bean.result = result;
        bean.code = code;
        bean.info = info;
        bean.title = title;
        return bean;
    }
}
