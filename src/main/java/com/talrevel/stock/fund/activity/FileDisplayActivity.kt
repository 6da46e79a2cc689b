package com.talrevel.stock.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talrevel.stock.activity.basic.SystemBasicSubActivity

/**
 * Shows a fund document (disclosure, agreement) given by its url, with its name as title.
 */
class FileDisplayActivity : SystemBasicSubActivity() {

    companion object {
        private const val KEY_URL = "file_url"
        private const val KEY_TITLE = "file_title"
        private const val KEY_TYPE = "file_type"

        @JvmStatic
        fun start(context: Context, url: String?, title: String?, type: Int) {
            val intent = Intent(context, FileDisplayActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    override fun setLayout() {
        webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(intent.getStringExtra(KEY_TITLE))
        refreshData()
    }

    override fun refreshData() {
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }
}
