/*
 * Drives a page from a UI script and a request configuration, and routes loaded data into bound
 * views. beforeCreate parses the request config and turns onCreate/onResume/onPause/onDestroy
 * script events into command lists tied to the Scope.Page lifecycle. initContent maps each
 * "requestId.column" data tag and wires onAction events to view listeners. Data comes in through
 * three paths: request for network (packers cached per request id), call for SDK callers, and
 * query for database transformers. All three end in renderUIAfterRequest, which pushes each
 * column's value into IWrapper targets. Before any command runs, onInterceptCmdExecute gets a
 * chance to veto it.
 */
package com.gallenia.libs.tangram.v3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.db.core.DBFinder;
import com.gallenia.libs.helper.NetMoreViewHelper;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.network.model.BinaryModel;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.HttpModelParams;
import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.network.pkg.DataPackageImpl;
import com.gallenia.libs.page.i.Scope;
import com.gallenia.libs.page.i.ScopeComponentInterface;
import com.gallenia.libs.tangram.AttrType;
import com.gallenia.libs.tangram.adapter.IPackPackageHelper;
import com.gallenia.libs.tangram.adapter.IPackSDKHelper;
import com.gallenia.libs.tangram.adapter.IPackTextHelper;
import com.gallenia.libs.tangram.adapter.IWrapper;
import com.gallenia.libs.tangram.adapter.NetAbstractPacker;
import com.gallenia.libs.tangram.adapter.SDKAbstractPacker;
import com.gallenia.libs.tangram.adapter.SDKDataDispatcher;
import com.gallenia.libs.tangram.helper.DataRenderHelper;
import com.gallenia.libs.tangram.v2.TangramV2Page;
import com.gallenia.libs.tangram.v3.parser.RequestConfigParser;
import com.gallenia.libs.tangram.v3.transformer.DBTransformer;
import com.gallenia.libs.tangram.v3.transformer.DataSDKCaller;
import com.gallenia.libs.tangram.v3.transformer.DataTransformer;
import com.gallenia.libs.tangram.v3.transformer.FormattedResult;
import com.gallenia.libs.tangram.v3.uiscript.Cmd;
import com.gallenia.libs.tangram.v3.uiscript.UICmdDescriber;
import com.gallenia.libs.tangram.v3.uiscript.UIEventDescriber;
import com.gallenia.libs.tangram.v3.uiscript.UIScriptDescriber;
import com.gallenia.libs.widget.AbstractPageSwitcher;
import com.gallenia.libs.widget.OnPageSwitchListener;
import com.gallenia.libs.widget.RefreshListView;
import com.gallenia.libs.widget.list.IListable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * V3 - Tangram版本3.0实现<br/>
 * <br/>
 * 增加接口（为v2版本的好图库开放对json配置解析的能力）<br/>
 * 1、通过XML有效绑定一个UI脚本描述器<br/>
 * 2、支持对UI内组件的事件定义（onCreate/onResume/onPause/onDestroy/onAction）<br/>
 * 3、通过自定义属性，将页面指定的配置文件与页面绑定<br/>
 * 4、绑定目标组件中的数据属性（指定需要取值的数据key值，通过key值定义的高级扩展形式）<br/>
 * 5、页面数据接收方法（数据脚本映射）<br/>
 * 6、提供指令方法中间接口（可通过接口实现对指令执行队列的拦截和添加操作）<br/>
 * 7、对功能模块或组件加载服务的指令接口<br/>
 *
 * @see #registDataKey 注册目标组件中的数据属性接口
 * @see #onInterceptCmdExecute 指令执行拦截接口
 * @see #beforeCreate 生命周期前期绑定UI脚本接口
 * @see #getCmds 获取指令队列接口
 * @see #getScriptDescriber 获取UI脚本描述器接口
 * @see #registDataTransformer 注册加载请求和加载数据结果转换器
 */
public class TangramV3Page extends TangramV2Page {

    public final static int VERSION = 3;    // 当前Tangram版本

    /**
     * Resource id read from the "requestConfig" attribute in beforeCreate; 0 means the page has
     * none. request passes String.valueOf of this id as the config key, so it must be set before
     * any request.
     */
    private int mRequestConfigId = 0;
    /**
     * Filled lazily by getRequestParser; read it through that method, not this field.
     */
    private RequestConfigParser mRequestConfigParser = null;

    private DataRenderHelper mRenderHelper = new DataRenderHelper();

    /**
     * Looked up by request id each time a packer builds a model or params and each time a response
     * arrives. A transformer registered after the packer is cached is still used.
     */
    private Map<String, DataTransformer> mMapTransformers = new HashMap();   // 用于注册加载请求url映射关系的转换器（网络访问）
    /**
     * Filled by registDataMapper and read by renderUIAfterRequest. Each column list holds no
     * duplicates.
     */
    private Map<String, List<String>> mMapRequest2DataKeys = new HashMap();   // <请求id, 数据key集合> 请求id和请求返回返回key集合的映射关系
    /**
     * Wrappers registered by registDataReceiver; renderUIAfterRequest prefers these over the view
     * found by the same id.
     */
    private Map<Integer, IWrapper> mMapWrappers = new HashMap();    // 用于作为目标数据接受容器
    /**
     * One packer per request id. The network client and config item captured on the first request
     * stay with the packer, so later calls with a different clientName reuse the first client.
     */
    private Map<String, NetAbstractPacker> mMapCachePackers = new HashMap();    // 加载数据的请求打包器缓存池
    /**
     * Holds commands from both lifecycle and onAction events; performCmdExcute searches it by id,
     * and getCmds exposes it.
     */
    private List<Cmd> mLstCmds = new ArrayList();   // 交互指令容器
    private Map<String, DataSDKCaller> mMapSDKCallers = new HashMap();  // 对外SDK接口映射缓存池
    /**
     * Keyed by call id. Each packer looks up its DataSDKCaller at load time, so the caller may be
     * registered after the packer exists.
     */
    private Map<String, SDKAbstractPacker> mMapCacheSDKPackers = new HashMap(); // 对外SDK接口请求打包器缓存池
    /**
     * Keyed by clientName and used only by query.
     */
    private Map<String, DBTransformer> mMapDBTransformers = new HashMap();  // 数据库转换器

    /**
     * 初始化界面中的指令（抽象出来就是UI事件），将其放入一个队列中等待调用<br/>
     * <br/>
     * 加载顺序上，如scope=page相关的事件将会放入队列前部，并预先放入对应的事件回调监听中<br/>
     */
    private void initUIScriptActions() {
        // A null describer means the page has no UI script, so no listener is attached.
        final UIScriptDescriber scriptDescriber = getScriptDescriber();
        if (scriptDescriber != null) {
            scriptDescriber.checkAvailable(getContext());

            List<UIEventDescriber> events = scriptDescriber.getEvents();
            for (int i = 0; i < events.size(); i++) {
                UIEventDescriber event = events.get(i);

                final String eventName = event.getEventName();
                List<UICmdDescriber> cmds = event.getCmds();

                // Only onAction events are wired here; lifecycle events are handled in
                // initUIScriptEvents, which reads the same event list.
                if ("onAction".equals(eventName)) {
                    final List<Cmd> lstActionCmds = new ArrayList();    // 每一个事件内部保存的交互指令集合（实现一个事件顺序加载多个指令的功能）
                    for (int j = 0; j < cmds.size(); j++) {
                        lstActionCmds.add(Cmd.create(getContext(), cmds.get(j)));
                    }
                    mLstCmds.addAll(lstActionCmds); // 缓存事件内的指令集合，便于检索和获取

                    final String eventType = event.getEventType();

                    // 获取事件绑定的组件实例
                    final int targetId = event.getAttrByResource(getContext(), "id");
                    // The id attribute must name a view that already exists, which is why this
                    // runs from initContent after the content is built. The click and long-click
                    // branches use the view without a null check.
                    final View targetView = findViewById(targetId);

                    // Each command gets a fresh params map. The same map goes to the interceptor
                    // and then to execute, so an interceptor can add values the command will see.
                    if ("click".equals(eventType)) { //　点击事件
                        targetView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (Cmd cmd : lstActionCmds) {
                                    HashMap params = new HashMap();
                                    boolean skip = onInterceptCmdExecute(cmd, targetView, params);
                                    if (!skip) {
                                        cmd.execute(TangramV3Page.this, params);    // 未被页面层拦截，可执行指令
                                    }
                                }
                            }
                        });
                    } else if ("longClick".equals(eventType)) { // 长点击事件
                        targetView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                for (Cmd cmd : lstActionCmds) {
                                    HashMap params = new HashMap();
                                    boolean skip = onInterceptCmdExecute(cmd, targetView, params);
                                    if (!skip) {
                                        cmd.execute(TangramV3Page.this, params);    // 未被页面层拦截，可执行指令
                                    }
                                }
                                // Reports the long press as consumed only when the event has at
                                // least one command; with none, Android can still deliver the
                                // normal click.
                                return lstActionCmds.size() > 0;
                            }
                        });
                    } else if ("itemClick".equals(eventType)) { // 列表项点击事件
                        // Targets that are not AbsListView are ignored for item events, and no
                        // listener is set.
                        if (targetView instanceof AbsListView) {
                            final AbsListView listView = (AbsListView) targetView;
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Adapter items must be Map instances, because each item is
                                    // cast and then passed as the command params.
                                    for (Cmd cmd : lstActionCmds) {
                                        Map item = (Map) listView.getAdapter().getItem(position);   // 不同于其他事件，此事件需要在参数类型上与其他事件对齐
                                        boolean skip = onInterceptCmdExecute(cmd, targetView, item);
                                        if (!skip) {
                                            cmd.execute(TangramV3Page.this, item);    // 未被页面层拦截，可执行指令
                                        }
                                    }
                                }
                            });
                        }
                    } else if ("itemLongClick".equals(eventType)) {    // 列表项长点击事件
                        if (targetView instanceof AbsListView) {
                            final AbsListView listView = (AbsListView) targetView;
                            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Same rule as item click: adapter items must be Map, and the
                                    // item map is shared by the interceptor and the command.
                                    for (Cmd cmd : lstActionCmds) {
                                        Map item = (Map) listView.getAdapter().getItem(position);   // 不同于其他事件，此事件需要在参数类型上与其他事件对齐
                                        boolean skip = onInterceptCmdExecute(cmd, targetView, item);
                                        if (!skip) {
                                            cmd.execute(TangramV3Page.this, item);    // 未被页面层拦截，可执行指令
                                        }
                                    }
                                    // As with plain long click, an event with no commands leaves
                                    // the long press unconsumed.
                                    return lstActionCmds.size() > 0;
                                }
                            });
                        }
                    } else if ("autoload".equals(eventType)) {  // 列表自动加载事件
                        // Only IListable targets can carry an autoload listener; other views are
                        // skipped.
                        if (targetView instanceof IListable) {
                            final IListable listView = (IListable) targetView;
                            listView.setOnAutoloadListener(new RefreshListView.OnAutoloadListener() {
                                @Override
                                public void onAutoload() {
                                    // A NetMoreViewHelper footer lets commands run only while
                                    // canLoading is true, which blocks a second load while one is
                                    // in progress. Any other footer type runs the commands on
                                    // every autoload callback.
                                    View moreView = listView.getMoreView();
                                    if (moreView instanceof NetMoreViewHelper) { // 如果加载更多视图类型为ListView扩展视图
                                        if (((NetMoreViewHelper) moreView).canLoading()) {    // 未处于加载中时才处理加载请求
                                            // 指令准备好后，执行加载更多请求
                                            for (Cmd cmd : lstActionCmds) {
                                                // Autoload commands get null params, so an
                                                // interceptor cannot pass values to them through the
                                                // map.
                                                boolean skip = onInterceptCmdExecute(cmd, targetView, null);
                                                if (!skip) {
                                                    cmd.execute(TangramV3Page.this, null);    // 未被页面层拦截，可执行指令
                                                }
                                            }
                                        }
                                    } else {    // 自定义加载更多视图类型
                                        // 指令准备好后，执行加载更多请求
                                        for (Cmd cmd : lstActionCmds) {
                                            boolean skip = onInterceptCmdExecute(cmd, targetView, null);
                                            if (!skip) {
                                                cmd.execute(TangramV3Page.this, null);    // 未被页面层拦截，可执行指令
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else if ("switch".equals(eventType)) { // 分页器事件（页面切换或选项切换）
                        if (targetView instanceof AbstractPageSwitcher) {   // 为页面切换器添加事件监听器
                            ((AbstractPageSwitcher) targetView).addOnPageSwitchListener(new OnPageSwitchListener() {
                                // Scroll progress and scroll-state changes are ignored; only a
                                // completed selection triggers commands.
                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }

                                @Override
                                public void onPageSelected(int arg0) {
                                    // The selected index is not placed in params, so commands see
                                    // an empty map unless the interceptor fills it.
                                    for (Cmd cmd : lstActionCmds) {
                                        HashMap params = new HashMap();
                                        boolean skip = onInterceptCmdExecute(cmd, targetView, params);
                                        if (!skip) {
                                            cmd.execute(TangramV3Page.this, params);    // 未被页面层拦截，可执行指令
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });
                        } else if (targetView instanceof Bar) { // 为选项切换器添加事件监听器
                            ((Bar) targetView).addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
                                @Override
                                public void onItemSelected(int position, BarMenuItem item) {
                                    // The selected bar position and item are not forwarded; each
                                    // command gets its own empty params map.
                                    for (Cmd cmd : lstActionCmds) {
                                        HashMap params = new HashMap();
                                        boolean skip = onInterceptCmdExecute(cmd, targetView, params);
                                        if (!skip) {
                                            cmd.execute(TangramV3Page.this, params);    // 未被页面层拦截，可执行指令
                                        }
                                    }
                                }
                            });
                        }
                    }

                }

            }

        }
    }

    /**
     * 初始化界面中的事件（抽象出来就是scope事件），将其放入一个队列中等待调用<br/>
     */
    private void initUIScriptEvents() {
        final UIScriptDescriber scriptDescriber = getScriptDescriber();
        if (scriptDescriber != null) {
            // The describer is checked against the context each time a script method reads its
            // events.
            scriptDescriber.checkAvailable(getContext());

            List<UIEventDescriber> events = scriptDescriber.getEvents();
            // One list per lifecycle event. The listener below captures these lists, so the
            // commands are built once and replayed on every matching callback.
            final List<Cmd> lstCreateCmds = new ArrayList();
            final List<Cmd> lstResumeCmds = new ArrayList();
            final List<Cmd> lstPauseCmds = new ArrayList();
            final List<Cmd> lstDestroyCmds = new ArrayList();
            for (int i = 0; i < events.size(); i++) {
                UIEventDescriber event = events.get(i);
                String eventName = event.getEventName();
                List<UICmdDescriber> cmds = event.getCmds();
                if ("onCreate".equals(eventName)) {  // 页面创建前事件（只会被加载一次）
                    for (int j = 0; j < cmds.size(); j++) {
                        lstCreateCmds.add(Cmd.create(getContext(), cmds.get(j)));
                    }
                } else if ("onResume".equals(eventName)) {   // 页面显示事件（即显示前，每次显示都会被加载）
                    for (int j = 0; j < cmds.size(); j++) {
                        lstResumeCmds.add(Cmd.create(getContext(), cmds.get(j)));
                    }
                } else if ("onAction".equals(eventName)) {   // 页面内交互事件（在initUIScriptActions中处理）

                } else if ("onPause".equals(eventName)) {    // 页面关闭事件（在销毁前，每次销毁前都会被加载）
                    for (int j = 0; j < cmds.size(); j++) {
                        lstPauseCmds.add(Cmd.create(getContext(), cmds.get(j)));
                    }
                } else if ("onDestroy".equals(eventName)) {  // 页面销毁事件（只会被加载一次）
                    for (int j = 0; j < cmds.size(); j++) {
                        lstDestroyCmds.add(Cmd.create(getContext(), cmds.get(j)));
                    }
                }
            }

            // Appended in create, resume, pause, destroy order. performCmdExcute scans in list
            // order, so this is the order commands with a shared id run in.
            mLstCmds.addAll(lstCreateCmds);
            mLstCmds.addAll(lstResumeCmds);
            mLstCmds.addAll(lstPauseCmds);
            mLstCmds.addAll(lstDestroyCmds);

            // 将事件回调注册到当前张页面的生命周期监听中（这里注册到scope=page的生命周期监听中）
            registScopeComponent(Scope.Page, new ScopeComponentInterface() {

                @Override
                public void onBorn() {
                    // onBorn replays the onCreate commands. The page itself is the interceptor
                    // argument, and params are null.
                    for (Cmd cmd : lstCreateCmds) {
                        boolean skip = onInterceptCmdExecute(cmd, TangramV3Page.this, null);
                        if (!skip) {
                            cmd.execute(TangramV3Page.this, null);    // 未被页面层拦截，可执行指令
                        }
                    }
                }

                @Override
                public void onActive() {
                    // onActive replays the onResume commands, once for every time the scope
                    // reports it.
                    for (Cmd cmd : lstResumeCmds) {
                        boolean skip = onInterceptCmdExecute(cmd, TangramV3Page.this, null);
                        if (!skip) {
                            cmd.execute(TangramV3Page.this, null);    // 未被页面层拦截，可执行指令
                        }
                    }
                }

                @Override
                public void onRest() {
                    // onRest replays the onPause commands.
                    for (Cmd cmd : lstPauseCmds) {
                        boolean skip = onInterceptCmdExecute(cmd, TangramV3Page.this, null);
                        if (!skip) {
                            cmd.execute(TangramV3Page.this, null);    // 未被页面层拦截，可执行指令
                        }
                    }
                }

                @Override
                public void onDie() {
                    // onDie replays the onDestroy commands.
                    for (Cmd cmd : lstDestroyCmds) {
                        boolean skip = onInterceptCmdExecute(cmd, TangramV3Page.this, null);
                        if (!skip) {
                            cmd.execute(TangramV3Page.this, null);    // 未被页面层拦截，可执行指令
                        }
                    }
                }

            });
        }
    }

    /**
     * requestId.dataKey
     *
     * @param targetKey
     */
    private void registDataMapper(String targetKey) {
        // Splits on a literal dot, since the regex escapes it. For example "news.list" gives reqId
        // "news" and column "list". "news.list.title" keeps only the first two parts, and a tag
        // with no dot is ignored.
        String[] vals = targetKey.split("\\."); // 每一个注册绑定的数据资源分为2个部分（接口id.数据数据名）
        if (vals.length >= 2) {
            String reqId = vals[0];
            String column = vals[1];

            // A column already listed is skipped, so mapping the same tag again changes nothing.
            if (this.mMapRequest2DataKeys.containsKey(reqId)) { // 注册当前数据资源到相关联的数据资源集合中
                List<String> lstKeys = this.mMapRequest2DataKeys.get(reqId);
                if (!lstKeys.contains(column)) {
                    lstKeys.add(column);

                }
            } else {    // 首次创建相关联的数据资源集合
                List<String> lstKeys = new ArrayList();
                lstKeys.add(column);
                this.mMapRequest2DataKeys.put(reqId, lstKeys);
            }
        }
    }

    /**
     * For each column mapped to this request, scans every data target whose tag equals
     * "requestId.column" exactly. For example, request "news" with column "list" feeds only the
     * targets tagged "news.list", using result.get("list"). A tag with extra parts, such as
     * "news.list.title", is mapped under "list" but never matches here.
     */
    private void renderUIAfterRequest(final String requestId,
                                      final String loadDirection, FormattedResult result) {
        if (this.mMapRequest2DataKeys.containsKey(requestId)) {
            final List<String> lstKeys = this.mMapRequest2DataKeys.get(requestId);
            for (int i = 0, max = lstKeys.size(); i < max; i++) {
                final String column = lstKeys.get(i);
                for (Map.Entry<Integer, String> entry : this.mMapDataTargets.entrySet()) {
                    String dataTag = entry.getValue();
                    int nodeId = entry.getKey();
                    if (dataTag.equals(requestId + "." + column)) {

                        IWrapper wrapper = null;
                        // An explicitly registered wrapper wins. Otherwise the view with that id
                        // is used, but only if it implements IWrapper.
                        if (this.mMapWrappers.containsKey(nodeId)) {
                            wrapper = this.mMapWrappers.get(nodeId);
                        } else {
                            View view = findViewById(nodeId);
                            if (view instanceof IWrapper) {
                                wrapper = (IWrapper) view;
                            }
                        }

                        // Targets with no wrapper are skipped silently.
                        if (wrapper != null) {
                            Object value = result.get(column);
                            // The packer counts are set before the new rows are added. For
                            // example, with total 50, 20 rows shown and 10 more arriving: current
                            // becomes 20, the wrapper grows to 30, and setMoreData(50 > 30) is
                            // true. SDK and database ids have no entry in the packer cache unless
                            // a network request used the same id, so only the wrapper is updated
                            // for them.
                            if (value instanceof JSONArray) {
                                if (this.mMapCachePackers.containsKey(requestId)) {
                                    NetAbstractPacker packer = this.mMapCachePackers.get(requestId);
                                    packer.setTotalRecordsCount(result
                                            .getTotalCount());
                                    packer.setCurrRecordsCount(wrapper
                                            .getDataCount());
                                }

                                // "next" appends, "prev" inserts at the front, and any other
                                // direction, such as "init", replaces the data.
                                if ("next".equals(loadDirection)) {
                                    wrapper.appendData((JSONArray) value);
                                } else if ("prev".equals(loadDirection)) {
                                    wrapper.insertData((JSONArray) value);
                                } else {
                                    wrapper.updateData((JSONArray) value);
                                }

                                wrapper.notifyDataSetChanged();

                                // The more-data flag compares the server total with the wrapper
                                // count after the change.
                                wrapper.setMoreData(result.getTotalCount() > wrapper
                                        .getDataCount());
                            } else if (value instanceof List) {

                                if (this.mMapCachePackers.containsKey(requestId)) {
                                    NetAbstractPacker packer = this.mMapCachePackers.get(requestId);
                                    packer.setTotalRecordsCount(result
                                            .getTotalCount());
                                    packer.setCurrRecordsCount(wrapper
                                            .getDataCount());
                                }

                                if ("next".equals(loadDirection)) {
                                    wrapper.appendData((List) value);
                                } else if ("prev".equals(loadDirection)) {
                                    wrapper.insertData((List) value);
                                } else {
                                    wrapper.updateData((List) value);
                                }

                                wrapper.notifyDataSetChanged();

                                wrapper.setMoreData(result.getTotalCount() > wrapper
                                        .getDataCount());
                            } else if (value instanceof JSONObject) {
                                wrapper.updateData((JSONObject) value);

                                wrapper.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void beforeCreate() throws Exception {
        // The parent setup runs first, and mViewDescriber is read after it.
        super.beforeCreate();

        // If the resource is neither XML nor raw, nothing is parsed, and later requests throw
        // because no config item is found.
        AttrType attrRequestConfig = this.mViewDescriber.getAttrType(getContext(), "requestConfig", null);
        mRequestConfigId = attrRequestConfig.getResourceId();
        if (mRequestConfigId != 0) {
            if (attrRequestConfig.isXML()) {
                getRequestParser().parseFromXml(getContext(), mRequestConfigId);
            } else if (attrRequestConfig.isRaw()) {
                getRequestParser().parseFromRaw(getContext(), mRequestConfigId);
            }
        }

        // Lifecycle commands are registered here. Action commands wait for initContent because
        // they need the views.
        initUIScriptEvents();
    }

    public void call(final String callId, final String loadDirection,
                     INetworkHelper... helpers) {
        // One SDK packer is kept per call id and reused on later calls.
        SDKAbstractPacker packer = null;
        if (this.mMapCacheSDKPackers.containsKey(callId)) { // 查找缓存中是否存在请求打包器
            packer = this.mMapCacheSDKPackers.get(callId);
        } else {    // 创建一个新的请求打包器
            packer = new SDKAbstractPacker(getContext()) {

                @Override
                public void onLoadData(Context context, SDKDataDispatcher dispatcher) {
                    if (mMapSDKCallers.containsKey(callId)) {
                        DataSDKCaller apiCaller = mMapSDKCallers.get(callId);
                        apiCaller.doCalling(dispatcher);
                    }
                }

            };

            this.mMapCacheSDKPackers.put(callId, packer);   // 缓存新生成的请求器
        }

        // beforeCalling runs on every call, before loading starts, so the caller can adjust to the
        // direction.
        if (this.mMapSDKCallers.containsKey(callId)) {
            DataSDKCaller caller = this.mMapSDKCallers.get(callId);
            caller.beforeCalling(loadDirection);    // 取出注册的请求数据转换器，给一个调用前的执行接口
        }

        packer.packTo(new IPackSDKHelper() {
            @Override
            public void packSDKSuccess(Object data) {   // 监听API调用成功的结果
                // The result is rendered with the call id as the request id, so data tags for SDK
                // data must read "callId.column".
                if (mMapSDKCallers.containsKey(callId)) {
                    DataSDKCaller caller = mMapSDKCallers.get(callId);
                    FormattedResult result = caller.doTransformer(data);
                    renderUIAfterRequest(callId, loadDirection, result);    // 直接通知界面收到了响应数据（用于界面层的逻辑处理）
                }
            }

            @Override
            public void packSDKFailure(int errcode, String errmsg) {

            }
        });

        // loadData receives the helpers unchanged; any progress callbacks come from the packer.
        packer.loadData(helpers);
    }

    /**
     * Returns null here, so request always throws until a subclass overrides this to supply a
     * client.
     */
    public NetworkClient generateNetworkClient(String clientName) {
        return null;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller affect performCmdExcute
     * lookups.
     */
    public List<Cmd> getCmds() {
        return this.mLstCmds;
    }

    /**
     * 获取json接口配置解析器（延迟初始化配置解析器，并且只初始化一次）
     *
     * @return
     */
    public RequestConfigParser getRequestParser() {
        // Taken once from RequestConfigParser.getInstance and kept for later calls.
        if (this.mRequestConfigParser == null) {
            this.mRequestConfigParser = RequestConfigParser.getInstance();
        }
        return this.mRequestConfigParser;
    }

    @Override
    protected void initContent(ViewGroup viewContent) {
        // The parent builds the content and mMapDataTargets first. The tags are then mapped, and
        // only then are listeners attached to the views.
        super.initContent(viewContent);
        for (Map.Entry<Integer, String> entry : this.mMapDataTargets.entrySet()) {
            String dataTag = entry.getValue();
            registDataMapper(dataTag);
        }

        initUIScriptActions();
    }

    public void load(String clientName, final INetworkHelper... helpers){
        //for subclass override and support loading data
    }
    /**
     * 判断是否拦截执行交互指令
     *
     * @param cmd       当前指令（事件所绑定指令）
     * @param arg       事件所属的组件实例
     * @param extra     下一个指令所需参数（上一个指令返回参数）
     * @return true=被拦截，false=未被拦截，可以正常执行指令
     */
    public boolean onInterceptCmdExecute(Cmd cmd, Object arg, Map<String, Object> extra) {
        // The default allows every command; subclasses return true to skip one.
        return false;
    }

    /**
     * 执行交互指令（内部调用）
     * @param cmdId
     * @param params
     */
    public void performCmdExcute (int cmdId, HashMap<String, Object> params) {
        // Every command with a matching id runs, not only the first one. All of them share the
        // same params map, so values one writes are visible to the next.
        for (int i = 0; i < this.mLstCmds.size(); i++) {
            Cmd cmd = this.mLstCmds.get(i);
            if (cmdId == cmd.getId()) {
                boolean skip = onInterceptCmdExecute(cmd, TangramV3Page.this, params);
                if (!skip) {
                    // 未被页面层拦截，可执行指令
                    cmd.execute(TangramV3Page.this, params);
                }
            }
        }
    }

    /**
     * 执行交互指令（可供外部调用）
     * @param cmdId
     */
    public void performCmdExcute (int cmdId) {
        // Starts with an empty map, which the interceptor and commands may fill.
        performCmdExcute(cmdId, new HashMap());
    }

    /**
     * Runs synchronously. Every helper gets requestStart, then requestSuccess only if a
     * DBTransformer is registered for clientName, and requestFinish in every case. With no
     * transformer, a helper sees start and finish but no success.
     */
    public void query(String clientName, String loadDirection, INetworkHelper... helpers){
        if (helpers != null){
            for (int i = 0; i < helpers.length; i++){
                helpers[i].requestStart();
            }
        }

        if (mMapDBTransformers.containsKey(clientName)){
            DBTransformer dbTransformer = mMapDBTransformers.get(clientName);
            // A new DBFinder is created for each query and passed to the transformer.
            DBFinder finder = DBFinder.create(getContext());
            FormattedResult data = dbTransformer.doTransformer(finder);

            // clientName serves as the request id, so data tags for database data must read
            // "clientName.column".
            renderUIAfterRequest(clientName, loadDirection, data);

            if (helpers != null){
                for (int i = 0; i < helpers.length; i++){
                    helpers[i].requestSuccess();
                }
            }
        }

        if (helpers != null){
            for (int i = 0; i < helpers.length; i++){
                helpers[i].requestFinish();
            }
        }
    }

    public void registDataKey(int viewId, String dataTag) {
        // Replaces any earlier tag for this view, but the old tag's column stays in
        // mMapRequest2DataKeys.
        this.mMapDataTargets.put(viewId, dataTag);
        // Every tag is mapped again; existing columns are skipped, so repeating this costs only
        // the scan.
        for (Map.Entry<Integer, String> entry : this.mMapDataTargets.entrySet()) {
            String key = entry.getValue();
            registDataMapper(key);
        }
    }

    /**
     * 为当前页面绑定数据接收器
     *
     * @param viewId
     * @param wrapper
     */
    public void registDataReceiver(int viewId, IWrapper wrapper) {
        // Lets a non-view receiver, or a view that does not implement IWrapper, take data for a
        // view id.
        this.mMapWrappers.put(viewId, wrapper);
    }

    /**
     * 添加对外SDK接口映射关系
     * @param callId
     * @param caller
     */
    public void registDataSDKCaller(String callId, DataSDKCaller caller) {
        // Replaces any caller with the same id; packers already created pick up the new caller on
        // their next load.
        this.mMapSDKCallers.put(callId, caller);
    }

    /**
     * 添加接口请求转换器
     *
     * @param reqId
     * @param transformer
     */
    public void registDataTransformer(String reqId, DataTransformer transformer) {
        // Keyed by the request id used in request; it controls the model, the params and how
        // responses are read.
        this.mMapTransformers.put(reqId, transformer);
    }

    /**
     * Keyed by client name and read by query; it is separate from the network transformer map
     * despite the shared method name.
     */
    public void registDataTransformer(String clientName, DBTransformer dbTransformer){
        mMapDBTransformers.put(clientName, dbTransformer);
    }

    public void request(String clientName, final String requestId,
                        final String loadDirection, INetworkHelper... helpers) {
        // The config key is the page's requestConfig resource id as text, and requestId selects
        // the item inside that config.
        RequestConfigParser.RequestItem item = getRequestParser().getDataItem(
                String.valueOf(this.mRequestConfigId), requestId);  // 查询当前请求id对应的请求配置
        if (item == null)
            throw new IllegalArgumentException(
                    "No available request config[id:" + requestId + "]!");

        // The client is only needed when a packer is first created, but it is checked on every
        // call.
        NetworkClient networkClient = generateNetworkClient(clientName);
        if (networkClient == null)
            throw new IllegalArgumentException("No available NetworkClient named [" + clientName + "]，" +
                    "please implement generateNetworkClient() to create first!");

        // 生成请求打包器
        NetAbstractPacker packer = null;
        if (this.mMapCachePackers.containsKey(requestId)) { // 查找缓存中是否存在请求打包器
            packer = this.mMapCachePackers.get(requestId);
        } else {
            // 创建一个新的请求打包器（自动为一个请求触发打包器的具体实现，需要将不同的打包器按id做不同的区别实现）
            packer = new NetAbstractPacker(networkClient, item) {

                @Override
                public HttpModel generateModel(HttpModel model, NetAbstractPacker.LoadDirection direction) {
                    // A registered transformer builds the HTTP model for the given direction;
                    // without one, the packer's default is used.
                    if (mMapTransformers.containsKey(requestId)) {
                        DataTransformer transformer = mMapTransformers.get(requestId);
                        return transformer.generateModel(model, direction);
                    }
                    return super.generateModel(model, direction);
                }

                @Override
                public HttpModelParams generateRequestParams() {
                    // 找到当前对应的请求模型对应的DataTransformer，执行当前模型相关的打包器接口
                    if (mMapTransformers.containsKey(requestId)) {
                        // Without a transformer, null is returned as the request params.
                        DataTransformer transformer = mMapTransformers.get(requestId);
                        return transformer.generateRequestParams();
                    }
                    return null;
                }

                @Override
                public String generateUrl() {
                    // Uses the default URL, which comes from the config item held by the packer.
                    return super.generateUrl();
                }

            };

            this.mMapCachePackers.put(requestId, packer);
        }

        // Only "text" and "binary" items get a result helper; other types load without any
        // rendering.
        final String type = item.getType();
        if ("text".equals(type)) {
            packer.packTo(new IPackTextHelper() {

                @Override
                public void packTextResult(HttpModel model, String result) {
                    // Responses are rendered only when a transformer is registered. The request id
                    // is set on the model first so the transformer can tell requests apart.
                    if (mMapTransformers.containsKey(requestId)) {  // 取出注册的请求数据转换器，对返回结果进行处理转换成新的可用结果
                        DataTransformer transformer = mMapTransformers.get(requestId);
                        model.setRequestId(requestId);
                        FormattedResult formattedResult = transformer.doTransformer(model, result);
                        renderUIAfterRequest(requestId, loadDirection, formattedResult);
                    }
                }

            });
        } else if ("binary".equals(type)) {
            packer.packTo(new IPackPackageHelper() {
                @Override
                public void packPackageResult(BinaryModel model,
                                              DataPackageImpl pkg) {
                    // Binary responses follow the same path, with the data package passed to the
                    // transformer.
                    if (mMapTransformers.containsKey(requestId)) {
                        DataTransformer transformer = mMapTransformers.get(requestId);
                        model.setRequestId(requestId);
                        FormattedResult result = transformer.doTransformer(model, pkg);
                        renderUIAfterRequest(requestId, loadDirection, result);
                    }
                }
            });
        }

        // "next" and "prev" page through the data. Any other direction reloads using the load
        // interval from the config item.
        if ("next".equals(loadDirection)) {
            packer.loadNextPage(helpers);
        } else if ("prev".equals(loadDirection)) {
            packer.loadPrevPage(helpers);
        } else {
            packer.loadDataInterval(item.getLoadInterval(), helpers);
        }
    }

    public void request(final String clientName, String requestId, final INetworkHelper... helpers) {
        // Shorthand for a first load, which uses "init" so renderUIAfterRequest replaces the
        // target data.
        this.request(clientName, requestId, "init", helpers);
    }

}
