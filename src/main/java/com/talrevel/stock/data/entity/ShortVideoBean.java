/*
 * Describes one short video with public fields that Gson fills from JSON; several accept an
 * alternate key, so replies using either spelling fill the same field. getShareUrl is the only
 * logic, tagging the share link before it is used.
 */
package com.talrevel.stock.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortVideoBean implements Serializable {
    // bbs Id
    public String bbsid;
    // 作者UserId
    public String author;
    // course name
    public String coursename;
    // course url
    public String courseurl;
    public int type;
    // 封面
    @SerializedName(value = "coverImgUrl",alternate = "cover")
    public String coverImgUrl;
    // course icon
    public String courseimg;
    // price
    public String price;
    // course delayed time
    public long coursedelayed;
    // course id
    public String videoid;
    // 作者头像
    @SerializedName(value = "authorImgUrl",alternate = "authorlogophotourl")
    public String authorImgUrl;
    /**
     * Filled from "authorName" or, when the reply uses that key instead, "authorusername".
     */
    @SerializedName(value = "authorName",alternate = "authorusername")
    public String authorName;
    // share content
    public String sharecontent;
    // share title
    public String title;
    // share url
    public String shareurl;
    // 点赞数量
    public int likes;
    //分享数量
    public int shares;
    // 视频URL
    @SerializedName(value = "videoDownloadUrl",alternate = "url")
    public String videoDownloadUrl;
    //浏览数量
    public int views;

    // 评论列表
    public ArrayList<NewTopicDataComment> mNewTopicDataComments;

    // 头部信息
    public NewTopicDataComment headInfo;

    /**
     * @return 返回视频的分享链接，添加默认的packTyep
     */
    public String getShareUrl() {
        // Null or empty links are returned unchanged, with nothing appended.
        if (TextUtils.isEmpty(shareurl)) {
            return shareurl;
        }
        // 当前分享链接不包含packType的话，需要添加
        if (!shareurl.toLowerCase().contains("packtype")) {
            // 分享链接的拼接处理
            shareurl = shareurl + "&packtype=501";
        }
        // The tagged value is written back into shareurl, so the public field itself changes and a
        // second call finds "packtype" and appends nothing; "v?id=7" becomes "v?id=7&packtype=501"
        // on the first call and stays that way.
        return shareurl;
    }
}
