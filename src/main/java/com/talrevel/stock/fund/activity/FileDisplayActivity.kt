/*
 * Shows a document page in a WebView under the base screen's title bar. start puts the url, title
 * and a type number into the intent. onCreate fills the title and loads the url, so it relies on
 * setLayout having built webView during super.onCreate, because webView is lateinit.
 */
package com.talrevel.stock.fund.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talrevel.stock.R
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
        // the base screen's title bar above the page
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        layoutInflater.inflate(R.layout.main_title, root)
        webView = WebView(this)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // url to another app.
        webView.webViewClient = WebViewClient()
        // Height 0 with weight 1 lets the page take all the space left below the title bar.
        root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleNameView.text = intent.getStringExtra(KEY_TITLE)
        titleRefreshBtn.visibility = View.GONE
        refreshData()
    }

    override fun refreshData() {
        // Without a url extra nothing is loaded; each refresh reloads the same url.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }
}
