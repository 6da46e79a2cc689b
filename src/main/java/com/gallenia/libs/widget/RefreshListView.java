/*
 * A ListView with a pull-down refresh header, driven by a four-value state: done (hidden), normal
 * (pull), ready (release) and refreshing. Touch moves set the header's top padding from the drag
 * distance divided by RATIO, where minus the header height means fully hidden. initWithHeader must
 * run before pulling works, and it finds the header's child views by resource names resolved at
 * construction. State changes update the header text and views, then notify the single legacy
 * listener followed by the listener list. Scroller animations are stepped in computeScroll, which
 * sets the done state once the header is fully collapsed.
 */
package com.gallenia.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gallenia.libs.helper.RefreshHelper;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.tangram.adapter.CommonAdapter;
import com.gallenia.libs.widget.scroll.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshListView extends OptimizedListView 
	implements AbsListView.OnScrollListener, INetworkHelper {
    /**
     * 正在下载时的一些标记值
     */
    private static final int STATE_NORMAL       = 0; // 正常模式(下拉刷新模式)
    private static final int STATE_READY        = 1; // 处于比较位置(releace刷新模式)
    private static final int STATE_REFRESHING   = 2; // 刷新中
    private static final int STATE_DONE         = 3; // 使刷新头视图 处于隐藏状态模式
    
    public static final String REFRESHLISTVIEW_HEADER_HANDLE_IMG = "refreshlistview_header_handle_img";
    public static final String REFRESHLISTVIEW_HEADER_PROGRESS   = "refreshlistview_header_progress";
    public static final String REFRESHLISTVIEW_HEADER_TITLE      = "refreshlistview_header_title";
	public static final String REFRESHLISTVIEW_HEADER_SUBTITLE   = "refreshlistview_header_subtitle";
    
    /**
     * With 3.0, a finger drag of 300px moves the header padding by 100px.
     */
    private static final float RATIO            = 3.0f; // 实际拉动距离与偏移量之间的比例
    
    private static final String TAG            = "listview";

    /**
     * 头视图
     */
    protected LinearLayout mRefreshHeadView     = null; // ！用来显示刷新状态的头视图！
    private TextView mTvTitle                   = null; // 刷新时的标题
    private TextView mTvSubTitle                = null; // 刷新时的提示文字 如“上次更新时间....”
    private View mBeforeRefreshView             = null; // 刷新前的view
    private View mRefreshingView                = null; // 刷新中的view
    /**
     * Measured in initWithHeader; a padding of minus this value hides the header, and 0 shows it
     * at full height.
     */
    private int mHeadViewHeight                 = 0;    // 刷新头视图的高度
    
    /**
     * Starts as done, so the first downward move switches to normal.
     */
    private int mState                          = STATE_DONE; // 刷新的状态名(STATE_NORMAL)表示
    /**
     * 刷新监听器
     */
    private OnRefreshListener mRefreshListener  = null;
    /**
     * Notified after mRefreshListener, in insertion order. addOnRefreshListener rejects null but
     * accepts duplicates, which are then notified once per entry.
     */
    private List<OnRefreshListener> mLstRefreshListeners = new ArrayList<OnRefreshListener>();
    /**
     * 是否允许刷新操作
     */
    private boolean mIsRefreshEnabled           = false;

    /**
     * Set by onScroll; a pull is only tracked while this is 0, the header's position.
     */
    private int firstItemIndex; // 当前的第一个项脚标
    private int mVisiableItemCount; // 当前屏幕显示的项个数
    /**
     * Compared with the adapter's last index to trigger autoload.
     */
    private int mVisiableLastIndex              = 0; // 当前屏幕显示的最后项的脚标
    /**
     * The drag distance used everywhere is the current Y minus this.
     */
    private int startY; // 开始拉动时记录的触摸位置
    /**
     * 刷新操作---触发刷新操作的标记  例：手指触摸屏幕后，首先记录的标记值。
     */
    protected boolean isRecored; 
    
    /** 刷新头视图中的 提示图片 id */
    private int mRefreshHeaderHandleImgId       = 0;
    /** 刷新头视图中的 进度条 id */
    private int mRefreshHeaderProgressId        = 0;
    /** 刷新头视图中的 标题 id */
    private int mRefreshHeaderTitleId           = 0;
    /** 刷新头视图中的 副标题 id */
    private int mRefreshHeaderSubTitleId        = 0;
    
    /** 该类中的 OnScrollListener */
    protected OnScrollListener mScrollListener  = null;
	/** 刷新头视图的平滑滚动 */
	private Scroller mScroller = null;
	/** 刷新头视图在状态变化与拉动时的变换 */
	private RefreshHelper.RefreshTransformer mRefreshTransformer = null;

    public RefreshListView(Context context) {
        super(context);
        initResources();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }
    
    /**
     * getIdentifier returns 0 for a name the app package does not define.
     */
    private void initResources() {
        mRefreshHeaderHandleImgId = getContext().getResources().getIdentifier(REFRESHLISTVIEW_HEADER_HANDLE_IMG, "id", getContext().getPackageName());
        mRefreshHeaderProgressId = getContext().getResources().getIdentifier(REFRESHLISTVIEW_HEADER_PROGRESS, "id", getContext().getPackageName());
        mRefreshHeaderTitleId = getContext().getResources().getIdentifier(REFRESHLISTVIEW_HEADER_TITLE, "id", getContext().getPackageName());
        mRefreshHeaderSubTitleId = getContext().getResources().getIdentifier(REFRESHLISTVIEW_HEADER_SUBTITLE, "id", getContext().getPackageName());
        
        // Goes through the override below, which installs this with the base class instead of
        // storing it as the outer listener.
        setOnScrollListener(this);
    }

    /**
     * Measures the header before it is attached so its height is known. Missing layout params are
     * treated as match-parent width and wrap-content height. A positive fixed height is measured
     * exactly; otherwise the height is unbounded and the header takes its content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    private void resetHeaderView() {
        
    }

    /**
     * <b>功能描述：</b>设置mState值(用来标记刷新的状态值)
     * @param state void
     */
    private void setState(int state) {
        // Setting the current state again returns here, so listeners and the transformer are not
        // notified twice.
        if (mState == state) return;
        
        switch (state) {
            case STATE_NORMAL: // 正常模式(下拉刷新模式)
                mBeforeRefreshView.setVisibility(View.VISIBLE);  // ＊＊MY CODING解释：使hitView可见
                mRefreshingView.setVisibility(View.GONE);
                mTvTitle.setText("下拉刷新");
                
                // beforeRefresh fires on every entry to normal, including when a drag shrinks back
                // from ready.
                if (mRefreshListener != null) {
	                mRefreshListener.beforeRefresh();
                }
                for (OnRefreshListener l : mLstRefreshListeners) {
                	l.beforeRefresh();
                }
                break;
            case STATE_READY: // 处于比较位置(releace刷新模式)
                mBeforeRefreshView.setVisibility(View.VISIBLE);  // ＊＊MY CODING解释：使hitView可见
                mRefreshingView.setVisibility(View.GONE);
                mTvTitle.setText("松开刷新");
                break;
            case STATE_REFRESHING: // 刷新中
                // Animates the padding to 0, so the header settles at its exact height even if the
                // pull stretched it further.
                smoothScrollToTop(0);
                mRefreshingView.setVisibility(View.VISIBLE);
                mBeforeRefreshView.setVisibility(View.GONE);
                mTvTitle.setText("正在刷新...");
			    break;
            case STATE_DONE: // 使刷新头视图 处于隐藏状态模式
            	// Starts the collapse animation; computeScroll calls setState(STATE_DONE) again on
            	// landing, which returns early here.
            	smoothScrollToTop(-1 * mHeadViewHeight);
                mRefreshingView.setVisibility(View.GONE);
                mBeforeRefreshView.setVisibility(View.VISIBLE); // ＊＊MY CODING解释：使hitView可见
                mTvTitle.setText("刷新完成");
                
                if (mRefreshListener != null) {
                	mRefreshListener.afterRefresh();
                }
                for (OnRefreshListener l : mLstRefreshListeners) {
                	l.afterRefresh();
                }
                break;
            default:
                break;
        }
        // The transformer gets the old state in mState and the new one, because mState is only
        // updated after this call.
        if (mRefreshTransformer != null) {
            mRefreshTransformer.onStateChanged(mBeforeRefreshView, mRefreshingView, mState, state);
        }
        mState = state;
    }
    
    /**
     * <b>功能描述：</b>将刷新头视图的paddingTop平滑滚动到目标值
     * @param targetY 目标paddingTop
     */
    private void smoothScrollToTop(int targetY) {
    	//>>判空检测
    	if (mRefreshHeadView == null) return;
    	
    	if (mScroller == null) {
    		mScroller = new Scroller(getContext());
    	}
    	
    	// The animation starts from the current padding; if it already equals the target, nothing
    	// starts.
    	int currY = mRefreshHeadView.getPaddingTop();
    	int distance = targetY - currY;
    	if (distance == 0) return;
    	
    	// For example, padding 60 and target 0 gives startScroll(0, 60, 0, -60, 500). invalidate
    	// then leads to computeScroll, which applies each step.
    	mScroller.startScroll(0, currY, 0, distance, 500);
    	invalidate();
    }
    
    /**
     * <b>功能描述：</b>设置刷新头视图的paddingTop并通知变换
     * @param currPadding
     */
    private void updateHeaderView(int currPadding) {
        // 设置padding
        mRefreshHeadView.setPadding(0, currPadding, 0, 0);
        
        if (mRefreshTransformer != null) {
	        // coef is the revealed fraction, clamped to 0..1. With a height of 90, padding -45
	        // gives (−45+90)/90 = 0.5, and padding -120 gives a negative value and so 0. Any
	        // positive padding gives 1 and is passed on as overflow.
	        float coef = 0;
	        if (currPadding <= 0) {
	            coef = (currPadding + mHeadViewHeight) / (float)(mHeadViewHeight);
	        }
	        else {
	        	coef = 1;
	        }
	        if (coef < 0) {
	        	coef = 0;
	        }
	        
	        mRefreshTransformer.doTransform(mBeforeRefreshView, mRefreshingView, coef, currPadding <= 0 ? 0 : currPadding);
        }
    }
    
    public void addOnRefreshListener(OnRefreshListener l) {
        if (l == null) return;
        mLstRefreshListeners.add(l);
    }

    @Override
    public void decodeFailure() {
        
    }

    @Override
    public void computeScroll() {
    	// On each frame while the Scroller runs, this copies its Y into the padding and
    	// invalidates to request the next frame.
    	if (mScroller != null && mScroller.computeScrollOffset()) {
    		int currY = mScroller.getCurrY();
    	    updateHeaderView(currY);
    		
    		invalidate();
    		// Only an animation that lands exactly on the hidden position sets done. This is how
    		// refreshing ends after onRefreshFinished; the animation to 0 on refreshing does not
    		// match.
    		if (currY == -1 * mHeadViewHeight) {
    			setState(STATE_DONE);		
    		}
    	}
    	super.computeScroll();
    }
    
    /**
     * <b>功能描述：</b>为ListView添加header
     * @param headerView，其中的view为下拉刷新的提示
     * @return void
     */
    public void initWithHeader(LinearLayout headerView) {
        mRefreshHeadView = headerView;
        
        // The header must contain all four named ids. The handle image is used at once, and
        // setState and updateRefreshDate use the other views directly.
        mBeforeRefreshView = headerView.findViewById(mRefreshHeaderHandleImgId);
        mBeforeRefreshView.setMinimumWidth(70);
        mBeforeRefreshView.setMinimumHeight(50);
        mRefreshingView = mRefreshHeadView.findViewById(mRefreshHeaderProgressId);
        mTvTitle = (TextView) mRefreshHeadView.findViewById(mRefreshHeaderTitleId);
        mTvSubTitle = (TextView) mRefreshHeadView.findViewById(mRefreshHeaderSubTitleId);
        
        // 进行这一步之后  mRefreshHeadView  的高度正式生效
        measureView(mRefreshHeadView); // 测量mRefreshHeadView
        mHeadViewHeight = mRefreshHeadView.getMeasuredHeight();
        // A negative top padding equal to the measured height hides the header above the first
        // row.
        mRefreshHeadView.setPadding(0, mHeadViewHeight * -1, 0, 0);
        mRefreshHeadView.invalidate(); // headerView有padding值，故需要调用invalidate
        
        // Added as a non-selectable header with no data object.
        addHeaderView(mRefreshHeadView, null, false);
        
        mState = STATE_DONE;
        // Touch handling for pulling is skipped until this is set.
        mIsRefreshEnabled = true;
        
        // Replaces any transformer set earlier, so custom ones must be set after this call.
        setRefreshTransformer(RefreshHelper.getDefaultTransformer());
    }

    @Override
    public void requestStart() {
    }

    @Override
    public void requestSuccess() {
        
    }

    @Override
    public void requestFailure() {
    }
    
    @Override
    public void requestFinish() {
        onRefreshFinished();
    }
    
    /** 是否是下拉刷新操作 */
    public boolean isPull2Refresh() {
        return mState == STATE_NORMAL;
    }

    /** 是否是松开刷新操作 */
    public boolean isRelease2Refresh() {
        return mState == STATE_READY;
    }

    /**
     * Checks only for the handle-image id, not the other three.
     */
    public boolean isValidRefreshHeader(View headerView) {
        return headerView.findViewById(mRefreshHeaderHandleImgId) != null;
    }
    
    /** 刷新操作结束  --- 完成需要做的处理操作 */
    public void onRefreshFinished() {
        isRecored = false;
        
        // After 250ms the header collapses; when that animation ends, computeScroll sets done,
        // which notifies afterRefresh.
        postDelayed(new Runnable() {
			@Override
			public void run() {
		        // 收起刷新头视图
		        smoothScrollToTop(mHeadViewHeight * -1);
			}
		}, 250);
    }
    /** 手指滑动时的回调事件方法*/
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstItemIndex = firstVisibleItem;
		mVisiableItemCount = visibleItemCount;
		// For example, first 5 with 8 visible gives a last index of 12.
		mVisiableLastIndex = firstVisibleItem + visibleItemCount - 1;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
	/** 手指滑动状态发生变化时的回调事件方法 */
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With headers, getAdapter returns the header-wrapping adapter, so this count includes the
        // header. That matches the positions onScroll reports: 20 rows plus 1 header gives 21, so
        // the last index is 20.
        int itemsLastIndex = getAdapter().getCount() - 1;  // 数据集最后一项的索引
        // 滑到底部后自动加载，判断listview已经停止滚动并且最后可视的条目等于数据集合的最后一条
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && mVisiableLastIndex == itemsLastIndex) {
            // 如果是自动加载,可以在这里放置异步加载数据的代码
            Tracer.V("ZYL", "loading...");
            // Fires each time scrolling stops with the last position visible, so it can fire
            // repeatedly if the list does not grow.
            if (mAutoloadListener != null) {
            	mAutoloadListener.onAutoload();
            }
        }
        
        if (mScrollListener != null) {
        	mScrollListener.onScrollStateChanged(view, scrollState);
        }
        
        // The adapter is marked as scrolling while the list moves. On idle the flag is cleared and
        // notifyDataSetChanged rebinds the rows.
        if (getAdapter() instanceof CommonAdapter) {
            CommonAdapter adapter = (CommonAdapter) getAdapter();
            if (adapter.isAutoloadImageEnabled()) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    adapter.setIsScrolling(false);
                    adapter.notifyDataSetChanged();
                }
                else {
                    adapter.setIsScrolling(true);
                }
            }
        }
	}
    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // Before initWithHeader, events go straight to the base list.
        if (mIsRefreshEnabled) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Tracking starts only when the first visible position is the header's.
            if (firstItemIndex == 0 && !isRecored) {
                isRecored = true;
                startY = (int) event.getY(); // 手指按下时记录当前位置
            }
            break;
        case MotionEvent.ACTION_UP:
            // 当ScrollListener不是正在刷新状态时，且不是下拉状态时
            if (mState != STATE_REFRESHING) {
                // A release while still in normal, so not pulled far enough, collapses the header.
                // A release in ready starts the refresh.
                if (mState == STATE_NORMAL) {
                    setState(STATE_DONE);
                }
                if (mState == STATE_READY) {
                    startRefresh();
                }
            }
            isRecored = false;
            break;
        case MotionEvent.ACTION_MOVE:
            int tempY = (int) event.getY();
            // A move can also start tracking, for when the list reaches the top partway through a
            // gesture.
            if (!isRecored && firstItemIndex == 0) {
            	isRecored = true;
                startY = tempY;
            }
            if (mState != STATE_REFRESHING && isRecored) {
                // 可以松手去刷新了
                if (mState == STATE_READY) {
                    setSelection(0);
                    // 往上推了推,还没有推到屏幕顶部掩盖HeadView
                    if (((tempY - startY) / RATIO < mHeadViewHeight)
                            && (tempY - startY) > 0) {
                        setState(STATE_NORMAL);
                    }
                    // 一下子推到顶了
                    else if (tempY - startY <= 0) {
                        setState(STATE_DONE);
                    }
                }
                // 还没有到达显示松开刷新的时候,DONE或者是NORMAL状态
                if (mState == STATE_NORMAL) {
                    setSelection(0);
                    // The threshold is drag / RATIO ≥ height; with a height of 90 that is a drag
                    // of 270px.
                    if ((tempY - startY) / RATIO >= mHeadViewHeight) {
                        setState(STATE_READY);
                    }
                    else if (tempY - startY <= 0) {
                        setState(STATE_DONE);
                    }
                }
                // done状态下
                if (mState == STATE_DONE && tempY - startY > 0) {
                    setState(STATE_NORMAL);
                }
                // 更新headView的size
                if (mState == STATE_NORMAL) {
                	// padding = drag / RATIO − height. A 135px drag with a height of 90 gives −45
                	// (half shown); a 300px drag gives 10.
                	updateHeaderView((int)((tempY - startY)/ RATIO - mHeadViewHeight));
                }
                // 更新headView的paddingTop
                if (mState == STATE_READY) {
                	updateHeaderView((int)((tempY - startY) / RATIO - mHeadViewHeight));
                }
            }
            break;
        default:
            break;
        }
        }
        // Exceptions from the base touch handling are logged and the event is reported as
        // unhandled.
        try {
            return super.onTouchEvent(event);
        }
        catch (Exception e) {
            Tracer.printStackTrace(e);
            return false;
        }
        
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener l) {
    	// This object always stays the real listener. Any other listener, including null, only
    	// replaces the outer one that events are forwarded to.
    	if (l == this) {
    		super.setOnScrollListener(this);
    	}
    	else {
    		this.mScrollListener = l;
    	}
    }
    
    public void setRefreshTransformer(RefreshHelper.RefreshTransformer t) {
    	mRefreshTransformer = t;
    }
    
    /**
     * <b>功能描述：</b>开始刷新
     * @return void
     */
    public void startRefresh() {
        // onRefresh is called on every call here, even if the state was already refreshing and
        // setState returned early.
        setState(STATE_REFRESHING);
        
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        for (OnRefreshListener l : mLstRefreshListeners) {
        	l.onRefresh();
        }
    }
    
    /**
     * <b>功能描述：</b>更新刷新时间
     * @param date 显示在副标题中的刷新时间文本
     */ 
    public void updateRefreshDate(String date) {
        // Requires initWithHeader to have run.
        mTvSubTitle.setText(date);
    }
    
    @Deprecated
    public void setOnRefreshListener(OnRefreshListener l) {
        // Replaces the single listener, which is notified before the list.
        mRefreshListener = l;
    }

    public static interface OnAutoloadListener {
    	void onAutoload();
    }

	public void initWithHeader(int headerId) {
        // Inflating without a parent leaves the root without layout params, so measureView falls
        // back to match-parent and wrap-content. The root must be a LinearLayout.
        initWithHeader((LinearLayout) LayoutInflater.from(getContext()).inflate(headerId, null));
	}
}
