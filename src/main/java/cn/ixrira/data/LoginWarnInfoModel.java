/*
 * Carries one login risk warning, filled by LoginWarnInfoJson, and lets it cross Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor handle the eight
 * string fields in one fixed order, and CREATOR is how the platform rebuilds instances. toMap
 * exposes only the message, jump and extend data under the three key constants.
 */
package cn.ixrira.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录风险控制信息
 */
public class LoginWarnInfoModel implements Parcelable {

    public static final String KEY_MSG_CONTENT = "msg_content";//信息内容
    public static final String KEY_MSG_JUMP = "msg_jump";//信息对应功能跳转参数
    public static final String KEY_MSG_EXTENDDATA = "msg_extenddata";//扩充字段

    public String mWarnMsg = "";
    public String mWarnCode = "";
    public String mBizType = ""; 	// 产品类型
    public String mFuncId = "";
    public String mExtendData = "";
    public String mAction = ""; 	// 提示方式
    public String mJump = "";

    public String mPopFlag = "0";   // 是否需要弹框 1：弹框， 0：非弹框（默认）


    public LoginWarnInfoModel() {
    }

    /**
     * 判断是否需要弹框
     */
    public boolean isPopup() {
        // Only the exact string "1" counts; "0", "", null or any other value means no popup.
        return "1".equals(mPopFlag);
    }

    /**
     * 返回字段Map格式数据
     */
    public Map<String, Object> toMap() {
        // A new map is built on each call, so changes to it do not reach this object.
        Map<String, Object> mapData = new HashMap<>();

        mapData.put(LoginWarnInfoModel.KEY_MSG_CONTENT, this.mWarnMsg);//信息内容
        mapData.put(LoginWarnInfoModel.KEY_MSG_JUMP, this.mJump);//信息对应功能跳转参数
        mapData.put(LoginWarnInfoModel.KEY_MSG_EXTENDDATA, this.mExtendData);//扩充字段

        return mapData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order must match the read order in the Parcel constructor field for field;
        // adding a field means adding it at the same position in both.
        dest.writeString(mWarnMsg);
        dest.writeString(mWarnCode);
        dest.writeString(mBizType);
        dest.writeString(mFuncId);
        dest.writeString(mExtendData);
        dest.writeString(mAction);
        dest.writeString(mJump);
        dest.writeString(mPopFlag);
    }

    private LoginWarnInfoModel(Parcel source) {
        mWarnMsg = source.readString();
        mWarnCode = source.readString();
        mBizType = source.readString();
        mFuncId = source.readString();
        mExtendData = source.readString();
        mAction = source.readString();
        mJump = source.readString();
        // readString can return null, so a field written as null comes back as null, not as its ""
        // default.
        mPopFlag = source.readString();
    }

    public static final Parcelable.Creator<LoginWarnInfoModel> CREATOR = new Parcelable.Creator<LoginWarnInfoModel>() {

        @Override
        public LoginWarnInfoModel createFromParcel(Parcel source) {
            return new LoginWarnInfoModel(source);
        }

        @Override
        public LoginWarnInfoModel[] newArray(int size) {
            return new LoginWarnInfoModel[size];
        }
    };

}
