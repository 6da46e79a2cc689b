/*
 * Base for turning fetched data of type T into a result the page can show. Subclasses must
 * implement doTransformer. The other two hooks are optional: by default they add no request
 * parameters and leave the model unchanged.
 */
package com.gallenia.libs.tangram.v3.transformer;

import com.gallenia.libs.network.model.AbstractModel;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.HttpModelParams;
import com.gallenia.libs.tangram.adapter.NetAbstractPacker;

/**
 * 将网络获取的数据转换成页面可显示的数据，并封装其他请求参数
 */

public abstract class DataTransformer<T> {
    public abstract FormattedResult doTransformer(AbstractModel params, T t);


    /**
     * 作为开发者，如果想要在请求页面数据的时候添加额外的请求参数，请在该方法中完成
     * 比如：
     * public HttpModelParams generateRequestParams() {
     * HttpModelParams params = new HttpModelParams();
     * params.addMultiParam("营位编号");
     * params.addMultiParam("楼号");
     * return params;
     * }
     *
     * @return 包含了额外的请求参数的参数对象
     */
    public HttpModelParams generateRequestParams() {
        // Null means no extra request parameters are added.
        return null;
    }

    public HttpModel generateModel(HttpModel model, NetAbstractPacker.LoadDirection direction) {
        // Returns the passed model unchanged for every load direction.
        return model;
    }
}
