/*
 * Hosts a broker's web page in a WebView, and page script calls back into the activity through the
 * object named android. Bridge methods run off the UI thread, so those that change views post a
 * Message to handler, which switches on what: 2 sets the title, 3 shows a toast, 5 ends loading
 * and 6 sets close-button visibility. onPageStarted records the current address in pageUrl.
 * logRealTrade acts only when that address has the same host as the address the screen opened
 * with. The right title button and the simulated-trade button both leave this screen, going to
 * broker lists or TradeActivity depending on isBuyBoo.
 */
package com.talrevel.stock;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.BrokerSystemRequestContext;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.BasicWebChromeClient;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.tool.ToastTool;

import broker.trade.BrokerTradeFragment;
import util3.StaticCaches;
import util3.StockSubscribeUtil;

/**
 * 嵌套页面
 */
public class BrokerWebActivity extends SystemBasicSubActivity {
	private ProgressBar progressBar;
	private TextView titleNameView;
	private ImageView titleBackImg;

	private WebView webView;
	private String titleName = "";
	private RelativeLayout titleBackBtn;
	private RelativeLayout sTitleRightBtn;
	private RelativeLayout closePageBtn;
	/**
	 * Channel the page logged last. closePage clears that channel's broker flag before closing.
	 */
	private String channel;
	/**
	 * Copied from initRequest's isBoo flag. It picks which trade-type bar is shown and where the
	 * right title button leads.
	 */
	private boolean isBuyBoo;
	/**
	 * The page the WebView shows, set at each page start. The bridge logs a real trade only for a
	 * page on the host of the address the screen was opened with.
	 */
	private volatile String pageUrl;
	/** A股模拟和实盘切换 **/
	private RelativeLayout selectTradeTypeLayout;
	private RelativeLayout switchTypeLayout;
	private Button realBtn;
	private Button virtualBtn;

	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.sTitleRightBtn) {
				// With isBuyBoo set, the right button opens the real broker list for the caller's
				// stock, keeping its buy/sell side, with user trade type 0 and tabs shown.
				// Otherwise it opens broker selection with type 1. Either way this screen then
				// closes.
				if (isBuyBoo) {
					BrokerRequestContext requestContext = BrokerSystemRequestContext.getCommonRequst(
							-1, initRequest.getInnerCode(), initRequest.getStockCode(),
							initRequest.getStockName(), initRequest.getStockMark());
					requestContext.setUserTradeType(0);
					requestContext.setBuySellType(initRequest.getBuySellType());
					requestContext.setShowTab(true);
					BrokerActionManager.realAction.moveBrokerList(BrokerWebActivity.this, true, true, 2,
							requestContext);
				} else {
					BrokerTradeHelper.openBrokerSelectByType(1, false, BrokerWebActivity.this);

				}
				finish();
			} else if (id == R.id.titleBackBtn || id == R.id.titleClosePageBtn) {
				finish();
			} else if (id == R.id.foreign_virtual_trade) {
				// The simulated button saves trade type 1 and passes the same request, set to
				// index 1 and trade type 1, on to TradeActivity.
				BrokerTradeHelper.saveTradeType(BrokerWebActivity.this, 1);
				initRequest.setIndex(1);
				initRequest.setUserTradeType(1);
				moveNextActivity(TradeActivity.class, initRequest);
				finish();
			}
		}
	};

	/**
	 * Bound to the thread that built the activity. Bridge methods post here so that their view
	 * changes run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what; // 返回处理类型
			if (what == 2) {// 更新标题
				String titleNewName = (String) msg.obj;
				// A null or empty title or message is ignored, so the page cannot blank the title
				// or show an empty toast.
				if (titleNewName == null || "".equals(titleNewName))
					return;
				titleNameView.setText("" + titleNewName);

			} else if (what == 3) {
				final String message = (String) msg.obj;
				if (message == null || "".equals(message)) {
					return;
				}
				ToastTool.showToast(message);
			} else if (what == 5) {// web初始装载完毕
				progressBar.setVisibility(View.GONE);

			} else if (what == 6) {// web页面是否可以关闭
				// obj holds the Boolean that setClosePage stores. True shows the close button so
				// the user can leave while web history remains.
				final boolean myNewWebCanGoBack = (Boolean) msg.obj;
				if (myNewWebCanGoBack) {
					closePageBtn.setVisibility(View.VISIBLE);
				} else {
					closePageBtn.setVisibility(View.GONE);
				}

			}

		}

	};

	/**
	 * Answers false to every file chooser request passed to it.
	 */
	BasicWebChromeClient.FileChooserHandler fileChooserHandler = new BasicWebChromeClient.FileChooserHandler() {
		@Override
		public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			return false;
		}
	};

	BasicWebChromeClient.WebChromeMarker webChromeMarker = new BasicWebChromeClient.WebChromeMarker() {
	};

	@JavascriptInterface
	public void showToast(String content) {
		Message message = new Message();
		message.obj = content;
		message.what = 3;
		handler.sendMessage(message);
	}

	@JavascriptInterface
	public void closePage() {
		// Bridge calls arrive off the UI thread, so clearing the flag and finishing are moved onto
		// the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(channel)) {
					BrokerTradeFragment.setBrokerFlag(channel, false);
				}
				BrokerWebActivity.this.finish();
			}
		});
	}


	@JavascriptInterface
	public void logRealTrade(String channel) {
		// Any loaded page can call this bridge, but only a page on the screen's own host can mark
		// a real trade. pageUrl is volatile because the UI thread writes it while the bridge
		// thread reads it.
		if (!isOwnHost(pageUrl)) {
			return;
		}
		// Kept so that closePage can later clear the same channel's flag.
		this.channel = channel;
		BrokerTradeFragment.setBrokerFlag(channel, true);
		BrokerTradeHelper.sendTradeTypeRequest(channel, 1);
	}



	/**
	 * 跳转到个股
	 */
	@JavascriptInterface
	public void toQuote(final String code, final String market) {
		try {
			// Each cached entry is read from its third character onward and split on commas.
			// Fields 0, 1, 3 and 4 are taken as name, code, market and type field, and the first
			// entry whose code and market both match wins.
			int tempMarket = StaticCaches.names.size();
			String stockName = "";
			String stockCode = "";
			String stockMarket = "";
			String stockTypeField = "";
			for (int i = 0; i < tempMarket; i++) {
				// An entry with too few fields throws here. The catch below then ends the search
				// without navigating.
				String[] tem = StaticCaches.names.get(i).substring(2).split(",");
				String name = tem[0];
				stockCode = tem[1];
				stockMarket = tem[3];
				String typeField = tem[4];
				if (market.equals(stockMarket) && code.equals(stockCode)) {
					stockName = name;
					stockTypeField = typeField;
					break;
				}
			}
			// A quote opens only when a matching entry was found. Without a match stockName stays
			// empty and nothing happens.
			if (stockName != null && !"".equals(stockName)) {
				AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockTypeField),
						stockName, code, market, stockTypeField);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 拨打电话
	 */
	@JavascriptInterface
	public void telPhone(final String tel) {
		StockSubscribeUtil.dialPhone(BrokerWebActivity.this, tel);
	}

	/**
	 * 更新标题
	 * 
	 * @param title
	 */
	@JavascriptInterface
	public void setWebTitle(String title) {
		Message message = new Message();
		message.what = 2;
		message.obj = title;
		handler.sendMessage(message);
	}



	@JavascriptInterface
	public void setClosePage(boolean canBack) {
		Message message = new Message();
		message.obj = canBack;
		message.what = 6;
		handler.sendMessage(message);
	}

	public void getWebHTMl5(final String loadurl) {
		// Loads the address and then installs the clients. progressBar must already be found,
		// because the chrome client receives it.
		webView.loadUrl(loadurl);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Recorded on every page start so isOwnHost can check the current page.
				pageUrl = url;
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				// A certificate error is put to the user: 继续 continues the load and 取消 cancels it.
				AlertDialog.Builder builder = new AlertDialog.Builder(BrokerWebActivity.this);
				builder.setMessage(R.string.notification_error_ssl_cert_invalid);
				builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.proceed();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				builder.create().show();

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any link that contains tel: or mailto: anywhere, including in its query, is
				// consumed without loading. Every other link loads in this same WebView.
				if (url.indexOf("tel:") >= 0) {
					return true;
				}
				if (url.indexOf("mailto:") >= 0) {
					return true;
				}
				// 打开新的网页
				view.loadUrl(url);
				return true;
			}

		});


		webView.setWebChromeClient(new BasicWebChromeClient(fileChooserHandler, progressBar, handler));
	}

	/**
	 * Compares hosts ignoring case. A null request, address or host gives false, so nothing is
	 * logged before the first page starts.
	 */
	private boolean isOwnHost(String link) {
		if (initRequest == null || initRequest.getUrl() == null || link == null) return false;
		String host = Uri.parse(link).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(initRequest.getUrl()).getHost());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees it while it runs. This screen then
		// looks up its own title views below.
		findViews = false;
		super.onCreate(savedInstanceState);

		if (initRequest != null) {
			titleName = initRequest.getTitle();
			isBuyBoo = initRequest.isBoo();
		}

		titleBackBtn = (RelativeLayout) findViewById(R.id.titleBackBtn);
		titleBackImg = (ImageView) findViewById(R.id.titleBackImg);
		titleNameView = (TextView) findViewById(R.id.mainTitleView);
		sTitleRightBtn = (RelativeLayout) findViewById(R.id.sTitleRightBtn);

		titleNameView.setText(titleName);
		sTitleRightBtn.setVisibility(View.VISIBLE);

		sTitleRightBtn.setOnClickListener(btnListener);
		titleBackBtn.setOnClickListener(btnListener);
		titleBackImg.setImageResource(com.tordevik.trade.R.drawable.titlebar_black_lefterbackicon);

		closePageBtn = (RelativeLayout) findViewById(R.id.titleClosePageBtn);
		closePageBtn.setOnClickListener(btnListener);

		selectTradeTypeLayout = (RelativeLayout) findViewById(R.id.selectTradeTypeLayout);
		switchTypeLayout = (RelativeLayout) findViewById(R.id.foreignSwitchTypeLayout);
		realBtn = (Button) findViewById(R.id.foreign_real_trade);
		virtualBtn = (Button) findViewById(R.id.foreign_virtual_trade);
		realBtn.setText("A股实盘");
		virtualBtn.setText("A股模拟");

		// Skin mode 1 styles the buttons with c13 and a black edge. Any other mode uses C12.
		if (1 == MyApplication.SKIN_MODE) {
			realBtn.setTextColor(getResColor(R.color.color_white));
			realBtn.setBackgroundResource(R.color.color_c13);

			virtualBtn.setTextColor(getResColor(R.color.C4));
			virtualBtn.setBackgroundResource(com.tordevik.trade.R.drawable.shape_solid_trans_edge_black);
		} else {
			realBtn.setTextColor(getResColor(R.color.color_white));
			realBtn.setBackgroundResource(R.color.C12);

			virtualBtn.setTextColor(getResColor(R.color.C12));
			virtualBtn.setBackgroundResource(com.tordevik.trade.R.drawable.shape_solid_trans_edge_c12);
		}

		virtualBtn.setOnClickListener(btnListener);



		// Only one trade-type bar is visible at a time. INVISIBLE keeps the hidden bar's space in
		// the layout.
		if (isBuyBoo) {
			selectTradeTypeLayout.setVisibility(View.INVISIBLE);
			switchTypeLayout.setVisibility(View.VISIBLE);
		} else {
			selectTradeTypeLayout.setVisibility(View.VISIBLE);
			switchTypeLayout.setVisibility(View.INVISIBLE);

		}


		webView = (WebView) this.findViewById(R.id.webView);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		// Exposes every @JavascriptInterface method of this activity to page script under the name
		// android.
		webView.addJavascriptInterface(this, "android");
		progressBar = (ProgressBar) findViewById(R.id.webProgressBar);
		// initRequest is used here without a null check, so the screen needs a request that
		// carries a URL.
		getWebHTMl5(initRequest.getUrl());

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.brokerwebview);
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void goBack() {
		// Stepping back through web history also shows the close button, so the user can leave
		// directly instead of going back page by page.
		if (webView.canGoBack()) {
			setClosePage(true);
			webView.goBack();
		} else {
			finish();
		}
	}
}
