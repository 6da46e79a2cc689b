/*
 * Loads text or image data through a NetworkClient according to a parsed request configuration,
 * tracks paging state, and hands each response to the registered pack helper, which turns text
 * into row maps that a Wrapper stores and displays. A caller registers a receiver with packTo,
 * then calls loadData to reset paging and send the INIT request; loadNextPage and loadPrevPage
 * then send NEXT and PREV requests built from the current page number or the configured next and
 * previous URLs. createModel turns direction and paging settings into an HttpModel, and
 * requestData dispatches it by the configured type and forwards lifecycle callbacks to any
 * INetworkHelper arguments. onTextSuccessResponse updates page number, total count and group state
 * before storing rows, and subclasses customise URLs, params, headers, first page number and the
 * final model through the overridable generate methods.
 */
package com.gallenia.libs.tangram.adapter;

import android.content.Context;

import com.gallenia.libs.network.HttpImageResponseHandler;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.HttpModelParams;
import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.tangram.v3.parser.RequestConfigParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络抽象类 <br>
 * 用于加载数据并进行数据处理，最后将结果递交给IPackHelper以进行后续的界面数据设置
 */
public class NetAbstractPacker {

    // 总数据条数未知
    public static final int S_TOTALCOUNT_UNCERTAIN = -1;

    /**
     * 总数据条数没有更多数据了
     */
    public static final int S_TOTALCOUNT_NO_MORE = -2;

    /**
     * Set once by a constructor and used by requestData for every text and image request.
     */
    private NetworkClient mNetworkClient;
    // toolkit function
    private Wrapper mWrapper = null;

    // paging support
    private int mCurrentPageNo = 0;
    /**
     * Either the total returned by the last packListResult call or one of the two sentinels;
     * hasNextPage compares it against the stored row count, and addAll and removeGroupData adjust
     * it only when it is not a sentinel.
     */
    private int mTotalCount = 0;
    /**
     * Read by getDataCount only while no Wrapper has been registered; set through
     * setCurrRecordsCount.
     */
    private int mCurrCount = 0;
    /**
     * Stays 1 unless the request config supplies a page size; sent under pageSizeKey whenever that
     * key is set.
     */
    private int mPageSize = 1;
    /**
     * Stays 0 unless the config supplies a first page number; read through generateFirstPageNo so
     * subclasses can replace it.
     */
    private int mFirstPageNo = 0;
    private String mPageSizeKey = null;
    private String mPageNoKey = null;
    private RequestConfigParser.RequestItem mRequestItem = null;

    /**
     * Set by loadData; in page mode loadNextPage and loadPrevPage throw while it is still false.
     */
    private boolean mHasCalledLoadData = false;
    /**
     * Updated only when a text request succeeds over the network, not from cache or fake data, and
     * read by loadDataInterval.
     */
    private long mLastLoadDataSuccessTime = 0;

    // 最终数据接收
    private IPackHelper mPackHelper = null;
    /**
     * Passed to the list pack helper on every text response so it can decide where group header
     * rows start; its count is subtracted from the data count in getCurrRecordsCount and added to
     * the total in hasNextPage.
     */
    private GroupConfig mGroupConfig = new GroupConfig();

    /**
     * Optional; when set, requestData may serve text from it before the network call and
     * onTextSuccessResponse saves link-mode responses to it.
     */
    private DIYCacheHelper mCacheHelper = null;

    /**
     * 数据加载模式 <br>
     * 主要是为子类复写提交模式使用
     */
    public enum LoadDirection {
        INIT, // 初始化
        NEXT, // 下一页
        PREV, // 上一页
    }

    /**
     * 组信息配置
     */
    public static class GroupConfig {
        /**
         * Current main and sub group values, plus how many groups have been opened since the last
         * clearGroups call.
         */
        private String mMainGroupValue = null;
        private String mSubGroupValue = null;
        private int mGroupCount = 0;

        /** 清除组 */
        protected void clearGroups() {
            mMainGroupValue = mSubGroupValue = null;
            mGroupCount = 0;
        }

        protected int getGroupCount() {
            return mGroupCount;
        }

        /**
         * 检查主组是否具有指定的组值创建标志，如果为true，则组值自动更新为当前prefix
         * 
         * @param prefix
         * @return 如果为true表示需要更换当前主组名，否则返回false
         */
        public boolean needCreateMainGroup(String prefix) {
            // A null prefix never opens a group.
            if (prefix == null)
                return false;
            // Repeating the current main value is not a new group, so consecutive rows with the
            // same prefix share one header.
            if (mMainGroupValue != null
                    && mMainGroupValue.equals(prefix))
                return false;
            // Opening a main group also forgets the sub group, so the next sub prefix always opens
            // a new sub group even if it equals the old one; e.g. main A, sub x, main B, sub x
            // returns true four times and leaves the count at 4.
            mMainGroupValue = prefix;
            mSubGroupValue = null;
            mGroupCount++;
            return true;
        }

        /**
         * 检查副组是否具有指定的组值创建标志，如果为true，则组值自动更新为当前prefix
         * 
         * @param prefix
         * @return 如果为true表示需要更换当前副组名，否则返回false
         */
        public boolean needCreateSubGroup(String prefix) {
            if (prefix == null)
                return false;
            // Unlike the main group, changing the sub group leaves the main value untouched.
            if (mSubGroupValue != null
                    && mSubGroupValue.equals(prefix))
                return false;
            mSubGroupValue = prefix;
            mGroupCount++;
            return true;
        }
    }

    /**
     * Builds the request for one load direction from the config, paging fields and the subclass
     * hooks; callers then pass the result through generateModel before sending it.
     */
    private HttpModel createModel(String url, LoadDirection tag) {
        // 创建请求数据模型
        HttpModel model = new HttpModel();
        // 源地址
        model.setMethod(mRequestItem.getMethod());
        model.setSourceUrl(url);
        // 缓存类型
        model.setCacheType(mRequestItem.getCacheType());
        model.setAlias(mRequestItem.getAlias());
        // 构造页码初始值
        int nPageOffset = generateFirstPageNo();
        // 构造起始页码
        if (isPageMode()) {
            if (LoadDirection.INIT.equals(tag)) {
                nPageOffset = mCurrentPageNo;
            } else if (LoadDirection.NEXT.equals(tag)) {
                nPageOffset = mCurrentPageNo + 1;
            } else if (LoadDirection.PREV.equals(tag)) {
                nPageOffset = mCurrentPageNo - 1;
            }
            model.setPageNo(nPageOffset);
        }
        // user tag data
        model.setTag(tag);

        // 创建请求数据参数
        HttpModelParams params = generateRequestParams();

        // 如果参数部分不为空，则设置对应的页码字段
        String pageSizeKey = pageSizeKey();
        String pageNoKey = pageNoKey();
        // 如果存在分页时，则同样也生成一个新的对象
        if ((pageSizeKey != null || pageNoKey != null)
                && params == null) {
            params = new HttpModelParams();
        }

        if (params != null) {
            if (pageSizeKey != null) {
                // The page size is added whenever its key is configured, including outside page
                // mode, while the page number is added only in page mode.
                params.addParam(pageSizeKey, String.valueOf(pageSize()));
            }
            if (isPageMode() && pageNoKey != null) {
                params.addParam(pageNoKey, String.valueOf(nPageOffset));
            }
            model.setRequestParams(params);
        }
        // 创建请求数据头
        Map<String, String> headers = generateRequestHeaders();
        // Headers from the subclass hook are copied one by one onto the model.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                model.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return model;
    }

    /**
     * 构造一个抽象网络数据打包实例对象
     * 
     * @param client 网络访问实例
     * @param config 网络访问配置信息
     */
    public NetAbstractPacker(NetworkClient client, RequestConfigParser.RequestItem config) {
        // Paging fields keep their defaults when the given config has no page size or first page
        // number.
        this.mNetworkClient = client;
        this.mRequestItem = config;

        // 加载分页参数
        mPageSizeKey = mRequestItem.getPageSizeKey();
        mPageNoKey = mRequestItem.getPageNoKey();
        if (mRequestItem.hasPageSize())
            mPageSize = mRequestItem.getPageSize();
        if (mRequestItem.hasFirstPageNo())
            mFirstPageNo = mRequestItem.getFistPageNo();
    }

    /**
     * 构造网络数据打包实例
     * 
     * @param context Context
     * @param client 网络访问实例
     * @param configResId RequestConfig的ID
     * @param configId 对应配置中的请求ID
     */
    public NetAbstractPacker(Context context, NetworkClient client, int configResId,
            String configId) {
        this.mNetworkClient = client;

        // The XML resource is parsed into the shared parser, and the item is then looked up by the
        // resource id as a string together with configId.
        RequestConfigParser parser = RequestConfigParser.getInstance();
        parser.parseFromXml(context, configResId);

        // 检查并配置RequestConfig
        mRequestItem = parser.getDataItem(String.valueOf(configResId), configId);
        // A missing request id fails at construction rather than on the first load.
        if (mRequestItem == null)
            throw new IllegalArgumentException("not available request config[id:" + configId + "]!");

        // 加载分页参数
        mPageSizeKey = mRequestItem.getPageSizeKey();
        mPageNoKey = mRequestItem.getPageNoKey();
        if (mRequestItem.hasPageSize())
            mPageSize = mRequestItem.getPageSize();
        if (mRequestItem.hasFirstPageNo())
            mFirstPageNo = mRequestItem.getFistPageNo();
    }

    /**
     * 判断当前是否是分页模式
     * 
     * @return 分页模式时true，否则false
     */
    private boolean isPageMode() {
        return mRequestItem.isPageMode();
    }

    /**
     * 判断当前抽象数据打包器是否处于链接模式
     * 
     * @return
     */
    private boolean isLinkMode() {
        return mRequestItem.isLinkMode();
    }

    /**
     * 设置RequestModel实例交由subclass进行个性化加工
     * 
     * @param baseModel
     * @return
     */
    public HttpModel generateModel(HttpModel baseModel, LoadDirection tag) {
        // Default hook that returns the model unchanged; whatever it returns is the model actually
        // sent, so a subclass may also return a new instance.
        return baseModel;
    }

    /**
     * 当请求success后结果的处理
     * 
     * @param requestModel HttpModel
     * @param responseBytes 网络请求数据
     */
    private void onImageSuccessResponse(HttpModel requestModel, byte[] responseBytes) {
        // 如果为远程打包，则直接进行调用
        if (mPackHelper instanceof IPackImageHelper) {
            ((IPackImageHelper)mPackHelper).packImageResult(responseBytes);
        }
    }

    /**
     * 当请求success后结果的处理
     * 
     * @param requestModel HttpModel
     * @param response 网络请求数据
     */
    private void onTextSuccessResponse(HttpModel requestModel, String response,
            boolean fromCached) {
        // Filled by packListResult and then handed to the Wrapper.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // The tag must be the LoadDirection set in createModel, so a model replaced in
        // generateModel has to keep that tag.
        LoadDirection tag = (LoadDirection)requestModel.getTag();
        // 如果为远程打包，则直接进行调用
        if (mPackHelper instanceof IPackListHelper) { // 进行打包处理
            if (isPageMode()) { // 翻页模式
                // The previous page is kept so the new page can be compared with it to choose
                // between append and insert.
                int nPageNoOld = mCurrentPageNo;
                int nPageNo = requestModel.getPageNo();
                mCurrentPageNo = nPageNo;
                // 第一页时，先清空现有数据
                if (nPageNo == generateFirstPageNo())
                    mGroupConfig.clearGroups();

                // Whatever the list helper returns becomes the new total, including a sentinel.
                mTotalCount = ((IPackListHelper)mPackHelper).packListResult(tag, response, list,
                        mGroupConfig);

                // 存储数据
                if (nPageNo == generateFirstPageNo())
                    mWrapper.updateData(list);
                else if (nPageNo > nPageNoOld)
                    mWrapper.appendData(list);
                else if (nPageNo < nPageNoOld)
                    mWrapper.insertData(list);

                notifyDataSetChanged();
            } else if (isLinkMode()) { // 链接模式
                // 第一页时，先清空现有数据
                if (LoadDirection.INIT.equals(tag))
                    mGroupConfig.clearGroups();
                // 进行打包转换
                mTotalCount = ((IPackListHelper)mPackHelper).packListResult(tag, response, list,
                        mGroupConfig);

                // 存储数据
                if (LoadDirection.INIT.equals(tag)) {
                    mWrapper.updateData(list);
                    notifyDataSetChanged();
                } else if (LoadDirection.NEXT.equals(tag)) {
                    // An empty NEXT result overrides the helper's total with NO_MORE so
                    // hasNextPage returns false from then on.
                    if (list.size() == 0) // 这个要在packListResult后计算
                        mTotalCount = S_TOTALCOUNT_NO_MORE;
                    mWrapper.appendData(list);
                    notifyDataSetChanged();
                } else if (LoadDirection.PREV.equals(tag)) {
                    mWrapper.insertData(list);
                    notifyDataSetChanged();
                }

                // 缓存自定义功能
                if (!fromCached && mCacheHelper != null) {
                    mCacheHelper.onCacheSave(response, tag);
                }
            }

        } else if (mPackHelper instanceof IPackTextHelper) {
            // The text helper gets the raw response and stores it itself; only paging and group
            // state are updated here.
            if (isPageMode()) {
                int nDataCount = 0;

                nDataCount = requestModel.getPageNo();

                mCurrentPageNo = nDataCount;

                // 第一页时，先清空现有数据
                if (mCurrentPageNo == generateFirstPageNo())
                    mGroupConfig.clearGroups();
            } else if (isLinkMode()) {
                // 第一页时，先清空现有数据
                if (LoadDirection.INIT.equals(tag)) {
                    mGroupConfig.clearGroups();
                } else if (LoadDirection.NEXT.equals(tag)) {
                    // A null or empty NEXT response marks the end of data.
                    if (response == null || response.length() == 0)
                        mTotalCount = S_TOTALCOUNT_NO_MORE;
                } else if (LoadDirection.PREV.equals(tag)) {
                }
            }
            ((IPackTextHelper)mPackHelper).packTextResult(requestModel, response);
        }
    }

    /**
     * 多网络接口使用
     * 
     * @param model
     * @param networkHelpers
     */
    private void requestData(final HttpModel model, final INetworkHelper... networkHelpers) {
        // The configured type picks text or image handling; the model's tag must be a
        // LoadDirection for the DIY cache lookup.
        if ("text".equals(mRequestItem.getType())) {
            // 查看是否使用缓存
            if (model.isDIYCache() && mCacheHelper != null) {
                String value = mCacheHelper.onCacheLoad((LoadDirection)model.getTag());
                if (value != null) {
                    onTextSuccessResponse(model, value, true);
                }
            }

            mNetworkClient.requestTextData(model, new HttpTextResponseHandler() {
                @Override
                public void onRequestFailure(int errorType, String errorMessage) {
                    // The varargs array may be null when a caller passes null explicitly, hence
                    // the checks before every loop.
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestFailure();
                }

                @Override
                public void onRequestFinish() {
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestFinish();
                }

                @Override
                public void onRequestStart() {
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestStart();
                }

                @Override
                public void onRequestSuccess(HttpModel requestModel, String responseBody) {
                    // The timestamp is taken before processing so loadDataInterval counts from
                    // this success.
                    mLastLoadDataSuccessTime = System.currentTimeMillis();
                    onTextSuccessResponse(requestModel, responseBody, false);
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers) {
                            networkHelper.requestSuccess();
                        }
                }

                @Override
                public void onRequestSuccessFromCache(HttpModel requestModel,
                        String responseBody) {
                    // Client-side cache hits are processed with fromCached true and do not refresh
                    // the success timestamp.
                    onTextSuccessResponse(requestModel, responseBody, true);
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestSuccess();
                }

                @Override
                public void onTrafficIn(long nTrafficIn) {
                    NetAbstractPacker.this.onTrafficIn(nTrafficIn);
                }

                @Override
                public void onTrafficOut(long nTrafficOut) {
                    NetAbstractPacker.this.onTrafficOut(nTrafficOut);
                }
            });
        } else if ("image".equals(mRequestItem.getType())) {
            mNetworkClient.requestImageData(model, new HttpImageResponseHandler() {
                @Override
                public void onRequestFailure(int errorType, String errorMessage) {
                    // The image handler's own failure handling runs before the listeners are told.
                    super.onRequestFailure(errorType, errorMessage);
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestFailure();
                }

                @Override
                public void onRequestFinish() {
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestFinish();
                }

                @Override
                public void onRequestStart() {
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestStart();
                }

                @Override
                public void onRequestSuccess(HttpModel requestModel, byte[] responseBytes) {
                    onImageSuccessResponse(requestModel, responseBytes);
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestSuccess();
                }

                @Override
                public void onRequestSuccessFromCache(HttpModel requestModel,
                        byte[] responseBytes) {
                    onImageSuccessResponse(requestModel, responseBytes);
                    if (networkHelpers != null)
                        for (INetworkHelper networkHelper : networkHelpers)
                            networkHelper.requestSuccess();
                }

                @Override
                public void onTrafficIn(long nTrafficIn) {
                    NetAbstractPacker.this.onTrafficIn(nTrafficIn);
                }

                @Override
                public void onTrafficOut(long nTrafficOut) {
                    NetAbstractPacker.this.onTrafficOut(nTrafficOut);
                }
            });
        } else if ("binary".equals(mRequestItem.getType())) {

        }

    }

    /**
     * 由子类复写设置给定参数
     * 
     * @return
     */
    public HttpModelParams generateRequestParams() {
        // Default returns null; createModel then creates params only if a paging key is
        // configured.
        return null;
    }

    /**
     * 返回起始页码值，对应RequestConfig中的firstPageNo <br>
     * 此出方法可由子类进行重写修改
     * 
     * @return
     */
    public int generateFirstPageNo() {
        // Used by createModel, loadData, onTextSuccessResponse and hasPrevPage, so an override
        // changes where paging starts and which response counts as the first page everywhere.
        return mFirstPageNo;
    }

    /**
     * 生成下一页数据对应url
     * 
     * @param nextUrl
     * @return
     */
    public String generateNextUrl(String nextUrl) {
        // Falls back to the main URL when no next URL is configured.
        return (nextUrl == null) ? generateUrl() : nextUrl;
    }

    /**
     * 由子类复写进行获取HTTP请求header头
     * 
     * @return
     */
    public Map<String, String> generateRequestHeaders() {
        return null;
    }

    /**
     * 生成当前数据对应url
     * 
     * @return
     */
    public String generateUrl() {
        return mRequestItem.getUrl();
    }

    /**
     * 生成上一页数据的url
     * 
     * @param prevUrl
     * @return
     */
    public String generatePrevUrl(String prevUrl) {
        // Falls back to the main URL when no previous URL is configured.
        return (prevUrl == null) ? generateUrl() : prevUrl;
    }

    /**
     * Excludes group header rows; e.g. 12 stored rows with 2 groups gives 10 records.
     */
    public int getCurrRecordsCount() {
        return getDataCount() - mGroupConfig.getGroupCount();
    }

    /**
     * 获取当前页码<br>
     * 对应RequestConfig中的firstPageNo值, 如果为linkMode时，页码值无用
     * 
     * @return
     */
    public int getCurrentPageNo() {
        return mCurrentPageNo;
    }

    /**
     * 获取数据数目
     * 
     * @return
     */
    public int getDataCount() {
        // Without a Wrapper the value set by setCurrRecordsCount is used instead.
        if (mWrapper == null)
            return mCurrCount;
        return mWrapper.getDataCount();
    }

    /**
     * 获取结果总共的数据数目
     * 
     * @return
     */
    public int getTotalRecordsCount() {
        return mTotalCount;
    }

    /**
     * 判断是否还有更多的页
     * 
     * @return
     */
    public boolean hasNextPage() {
        // An uncertain total always allows another page and NO_MORE never does; otherwise group
        // headers are added back because the stored rows include them, e.g. total 20 with 2 groups
        // and 15 rows gives 22 > 15, so true, while with 22 rows it gives false.
        if (mTotalCount == S_TOTALCOUNT_UNCERTAIN)
            return true;
        if (mTotalCount == S_TOTALCOUNT_NO_MORE)
            return false;
        return (mTotalCount + mGroupConfig.getGroupCount()) > getDataCount();
    }

    /**
     * 判断是否还有上一页
     * 
     * @return
     */
    public boolean hasPrevPage() {
        // Link mode always reports a previous page, since it follows URLs rather than page
        // numbers.
        if (isLinkMode()) {
            return true;
        }
        return mCurrentPageNo > generateFirstPageNo();
    }

    /**
     * 加载数据
     */
    public void loadData(INetworkHelper... networkHelpers) {
        // Paging, total and group state are reset before the INIT request so responses are
        // measured from the first page.
        mHasCalledLoadData = true;

        // 分页初始化数据确认
        mCurrentPageNo = generateFirstPageNo();
        mTotalCount = 0;
        mGroupConfig.clearGroups();

        // 加载数据初始化
        String url = generateUrl();
        HttpModel model = createModel(url, LoadDirection.INIT);
        model = generateModel(model, LoadDirection.INIT);

        // In debug mode the configured fake text runs synchronously through the same response path
        // instead of the network, and listeners still receive start, success and finish in order.
        if (!mRequestItem.isDebug()) {
            requestData(model, networkHelpers);
        } else {
            // 调试模式，直接返回数据
            if ("text".equals(mRequestItem.getType())) {
                String fakeData = mRequestItem.getFakeData();
                if (networkHelpers != null) {
                    for (INetworkHelper networkHelper : networkHelpers)
                        networkHelper.requestStart();
                    onTextSuccessResponse(model, fakeData, false);
                    for (INetworkHelper networkHelper : networkHelpers)
                        networkHelper.requestSuccess();
                    for (INetworkHelper networkHelper : networkHelpers)
                        networkHelper.requestFinish();
                } else {
                    onTextSuccessResponse(model, fakeData, false);
                }
            }
        }
    }

    /**
     * 加载数据，增加数据间隔判断
     * 
     * @param interval
     * @param networkHelpers
     */
    public void loadDataInterval(long interval, INetworkHelper... networkHelpers) {
        // Within the interval no request is sent, but listeners still get start then finish so
        // their loading state ends; e.g. interval 60000 with the last success 30000 ms ago skips
        // the load. Because the timestamp starts at 0, the first call loads for any interval up to
        // the current time.
        if (System.currentTimeMillis() - mLastLoadDataSuccessTime < interval) {
            if (networkHelpers != null)
                for (INetworkHelper networkHelper : networkHelpers) {
                    networkHelper.requestStart();
                }
            if (networkHelpers != null)
                for (INetworkHelper networkHelper : networkHelpers) {
                    networkHelper.requestFinish();
                }
            return;
        }
        loadData(networkHelpers);
    }

    /**
     * 加载下一页数据
     * 
     * @return 如果加载下一页成功，则返回true，否则返回false，表示没有更多的数据
     */
    public boolean loadNextPage(INetworkHelper... networkHelpers) {
        // Only page mode requires loadData first, because the next page number is derived from the
        // state that loadData sets.
        if (!mHasCalledLoadData && isPageMode()) {
            throw new IllegalArgumentException("please call loadData first!");
        }
        if (hasNextPage()) {
            String url = generateNextUrl(mRequestItem.getNextUrl());
            HttpModel model = createModel(url, LoadDirection.NEXT);
            // The cache type is forced to 0 for page requests before generateModel runs, so a
            // subclass can still change it.
            model.setCacheType(0);
            model = generateModel(model, LoadDirection.NEXT);
            requestData(model, networkHelpers);
            return true;
        }

        // With no next page, listeners still get start then finish so their loading state ends,
        // and false is returned.
        if (networkHelpers != null)
            for (INetworkHelper networkHelper : networkHelpers) {
                networkHelper.requestStart();
            }
        if (networkHelpers != null)
            for (INetworkHelper networkHelper : networkHelpers) {
                networkHelper.requestFinish();
            }
        return false;
    }

    /**
     * 加载上一页数据
     * 
     * @return 如果加载上一页成功，则返回true，否则返回false，表示没有更多的数据
     */
    public boolean loadPrevPage(INetworkHelper... networkHelpers) {
        // Same rule as loadNextPage: page mode needs the state that loadData sets.
        if (!mHasCalledLoadData && isPageMode()) {
            throw new IllegalArgumentException("please call loadData first!");
        }
        if (hasPrevPage()) {
            String url = generatePrevUrl(mRequestItem.getPrevUrl());
            HttpModel model = createModel(url, LoadDirection.PREV);
            model.setCacheType(0);
            model = generateModel(model, LoadDirection.PREV);
            requestData(model, networkHelpers);
            return true;
        }

        // With no previous page, listeners still get start then finish, and false is returned.
        if (networkHelpers != null)
            for (INetworkHelper networkHelper : networkHelpers)
                networkHelper.requestStart();
        if (networkHelpers != null)
            for (INetworkHelper networkHelper : networkHelpers)
                networkHelper.requestFinish();
        return false;
    }

    /**
     * 当UI删除一个或多个Views时，由子类进行监听后的最终调用
     * 
     * @param position
     */
    public void removeGroupData(int position) {
        // The total shrinks by the number of entries the Wrapper reports as removed, unless it
        // holds a sentinel; requires a Wrapper registered through packTo.
        int nGroupCount = mWrapper.removeGroupData(position);
        if (mTotalCount != S_TOTALCOUNT_UNCERTAIN && mTotalCount != S_TOTALCOUNT_NO_MORE)
            mTotalCount -= nGroupCount;
    }

    /**
     * 当UI由于数据绑定发生变化后由子类进行监听后的调用
     */
    public void notifyColumnsSetChanged() {
        mWrapper.notifyColumnsSetChanged();
    }

    /**
     * 当UI由于数据绑定发生变化后由子类进行监听后的调用
     */
    public void notifyDataSetChanged() {
        mWrapper.notifyDataSetChanged();
    }

    /**
     * 设置当前的加载数目
     * 
     * @param currRecordsCount
     */
    public void setCurrRecordsCount(int currRecordsCount) {
        // Takes effect only while no Wrapper is registered, since getDataCount prefers the
        // Wrapper's count.
        this.mCurrCount = currRecordsCount;
    }

    /**
     * 流量控制，子类需要处理
     * 
     * @param nTrafficIn
     */
    public void onTrafficIn(long nTrafficIn) {
    }

    /**
     * 流量控制，子类需要处理
     * 
     * @param nTrafficOut
     */
    public void onTrafficOut(long nTrafficOut) {
    }

    /**
     * 在发起网络请求之前，检查缓存数据
     */
    public static interface DIYCacheHelper {
        /**
         * Returning null means no cached value, and the network request then runs alone.
         */
        public String onCacheLoad(LoadDirection tag);

        public void onCacheSave(String value, LoadDirection tag);

    }

    /**
     * 在发起网络请求之前，检查缓存数据
     * 
     * @param cacheHelper
     */
    public void setDIYCacheHelper(DIYCacheHelper cacheHelper) {
        this.mCacheHelper = cacheHelper;
    }

    /**
     * 设置数据总条数
     * 
     * @param totalCount
     */
    public void setTotalRecordsCount(int totalCount) {
        // Accepts either sentinel as well as a real count, which changes how hasNextPage answers.
        this.mTotalCount = totalCount;
    }

    /**
     * 打算数据到listData中，同时进行UI自动更新
     * 
     * @param listData 打包数据集
     */
    public void addAll(List<Map<String, Object>> listData) {
        // The total grows by the added size unless it is a sentinel; e.g. total 20 plus 5 rows
        // gives 25. listData must be non-null.
        mWrapper.addAll(listData);
        // 更新totalCount
        if (mTotalCount != S_TOTALCOUNT_UNCERTAIN && mTotalCount != S_TOTALCOUNT_NO_MORE)
            mTotalCount += listData.size();
    }

    /**
     * 打算数据到listData中，同时进行UI自动更新
     * 
     * @param index 起始位置索引
     * @param listData 打包数据集
     */
    public void addAll(int index, List<Map<String, Object>> listData) {
        // Same total rule as the other addAll overload, with the rows placed at index.
        mWrapper.addAll(index, listData);
        // 更新totalCount
        if (mTotalCount != S_TOTALCOUNT_UNCERTAIN && mTotalCount != S_TOTALCOUNT_NO_MORE)
            mTotalCount += listData.size();
    }

    public String pageNoKey() {
        return mPageNoKey;
    }

    public int pageSize() {
        return mPageSize;
    }

    public String pageSizeKey() {
        return mPageSizeKey;
    }

    /**
     * <p>
     * 解析Response结果集并对结果进行处理，最后进行数据打包工作
     * <p>
     * 
     * @param wrapper 用于维护Data数据集及对应的UI自动更新
     * @param packHelper 最终用于数据打包结果接收的回调接口方法
     */
    public void packTo(Wrapper wrapper, IPackListHelper packHelper) {
        // Only this overload sets the Wrapper, which list storage, notifications, addAll and
        // removeGroupData rely on; the other overloads replace only the helper.
        mWrapper = wrapper;
        mPackHelper = packHelper;
    }

    /**
     * 打包抽象数据，提供用户进行打包
     */
    public void packTo(IPackImageHelper packHelper) {
        // The helper type decides which branch handles responses: image bytes reach only an
        // IPackImageHelper.
        mPackHelper = packHelper;
    }

    /**
     * 打包抽象数据，提供用户进行打包
     */
    public void packTo(IPackTextHelper packHelper) {
        // Text responses then go through the text-helper branch of onTextSuccessResponse.
        mPackHelper = packHelper;
    }

    /**
     * 打包抽象数据，提供用户进行打包
     */
    public void packTo(IPackPackageHelper packHelper) {
        // This helper type is not an instance of the list or text helper types checked in
        // onTextSuccessResponse, so text responses reach neither branch.
        mPackHelper = packHelper;
    }
}
