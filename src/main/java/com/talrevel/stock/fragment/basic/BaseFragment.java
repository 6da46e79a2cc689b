/*
 * Common base for fragments hosted by a SystemBasicActivity: it inflates and keeps a single root
 * view, binds views, sends requests through the host activity and receives their results. onAttach
 * registers the fragment as a nested response listener, so the activity's responses reach
 * nestedFragmentResponseCallBack and go on to the three-argument updateViewData. The listener is
 * removed again in onDestroy and onDetach. Each time the view is created, onCreateView runs
 * binding, then getInitBundle, then initView. The class also owns one loading dialog, a lazily
 * created tips controller, and a CompositeDisposable that cancels background parsing when the
 * fragment detaches.
 */
package com.talrevel.stock.fragment.basic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.ui.component.loading.LoadingDialog;
import com.talrevel.stock.ui.component.tips.TipsController;
import com.talrevel.stock.ui.component.tips.TipsControllerImpl;

import app.ui2.AppLog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseFragment extends Fragment implements SystemBasicActivity.NestedFragmentResponseListener {

    private static final String RESPONSE_ERROR = "response_error";

    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name.
     */
    protected String DEFAULT_REQUEST_TAG = getClass().getSimpleName();

    protected SystemBasicActivity baseActivity;

    protected Unbinder unbinder;

    protected View rootView;

    protected TipsController tipsHelper;

    private LoadingDialog loadingDialog;

    /**
     * Disposed in onDetach. After that, RxJava disposes anything added to it at once, so parseData
     * delivers no more results.
     */
    public CompositeDisposable mDisposables = new CompositeDisposable();

    private boolean hasChangeStock = false;

    public boolean isFirstTag = true;

    /**
     * Filled by getInitBundle from the host intent; stays null when the intent carries no such
     * request.
     */
    protected ActivityRequestContext initRequest;


    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_INNER_CODE = "EXTRA_INNER_CODE";
    public static final String EXTRA_STOCK_CODE = "EXTRA_STOCK_CODE";
    public static final String EXTRA_STOCK_TYPE = "EXTRA_STOCK_TYPE";
    public static final String EXTRA_STOCK_SUBTYPE = "EXTRA_STOCK_SUBTYPE";
    public static final String EXTRA_IS_ETF = "EXTRA_IS_ETF";
    public static final String EXTRA_STOCK_NAME = "EXTRA_STOCK_NAME";
    public static final String EXTRA_STOCK_MARKET = "EXTRA_STOCK_MARKET";
    public static final String EXTRA_STOCK_IS_SHORT = "EXTRA_STOCK_IS_SHORT";

    /**
     * Unchecked cast whose type is inferred from the assignment target, so a wrong type fails with
     * ClassCastException at the caller. rootView must already exist.
     */
    public <TT> TT $(int id) {
        return (TT) rootView.findViewById(id);
    }

    /**
     * Marks the request as coming from a fragment. If it has no tag, it gets the fragment's own
     * tag, or a random UUID when the fragment has none. Without an attached activity the request
     * is dropped without notice.
     */
    public void addRequestToRequestCache(ActivityRequestContext request) {
        request.setFragmentRequest(true);
        if (TextUtils.isEmpty(request.getTag())) {
            request.setTag(TextUtils.isEmpty(getTag()) ? UUID.randomUUID().toString() : getTag());
        }
        if (baseActivity != null) {
            baseActivity.addRequestToRequestCache(request);
        }

    }

    public SystemBasicActivity getBaseActivity() {
        return baseActivity;

    }

    /**
     * Reads a serialized request stored under "initRequest" in the host intent's extras. It queues
     * that request only when the activity's auto-request flag is set. It runs on every
     * onCreateView, so a recreated view can queue the same request again. baseActivity must
     * already be set by onAttach.
     */
    public void getInitBundle() {
        //获取 传递的 初始数据
        Intent intent = baseActivity.getIntent();
        if (intent == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;

        initRequest = (ActivityRequestContext) bundle.getSerializable("initRequest");
        if (initRequest != null) {
            if (baseActivity.getAutoRequestFlag())
                addRequestToRequestCache(initRequest);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    public abstract void requestData();

    protected Resources getResource() {
        return getContext().getResources();
    }

    public TipsController getTipsHelper() {
        return tipsHelper;
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog that exists but is
     * hidden stays referenced.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isHasChangeStock() {
        return hasChangeStock;
    }

    public void moveNextActivity(Class<?> cls, ActivityRequestContext request) {
        baseActivity.moveNextActivity(cls, request);
    }

    @Override
    public void nestedFragmentResponseCallBack(int requestId, String result, String tag) {
        updateViewData(requestId, result, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a SystemBasicActivity.
        SystemBasicActivity systemBasicActivity = (SystemBasicActivity) context;
        this.baseActivity = systemBasicActivity;
        this.baseActivity.addNestedFragmentResponseListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and reused when the view is recreated. A reused view is
        // first removed from its old parent, because a view can have only one parent and re-adding
        // an attached view throws.
        if (rootView == null) {
            rootView = onCreateView(inflater, container);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs again on each onCreateView and replaces the earlier unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        getInitBundle();
        initView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (baseActivity != null) {
            baseActivity.removeNestedFragmentResponseListener(this);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing here stops pending parseData streams, so no callback reaches a detached
        // fragment.
        if (mDisposables != null) {
            mDisposables.dispose();
        }

        if (baseActivity != null) {
            baseActivity.removeNestedFragmentResponseListener(this);
        }
    }

    public void onNetWorkChange(boolean isConnected) {
    }

    /**
     * Emits data unchanged on the IO scheduler and delivers it on the main thread. A null callback
     * is ignored, and the stream completes after the single item.
     */
    protected <T> void parseData(final T data, final DataCallback<T> callback) {
        Observable.<T>create(emitter -> {
                    emitter.onNext(data);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onComplete and onError can remove this subscription from
                        // the shared composite, which keeps the composite from growing.
                        disposable = d;
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(T unit) {
                        if (callback != null) {
                            callback.onResult(unit);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mDisposables.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mDisposables.remove(disposable);
                    }
                });
    }

    @Override
    public void responseErrorCallBack(int requestId, Exception exception) {
        // Only logs the request ID and the exception message; no feedback is shown to the user
        // here.
        AppLog.logInfoTagged(RESPONSE_ERROR, "网络请求错误请求 ID" + requestId + exception.getMessage());
    }

    public void setHasChangeStock(boolean hasChangeStock) {
        this.hasChangeStock = hasChangeStock;
    }

    public void setTipView(View view) {
        // Created only on the first call; views passed in later calls are ignored.
        // getTipsHelper(View) follows the same rule.
        if (tipsHelper == null)
            tipsHelper = new TipsControllerImpl(getContext(), view);
    }

    /**
     * At most one dialog is shown: a new one is built only when none is showing. Failures while
     * creating or showing it are printed and swallowed.
     */
    protected void showLoading() {
        try {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog.Builder(getContext())
                        .setStyle(1)
                        .setMessage("正在处理").create();
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, false);
    }

    public void updateViewContent(Bundle result, boolean hasMoreData) {
    }

    public void updateViewData(int requestId, String result) {
    }


    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    public void updateViewData(int requestId, String result, String tag) {

    }

    public <TT> TT $(int id, View parent) {
        return (TT) parent.findViewById(id);
    }

    public TipsController getTipsHelper(View tipView) {
        if (tipsHelper == null)
            tipsHelper = new TipsControllerImpl(getContext(), tipView);
        return tipsHelper;
    }

    public void moveNextActivity(Class<?> cls, ActivityRequestContext request, int code) {
        baseActivity.moveActivityForResult(cls, request, code);
    }

    /**
     * Works as a toggle. If a dialog is showing, it is hidden, no new one appears, and the message
     * is ignored. Otherwise a new dialog is shown, and when auto is true a Handler on the calling
     * thread's looper hides it after 1000 ms.
     */
    public void showLoadingDialog(String message, boolean auto) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                hideLoading();
            } else {
                loadingDialog = new LoadingDialog.Builder(getContext())
                        .setStyle(1)
                        .setMessage(message).create();
                loadingDialog.show();
                if (auto) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 1000);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the item that parseData emits, on the main thread.
     */
    public interface DataCallback<T> {
        void onResult(T t);
    }
}
