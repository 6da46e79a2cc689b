/*
 * Base activity for topic-list screens. It renders each topic's content items as clickable spanned
 * text, sends taps on list-item views through one shared click listener, and runs a full-screen
 * image overlay that can save the shown bitmap to the gallery. bindTopicContent joins content
 * items through buildSpannableText. Each item's TopicStockSpan objects put their data in the
 * tapped view's tag and forward to a listener that opens a web, person, ranking or stock page.
 * Subclasses supply refreshList, handleItemClick and onPublishSuccess. onCreate must run before
 * goBack or the overlay handlers, since it looks up imageLayout and largeImage.
 */
package com.talrevel.stock.activity.basic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.StockRankingActivity;
import com.talrevel.stock.StockTopicActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import app.face.EmojiSpanner;
import util3.BitmapUtils3;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SystemBasicTopicActivity extends SystemBasicListActivity
{
	/**
	 * Set to true after a span click is handled by the listener built in buildSpannableText;
	 * nothing in this class sets it back to false.
	 */
	protected boolean hasClickedLink;

	/**
	 * Topics behind the list. List positions stored in view tags index into it, and the like and
	 * expand toggles change entries in place before calling refreshList.
	 */
	protected List<TopicData> topicList = new ArrayList<>();

	protected int pageIndex;

	/**
	 * Kept by scrollListener: true only while the list is at rest.
	 */
	protected boolean scrollIdle;

	protected int offset;

	protected int pageSize;

	private ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache;

	protected abstract void refreshList();

	protected abstract void handleItemClick(View v);

	protected abstract void onPublishSuccess();
	
	/**
	 * Cleared by messageHandler on every message it receives, whatever its code.
	 */
	protected boolean isSubmitting;
	
	/**
	 * Overlay that holds the enlarged image; goBack and a tap on the image both hide it.
	 */
	protected RelativeLayout imageLayout;
	private ImageView largeImage;
	private ImageView clickedImage;
	private ImageView saveImageButton;
	/**
	 * Bitmap of the image last enlarged, read by the save button; closing the overlay does not
	 * clear it.
	 */
	private Bitmap currentBitmap;
	public SystemBasicTopicActivity()
	{
		super();
		this.pageIndex = 1;
		this.scrollIdle = true;
		this.offset = 0;
		this.pageSize = 30;
		this.isSubmitting = false;
		
	}

	/**
	 * The first back press only closes a showing image overlay; a back press with the overlay
	 * hidden finishes the activity.
	 */
	@Override
	protected void goBack() {
		if(imageLayout.isShown()){
			imageLayout.setVisibility(View.GONE);
			return;
		}
		finish();
	}

	/**
	 * Finds ClickableSpans under the finger itself, with no movement method, so the TextView's own
	 * long-click listener still works alongside link taps.
	 */
	View.OnTouchListener spanTouchListener = new View.OnTouchListener()
	{

		@Override
		public boolean onTouch(View widget, MotionEvent event)
		{
			TextView textView = (TextView) widget;
			CharSequence text = textView.getText();
			// Wrapping the text in a Spannable allows getSpans even when the TextView holds plain
			// text; spans already in the text carry over.
			Spannable stringBuffer = Spannable.Factory.getInstance().newSpannable(text);
			int action = event.getAction();

			// Only DOWN and UP are examined. Returning true on DOWN over a link keeps the rest of
			// the gesture, including UP, coming to this listener; MOVE and CANCEL return false.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
			{
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Turns view coordinates into layout coordinates: for example, a touch at x=50
				// with 10 px left padding and scrollX 0 gives layout x=40.
				x -= textView.getTotalPaddingLeft();
				y -= textView.getTotalPaddingTop();

				x += textView.getScrollX();
				y += textView.getScrollY();

				Layout layout = textView.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// An empty range at the touched offset returns the spans that cover that
				// character; if spans overlap, only the first one is used.
				ClickableSpan[] link = stringBuffer.getSpans(off, off, ClickableSpan.class);

				if (link.length == 0)
				{
					return false;
				} else
				{
					// The click fires only on UP, so one tap opens a link once.
					if (action == MotionEvent.ACTION_UP)
					{
						link[0].onClick(widget);
					}
				}
				return true;
			}
			return false;
		}

	};

	/**
	 * When scrolling stops, scrollIdle becomes true and the list is redrawn; both moving states
	 * set it to false.
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			switch (scrollState)
			{
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				scrollIdle = true;
				refreshList();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				scrollIdle = false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				scrollIdle = false;
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
		}
	};
	
	/**
	 * One dispatcher for all item views, keyed on view id. Each view's tag carries what its branch
	 * needs: a TextView, a StockDataContext, a TopicData or an ImageView. Ids that match no branch
	 * go to handleItemClick, and any exception in a branch is caught and printed.
	 */
	protected View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			try
			{
				int viewID = v.getId();
				if (viewID == R.id.topicGoodBtn)
				{
					// If checkLoginOrBindType returns true, the vote is dropped. Otherwise the
					// layout's tag is the count TextView, and that view's own tag is the list
					// position.
					if(UserManager.checkLoginOrBindType(SystemBasicTopicActivity.this,1)){
						return;
					}
					LinearLayout layout = (LinearLayout) v;
					TextView valuesText = (TextView) layout.getTag();
					toggleTopDown(valuesText);
					return;
				}
				if (viewID == R.id.stockLink)
				{
					final StockDataContext link = (StockDataContext) v.getTag();
					// A view with no StockDataContext tag does nothing.
					if (link != null){
						String inerCode = link.getInnerCode();
						String code = link.getFundCode();
						String fullName = link.getStockName();
						String lsType = link.getStockMarket();
						int stockType = MarketTypeHelper.getStockTypeCode(lsType);
						WebPageLauncher.openFundOrStock(stockType, inerCode, code, fullName, lsType);
					}
					return;
				}
				if(viewID == R.id.imgheaderLayout || viewID == R.id.userImg){
					TopicData data= (TopicData) v.getTag();
					WebPageLauncher.openPersonPage(50,data.getUserID(),data.getUserName(),true);
					return;
				}
				// Tapping the enlarged image hides the overlay and drops its drawable;
				// currentBitmap stays set.
				if(viewID == R.id.largeImg){
					imageLayout.setVisibility(View.GONE);
					largeImage.setImageDrawable(null);
					return;
				}
				if(viewID == R.id.saveImgBtn){
					// Nothing happens if no image has been enlarged yet.
					if(currentBitmap==null){
						return;
					}
					try {
						// If the insert or the path lookup fails, the exception is caught and a
						// failure toast is shown.
						String url = MediaStore.Images.Media.insertImage(getContentResolver(), currentBitmap, "", "");
						// insertImage returns a content URI string. It is turned into a file path
						// so a scan broadcast can name the file.
						String imgPath = BitmapUtils3.getImagePathFromUri(SystemBasicTopicActivity.this, Uri.parse(url));
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //扫描文件
						File file = new File(imgPath);
						Uri contentUri = Uri.fromFile(file);
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);
						ToastTool.showToast("已保存到手机相册");
					} catch (Exception e) {
						e.printStackTrace();
						ToastTool.showToast("保存失败");
					}
					return;
				}
				if(viewID == R.id.topicImgItem){
					try {
						// The thumbnail view's tag is the ImageView that shows it. If it has no
						// drawable yet, the overlay stays hidden.
						clickedImage= (ImageView) v.getTag();
						Drawable drawable=clickedImage.getDrawable();
						if(drawable==null){
							return;
						}
						imageLayout.setVisibility(View.VISIBLE);
						largeImage.setImageDrawable(drawable);
						currentBitmap=((BitmapDrawable) drawable).getBitmap();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				if (viewID == R.id.lookAll)
				{
					// The lookAll view's tag is the content TextView, and that view's tag holds
					// the list position. showAll 0 becomes 1 and any other value becomes 0;
					// refreshList then redraws, and bindTopicContent picks the short or full text.
					TextView lookall = (TextView) v.getTag();
					int position=(int) lookall.getTag();
					TopicData data=topicList.get(position);
					if(data.getShowAll()==0){
						data.setShowAll(1);
					}else{
						data.setShowAll(0);
					}
					topicList.set(position,data);
					refreshList();
					return;
				}
				handleItemClick(v);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}
	};
	
	/**
	 * Builds one content item's text: a TopicStockSpan is laid over each stock entry, then
	 * EmojiSpanner swaps in emoji sized to fontSize. The type argument only chooses the pressed
	 * background in TopicStockSpan.
	 */
	protected SpannableString buildSpannableText(TopicContentData topicContentData, int type,float fontSize)
	{
		// A new listener is made on each call. It reads its TopicStockData from the tag_first tag
		// that TopicStockSpan.onClick sets. Link type 1 opens a web page, 2 a person page, 3 a
		// plate ranking and 0 a stock page. Any other type opens nothing but still sets
		// hasClickedLink.
		View.OnClickListener stockClickListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					TopicStockData stockData = (TopicStockData) v.getTag(R.id.tag_first);
					int lineType = stockData.getType();
					if (lineType == 1)
					{
						final ActivityRequestContext clickReq = new ActivityRequestContext();
						clickReq.setRequestID(-1);
						clickReq.setTitle(stockData.getText());
						clickReq.setUrl(stockData.getUrl());
						clickReq.setType(1);
						moveNextActivity(WebActivity.class, clickReq);

					} else if (lineType == 2)
					{
						WebPageLauncher.openPersonPage(50, stockData.getUserId(), stockData.getUserName(),true);
					} else if(lineType==3){
						// Plate type 1 becomes 4 and plate type 2 becomes 135 as the first request
						// argument; any other plate type becomes -1.
						final ActivityRequestContext stockRanking = ActivityRequestFactory
								.newPagedRequest(stockData.getPlateType() == 1 ? 4 : stockData.getPlateType() == 2 ? 135 : -1, stockData.getPlateID(), 0, 45, 1, 15);
						stockRanking.setMainTitleName(stockData.getPlateName());
						stockRanking.setRankingIndex(1);
						moveNextActivity(StockRankingActivity.class, stockRanking);
					}else if(lineType==0){
						String code = stockData.getStockCode();
						String fullName = stockData.getStockName();
						String inerCode = stockData.getInnerCode();
						String lsType = stockData.getStockMarket();
						int stockType = MarketTypeHelper.getStockTypeCode(lsType);
						WebPageLauncher.openFundOrStock(stockType, inerCode, code, fullName, lsType);
					}
					hasClickedLink = true;

				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

		};

		SpannableString spanableInfo = new SpannableString(topicContentData.getText());
		try
		{
			List<TopicStockData> stockList=topicContentData.getStockList();
			// A null stock list skips the loop through its condition, leaving the text with no
			// stock spans.
			for(int i=0;stockList!=null&&i<stockList.size();i++){
				TopicStockData topicStockData=stockList.get(i);
				// Each span covers index to index+length. An out-of-range span throws, and the
				// catch then skips the remaining spans and the emoji pass, returning the text with
				// only the spans set so far.
				spanableInfo.setSpan(new TopicStockSpan(stockClickListener,topicStockData,type), topicStockData.getIndex(), topicStockData.getIndex()+topicStockData.getLength(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Emoji replacement runs after the stock spans are set, on the same SpannableString.
			EmojiSpanner.setExpressionText(this, spanableInfo, fontSize);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return spanableInfo;
	}

	/**
	 * Click span for one stock entry. It stores the entry on the clicked TextView under tag_first
	 * before forwarding, because the shared listener reads its data only from that tag. Types 1
	 * and 2 get their own pressed backgrounds; any other type gets the default.
	 */
	class TopicStockSpan extends ClickableSpan implements View.OnClickListener
	{
		private View.OnClickListener clickListener;
		private TopicStockData stockData;
		private int type;

		public TopicStockSpan(View.OnClickListener clickListener, TopicStockData stockData,int type)
		{
			this.stockData = stockData;
			this.clickListener = clickListener;
			this.type=type;
		}

		@Override
		public void onClick(View widget)
		{
			widget.setTag(R.id.tag_first,stockData);
			if (type == 1){
				widget.setBackgroundResource(R.drawable.stextselector);
			}else if (type == 2){
				widget.setBackgroundResource(R.drawable.stocktopictextselector);
			}else {
				widget.setBackgroundResource(R.drawable.textselector);
			}
			clickListener.onClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			ds.setColor(QuoteFormatter.getDefaultTextColor());// 设置显示颜色
			ds.setUnderlineText(false); // 设置下划线
		}
	}

	@Override
	protected boolean hasNetworkUnavailableLayout()
	{
		return true;
	}

	/**
	 * Code 0 reports a successful publish and calls onPublishSuccess. Code 1 shows the bundle's
	 * "message" string and closes dialog 0. Other codes only clear isSubmitting.
	 */
	protected Handler messageHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			isSubmitting = false;
			switch (msg.what)
			{
			case 0:
				ToastTool.showToast("发表成功");
				onPublishSuccess();
				break;
			case 1:
				Bundle bundle = msg.getData();
				String content = bundle.getString("message");
				ToastTool.showToast(content);
				closeDialog(0);
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Shows only "Text" and "Complex" items and skips every other type. It returns early, leaving
	 * the views untouched, when the topic or its content list is null.
	 */
	protected void bindTopicContent(TopicData topicData, TextView textView,TextView lookAll ,int type,StockTopicActivity.TopicLongClickListener topicLongClickListener)
	{
		if(topicData==null){
			return;
		}
		List<TopicContentData> list = topicData.getContentList();
		if (list == null)
		{
			return;
		}
		int totalCount=list.size();
		SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
		TopicContentData contentData = null;
		StringBuffer pasteStringBuffer = new StringBuffer();
		for (int i = 0; i < totalCount; i++)
		{
			contentData = list.get(i);
			if (contentData.getType().equals("Complex") || contentData.getType().equals("Text"))
			{
				SpannableString spannableString=buildSpannableText(contentData,type,textView.getTextSize());
				spannableStringBuilder.append(spannableString);
				// The copy text keeps each item's plain text without spans, and it is gathered in
				// full even when the shown text is cut short.
				pasteStringBuffer.append(contentData.getText());
			}

		}
		int length=spannableStringBuilder.length();
		// Text over 150 chars shows the first 148 chars plus "..." while collapsed, so 200 chars
		// shows 151. Text of exactly 150 chars shows in full and hides lookAll. subSequence keeps
		// the spans within the cut.
		if(length>150){
			if(topicData.getShowAll()==0){
				textView.setText(spannableStringBuilder.subSequence(0, 148));
				textView.append("...");
				lookAll.setText("查看全文");
			}else{
				textView.setText(spannableStringBuilder);
				lookAll.setText("收起");
			}
			lookAll.setVisibility(View.VISIBLE);
		}else{
			textView.setText(spannableStringBuilder);
			lookAll.setVisibility(View.GONE);
		}
		topicLongClickListener.setCopyContent(pasteStringBuffer.toString());
		textView.setOnLongClickListener(topicLongClickListener);
		// Span taps go through spanTouchListener, next to the long-click copy listener set above.
		textView.setOnTouchListener(spanTouchListener);
		textView.setHighlightColor(0xFFC6CEDC);
		
	}
	
	/**
	 * 顶踩
	 * @param tView
	 */
	protected void toggleTopDown(TextView tView)
	{
		try
		{
			// The count view's tag holds the list position. A value of "1" means already voted:
			// the vote is undone, the count goes down and 0 is sent. Any other value, null
			// included, adds a vote and sends 1.
			int index=(int) tView.getTag();
			TopicData activityTopMessageData=topicList.get(index);
			String topValue=activityTopMessageData.getTopDownValue();
			String topMainId = activityTopMessageData.getMainID();;
			String topSubId = activityTopMessageData.getTopId();
			activityTopMessageData.getSign();
			int topNum = activityTopMessageData.getTopNum();
		
			if ("1".equals(topValue))
			{
				topNum--;
				activityTopMessageData.setTopDownValue("0");
				WebPageLauncher.requestSorted(89,topMainId,topSubId,0);
	
			} else
			{
				topNum++;
				activityTopMessageData.setTopDownValue("1");
				WebPageLauncher.requestSorted(89,topMainId,topSubId,1);
			}
			// The count never goes below zero: undoing at 0 gives -1, which is clamped back to 0.
			if (topNum < 0)
			{
				topNum = 0;
			}
			activityTopMessageData.setTopNum(topNum);
			topicList.set(index,activityTopMessageData);
			refreshList();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout set during super.onCreate must contain imageLayout, largeImg, saveImgBtn and
		// pullListView, since the lookups below depend on them.
		super.onCreate(savedInstanceState);
		bitmapCache=new ConcurrentHashMap<>();
		imageLayout= (RelativeLayout) findViewById(R.id.imageLayout);
		largeImage=(ImageView)findViewById(R.id.largeImg);
		saveImageButton=(ImageView)findViewById(R.id.saveImgBtn);
		largeImage.setOnClickListener(clickListener);
		saveImageButton.setOnClickListener(clickListener);
		pullListView.setOnScrollListener(scrollListener);
	}
	


}
