/*
 * Shows one news article or notice in a web view. setUrl first reads the launching intent, where a
 * non-empty url extra makes prepareRequest store that url and a title from PushManager in
 * initRequest. It then copies the title, news id, url and type back out of initRequest and passes
 * either that url or one built from the news id to updateUrl. onCreate hides the bottom bar and
 * routes share clicks to the inherited shareUrl.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicVasWebActivity;
import com.talrevel.stock.push.PushManager;

import util3.StringUtils2;

public class NewsContentActivity extends SystemBasicVasWebActivity {

	private RelativeLayout bottomLayout;
	private RelativeLayout talkButton;
	private RelativeLayout shareButton;
	private String url;
	private String title;
	private String newsId;
	private String stockCode;
	private int notificationId = -1;
	private int newsType = -1;

	@Override
	protected boolean hasNetworkUnavailableLayout() {
		return true;
	}

	private void parseIntent() {
		try {
			Intent intent = getIntent();
			url = intent.getStringExtra("url");
			stockCode = intent.getStringExtra("stock");
			String notificationid = intent.getStringExtra("notificationid");
			if (notificationid != null) {
				// A non-numeric value throws here and the catch below swallows it, which also
				// skips prepareRequest because the url check comes later.
				notificationId = Integer.parseInt(notificationid);
			}
			if (url == null || url.equals("")) {
				return;
			}
			prepareRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private String buildNewsUrl(String content) {
		StringBuffer sb = new StringBuffer();
		// Type 17 puts the id into the notice page as nid; every other type puts it into the news
		// page as aid, followed by type=2.
		if (newsType == 17) {// 公告
			sb.append("http://www.stocknews.example/msg/stock/noticepage.aspx?nid=");
			sb.append(content);
		} else {
			sb.append("http://www.stocknews.example/msg/stock/newspage.aspx?aid=");
			sb.append(content);
			sb.append("&type=2");
		}
		return sb.toString();
	}

	private void prepareRequest() {
		// Creates a request context when none exists, so the url and title have somewhere to go.
		if (initRequest == null) {
			initRequest = new ActivityRequestContext();
		}
		initRequest.setMainTitleName(PushManager.getStockName(stockCode));
		initRequest.setUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleNameView.setText(title);

		titleRefreshBtn.setVisibility(View.GONE);
		titleShareBtn.setOnClickListener(shareClickListener);
		
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		bottomLayout.setVisibility(View.GONE);
		talkButton = (RelativeLayout) findViewById(R.id.talkBtn);
		shareButton = (RelativeLayout) findViewById(R.id.shareBtn);
		talkButton.setOnClickListener(shareClickListener);
		shareButton.setOnClickListener(shareClickListener);

		// Exposes this activity to page script under the name stock.
		webView.addJavascriptInterface(this, "stock");
	}

	@Override
	protected void setUrl() {
		parseIntent();
		int pushActivityCode = 0;
		if (initRequest != null) {
			title = initRequest.getMainTitleName();
			newsId = initRequest.getNewsId();
			url = initRequest.getUrl();
			newsType = initRequest.getType();
		}
		if (StringUtils2.isEmpty(stockCode) && StringUtils2.isEmpty(title)) {
			// Set to 1 only when neither a stock code extra nor a title is present; otherwise 0 is
			// passed to updateUrl.
			pushActivityCode = 1;
		}
		// An empty url falls back to building one from newsId and newsType.
		if (StringUtils2.isEmpty(url)) {
			String newsUrl = buildNewsUrl(newsId);
			updateUrl(newsUrl, pushActivityCode);
		} else {
			updateUrl(url, pushActivityCode);
		}
	}

	View.OnClickListener shareClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the two share controls reach shareUrl; clicks from talkBtn fall to default and
			// do nothing.
			case R.id.titleShareBtn:
			case R.id.shareBtn:
				shareUrl(shareTitle, shareContent, shareUrl);
				break;
			default:
				break;
			}
		}

	};

}
