/*
 * Describes one HTTP request: its source URL, GET or POST method, charset, Content-Type, optional
 * parameter set, page number, and the cache type inherited from AbstractModel. Defaults are GET,
 * "UTF-8" and form encoding. The Parcel constructor and writeToParcel share a fixed field order,
 * and subclasses such as JsonModel append their own fields after the superclass's. The page number
 * is not parcelled, so it is 0 after unparcelling.
 */
package com.gallenia.libs.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HttpModel extends AbstractModel implements Parcelable, Serializable {

    private static final long serialVersionUID = 1707420773845919705L;

    /**
     * 使用GET方式进行网络访问
     */
    public static final int GET = 0;
    /**
     * 使用POST方式进行网络访问
     */
    public static final int POST = 1;

    /**
     * Http请求中的Content-Type的值 - 表单
     */
    public static final String CONTENTTYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * Http请求中的Content-Type的值 - JSON格式
     */
    public static final String CONTENTTYPE_JSON = "application/json";

    /**
     * Unparcelling goes through the Parcel constructor, so a subclass needs its own Creator to
     * come back as the subclass.
     */
    public static final Parcelable.Creator<HttpModel> CREATOR = new Parcelable.Creator<HttpModel>() {
        @Override
        public HttpModel createFromParcel(Parcel source) {
            return new HttpModel(source);
        }

        @Override
        public HttpModel[] newArray(int size) {
            return new HttpModel[size];
        }
    };

    /**
     * Protected, so subclasses can set it directly. It starts empty when the no-argument
     * constructor is used.
     */
    protected String mSourceUrl = "";

    /**
     * setMethod accepts any int. A value other than GET or POST makes both isGetMethod and
     * isPostMethod return false.
     */
    private int mRequestMethod = GET;
    private HttpModelParams mRequestParams;

    /**
     * 字符编码，默认：UTF-8
     */
    private String mCharSet = "UTF-8";
    /**
     * Http请求中的Content-Type值，默认表单：application/x-www-form-urlencoded
     */
    private String mContentType = CONTENTTYPE_FORM;
    /**
     * 列表型数据中的分页 - 页码
     */
    private int mPageNo = 0;

    public HttpModel() {
        super();
        // Null means the request has no parameters, and writeToParcel records that with a flag
        // byte.
        mRequestParams = null;
    }

    public HttpModel(Parcel source) {
        // Read order: method, cache type, URL, charset, content type, presence byte, params. It
        // must stay in step with writeToParcel.
        mRequestMethod = source.readInt();
        // mCacheType is a field declared in AbstractModel.
        mCacheType = source.readInt();
        mSourceUrl = source.readString();
        mCharSet = source.readString();
        mContentType = source.readString();
        // A nonzero byte marks parameters as present. Only then is a HttpModelParams read, using
        // its class loader so its Creator can be found.
        boolean isExistHttpParams = (source.readByte() != 0);
        if (isExistHttpParams) {
            mRequestParams = source.readParcelable(HttpModelParams.class.getClassLoader());
        }
    }

    /**
     * @param sourceUrl 完整访问地址
     */
    public HttpModel(String sourceUrl) {
        super();
        mRequestParams = null;
        mSourceUrl = sourceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCharSet() {
        return mCharSet;
    }

    /**
     * @return Http请求中的Content-Type
     */
    public String getContentType() {
        return mContentType;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public HttpModelParams getRequestParams() {
        return mRequestParams;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public boolean isGetMethod() {
        return mRequestMethod == GET;
    }

    public boolean isPostMethod() {
        return mRequestMethod == POST;
    }

    /**
     * @param charSet 通讯字符编码
     */
    public void setCharSet(String charSet) {
        mCharSet = charSet;
    }

    /**
     * @param mContentType 要填充的Http请求中的Content-Type
     */
    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    /**
     * Takes the GET or POST constants; no range check is made.
     */
    public void setMethod(int method) {
        mRequestMethod = method;
    }

    /**
     * @param pageNo 列表型数据中的分页 - 页码
     */
    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    /**
     * Null clears the parameters, and writeToParcel then writes only a 0 flag.
     */
    public void setRequestParams(HttpModelParams requestParams) {
        mRequestParams = requestParams;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, and JsonModel appends its field after
        // this sequence.
        dest.writeInt(mRequestMethod);
        dest.writeInt(mCacheType);
        dest.writeString(mSourceUrl);
        dest.writeString(mCharSet);
        dest.writeString(mContentType);
        // The flag byte lets the reader tell "no params" apart from a parcelled HttpModelParams.
        boolean isExistHttpParams = !(mRequestParams == null);
        dest.writeByte((byte) (isExistHttpParams ? 1 : 0)); // write isExistHttpParams's value to dest
        if (isExistHttpParams) {
            dest.writeParcelable(mRequestParams, flags);
        }
    }

}
