/*
 * Sizes and drives the quote chart screen. The chart data is held in entityData, and
 * setImageEntity decides whether new data is added to the drawn chart or replaces it. On a full
 * redraw, refreshChart maps the data's image type to a draw type. layoutChart then splits the
 * cached rectangle from computeChartRect into a left strip, a right detail strip, a bottom strip
 * and the area between them, and hands these to the three chart views. The cached imageRect is
 * reused until clearEntityState, clearDrawState or menuStateListener sets it back to null.
 * onCreate reads the stock identity from initRequest and binds the chart and bottom buttons, whose
 * click listener switches orientation, the watchlist state or the talk screen.
 */
package com.talrevel.stock.activity.basic;

import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketIndicatorConfig;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.talrevel.stock.tool.ToastTool;
import app.color.QuoteFormatter;
import json2.JsonParser;

public abstract class SystemBasicImageActivity extends
		SystemBasicScrollActivity {

	/**
	 * Chart data now shown; null means none, and setImageEntity compares each new entity against
	 * it to choose between an incremental and a full redraw.
	 */
	protected IEntityData entityData;
	protected WaterLineView waterLineView;
	protected TimeImageView timeImageView;
	protected IndexView indexView;

	protected RelativeLayout quoteInfoTitleLayout;

	protected LinearLayout imageLayout;
	protected FrameLayout imageFrameLayout;
	protected RelativeLayout hQuoteInfoLayout;
	protected LinearLayout quoteBottomLayout;
	protected RelativeLayout buyStockLayout, sellStockLayout, myStockLayout,
			talkStockLayout, alertStockLayout, shareLayout;
	protected RelativeLayout tradeLayout;
	protected TextView myStockText;
	protected ImageView myStockAddImage;
	protected TextView buyStockText;
	protected RelativeLayout closeBtnLayout;

	protected String stockName, stockCode, stockMark, innerCode;

	/**
	 * Value 2 selects the branch of computeChartRect that sizes the chart from the display metrics
	 * minus the top bar and info heights; any other value uses the fixed 260 dp height.
	 */
	protected int screenType = 1;
	public int fiveDetailsTextSize = 9;
	protected int timeType;
	protected boolean isIndexShowing = false;
	protected boolean isVolumeShowing = true;
	protected boolean isMenuShowing = false;
	/**
	 * Period sent with dated requests; the close button resets it to 1 and queues a new request
	 * only when it differs.
	 */
	protected int periodType = 1;
	protected int indexType = 1;
	protected boolean isRightAxisShown = false;

	protected ImageView newReplyDot;
	protected TextView replyNumText;

	/**
	 * Cached chart bounds, already inset by one pixel; null makes computeChartRect recompute them
	 * on the next layout.
	 */
	private Rect imageRect;
	private int textSize;

	protected abstract void initQuoteViews();

	/**
	 * 根据类型来布置界面
	 * 
	 * @param drawType
	 */
	private void layoutChart(int drawType) {
		// The Paint is only used to measure a text line height at the current textSize; all four
		// rects start as copies of imageRect and are then narrowed per draw type.
		Paint paint = new Paint();
		paint.setTextSize(textSize);

		imageRect = computeChartRect(paint, drawType);
		Rect leftAxisRect = new Rect(imageRect);
		Rect leftDetailRect = new Rect(imageRect);
		Rect rightAxisRect = new Rect(imageRect);
		Rect bottomAxisRect = new Rect(imageRect);
		int lySeptin;
		// Example for draw type 0 at density 2: lySeptin is 10, so the left strip spans x 10 to
		// 15; outside screenType 2 the detail strip starts 10 px left of imageRect.right, and the
		// middle area runs from x 15 to there.
		switch (drawType) {
		case 0:
		case 18:
		case 19:
		case 22:
			lySeptin = (int) Math
					.ceil(5 * DeviceInfo.displayMetrics.density);
			leftAxisRect.left = lySeptin;
			leftAxisRect.right = lySeptin + 5;
			leftDetailRect.left = imageRect.right - 5;

			// This has to come before the assignments below, because rightAxisRect.right copies
			// leftDetailRect.left after it may have moved.
			if (screenType == 2) {
				rightAxisRect.top = QuoteFormatter.getLineHeight(paint);
			} else {
				rightAxisRect.top = 5;
				leftDetailRect.left = imageRect.right
						- (int) Math.ceil(5 * DeviceInfo.displayMetrics.density);
			}

			// The bottom strip's top and bottom both equal imageRect.bottom here, so the middle
			// area reaches the full chart height.
			bottomAxisRect.left = leftAxisRect.right;
			bottomAxisRect.top = imageRect.bottom;
			bottomAxisRect.right = imageRect.right;

			rightAxisRect.left = leftAxisRect.right;
			rightAxisRect.right = leftDetailRect.left;
			rightAxisRect.bottom = bottomAxisRect.top;
			break;

		case 20:
		case 21:
			// In these types the left strip keeps imageRect.left and ends at the measured label
			// width from computeRightAxisWidth. One text line at the bottom of the chart is
			// reserved for the bottom strip.
			lySeptin = (int) Math.ceil(10 * DeviceInfo.displayMetrics.density);
			leftAxisRect.right = 5;
			leftDetailRect.left = imageRect.right - lySeptin;
			if (screenType == 2) {
				rightAxisRect.top = 5;
				leftAxisRect.right = computeRightAxisWidth();
			} else {
				rightAxisRect.top = 5;
				leftAxisRect.right = computeRightAxisWidth();
			}

			bottomAxisRect.top = imageRect.bottom
					- QuoteFormatter.getLineHeight(paint);
			bottomAxisRect.left = leftAxisRect.right;
			bottomAxisRect.right = imageRect.right;
			bottomAxisRect.bottom = imageRect.bottom;

			rightAxisRect.left = leftAxisRect.right;
			rightAxisRect.right = leftDetailRect.left;
			rightAxisRect.bottom = bottomAxisRect.top;
			break;

		// Same as the first group, except the bottom strip ends at the detail strip's left edge as
		// taken before the screenType adjustment below.
		default:
			lySeptin = (int) Math.ceil(5 * DeviceInfo.displayMetrics.density);
			leftAxisRect.left = lySeptin;
			leftAxisRect.right = lySeptin + 5;
			leftDetailRect.left = imageRect.right - 5;

			bottomAxisRect.left = leftAxisRect.right;
			bottomAxisRect.top = imageRect.bottom;
			bottomAxisRect.right = leftDetailRect.left;

			if (screenType == 2) {
				rightAxisRect.top = QuoteFormatter.getLineHeight(paint);
			} else {
				rightAxisRect.top = 5;
				leftDetailRect.left = imageRect.right
						- (int) Math.ceil(5 * DeviceInfo.displayMetrics.density);
			}

			rightAxisRect.left = leftAxisRect.right;
			rightAxisRect.right = leftDetailRect.left;
			rightAxisRect.bottom = bottomAxisRect.top;
			break;
		}
		// Both chart views receive the same rect instances; indexView gets only the middle area.
		waterLineView.setLayoutRects(leftAxisRect, leftDetailRect, rightAxisRect,
				bottomAxisRect);
		timeImageView.setChartRects(leftAxisRect, leftDetailRect, rightAxisRect,
				bottomAxisRect);
		indexView.setImageRect(rightAxisRect);
	}

	/**
	 * 计算图片矩形
	 * 
	 * @param paint
	 * @param drawType
	 * @return
	 */
	private Rect computeChartRect(Paint paint, int drawType) {
		// Computed only when nothing is cached; DeviceInfo is initialised on demand because every
		// size below is scaled by its display density.
		if (imageRect == null) {
			if(DeviceInfo.displayMetrics == null) {
				DeviceInfo.initAppInfo(this);

			}
			// The base height is 260 dp (520 px at density 2), and the base width is the full
			// screen width.
			int layout_height = (int) Math
					.ceil(260 * DeviceInfo.displayMetrics.density);
			int layout_width = DeviceInfo.screenWidth;
			int squre = 5;
			int layout_width2 = layout_width;
			int layout_height2 = layout_height;

			if (screenType == 2) {

				layout_height2 = getResources().getDisplayMetrics().heightPixels;
				layout_width2 = getResources().getDisplayMetrics().widthPixels;
				int quoteTopHeight = (int) Math
						.ceil(50 * DeviceInfo.displayMetrics.density);
				int infoHeight = getResources().getDimensionPixelOffset(
						R.dimen.quotedetails_hInfo_height);
				if (isBigFont()) {
					infoHeight = getResources().getDimensionPixelOffset(
							R.dimen.quotedetails_hInfo_height_bigfont);
				}
				// Only one width deduction applies. With animation disabled, 5 dp is removed.
				// Otherwise main-type stocks, index with volume, or an open menu take 125 dp when
				// the draw type is neither 1 nor 23 and indexType is 1 or -1. Draw type 1 with a
				// non-zero indexType takes 85 dp, and any other non-fund type loses 5 dp.
				if (MarketIndicatorConfig.isAnimationDisabled && drawType != 1) {
					layout_width2 = layout_width2
							- (int) Math
									.ceil(5 * DeviceInfo.displayMetrics.density);
				} else if ((StockMarketUtils.isMainType(stockMark) || (isIndexShowing && isVolumeShowing) || isMenuShowing)
						&& drawType != 1
						&& drawType != 23
						&& (indexType == 1 || indexType == -1)) {
					layout_width2 = layout_width2
							- (int) Math
									.ceil(120 * DeviceInfo.displayMetrics.density);
					layout_width2 = layout_width2
							- (int) Math
									.ceil(5 * DeviceInfo.displayMetrics.density);
				} else if ((drawType == 1 && indexType != 0)) {
					layout_width2 = layout_width2
							- (int) Math
									.ceil(80 * DeviceInfo.displayMetrics.density);
					layout_width2 = layout_width2
							- (int) Math
									.ceil(5 * DeviceInfo.displayMetrics.density);

				} else if (!StockMarketUtils.isFundTradeType(stockMark)) {
					layout_width2 = layout_width2
							- (int) Math
									.ceil(5 * DeviceInfo.displayMetrics.density);
				}
				// Fund trade types give up a further 30 dp of height. Both branches remove 111 dp
				// of width when the right axis is shown, and take the height as the display height
				// less the 50 dp top bar and the info height.
				if (StockMarketUtils.isFundTradeType(stockMark)) {
					int imageHeight = layout_height2 - quoteTopHeight
							- infoHeight;
					imageHeight = imageHeight
							- (int) Math
									.ceil(30 * DeviceInfo.displayMetrics.density);
					if (isRightAxisShown) {
						layout_width2 = layout_width2
								- (int) Math
										.ceil(111 * DeviceInfo.displayMetrics.density);
					}
					imageRect = new Rect(0, 0, layout_width2, imageHeight);
				} else {
					if (isRightAxisShown) {
						layout_width2 = layout_width2
								- (int) Math
										.ceil(111 * DeviceInfo.displayMetrics.density);
					}
					int imageHeight = layout_height2 - quoteTopHeight
							- infoHeight;

					imageRect = new Rect(0, 0, layout_width2, imageHeight);
				}

			} else {
				// Example at density 2 with a 1080 px screen and a main-type stock: squre is 10
				// and 200 px is removed, giving Rect(10, 0, 880, 520) for non-fund types; fund
				// types start at x 0 instead.
				squre = (int) Math.ceil(5 * DeviceInfo.displayMetrics.density);
				if (!MarketIndicatorConfig.isAnimationDisabled
						&& (StockMarketUtils.isMainType(stockMark) || (isIndexShowing && isVolumeShowing) || isMenuShowing)
						&& drawType != 1
						&& drawType != 23) {
					layout_width2 = layout_width2
							- (int) Math
									.ceil(100 * DeviceInfo.displayMetrics.density);
				}

				if (StockMarketUtils.isFundTradeType(stockMark)) {
					imageRect = new Rect(0, 0, layout_width2, layout_height2);
				} else {
					imageRect = new Rect(squre, 0, layout_width2,
							layout_height2);
				}
			}
			// The containers are sized before the inset, so Rect(10, 0, 880, 520) is drawn as (11,
			// 1, 879, 519), one pixel inside them; imageLayout always spans the full display
			// width.
			imageFrameLayout.getLayoutParams().height = imageRect.height();
			imageFrameLayout.getLayoutParams().width = imageRect.width();
			imageLayout.getLayoutParams().height = imageRect.height();
			imageLayout.getLayoutParams().width = getResources()
					.getDisplayMetrics().widthPixels;

			imageRect.inset(1, 1);
		}

		return imageRect;
	}

	/**
	 * 计算右侧宽度
	 * 
	 * @return
	 */
	private int computeRightAxisWidth() {

		// Without data, the width falls back to the measured width of a fixed seven-character
		// sample.
		if (entityData == null) {
			return measureTextWidth("0000.00");
		}
		// The widest label wins among one price sample with an extra leading digit and four volume
		// samples. These use the full, a third, two thirds and a quarter of maxVol, each divided
		// by 100 unless the image type is 18; for maxVol 90000 they are 900, 300, 600 and 225.
		String sampleMax = "0"
				+ QuoteFormatter.formatFixedDecimals(entityData.maxPrice(),
						entityData.getPoint());
		String sampleV1 = QuoteFormatter.formatLargeNumber(entityData
				.maxVol() / 100);
		String sampleV2 = QuoteFormatter.formatLargeNumber(entityData
				.maxVol() / 300);
		String sampleV3 = QuoteFormatter.formatLargeNumber((entityData.maxVol() / 3) * 2 / 100);
		String sampleV4 = QuoteFormatter.formatLargeNumber((entityData.maxVol() / 4) / 100);
		if (entityData.imageType() == 18) {
			sampleV1 = QuoteFormatter.formatLargeNumber(entityData.maxVol());
			sampleV2 = QuoteFormatter.formatLargeNumber(entityData.maxVol() / 3);
			sampleV3 = QuoteFormatter.formatLargeNumber((entityData.maxVol() / 3) * 2);
			sampleV4 = QuoteFormatter.formatLargeNumber((entityData.maxVol() / 4));
		}

		int vw = Math.max(measureTextWidth(sampleV1), measureTextWidth(sampleV2));
		vw = Math.max(vw, measureTextWidth(sampleV3));
		vw = Math.max(vw, measureTextWidth(sampleV4));
		int mw = measureTextWidth(sampleMax);
		int maxw = Math.max(mw, vw);
		// 15 px of padding go on top of the widest label, which already includes
		// measureTextWidth's 2 px margin.
		return maxw + 15;
	}

	/**
	 * 将缓存的绘图类型设置进布局中
	 */
	private void applyTimeTypeDrawing() {
		try {
			// Only the water-line view gets its draw type here; timeImageView gets one on the
			// first full refresh.
			if (initRequest != null) {
				int drawType;
				drawType = QuoteFormatter.mapIndexToType(initRequest
						.getTimeType());
				waterLineView.setDrawType(drawType);
				layoutChart(drawType);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 清理实体数据数据
	 */
	private void clearEntityState() {
		// Resets only when data exists; dropping the cached rect makes the next full refresh
		// recompute the size for the new data.
		if (entityData != null) {
			entityData = null;
			this.imageRect = null;
			waterLineView.clearState();
			timeImageView.resetState();
		}
	}

	/**
	 * 获取文字宽度
	 * 
	 * @param s
	 * @return
	 */
	private int measureTextWidth(String s) {
		// Two pixels of margin are always included, so null or empty text measures 2.
		int width = 2;
		if (s == null || "".equals(s)) {
			return width;
		}
		Paint paint = new Paint();
		paint.setTextSize(this.textSize);
		width += (int) paint.measureText(s);
		return width;
	}

	/**
	 * 比较新旧实体数据是否相等
	 * 
	 * @param entity1
	 * @param entity2
	 * @return
	 */
	public static boolean imageEntityEquals(IEntityData entity1,
			IEntityData entity2) {
		boolean isEquals = false;
		// Two entities count as the same chart only when both exist, their stock codes and image
		// types match, and the old one is not empty while the new one has elements. For example,
		// old size 0 and new size 5 give false even for the same stock, which forces a full
		// redraw.
		if (entity1 != null && entity2 != null) {
            if (!(entity1.size() == 0 && entity2.size() != 0)) {
                if (entity1.stockCode().equals(entity2.stockCode()))
                    if (entity1.imageType() == entity2.imageType())
                        isEquals = true;
                    else isEquals = false;
                else isEquals = false;
            }
        }
		return isEquals;

	}

	/**
	 * 刷新图像
	 * 
	 * @param addLast
	 *            false 全量刷新
	 */
	private void refreshChart(boolean addLast) {
		// A full refresh re-derives the draw type, lays out the chart and redraws both views. The
		// incremental path only passes the data to timeImageView and schedules its redraw through
		// postInvalidate.
		if (!addLast) {
			int drawType = QuoteFormatter.mapIndexToType(entityData
					.imageType());
			waterLineView.setDrawType(drawType);
			timeImageView.setDrawType(drawType);

			layoutChart(drawType);
			timeImageView.setData(entityData, addLast);

			waterLineView.invalidate();
			timeImageView.invalidate();
		} else {
			timeImageView.setData(entityData, addLast);
			timeImageView.postInvalidate();
		}

	}

	/**
	 * 抽象接口 设置最后一个元素的数据信息 必须在数据为空的时候将界面上的数据恢复到初始状态。
	 */
	public abstract void setLastData();

	/**
	 * 初始化为空数据
	 */
	public void clearDrawState() {
		// Unlike clearEntityState, this keeps the waterLineView state. imageRect is dropped, since
		// setImageEntity resets nothing once entityData is null and the next data may be of another type.
		if (entityData != null) {
			entityData = null;
			this.imageRect = null;
			timeImageView.resetState();
			timeImageView.invalidate();
			indexView.reset();
		}
	}

	/**
	 * 取消界面中控件对应数据。 保持图形不变。
	 */
	public abstract void cancelInfoData();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * set abstract imageEntity
	 * 
	 * @param imageEntity
	 */
	public void setImageEntity(IEntityData imageEntity) {
		// Null input is ignored, and the current chart stays as drawn.
		if (imageEntity == null)
			return;

		boolean addLast = false;

		if (entityData == null) {
			addLast = false;
		} else {
			// The same stock and image type means the new entity is drawn incrementally; otherwise
			// all state, including the cached rect, is cleared before storing it.
			addLast = imageEntityEquals(entityData, imageEntity);
		}

		if (!addLast) {
			// 用于避免在未重置界面的情况下，新数据因某些原因有缺失。
			clearEntityState();
		}
		entityData = imageEntity;

		if (addLast) {
			refreshChart(true);
		} else {
			refreshChart(false);
		}

	}


	/**
	 * 设置当前TextSize
	 * 
	 * @param textSize
	 */
	public void setFontSize(int textSize) {
		this.textSize = textSize;

		// Each view is null-checked, so the size can be stored before the views have been looked
		// up.
		if (waterLineView != null) {
			waterLineView.setTextSize(textSize);
		}
		if (timeImageView != null) {
			timeImageView.setTextSize(this.textSize);
		}
		if (indexView != null) {
			indexView.setTextSize(this.textSize);
		}
	}


	/**
	 * 显示当前Y轴坐标数据,需要重载
	 * 
	 * @param data
	 */
	public abstract void setCurData(IElementData data);


	public int getScreenType() {
		return screenType;
	}

	public void setScreenType(int screenType) {
		this.screenType = screenType;
	}

	/**
	 * 改变主/附图的监听
	 * 
	 * @param mainTarget
	 */
	public void onKLineMainTarget(int mainTarget) {
		timeImageView.setDrawMainTarget(mainTarget);
	}

	/**
	 * 菜单显示监听器，用于控制图形指标显示或界面图例显示。
	 * 
	 * @param isShown
	 */
	public void menuStateListener(boolean isShown) {
		// Menu visibility changes the width in computeChartRect, so the cached rect is dropped and
		// a full refresh lays the chart out again; without data nothing happens.
		if (entityData != null) {

			this.imageRect = null;
			timeImageView.clearRtPaint();
			refreshChart(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// stockMark must be set before applyTimeTypeDrawing below, because computeChartRect checks
		// it.
		innerCode = initRequest.getInnerCode();
		stockCode = initRequest.getStockCode();
		stockName = initRequest.getStockName();
		stockMark = initRequest.getStockMark();
		timeType = initRequest.getTimeType();

		// 初始化界面控件
		initQuoteViews();

		// 初始化信息
		waterLineView = (WaterLineView) findViewById(R.id.waterLineView);
		// These lookups follow initQuoteViews, so the content view must hold these ids once it
		// returns; timeImageView is linked to indexView here.
		timeImageView = (TimeImageView) findViewById(R.id.timeImageView);
		indexView = (IndexView) findViewById(R.id.indexView);
		timeImageView.setQuoteIndexLine(indexView);

		quoteInfoTitleLayout = (RelativeLayout) findViewById(R.id.quoteInfoTitleLayout);
		imageFrameLayout = (FrameLayout) findViewById(R.id.imageFrameLayout);
		imageFrameLayout.setOnClickListener(onClickListener);
		imageLayout = (LinearLayout) findViewById(R.id.imageLayout);

		hQuoteInfoLayout = (RelativeLayout) findViewById(R.id.hQuoteInfoLayout);

		quoteBottomLayout = (LinearLayout) findViewById(R.id.quoteBottomLayout);
		buyStockLayout = (RelativeLayout) findViewById(R.id.buyStockBtn);
		sellStockLayout = (RelativeLayout) findViewById(R.id.sellStockBtn);
		tradeLayout = (RelativeLayout) findViewById(R.id.tradeBtn);
		myStockLayout = (RelativeLayout) findViewById(R.id.myStockBtn);
		talkStockLayout = (RelativeLayout) findViewById(R.id.talkStockBtn);
		alertStockLayout = (RelativeLayout) findViewById(R.id.alertStockBtn);
		shareLayout = (RelativeLayout) findViewById(R.id.shareBtn);
		myStockLayout.setOnClickListener(onClickListener);
		talkStockLayout.setOnClickListener(onClickListener);

		myStockText = (TextView) findViewById(R.id.myStockText);
		myStockAddImage = (ImageView) findViewById(R.id.my_stock_add_img);
		buyStockText = (TextView) findViewById(R.id.buyStockText);
		closeBtnLayout = (RelativeLayout) findViewById(R.id.hQuoteCloseBtn);
		closeBtnLayout.setOnClickListener(onClickListener);
		newReplyDot = (ImageView) findViewById(R.id.newReplyDot);
		replyNumText = (TextView) findViewById(R.id.replyNum);

		// If the watchlist already holds this inner code, the button starts in its remove state.
		if (OptionalStockManager.containsCode(innerCode, 0)) {
			setMyStockStatus(true);
		}

		// The first layout happens here, before textSize is read from resources below, and
		// imageRect is cached from it.
		applyTimeTypeDrawing();

		// 设置字体大小
		textSize = getResources().getDimensionPixelOffset(
				R.dimen.textsize_quote_image_info);
		setFontSize(textSize);

	}

	/**
	 * 底部按钮及图表区域的点击事件
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int i = v.getId();
			// Tapping the chart switches to landscape, and the close button returns to portrait
			// after resetting the period to 1 if needed; the talk button stops early when
			// checkLoginOrBindType returns true.
			if (i == R.id.myStockBtn) {
				OptionalStockManager.toggleOptionalStock(innerCode, stockMark, 0,
						myStockText, SystemBasicImageActivity.this);
			} else if (i == R.id.talkStockBtn) {
				if (UserManager
						.checkLoginOrBindType(SystemBasicImageActivity.this, 1))
					return;
				ActivityRequestContext requestContext = ActivityRequestFactory
						.newStockRequest(-1, innerCode, stockCode, stockName, "");
				requestContext
						.setType(StockMarketUtils
								.getMarketTypeCode(stockMark));
				moveNextActivity(StockTalkActivity.class, requestContext);
				overridePendingTransition(R.anim.bottom_in,
						R.anim.nochange_inout);
			} else if (i == R.id.hQuoteCloseBtn) {
				if (periodType != 1) {
					periodType = 1;
					ActivityRequestContext extra = ActivityRequestFactory
							.newDatedStockRequest(initRequest.getRequestID(),
									innerCode, stockCode, stockName, stockMark,
									"", periodType);
					addRequestToRequestCache(extra);
				}
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} else if (i == R.id.imageFrameLayout) {
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

		}
	};

	/**
	 * 加载更多 K 线
	 */
	public void loadMoreKLine() {
		// The static flag blocks further loads until other code clears it. entityData must be
		// non-null with at least one element, because element 0's timestamp anchors the dated
		// request.
		if(QuoteFormatter.highlightEnabled) return;

		// 加上此flag避免反复加载数据
		QuoteFormatter.highlightEnabled = true;

		IElementData firstData = entityData.elementAt(0);
		String oldestTimestamp = firstData.getTimestamp();

		addRequestToRequestCache(ActivityRequestFactory.newDatedStockRequest(
				initRequest.getRequestID(), innerCode, stockCode, stockName,
				stockMark, oldestTimestamp, periodType));
	}

	/**
	 * 设置添加/删除自选状态
	 *
	 * @param isAdded
	 *            true：已在自选，按钮文字改为删自选；false：不在自选，
	 *            按钮文字改为加自选
	 */
	public void setMyStockStatus(boolean isAdded) {
		if (!isAdded) {
			if (myStockText != null) {
				myStockText.setText("加自选");
			}
			if (myStockAddImage != null) {
				myStockAddImage.setImageResource(R.drawable.market_bottom_add);
			}

		} else {
			if (myStockText != null) {
				myStockText.setText("删自选");
			}
			if (myStockAddImage != null) {
				myStockAddImage
						.setImageResource(R.drawable.market_bottom_add_selected);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh request by market type and inner code is sent on every resume.
		AppNavigator.requestByInnerCode(
                StockMarketUtils.getMarketTypeCode(stockMark), innerCode);
	}

	@Override
	protected void updateViewData(int action, String result) {
		super.updateViewData(action, result);
		// Action 30 carries the result of adding to the watchlist. An unparsable result is
		// ignored, success records the code locally and flips the button, and failure shows the
		// returned info text.
		if (action == 30) {
			CommonData commonData = JsonParser.parseCommonData(result);
			if (commonData == null) {
				return;
			}
			if (commonData.isSuccessBoo()) {
				OptionalStockManager.addToList(innerCode, 0);
				setMyStockStatus(true);
				ToastTool.showToast("已添加至自选");
			} else {
				ToastTool.showToast(commonData.getInfo());
			}

		}
	}

}
