/*
 * Shows, for each network manager the module supplies, an on/off switch and a list of sites (type,
 * name, line, address, enabled flag), and saves them as JSON in the "cfg_netmanagers" preferences
 * under the net name plus a level suffix. initPage builds the frame and the empty mContent, which
 * initData then fills with one section per manager, so initPage has to run first. Every site row
 * adds a ViewHolder to mMapHolders and every section writes its switch state to mMapToggles.
 * saveConfig walks mMapToggles, reads the widgets back through the holders and rebuilds the JSON.
 * In preview level the rows are read-only and come from the manager's own site list; in debug
 * level the stored list is shown and can be edited.
 */
package com.gallenia.libs.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.app.module.annotation.AppLevelType;
import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.bar.BarMenuTextItem;
import com.gallenia.libs.bar.TitleBar;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSettingsPage extends Page {
    /**
     * Opaque white, used for the network checkbox labels and the title bar items.
     */
    private int mTextColor = 0XFFFFFFFF;

    /**
     * These sizes go to TextView.setTextSize, which reads them as sp, and are turned into pixels
     * with sp2px for the bar items.
     */
    private int mSmallTextSize = 12;
    private int mNormalTextSize = 14;
    private int mBigTextSize = 16;

    /**
     * Height in dp; initPage converts it to pixels and adds mSafeAreaHeight.
     */
    private int mTitleBarHeight = 48;

    private LinearLayout mContent = null;
    /**
     * Stays zero until initPage sets it to 8dp in pixels, so views built earlier get no padding.
     */
    private int mPaddings = 0;

    private int mBgColor = 0xFF202528;
    private int mDividerColor = 0x33757575;
    /**
     * Raw pixels, passed straight to the divider's LayoutParams with no dp conversion.
     */
    private int mDividerHeight = 1;

    /**
     * Maps net name to the holders of its rows, in creation order. Rows are only added here, never
     * removed, and saveConfig saves every one of them.
     */
    private Map<String, List<ViewHolder>> mMapHolders = new HashMap<>();
    /**
     * Maps net name to the current state of its network checkbox. saveConfig iterates this map, so
     * a net is saved only if createOneNetArea ran for it.
     */
    private Map<String, Boolean> mMapToggles = new HashMap<>();

    /**
     * Status bar height when the module spreads into the status bar, otherwise zero. It is used as
     * the title bar's top padding and extra height.
     */
    private int mSafeAreaHeight = 0;

    /**
     * The button saves before finishing the module and restarting the app. commit() in saveConfig
     * writes synchronously, so the restarted app reads the new values.
     */
    private View createBottomArea(){
        LinearLayout area = new LinearLayout(getContext());
        Button btnRestart = new Button(getContext());
        LinearLayout.LayoutParams btnBottomLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnRestart.setTextSize(mBigTextSize);
        btnRestart.setText("重启并应用");
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConfig();
                getModule().finish();
                getModule().restartApp();
            }
        });
        area.addView(btnRestart, btnBottomLp);
        return area;
    }

    private View createDivider(){
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(mDividerColor);
        return dividerView;
    }

    /**
     * Builds one horizontal site row: a 48dp type spinner, name and line fields with weight 1
     * each, an address field with weight 3, and an enabled checkbox. Spare width is split 1:1:3
     * between the three fields. The holder is registered before the widgets are built, so every
     * row, including an empty one added later, ends up in saveConfig.
     */
    private View createOneIPArea(boolean editable, AbstractNetManager netManager, boolean isSelected, final SiteInfo site){
        final String netName = netManager.getNetName();
        ViewHolder vh = new ViewHolder();
        List<ViewHolder> lstVH = null;
        if(mMapHolders.containsKey(netName)){
            lstVH = mMapHolders.get(netName);
        }else{
            lstVH = new ArrayList<>();
            mMapHolders.put(netName, lstVH);
        }
        lstVH.add(vh);

        LinearLayout oneArea = new LinearLayout(getContext());
        oneArea.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams spLP = new LinearLayout.LayoutParams(MetricsUtils.dip2px(getContext(), 48), ViewGroup.LayoutParams.WRAP_CONTENT);
        Spinner spIPType = new Spinner(getContext());
        String[] arrIPTypes = netManager.getSiteTypes();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1, arrIPTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spIPType.setAdapter(adapter);
        spIPType.setEnabled(editable);
        // Selects the position of the site's type in the manager's type list. If no entry matches,
        // p stays 0 and the first type is shown. With a null site the spinner keeps its default
        // first item.
        if(site != null){
            int p = 0;
            for(int i=0;i<arrIPTypes.length;i++){
                if(arrIPTypes[i].equals(site.getType())){
                    p = i;
                    break;
                }
            }
            spIPType.setSelection(p);
        }
        vh.mSpSiteType = spIPType;
        // Kept next to the spinner so saveConfig can turn the selected position back into the type
        // string.
        vh.mSiteTypes = arrIPTypes;
        oneArea.addView(spIPType, spLP);

        LinearLayout.LayoutParams edtIPLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edtIPLP.weight = 1;
        EditText edtIPName = new EditText(getContext());
        edtIPName.setHint("站名");
        edtIPName.setTextSize(mNormalTextSize);
        edtIPName.setEnabled(editable);
        if(site != null) {
            edtIPName.setText(site.getName());
        }
        vh.mEdtSiteName = edtIPName;
        oneArea.addView(edtIPName, edtIPLP);

        LinearLayout.LayoutParams edtLineLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edtLineLP.weight = 1;
        EditText edtIPLine = new EditText(getContext());
        edtIPLine.setHint("线路");
        edtIPLine.setEnabled(editable);
        if(site != null) {
            edtIPLine.setText(site.getLine());
        }
        edtIPLine.setTextSize(mNormalTextSize);
        vh.mEdtSiteLine = edtIPLine;
        oneArea.addView(edtIPLine, edtLineLP);

        LinearLayout.LayoutParams edtIPLP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edtIPLP2.weight = 3;
        EditText edtIPAddr = new EditText(getContext());
        edtIPAddr.setHint("IP地址");
        edtIPAddr.setEnabled(editable);
        if(site != null) {
            edtIPAddr.setText(site.getAddress());
        }
        edtIPAddr.setTextSize(mNormalTextSize);
        vh.mEdtSiteAddress = edtIPAddr;
        oneArea.addView(edtIPAddr, edtIPLP2);

        LinearLayout.LayoutParams cbIPLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other fields, the checkbox is not tied to editable, so site flags can still
        // be switched in read-only preview rows.
        CheckBox cbIP = new CheckBox(getContext());
        cbIP.setChecked(isSelected);
        vh.mCbEnabled = cbIP;
        oneArea.addView(cbIP, cbIPLP);

        return oneArea;
    }

    /**
     * Decides the rows and whether they can be edited, based on the app level. Debug shows the
     * stored JSON as it is and allows editing. Preview lists the manager's own sites and takes
     * only their enabled flags from the stored JSON. Any other level loads nothing, allows editing
     * and starts with the network switched off.
     */
    private View createOneNetArea(AppLevelType appType, String jsonCfg, final AbstractNetManager netManager){
        final String strNetName = netManager.getNetName();
        String strIpsCfg = jsonCfg;

        JSONArray jsonIPs = null;
        boolean isNetEnabled = false;
        boolean isEditable = false;
        if(appType == AppLevelType.DEBUG){
            // If the stored JSON has no "enabled" value, or it cannot be parsed, the net stays
            // disabled with no rows. If "enabled" reads but "sites" does not, the net is enabled
            // with no rows.
            try{
                if(!TextUtils.isEmpty(strIpsCfg)){
                    JSONObject jsonCfgNet = new JSONObject(strIpsCfg);
                    isNetEnabled = jsonCfgNet.getBoolean("enabled");
                    jsonIPs = jsonCfgNet.getJSONArray("sites");
                }
            }catch (JSONException e){
                Tracer.printStackTrace(e);
            }
            isEditable = true;
        }else if(appType == AppLevelType.PREVIEW) {
            // In preview the manager's total site list decides which rows exist. Stored sites that
            // are not in this list are dropped.
            List<SiteInfo> ips = netManager.getSiteHelper().getTotalSites();

            if(!TextUtils.isEmpty(strIpsCfg)){
                //合并配置文件
                try{
                    JSONObject jsonCfgNet = new JSONObject(strIpsCfg);
                    isNetEnabled = jsonCfgNet.getBoolean("enabled");
                    jsonIPs = jsonCfgNet.getJSONArray("sites");
                }catch (JSONException e){
                    Tracer.printStackTrace(e);
                }

                JSONArray jsonTempIPs = new JSONArray();
                try{
                    for(int i=0;i<ips.size();i++){
                        SiteInfo curIP = ips.get(i);
                        JSONObject tempIP = new JSONObject(curIP.toJson());
                        String ipName = tempIP.getString("site_name");
                        String ipLine = tempIP.getString("site_line");
                        String ipAddr = tempIP.getString("site_address");
                        String ipType = tempIP.getString("site_type");
                        //找到当前ip在配置文件中的状态
                        boolean ipEnabled = true;
                        // A site counts as the same only when name, line, address and type all
                        // match. For example, a manager site with the same four values as a stored
                        // entry whose site_enabled is false is shown unchecked. A manager site
                        // with no stored match defaults to enabled.
                        if(jsonIPs != null){
                            for(int j=0;j<jsonIPs.length();j++){
                                JSONObject cfgIP = jsonIPs.getJSONObject(j);
                                String ipName2 = cfgIP.getString("site_name");
                                String ipLine2 = cfgIP.getString("site_line");
                                String ipAddr2 = cfgIP.getString("site_address");
                                String ipType2 = cfgIP.getString("site_type");
                                boolean ipEnabled2 = cfgIP.getBoolean("site_enabled");
                                if(ipName.equals(ipName2) &&
                                        ipLine.equals(ipLine2) &&
                                        ipAddr.equals(ipAddr2) &&
                                        ipType.equals(ipType2)){
                                    ipEnabled = ipEnabled2;
                                    break;
                                }
                            }
                        }
                        tempIP.put("site_enabled", ipEnabled);

                        jsonTempIPs.put(tempIP);
                    }
                }catch (Exception e){
                    // stop merging at the first malformed site, keeping the sites merged so far
                }
                // The merged array replaces the parsed one even if merging stopped early, so only
                // the sites merged before a failure are shown.
                jsonIPs = jsonTempIPs;
            }else{
                //初始化新的
                jsonIPs = new JSONArray();
                // With nothing stored, every manager site starts enabled, but isNetEnabled stays
                // false, so the network checkbox starts unchecked.
                for(int i=0;i<ips.size();i++){
                    try{
                        JSONObject tempIP = new JSONObject(ips.get(i).toJson());
                        tempIP.put("site_enabled", true);
                        jsonIPs.put(tempIP);
                    }catch (JSONException e){
                        Tracer.printStackTrace(e);
                    }
                }
            }
            isEditable = false;
        }else{
            isEditable = true;
        }

        // Recorded up front so the net gets an entry in mMapToggles, and is therefore saved, even
        // if the user never touches its checkbox.
        mMapToggles.put(strNetName, isNetEnabled);

        LinearLayout oneNetArea = new LinearLayout(getContext());
        oneNetArea.setOrientation(LinearLayout.VERTICAL);

        CheckBox cbNet = new CheckBox(getContext());
        cbNet.setTextColor(mTextColor);
        cbNet.setTextSize(mBigTextSize);
        cbNet.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        cbNet.setPadding(mPaddings, mPaddings, mPaddings, mPaddings);
        cbNet.setText(netManager.getNetAliasName());
        cbNet.setChecked(isNetEnabled);
        cbNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the map is updated here; nothing is written until saveConfig runs.
                mMapToggles.put(strNetName, isChecked);
            }
        });
        oneNetArea.addView(cbNet, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final LinearLayout IPListArea = new LinearLayout(getContext());
        IPListArea.setOrientation(LinearLayout.VERTICAL);
        oneNetArea.addView(IPListArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if(jsonIPs != null) {
            for (int i = 0; i < jsonIPs.length(); i++) {
                // An entry that cannot be turned into a SiteInfo, or has no site_enabled value, is
                // logged and skipped, and the remaining entries are still shown.
                try{
                    JSONObject tempIP = jsonIPs.getJSONObject(i);
                    SiteInfo ip = SiteInfo.fromJson(tempIP);
                    boolean isSelected = tempIP.getBoolean("site_enabled");

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View ipItemView = createOneIPArea(isEditable, netManager, isSelected, ip);
                    IPListArea.addView(ipItemView, lp);
                }catch (JSONException e){
                    Tracer.printStackTrace(e);
                }
            }
        }

        // The Add button exists only for editable sections. Each click appends an empty,
        // unchecked, editable row that is registered in mMapHolders like the others.
        if(isEditable){
            Button btnAdd = new Button(getContext());
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnLp.topMargin = MetricsUtils.dip2px(getContext(), 8);
            btnAdd.setText("添加");
            btnAdd.setTextSize(mNormalTextSize);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View ipItemView = createOneIPArea(true, netManager,false, null);
                    IPListArea.addView(ipItemView, lp);
                }
            });
            oneNetArea.addView(btnAdd, btnLp);
        }

        return oneNetArea;
    }

    /**
     * The bar's top padding equals the safe area height, so its items sit below the status bar
     * when the page spreads into it.
     */
    private Bar createTitleBar(){
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.setPadding(mPaddings, mSafeAreaHeight, mPaddings, 0);
        titleBar.setItemPaddings(mPaddings, 0, mPaddings, 0);
        titleBar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener() {
            @Override
            public void onItemSelected(int position, BarMenuItem item) {
                // Item ids match the BarMenuTextItem ids below: 0 is back, 1 is the title, 2 is
                // save and 3 is reset.
                int id = item.getItemId();
                if(id == 0){
                    NetSettingsPage.this.finish();
                }else if(id == 1){
                    // Tapping the title closes this page and opens NetConfigPage.
                    NetSettingsPage.this.finish();
                    PageIntent intent = new PageIntent(NetSettingsPage.this, NetConfigPage.class);
                    NetSettingsPage.this.startPage(intent);
                }else if(id == 2){ //保存
                    NetSettingsPage.this.saveConfig();
                    NetSettingsPage.this.finish();
                }else if(id == 3){ //重置
                    NetSettingsPage.this.showAlert("是否确定重置所有配置？重置后APP将会重启。", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reset clears every key in the preferences file, covering all nets
                            // and both the preview and debug suffixes, not just the current level.
                            // It then restarts the app so the cleared settings take effect.
                            SharedPreferences cfg = NetSettingsPage.this.getSharedPreferences("cfg_netmanagers", Context.MODE_PRIVATE);
                            cfg.edit().clear().commit();

                            NetSettingsPage.this.getModule().finish();
                            NetSettingsPage.this.getModule().restartApp();
                        }
                    });
                }
            }
        });

        //返回
        BarMenuTextItem itemLeft = new BarMenuTextItem(0, "返回");
        itemLeft.setItemPosition("left");
        itemLeft.setTextColor(mTextColor);
        // Bar items take a pixel size, so the sp value is converted here, unlike the plain
        // setTextSize calls on the widgets.
        itemLeft.setTextSize(MetricsUtils.sp2px(getContext(), mNormalTextSize));
        titleBar.addMenuItem(itemLeft);

        //标题
        BarMenuTextItem itemCenter = new BarMenuTextItem(1, "网络通道设置");
        itemCenter.setItemPosition("center");
        itemCenter.setTextColor(mTextColor);
        itemCenter.setTextSize(MetricsUtils.sp2px(getContext(), mBigTextSize));
        titleBar.addMenuItem(itemCenter);

        //重置
        BarMenuTextItem itemReset = new BarMenuTextItem(3, "重置");
        itemReset.setItemPosition("right");
        itemReset.setTextColor(mTextColor);
        itemReset.setTextSize(MetricsUtils.sp2px(getContext(), mNormalTextSize));
        titleBar.addMenuItem(itemReset);

        //保存
        BarMenuTextItem itemRight = new BarMenuTextItem(2, "保存");
        itemRight.setItemPosition("right");
        itemRight.setTextColor(mTextColor);
        itemRight.setTextSize(MetricsUtils.sp2px(getContext(), mNormalTextSize));
        titleBar.addMenuItem(itemRight);


        // Called once, after all four items have been added.
        titleBar.notifyBarSetChanged();
        return  titleBar;
    }

    /**
     * For each net in mMapToggles, writes {"enabled": bool, "sites": [...]} where each site holds
     * site_type, site_name, site_line, site_address and site_enabled. It always returns true.
     */
    private boolean saveConfig(){
        SharedPreferences cfg = getSharedPreferences("cfg_netmanagers", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cfg.edit();

        for(Map.Entry<String, Boolean> entry : mMapToggles.entrySet()){
            String netName = entry.getKey();
            boolean isNetEnabled = entry.getValue();
            List<ViewHolder> holders = mMapHolders.get(netName);
            JSONObject joNetCfg = new JSONObject();
            try {
                joNetCfg.put("enabled", isNetEnabled);
                JSONArray jaSites = new JSONArray();
                if(holders != null) {
                    for (int i = 0; i < holders.size(); i++) {
                        ViewHolder holder = holders.get(i);
                        String name = holder.mEdtSiteName.getText().toString();
                        String line = holder.mEdtSiteLine.getText().toString();
                        String addr = holder.mEdtSiteAddress.getText().toString();
                        String type = holder.mSiteTypes[holder.mSpSiteType.getSelectedItemPosition()];
                        // A row with any empty field is left out without notice, so an added row
                        // left blank is not saved.
                        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(line) && !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(type)){
                            boolean selected = holder.mCbEnabled.isChecked();

                            JSONObject joSite = new JSONObject();
                            joSite.put("site_type", type);
                            joSite.put("site_name", name);
                            joSite.put("site_line", line);
                            joSite.put("site_address", addr);
                            joSite.put("site_enabled", selected);
                            jaSites.put(joSite);
                        }
                    }
                }
                joNetCfg.put("sites", jaSites);
            }catch (JSONException e){
                Tracer.printStackTrace(e);
            }

            // The key is the net name plus "_preview" or "_debug", matching what initData reads.
            // For example, a net named main in debug level is stored under main_debug. At any
            // other level nothing is written for the net.
            if(AppLevelType.PREVIEW == getModule().getAppLevel()) {
                editor.putString(netName + "_preview", joNetCfg.toString());
            }else if(AppLevelType.DEBUG == getModule().getAppLevel()){
                editor.putString(netName + "_debug", joNetCfg.toString());
            }
        }
        // Written in one synchronous commit after all nets, so a restart right after this sees
        // every net's new value.
        editor.commit();
        return true;
    }

    @Override
    protected void initData() {
        // Must use the same preferences name as saveConfig and the reset handler.
        SharedPreferences cfg = getSharedPreferences("cfg_netmanagers", Context.MODE_PRIVATE);
        List<AbstractNetManager> netManagers = getModule().getNetManagers();

        for(int i=0;i<netManagers.size();i++) {
            AbstractNetManager netManager = netManagers.get(i);
            String netName = netManager.getNetName();

            // Stays null when nothing is stored or the level is neither preview nor debug.
            // createOneNetArea treats null as "no stored config".
            String jsonCfg = null;
            if(AppLevelType.PREVIEW == getModule().getAppLevel()) {
                jsonCfg = cfg.getString(netName + "_preview", null);
            }else if(AppLevelType.DEBUG == getModule().getAppLevel()){
                jsonCfg = cfg.getString(netName + "_debug", null);
            }

            View oneItemView = createOneNetArea(getModule().getAppLevel(), jsonCfg, netManager);
            // mContent is created in initPage; sections are added in the order getNetManagers
            // returns them.
            mContent.addView(oneItemView);
        }
    }

    @Override
    protected void initPage() {
        mPaddings = MetricsUtils.dip2px(getContext(), 8);

        LinearLayout root = new LinearLayout(getContext());
        root.setBackgroundColor(mBgColor);
        root.setOrientation(LinearLayout.VERTICAL);

        if(getModule().isSpreadToStatusBar()){
            // Adds the status bar height so the title bar can stretch under the status bar while
            // its items stay below it.
            mSafeAreaHeight = Module.getStatusBarHeight(getContext());
        }
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                MetricsUtils.dip2px(getContext(), mTitleBarHeight) + mSafeAreaHeight);
        root.addView(createTitleBar(), lpTitle);

        LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDividerHeight);
        root.addView(createDivider(), lpDivider);

        ScrollView sv = new ScrollView(getContext());
        LinearLayout.LayoutParams lpSC = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // With weight 1, the scroll view takes the height left after the title bar, divider and
        // bottom button, which keeps the restart button pinned at the bottom.
        lpSC.weight = 1;
        root.addView(sv, lpSC);


        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sv.addView(mContent, lpContent);

        LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(createBottomArea(), lpBottom);


        setContentView(root);
    }

    /**
     * The positive button runs okClickListener. The negative button has no listener and only
     * dismisses the dialog.
     */
    protected void showAlert(String msg, DialogInterface.OnClickListener okClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("系统提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", okClickListener);
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Holds the widgets of one site row so saveConfig can read their current values. mSiteTypes is
     * the same array the spinner's adapter shows, so a selected position indexes it directly.
     */
    class ViewHolder {
        public EditText mEdtSiteName = null;
        public EditText mEdtSiteLine = null;
        public Spinner mSpSiteType = null;
        public String[] mSiteTypes = null;
        public EditText mEdtSiteAddress = null;
        public CheckBox mCbEnabled = null;
    }
}
