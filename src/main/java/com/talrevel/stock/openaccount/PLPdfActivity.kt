/*
 * Downloads the PDF on a background thread with a new OkHttp client, then hands the bytes to the
 * PDF view on the UI thread. onCreate binds pdfView before calling refreshData, which reads the
 * url extra and starts the download.
 */
package com.talrevel.stock.openaccount

import android.os.Bundle
import com.github.barteksc.pdfviewer.PDFView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.tool.ToastTool
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Shows the PDF document at the "url" extra under the "title" extra; it is downloaded first, and a
 * failed download or an unreadable document shows a toast.
 */
class PLPdfActivity : SystemBasicSubActivity() {

    private var pdfView: PDFView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleNameView?.text = intent.getStringExtra("title")
        pdfView = findViewById(R.id.pdfView)
        refreshData()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_pl_pdf)
    }

    override fun refreshData() {
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            ToastTool.showToast("文件地址为空")
            return
        }
        // execute() blocks, so it runs off the UI thread. A thrown exception or a non-success
        // response both leave bytes null.
        Thread {
            val bytes = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.bytes() else null
                }
            } catch (e: Exception) {
                null
            }
            runOnUiThread {
                // If the screen is closing by the time the download ends, nothing is shown.
                if (isFinishing) return@runOnUiThread
                if (bytes == null) {
                    ToastTool.showToast("文件加载失败")
                } else {
                    // The safe calls skip loading if the view was not found in the layout.
                    pdfView?.fromBytes(bytes)?.onError { ToastTool.showToast("文件加载失败") }?.load()
                }
            }
        }.start()
    }
}
