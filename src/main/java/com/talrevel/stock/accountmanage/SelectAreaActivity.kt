/*
 * Lets the user pick a province, then a city, then optionally a district, and returns the chosen
 * names and codes to the caller as an activity result. onCreate builds the shared adapter and the
 * first tab, and loadAreas fetches each level's children by parent code. The tab listener swaps
 * the adapter between the three cached lists. Clicking a row in AreaAdapter records its name and
 * code, clears the previous pick at that level, and either fetches the next level and moves to its
 * tab or finishes with RESULT_OK. The name and code fields and the row indexes are shared between
 * the click handler and the result intent.
 */
package com.talrevel.stock.accountmanage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectAreaBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.ui2.StatusBarHelper
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.AreaData
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

class SelectAreaActivity : SystemBasicSubActivity() {

    /**
     * One adapter serves all three levels; only its data list is swapped.
     */
    private var areaAdapter: AreaAdapter? = null

    /**
     * Each list stays null until its level's response arrives. districtList is reset to null when
     * a new province is picked, so the district tab does not keep the previous province's
     * districts.
     */
    private var provinceList: ArrayList<AreaData.Area>? = null
    private var cityList: ArrayList<AreaData.Area>? = null
    private var districtList: ArrayList<AreaData.Area>? = null

    /**
     * These hold the adapter position of the picked row at each level, or -1 when none is picked.
     * They are used to untick the old row when another row at the same level is clicked.
     */
    private var provinceIndex = -1
    private var cityIndex = -1
    private var districtIndex = -1

    /**
     * binding is assigned only in setLayout, so onCreate relies on that hook having run by the
     * time super.onCreate returns.
     */
    private lateinit var binding: SelectAreaBinding

    /**
     * The province tab is created in onCreate, and the city and district tabs on the first pick of
     * the level above. Tab position equals level minus one.
     */
    private lateinit var provinceTab:TabLayout.Tab
    private lateinit var cityTab:TabLayout.Tab
    private lateinit var districtTab:TabLayout.Tab

    /**
     * These pairs are copied into the result intent. The city pair is cleared when the province
     * changes.
     */
    private var provinceName = ""
    private var provinceCode = ""
    private var cityName = ""
    private var cityCode = ""
    private var districtName = ""
    private var districtCode = ""

    /**
     * Read from the "isOnlyCity" boolean extra, which defaults to false when absent.
     */
    private var isOnlyCity: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white))

        StatusBarHelper.setLightMode(this)

        // Reassigning the changed attributes is what makes the window apply the full-screen size.
        window.attributes = window.attributes.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        isOnlyCity = intent.getBooleanExtra("isOnlyCity",false)
        areaAdapter = AreaAdapter()
        binding.areaRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.areaRecyclerView.adapter = areaAdapter

        provinceTab = binding.tabsLayout.newTab().setText("请选择")
        binding.tabsLayout.addTab(provinceTab)

        // Level 1 is requested with parent code "0".
        loadAreas(1,"0")

        setEvent()

    }

    private fun setEvent() {

        binding.closePageBtn.setOnClickListener(
            object :View.OnClickListener{
                override fun onClick(v: View?) {
                   finish()
                }
            })

        // Switching tabs never refetches. It only shows the cached list for that position, which
        // may still be null.
        binding.tabsLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                when(tab?.position){
                    0-> areaAdapter?.setNewData(provinceList)
                    1->areaAdapter?.setNewData(cityList)
                    2->areaAdapter?.setNewData(districtList)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
    }


    /**
     * An inner class, so the click handler can write the activity's selection state and tabs.
     */
    inner class AreaAdapter : BaseQuickAdapter<AreaData.Area, BaseViewHolder>(R.layout.item_province){


        override fun convert(helper: BaseViewHolder, area: AreaData.Area?) {
            helper.setText(R.id.name,area?.name)
            // Rows whose isSelect is null skip this styling block.
            area?.isSelect?.let {
                if (it){
                    helper.setVisible(R.id.selectImg,it)
                    helper.setTextColor(R.id.name,ContextCompat.getColor(this@SelectAreaActivity,R.color.NC13))
                }else {
                    helper.setGone(R.id.selectImg,it)
                    helper.setTextColor(R.id.name,ContextCompat.getColor(this@SelectAreaActivity,R.color.NC1))
                }
            }
            // The listener is set again on every bind. It reads helper.layoutPosition at click
            // time, not bind time.
            helper.itemView.setOnClickListener {
                // The flag is stored on the list item, so the row still shows as ticked when its
                // tab is revisited.
                area?.isSelect =true
                this.notifyItemChanged(helper.layoutPosition)
                when(area?.level){
                    1->{
                        provinceName = area.name
                        provinceCode = area.code
                        cityName = ""
                        cityCode = ""
                        // A new province invalidates the city pick. cityList itself is replaced
                        // when the level 2 response arrives.
                        cityIndex = -1
                        districtList = null

                        this@SelectAreaActivity.provinceTab.setText(area.name)
                        loadAreas(2,area.code)

                        // Example: provinceIndex is 3 and the user clicks row 5, so row 3 is
                        // unticked and redrawn and provinceIndex becomes 5. Clicking row 5 again
                        // skips the untick but still refetches cities.
                        if (provinceIndex != -1 && provinceIndex != helper.layoutPosition){
                            provinceList?.get(provinceIndex)?.isSelect = false
                            this.notifyItemChanged(provinceIndex)
                        }
                        provinceIndex = helper.layoutPosition

                        // The isInitialized check keeps repeated province picks from adding a
                        // second city tab.
                        if (!this@SelectAreaActivity::cityTab.isInitialized){
                            cityTab = binding.tabsLayout.newTab().setText("请选择")
                            binding.tabsLayout.addTab(cityTab)
                        }
                        // The request above is asynchronous, so this tab first shows whatever
                        // cityList holds. Because tab 1 is then selected, the level 2 response
                        // replaces it.
                        binding.tabsLayout.selectTab(cityTab)

                    }
                    2->{
                        cityName = area.name
                        cityCode = area.code

                        this@SelectAreaActivity.cityTab.setText(area.name)
                        // In city-only mode the result carries empty "third" and "thirdCode", and
                        // the district tab is never created.
                        if (isOnlyCity){
                            val intent = Intent().apply {
                                putExtra("province",provinceName)
                                putExtra("city",cityName)
                                putExtra("third","")
                                putExtra("provinceCode",provinceCode)
                                putExtra("cityCode",cityCode)
                                putExtra("thirdCode","")
                            }
                            setResult(RESULT_OK,intent)
                            finish()
                        }else{
                            loadAreas(3,area.code)

                            if (cityIndex != -1 && cityIndex != helper.layoutPosition){
                                // the city list may have been reloaded for another province since the index was stored
                                cityList?.getOrNull(cityIndex)?.isSelect = false
                                this.notifyItemChanged(cityIndex)
                            }
                            // The same untick-then-store pattern as the province branch, so at
                            // most one city row stays ticked.
                            cityIndex = helper.layoutPosition
                            if (!this@SelectAreaActivity::districtTab.isInitialized){
                                districtTab = binding.tabsLayout.newTab().setText("请选择")
                                binding.tabsLayout.addTab(districtTab)
                            }
                            binding.tabsLayout.selectTab(districtTab)
                        }
                    }
                    3->{
                        districtName = area.name
                        districtCode = area.code

                        this@SelectAreaActivity.districtTab.setText(area.name)


                        // The keys match the city-only branch, so callers read the same six extras
                        // in both modes.
                        val intent = Intent().apply {
                            putExtra("province",provinceName)
                            putExtra("city",cityName)
                            putExtra("third",districtName)
                            putExtra("provinceCode",provinceCode)
                            putExtra("cityCode",cityCode)
                            putExtra("thirdCode",districtCode)
                        }
                        setResult(RESULT_OK,intent)
                        finish()
                    }
                }
            }

        }


    }


    override fun setLayout() {
        binding = SelectAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun refreshData() {

    }

    // level: 1 province, 2 city, 3 district; code is the parent area's code
    private fun loadAreas(level: Int,code:String){
        // The success callback shows the data only while this level's tab is selected, then stores
        // it under the list for this level. A slower earlier response for the same level can
        // therefore still overwrite the adapter.
        val config = RequestConfig<BaseResponse<ArrayList<AreaData.Area>>>().apply {
            url = 1019
            // Every level is queried with the user token and the parent area's code.
            params = arrayListOf(
                KeyValueData("usertoken",UserSession.getUserToken()),
                KeyValueData("parentCode",code)
            )
            // Caching is off, so each pick fetches a fresh list.
            isCacheEnabled = false
            successCallback = {
                if (binding.tabsLayout.selectedTabPosition == level - 1) {
                    areaAdapter?.setNewData(it.data)
                }

                when(level){
                    // Keeping each level's list lets the tab listener show it again without a
                    // request.
                    1->provinceList = it.data
                    2->cityList = it.data
                    3->districtList = it.data
                }
            }
            errorCallback = { it?.displayMessage }
        }

        // Bridges the RxHttp result to the config. It dismisses the loading dialog when one was
        // shown, runs the success or error callback, and shows a toast of the error message when
        // isShowToast is set.
        val apiCallback = object : ApiStringCallback<BaseResponse<ArrayList<AreaData.Area>>>(config.genericType, config.resultClass) {
            override fun onApiError(e: ApiException?) {
                if (config.isLoadingShown) {
                    dismissDialog(0)
                }
                config.errorCallback?.invoke(e)
                if (config.isShowToast) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(o: BaseResponse<ArrayList<AreaData.Area>>) {
                if (config.isLoadingShown) {
                    dismissDialog(0)
                }
                config.successCallback?.invoke(o)
                // After the first success, isFirstTag is false, and isFirst reports that value to
                // the callback.
                isFirstTag = false
            }

            override fun isFirst(): Boolean {
                return isFirstTag
            }
        }
        // The same isLoadingShown flag governs dismissal in both callbacks, so the dialog is shown
        // and dismissed in pairs.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // The returned Disposable is kept in mDisposables with the activity's other requests.
        mDisposables.add(
            RxHttp.requestGeneric(
                config.isShowDialog, config.isSilent, config.isCancelable, config.isEnabled, config.isCacheEnabled,
                config.url, config.params, config.headers, apiCallback
            )
        )

    }
}
