/*
 * Shows, edits and uploads per-network lists of sites, each with a type, name, line, address and
 * enabled flag. Each page resume runs downloadConfig, and on a well-formed reply it rebuilds
 * mContent: three config fields, then one area per net manager from createOneNetArea, which adds
 * each site row through createOneIPArea. Building the areas fills two shared maps: mMapToggles
 * holds each net's on/off state and mMapHolders holds its site rows. Uploading, from the title bar
 * or the bottom button, goes through doUploadConfig and uploadConfig to createConfig, which reads
 * both maps back into JSON keyed by net name plus an app-level suffix. Nothing is uploaded until a
 * download reply has been parsed far enough to create the config fields.
 */
package com.gallenia.libs.page;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.gallenia.libs.app.module.annotation.AppLevelType;
import com.gallenia.libs.bar.Bar;
import com.gallenia.libs.bar.BarMenuItem;
import com.gallenia.libs.bar.BarMenuTextItem;
import com.gallenia.libs.bar.TitleBar;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.utils.MetricsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A full-screen page with a title bar, a scrolling content column and a bottom button. All views
 * are built in code. Its state lives in the maps and edit fields below and is rebuilt on every
 * download.
 */
public class NetConfigPage extends Page
{

    private int mTextColor = Color.WHITE;
    private int mSmallTextSize = 12;
    private int mNormalTextSize = 14;
    private int mBigTextSize = 16;
    private int mTitleBarHeight = 48;
    private LinearLayout mContent = null;
    private int mPaddings = 0;
    private int mBgColor = 0xff202528;
    private int mDividerColor = 0x33757575;
    private int mDividerHeight = 1;
    /**
     * Site rows per net name, in the order they were added. createConfig reads every holder listed
     * here. Rows are only appended, and the map is cleared when a download rebuilds the content.
     */
    private Map<String, List<ViewHolder>> mMapHolders = new HashMap<String, List<ViewHolder>>();
    /**
     * Net name to the current state of its net checkbox, kept in step by the checkbox listener.
     * createConfig iterates this map, not mMapHolders, so a net is written out only if it has an
     * entry here.
     */
    private Map<String, Boolean> mMapToggles = new HashMap<String, Boolean>();
    private Map<String, String> mMapNetNames = new HashMap<String, String>();
    /**
     * Stays -1 until a download reply has a non-empty data array, then holds that entry's cfg_id.
     * It is passed unchanged to uploadNetConfig.
     */
    private int mCfgId = -1;
    /**
     * The three config edit fields stay null until a download reply has been parsed. uploadConfig
     * returns without doing anything while any of them is null.
     */
    private EditText mEdtCfgName = null;
    private EditText mEdtCfgVersion = null;
    private EditText mEdtCfgInfo = null;
    /**
     * Created on first use and reused for both the download and upload progress.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Builds the bottom strip, which holds one full-width button. Unlike the title bar's upload
     * item, this button uploads with needReboot set, so a successful upload restarts the app once
     * its alert is confirmed.
     */
    private View createBottomArea()
    {
        ViewGroup mainContent = new LinearLayout(getContext());
        Button btnUploadTop = new Button(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnUploadTop.setTextSize(mBigTextSize);
        btnUploadTop.setText("上传并重启");
        btnUploadTop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doUploadConfig(true);
            }
        });
        mainContent.addView(btnUploadTop, params2);
        return mainContent;
    }

    /**
     * Serializes the page into one JSON object string. Each net becomes a key whose value is
     * itself a JSON string, not a nested object. For example, net "a" at PREVIEW level, toggled
     * on, with one complete row gives {"a_preview":"{\"enabled\":true,\"sites\":[{...}]}"}. At an
     * app level other than PREVIEW or DEBUG, no key is written and the result is "{}".
     */
    private String createConfig()
    {
        JSONObject config = new JSONObject();
        // Iterating the toggles means rows added for a net with no toggle entry are never
        // serialized.
        Iterator<Map.Entry<String, Boolean>> toggleIter = mMapToggles.entrySet().iterator();
        while (toggleIter.hasNext())
        {
            Map.Entry<String, Boolean> oneToggle = toggleIter.next();
            String netName = oneToggle.getKey();
            boolean enabled = oneToggle.getValue();
            // A net with a toggle but no rows still gets written, with an empty sites array.
            List<ViewHolder> holders = mMapHolders.get(netName);
            JSONObject oneConfig = new JSONObject();
            try
            {
                oneConfig.put("enabled", enabled);
                JSONArray list = new JSONArray();
                if (holders != null)
                {
                    for (int i = 0; i < holders.size(); i++)
                    {
                        ViewHolder holder = holders.get(i);
                        String siteName = holder.mEdtSiteName.getText().toString();
                        String siteLine = holder.mEdtSiteLine.getText().toString();
                        String siteAddr = holder.mEdtSiteAddress.getText().toString();
                        // The spinner position indexes mSiteTypes, which is the same array given
                        // to the spinner's adapter, so positions and types line up.
                        String siteType = holder.mSiteTypes[holder.mSpSiteType.getSelectedItemPosition()];
                        // Rows with any empty field are dropped without warning. A new row added
                        // but left blank therefore does not reach the upload.
                        if (!TextUtils.isEmpty(siteName) && !TextUtils.isEmpty(siteLine) && !TextUtils.isEmpty(siteAddr) && !TextUtils.isEmpty(siteType))
                        {
                            boolean siteEnabled = holder.mCbEnabled.isChecked();
                            JSONObject siteObj = new JSONObject();
                            siteObj.put("site_type",siteType);
                            siteObj.put("site_name", siteName);
                            siteObj.put("site_line", siteLine);
                            siteObj.put("site_address", siteAddr);
                            siteObj.put("site_enabled", siteEnabled);
                            list.put(siteObj);
                        }
                    }
                }

                oneConfig.put("sites", list);
            }
            catch (JSONException e)
            {
                Tracer.printStackTrace(e);
            }

            // The suffix chosen here must match the keys downloadConfig looks up, otherwise an
            // uploaded config would not be read back at the same level.
            if (AppLevelType.PREVIEW == getModule().getAppLevel())
            {
                try
                {
                    // The value is stored as a string, which is why the download side reads it
                    // with getString and parses it again.
                    config.put(netName + "_preview", oneConfig.toString());
                }
                catch (JSONException e)
                {
                    Tracer.printStackTrace(e);
                }
            }
            else if (AppLevelType.DEBUG == getModule().getAppLevel())
            {
                try
                {
                    config.put(netName + "_debug", oneConfig.toString());
                }
                catch (JSONException e)
                {
                    Tracer.printStackTrace(e);
                }
            }

        }

        return config.toString();
    }

    /**
     * Returns a plain colored view. Its one-pixel height comes from the layout params the caller
     * passes.
     */
    private View createDivider()
    {
        View divider = new View(getContext());
        divider.setBackgroundColor(mDividerColor);
        return divider;
    }

    /**
     * Builds one site row and registers its ViewHolder under the net name in mMapHolders before
     * any widget exists, so createConfig will read the row. A row is laid out as a 48dp type
     * spinner, then name and line fields with weight 1 each, then the address field with weight 3,
     * then the enabled checkbox. isEnableEdit locks the spinner and text fields but not the
     * checkbox, so a locked row can still have its enabled flag changed.
     */
    private View createOneIPArea(boolean isEnableEdit, final AbstractNetManager netManager, boolean isChecked, final SiteInfo siteInfo)
    {
        final String netName = netManager.getNetName();
        final ViewHolder holder = new ViewHolder();
        List<ViewHolder> list = null;
        // Rows are appended to the existing list for the net, so rows added later with the add
        // button keep their order after the downloaded ones.
        if (mMapHolders.containsKey(netName))
        {
            list = mMapHolders.get(netName);
        }
        else
        {
            list = new ArrayList<ViewHolder>();
            mMapHolders.put(netName, list);
        }

        list.add(holder);

        LinearLayout.LayoutParams params = null;
        LinearLayout wrapContent = new LinearLayout(getContext());
        wrapContent.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(MetricsUtils.dip2px(getContext(), 48), LinearLayout.LayoutParams.WRAP_CONTENT);

        final Spinner spType = new Spinner(getContext());
        String[] typeList = netManager.getSiteTypes();
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1, typeList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(spinnerAdapter);
        spType.setEnabled(isEnableEdit);
        // Chooses the spinner entry whose text equals the site's type, and falls back to position
        // 0 when none matches. For example, with types {"x","y"}, type "y" selects 1 and type "z"
        // selects 0.
        if (siteInfo != null)
        {
            int curPos = 0;
            for (int i = 0; i < typeList.length; i++)
            {
                if (typeList[i].equals(siteInfo.getType()))
                {
                    curPos = i;
                    break;
                }
            }

            spType.setSelection(curPos);
        }

        holder.mSpSiteType = spType;
        holder.mSiteTypes = typeList;
        wrapContent.addView(spType, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        EditText edtSiteName = new EditText(getContext());
        edtSiteName.setHint("站名");
        edtSiteName.setTextSize(mNormalTextSize);
        edtSiteName.setEnabled(isEnableEdit);
        // When siteInfo is null, as for rows from the add button, every field starts empty.
        if (siteInfo != null)
        {
            edtSiteName.setText(siteInfo.getName());
        }

        holder.mEdtSiteName = edtSiteName;
        wrapContent.addView(edtSiteName, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        EditText edtSiteLine = new EditText(getContext());
        edtSiteLine.setHint("线路");
        edtSiteLine.setEnabled(isEnableEdit);
        if (siteInfo != null)
        {
            edtSiteLine.setText(siteInfo.getLine());
        }

        edtSiteLine.setTextSize(mNormalTextSize);
        holder.mEdtSiteLine = edtSiteLine;
        wrapContent.addView(edtSiteLine, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 3.0f;
        EditText edtSiteAdress = new EditText(getContext());
        edtSiteAdress.setHint("IP地址");
        edtSiteAdress.setEnabled(isEnableEdit);
        if (siteInfo != null)
        {
            edtSiteAdress.setText(siteInfo.getAddress());
        }

        edtSiteAdress.setTextSize(mNormalTextSize);
        holder.mEdtSiteAddress = edtSiteAdress;
        wrapContent.addView(edtSiteAdress, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CheckBox cbChecked = new CheckBox(getContext());
        // The initial checked state comes from the caller. For rows from the add button it is
        // false.
        cbChecked.setChecked(isChecked);
        holder.mCbEnabled = cbChecked;
        wrapContent.addView(cbChecked, params);

        return wrapContent;
    }

    /**
     * Builds one net's area from its stored config string and records the net's toggle in
     * mMapToggles. At DEBUG, the enabled flag and the site list come straight from netConfig and
     * the rows are editable. At PREVIEW, the rows are read-only and list the manager's own sites,
     * taking only each site's enabled flag from netConfig. At any other level, no rows are built,
     * but the add button still is.
     */
    private View createOneNetArea(final AppLevelType appLvl, String netConfig, final AbstractNetManager netManager)
    {
        final String netName = netManager.getNetName();
        boolean isNetEnabled = false;
        boolean isEnableEdit = true;
        JSONArray ipList = null;
        if (appLvl == AppLevelType.DEBUG)
        {
            isEnableEdit = true;
            if (!TextUtils.isEmpty(netConfig))
            {
                try
                {
                    JSONObject configJson = new JSONObject(netConfig);
                    // The inner try reads "enabled" before "sites". If "enabled" is missing,
                    // ipList stays null even when sites are present, and the net shows unchecked
                    // with no rows.
                    try
                    {
                        isNetEnabled = configJson.getBoolean("enabled");
                        ipList = configJson.getJSONArray("sites");
                    }
                    catch (JSONException e)
                    {
                        Tracer.printStackTrace(e);
                    }
                }
                catch (JSONException e)
                {
                    Tracer.printStackTrace(e);
                }

            }
        }
        else if (appLvl == AppLevelType.PREVIEW)
        {
            isEnableEdit = false;
            // At PREVIEW, the row list always comes from the site helper, not from the stored
            // config.
            List<SiteInfo> totalSites = netManager.getSiteHelper().getTotalSites();
            if (!TextUtils.isEmpty(netConfig))
            {
                try
                {
                    JSONObject configJson = new JSONObject(netConfig);
                    try
                    {
                        isNetEnabled = configJson.getBoolean("enabled");
                        ipList = configJson.getJSONArray("sites");
                    }
                    catch (JSONException e)
                    {
                        Tracer.printStackTrace(e);
                    }
                }
                catch (JSONException e)
                {
                    Tracer.printStackTrace(e);
                }

                // Merges the stored flags onto the manager's sites. For example, with sites A and
                // B and a stored list holding only A with site_enabled false, A shows unchecked
                // and B shows checked. Stored entries matching no current site are dropped from
                // the rows.
                JSONArray mergeList = new JSONArray();
                try
                {
                    for (int i = 0; i < totalSites.size(); i++)
                    {
                        SiteInfo siteInfo = totalSites.get(i);
                        JSONObject oneSite = new JSONObject(siteInfo.toJson());

                        String siteName = oneSite.getString("site_name");
                        String siteLine = oneSite.getString("site_line");
                        String siteAddress = oneSite.getString("site_address");
                        String siteType = oneSite.getString("site_type");

                        boolean isFound = false;
                        if (ipList != null)
                        {
                            for (int j = 0; j < ipList.length(); j++)
                            {
                                JSONObject ipInfo = ipList.getJSONObject(j);
                                String name = ipInfo.getString("site_name");
                                String line = ipInfo.getString("site_line");
                                String address = ipInfo.getString("site_address");
                                String type = ipInfo.getString("site_type");
                                boolean enabled = ipInfo.getBoolean("site_enabled");
                                // A stored entry matches a site only when all four fields are
                                // equal. A change to any one field makes the site fall back to
                                // enabled.
                                if (siteName.equals(name) && siteLine.equals(line) && siteAddress.equals(address) && siteType.equals(type))
                                {
                                    oneSite.put("site_enabled", enabled);
                                    isFound = true;
                                    break;
                                }
                            }
                        }

                        // A site that is not found in the stored list defaults to enabled.
                        if (!isFound)
                        {
                            oneSite.put("site_enabled", true);
                        }

                        mergeList.put(oneSite);
                    }
                }
                catch (Exception e)
                {
                    // malformed site data stops the merge; sites merged so far are kept
                }

                ipList = mergeList;
            }
            else
            {
                // With no stored config at PREVIEW, every site is listed as enabled, while the net
                // toggle itself stays false.
                ipList = new JSONArray();
                for (int i = 0; i < totalSites.size(); i++)
                {
                    SiteInfo info = totalSites.get(i);
                    try
                    {
                        JSONObject jsonInfo = new JSONObject(info.toJson());
                        jsonInfo.put("site_enabled", true);
                        ipList.put(jsonInfo);
                    }
                    catch (JSONException e)
                    {
                        Tracer.printStackTrace(e);
                    }
                }
            }
        }

        // The toggle is recorded even when the area has no rows, so createConfig writes this net
        // with an empty list.
        mMapToggles.put(netName, isNetEnabled);
        mMapNetNames.put(netName, netManager.getNetAliasName());
        LinearLayout.LayoutParams params = null;
        LinearLayout mainContent = new LinearLayout(getContext());
        mainContent.setOrientation(LinearLayout.VERTICAL);

        CheckBox cbNetState = new CheckBox(getContext());
        cbNetState.setTextColor(mTextColor);
        cbNetState.setTextSize(mBigTextSize);
        cbNetState.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        cbNetState.setPadding(mPaddings, mPaddings, mPaddings, mPaddings);
        cbNetState.setText(netManager.getNetAliasName());
        cbNetState.setChecked(isNetEnabled);
        // Keeps mMapToggles in step with the checkbox, because createConfig reads the map, not the
        // checkbox.
        cbNetState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                mMapToggles.put(netName, isChecked);
            }
        });

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainContent.addView(cbNetState, params);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Kept final so the add button's listener can append rows to this column after it is
        // built.
        final LinearLayout siteContent = new LinearLayout(getContext());
        siteContent.setOrientation(LinearLayout.VERTICAL);
        mainContent.addView(siteContent, params);
        if (ipList != null)
        {
            for (int i = 0; i < ipList.length(); i++)
            {
                try
                {
                    JSONObject oneSite = ipList.getJSONObject(i);
                    SiteInfo oneSiteInfo = SiteInfo.fromJson(oneSite);
                    boolean isOneSiteEnable = oneSite.getBoolean("site_enabled");
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A site that fails to parse or has no site_enabled is logged and skipped. The
                    // following sites are still added.
                    View oneIPView = createOneIPArea(isEnableEdit, netManager, isOneSiteEnable, oneSiteInfo);
                    siteContent.addView(oneIPView, params);
                }
                catch (JSONException e)
                {
                    Tracer.printStackTrace(e);
                }
            }
        }

        // The add button is only offered where rows are editable, so it never appears at PREVIEW.
        if (isEnableEdit)
        {
            Button btnAdd = new Button(getContext());
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = MetricsUtils.dip2px(getContext(), 8);
            btnAdd.setText("添加");
            btnAdd.setTextSize(mNormalTextSize);
            btnAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each new row is blank, editable and unchecked. It only reaches the upload
                    // once all its text fields are filled in.
                    View oneIPView = createOneIPArea(true, netManager, false, null);
                    siteContent.addView(oneIPView, params);
                }
            });

            mainContent.addView(btnAdd, params);
        }

        return mainContent;
    }

    /**
     * Builds a title bar with three text items: id 0 on the left closes the page, id 1 in the
     * center is a title with no action, and id 2 on the right uploads without a restart. Text
     * sizes are converted from sp with sp2px before being given to the items.
     */
    private Bar createTitleBar()
    {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.setPadding(mPaddings, 0, mPaddings, 0);
        titleBar.setItemPaddings(mPaddings, 0, mPaddings, 0);
        titleBar.addOnBarMenuSelectedListener(new Bar.OnBarMenuSelectedListener()
        {
            @Override
            public void onItemSelected(int index, BarMenuItem item)
            {
                int itemId = item.getItemId();
                // Id 1, the title, falls through the switch with no action.
                switch (itemId)
                {
                    case 0:
                        finish();
                        break;
                    case 2:
                        doUploadConfig(false);
                        break;
                }
            }
        });

        BarMenuTextItem leftItem = new BarMenuTextItem(0, "返回");
        leftItem.setItemPosition("left");
        leftItem.setTextColor(mTextColor);
        leftItem.setTextSize(MetricsUtils.sp2px(getContext(), mNormalTextSize));
        titleBar.addMenuItem(leftItem);

        BarMenuTextItem centerItem = new BarMenuTextItem(1, "网络通道配置");
        centerItem.setItemPosition("center");
        centerItem.setTextColor(mTextColor);
        centerItem.setTextSize(MetricsUtils.sp2px(getContext(), mBigTextSize));
        titleBar.addMenuItem(centerItem);

        BarMenuTextItem rightItem = new BarMenuTextItem(2, "上传");
        rightItem.setItemPosition("right");
        rightItem.setTextColor(mTextColor);
        rightItem.setTextSize(MetricsUtils.sp2px(getContext(), mNormalTextSize));
        titleBar.addMenuItem(rightItem);

        titleBar.notifyBarSetChanged();
        return titleBar;
    }

    /**
     * Uploads the current page and reports the outcome in a dialog. The progress dialog opens on
     * start and closes on finish, whatever the result. A reply is expected to be JSON with msg and
     * code. Code 0 shows msg, and when needReboot is set, confirming the alert finishes the module
     * and restarts the app. Any other code only shows msg, and a reply that fails to parse is
     * logged with no dialog. If uploadConfig returns early, none of these callbacks run.
     */
    private void doUploadConfig(final boolean needReboot)
    {
        uploadConfig(new HttpTextResponseHandler()
        {
            @Override
            public void onRequestFailure(int code, String error)
            {
                super.onRequestFailure(code, error);
            }

            @Override
            public void onRequestFinish()
            {
                super.onRequestFinish();
                dismissDefaultProgress();
            }

            @Override
            public void onRequestStart()
            {
                super.onRequestStart();
                showDefaultProgress("配置上传中...");
            }

            @Override
            public void onRequestSuccess(HttpModel model, String response)
            {
                super.onRequestSuccess(model, response);

                try
                {
                    JSONObject resultJson = new JSONObject(response);
                    String msg = resultJson.getString("msg");
                    int code = resultJson.getInt("code");
                    if (code == 0)
                    {
                        showAlert(msg, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                if (needReboot)
                                {
                                    getModule().finish();
                                    getModule().restartApp();
                                }
                            }
                        });
                    }
                    else
                    {
                        showAlert(msg);
                    }
                }
                catch (Exception e)
                {
                    Tracer.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Fetches the stored config and rebuilds the content column from it. The reply is expected as
     * JSON with msg, code and a data array. A failure in any JSON or decoding step is logged, and
     * the column keeps whatever was built up to that point.
     */
    private void downloadConfig()
    {
        getModule().downloadNetConfig(new HttpTextResponseHandler()
        {
            @Override
            public void onRequestFailure(int code, String error)
            {
                super.onRequestFailure(code, error);
            }

            @Override
            public void onRequestFinish()
            {
                super.onRequestFinish();
                dismissDefaultProgress();
            }

            @Override
            public void onRequestStart()
            {
                super.onRequestStart();
                showDefaultProgress("网络配置下载中...");
            }

            @Override
            public void onRequestSuccess(HttpModel model, String response)
            {
                super.onRequestSuccess(model, response);

                try
                {
                    // msg, code and data are all read before anything is cleared. A reply missing
                    // any of them leaves the previous content and maps as they were.
                    JSONObject resultJson = new JSONObject(response);
                    String msg = resultJson.getString("msg");
                    int code = resultJson.getInt("code");
                    JSONArray data = resultJson.getJSONArray("data");
                    // Views and maps are cleared together, because stale holders or toggles would
                    // otherwise be serialized with the rebuilt rows on the next upload.
                    mContent.removeAllViews();
                    mMapHolders.clear();
                    mMapToggles.clear();

                    LinearLayout.LayoutParams params = null;
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The three config fields are recreated on every successful reply, even when
                    // code is non-zero. That is enough for uploadConfig to proceed, even though no
                    // net areas are built in that case.
                    mEdtCfgName = new EditText(getContext());
                    mEdtCfgName.setHint("测试名称");
                    mEdtCfgName.setTextSize(mNormalTextSize);
                    mContent.addView(mEdtCfgName, params);

                    mEdtCfgVersion = new EditText(getContext());
                    mEdtCfgVersion.setHint("测试版本");
                    mEdtCfgVersion.setTextSize(mNormalTextSize);
                    mContent.addView(mEdtCfgVersion, params);

                    mEdtCfgInfo = new EditText(getContext());
                    mEdtCfgInfo.setHint("测试内容");
                    mEdtCfgInfo.setTextSize(mNormalTextSize);
                    mContent.addView(mEdtCfgInfo, params);

                    if (code == 0)
                    {
                        // With an empty data array, the net areas are only built after the user
                        // confirms the alert, each from a null config. mCfgId keeps its previous
                        // value, which is -1 on the first load.
                        if (data.length() == 0)
                        {
                            showAlert("当前网络配置为空，请添加！", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    List<AbstractNetManager> netManagers = getModule().getNetManagers();
                                    for (int i = 0; i < netManagers.size(); i++)
                                    {
                                        AbstractNetManager manager = netManagers.get(i);
                                        mContent.addView(createOneNetArea(getModule().getAppLevel(), null, manager));
                                    }
                                }
                            });
                        }
                        else
                        {
                            // Only the first entry of data is used. Any later entries are ignored.
                            JSONObject dataJson = data.getJSONObject(0);
                            mCfgId = dataJson.getInt("cfg_id");
                            String cfgName = dataJson.getString("cfg_name");
                            mEdtCfgName.setText(cfgName);

                            String cfgInfo = dataJson.getString("cfg_info");
                            mEdtCfgInfo.setText(cfgInfo);

                            String cfgVersion = dataJson.getString("cfg_version");
                            mEdtCfgVersion.setText(cfgVersion);

                            String cfgContent = dataJson.getString("cfg_content");
                            // cfg_content arrives URL-encoded and is decoded as UTF-8 before it is
                            // parsed as JSON.
                            String decodedStr = URLDecoder.decode(cfgContent,"UTF-8");
                            JSONObject cfgContentJson = new JSONObject(decodedStr);

                            List<AbstractNetManager> netManagers = getModule().getNetManagers();
                            for (int i = 0; i < netManagers.size(); i++)
                            {
                                AbstractNetManager manager = netManagers.get(i);
                                String netName = manager.getNetName();
                                String netConfig = null;
                                // This lookup uses the same net-name-plus-suffix keys that
                                // createConfig writes. A missing key leaves netConfig null, which
                                // createOneNetArea treats as no stored config.
                                if (AppLevelType.PREVIEW == getModule().getAppLevel())
                                {
                                    if (cfgContentJson.has(netName + "_preview"))
                                    {
                                        netConfig = cfgContentJson.getString(netName + "_preview");
                                    }
                                }
                                else if (AppLevelType.DEBUG == getModule().getAppLevel())
                                {
                                    if (cfgContentJson.has(netName + "_debug"))
                                    {
                                        netConfig = cfgContentJson.getString(netName + "_debug");
                                    }
                                }

                                mContent.addView(createOneNetArea(getModule().getAppLevel(), netConfig, manager));
                            }
                        }
                    }
                    else
                    {
                        showAlert(msg);
                    }
                }
                catch (JSONException e)
                {
                    Tracer.printStackTrace(e);
                }
                catch (UnsupportedEncodingException e)
                {
                    Tracer.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Gathers the config fields and the serialized nets and hands them to the module together with
     * mCfgId. It returns without calling the handler until a download reply has created the
     * fields.
     */
    private void uploadConfig(HttpTextResponseHandler handler)
    {
        if (mEdtCfgName == null || mEdtCfgInfo == null || mEdtCfgVersion == null)
        {
            return;
        }

        String cfgContent = createConfig();
        String cfgName = mEdtCfgName.getText().toString();
        String cfgIntro = mEdtCfgInfo.getText().toString();
        String cfgVersion = mEdtCfgVersion.getText().toString();
        getModule().uploadNetConfig(mCfgId, cfgName, cfgVersion, cfgIntro, cfgContent, handler);
    }

    /**
     * Does nothing if no progress dialog has ever been shown.
     */
    public void dismissDefaultProgress()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void initData()
    {

    }

    /**
     * Lays out a fixed 48dp title bar, a one-pixel divider, a scroll view that takes the remaining
     * height by weight, and the bottom button strip. mContent starts empty and is filled by
     * downloadConfig.
     */
    @Override
    protected void initPage()
    {
        // Must be set before createTitleBar, which reads mPaddings for its padding.
        // createOneNetArea also uses it later.
        mPaddings = MetricsUtils.dip2px(getContext(), 8);
        LinearLayout.LayoutParams params = null;
        LinearLayout mainContent = new LinearLayout(getContext());
        mainContent.setBackgroundColor(mBgColor);
        mainContent.setOrientation(LinearLayout.VERTICAL);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MetricsUtils.dip2px(getContext(), mTitleBarHeight));
        Bar titleBar = createTitleBar();
        mainContent.addView(titleBar, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mDividerHeight);
        View divider = createDivider();
        mainContent.addView(divider, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the scroll view take all the height left after the title bar, divider and
        // bottom strip, which keeps the bottom button on screen.
        params.weight = 1;
        ScrollView container = new ScrollView(getContext());
        mainContent.addView(container, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        container.addView(mContent, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View bottomArea = createBottomArea();
        mainContent.addView(bottomArea, params);

        setContentView(mainContent);
    }

    /**
     * A new download runs on every resume, and its success rebuilds the column, so unsaved edits
     * are lost whenever the page resumes.
     */
    @Override
    protected void onPageResume()
    {
        super.onPageResume();
        downloadConfig();
    }

    protected void showAlert(String message)
    {
        showAlert(message, null);
    }

    public void showDefaultProgress()
    {
        showDefaultProgress(null);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its single positive button. With a
     * null callback, that button just dismisses it.
     */
    protected void showAlert(String message, final DialogInterface.OnClickListener callback)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("系统提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", callback);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * If the dialog is already showing, the call changes nothing, including its message. A null
     * msg keeps the message from the previous call.
     */
    public void showDefaultProgress(String msg)
    {
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(getContext());
        }

        if (!mProgressDialog.isShowing())
        {
            if (msg != null)
            {
                mProgressDialog.setMessage(msg);
            }

            mProgressDialog.show();
        }
    }

    /**
     * Holds the widgets of one site row so that createConfig can read their current values.
     * mSiteTypes is the same array that backs mSpSiteType's adapter.
     */
    class ViewHolder
    {
        public EditText mEdtSiteName = null;
        public EditText mEdtSiteLine = null;
        public Spinner mSpSiteType = null;
        public String[] mSiteTypes = null;
        public EditText mEdtSiteAddress = null;
        public CheckBox mCbEnabled = null;
    }
}
