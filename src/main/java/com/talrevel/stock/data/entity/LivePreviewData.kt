/*
 * Bundles a list of PreviewLive entries with a mutable Int position.
 */
package com.talrevel.stock.data.entity

data class LivePreviewData(val data: ArrayList<PreviewLive>, var position: Int) {

    /**
     * Only button, buttonstatus and lookcount can change after creation; as a data class, equality
     * compares the lookerimages array by reference, not by content.
     */
    data class PreviewLive(
        val status: Int,
        val statustext: String,
        val time: String,
        val username: String,
        val userimage: String,
        val description: String,
        val backgroundimge: String,
        var button: String,
        var buttonstatus: Int,// 1：直播未开始     2：直播中【点击进入直播间，panel】  3：直播结束（注意根据登录态，跳转到答疑部分）
        val buttonurl: String,
        val lookerimages: Array<String>,
        val looktext: String,
        val livepreviewid: String,
        val isanchor: Boolean,
        var lookcount: Int
    )

}
