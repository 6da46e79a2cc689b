/*
 * Base for screens that show one vertical list. Subclasses supply the content view, the title, the
 * list view, the row layout, row binding and click handling. onCreate wires these together in a
 * fixed order and then calls loadData. The inner ListAdapter sends each row's binding and click
 * back to the activity's abstract hooks. showErrorLayout lets a failed load be retried through the
 * same loadData hook.
 */
package com.talrevel.stock.activity.basic

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.fund.util.dpToPxInt
/**
 * @program: com.talrevel.stock.activity.basic
 * @description: 通用列表页
 */
abstract class SystemBasicRecyclerViewActivity<T> : SystemBasicSubActivity() {

    private var recyclerView: RecyclerView? = null
    /**
     * This is open so subclasses can override it. It stays null until onCreate creates it, which
     * happens just before loadData runs.
     */
    open var adapter: ListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        if (mainTitleLayout != null){
            setStatusBarPaddingAndHeight(mainTitleLayout)
        }
        titleNameView?.text = getTitleText()
        recyclerView = getRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The adapter is created and attached before loadData, so data delivered by the first load
        // already has an adapter to go into.
        adapter = ListAdapter()
        recyclerView?.adapter = adapter
        loadData()
    }

    override fun setLayout() {
        setContentView(getContentView())
    }

    /**
     * 设置空布局
     */
    fun setEmptyView(recyclerView:RecyclerView,emptyText:String,@DrawableRes resId:Int,height:Int):View{
        // Inflating with the list as parent but attachToRoot false gives the view RecyclerView
        // layout params, which the sizing below relies on.
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty,recyclerView,false)
        val emptyImg = emptyView.findViewById<ImageView>(R.id.emptyImg)
        val description = emptyView.findViewById<TextView>(R.id.description)
        // Passing -1 selects the default empty image; any other value is used as the drawable id.
        if (resId != -1){
            emptyImg.setImageResource(resId)
        } else{
            emptyImg.setImageResource(R.drawable.empty_data_img)
        }
        description.text = emptyText
        //适配recyclerview
        val layoutParams = emptyView.layoutParams
        layoutParams.width = DeviceInfo.screenWidth
        // A height of -1 means the screen height minus dpToPxInt(45). For example, if
        // dpToPxInt(45) is 135 on a 1920px-high screen, the height is 1785.
        if (height != -1){
            layoutParams.height = height
        } else{
            layoutParams.height = DeviceInfo.screenHeight - dpToPxInt(45)
        }

        return emptyView
    }


    /**
     * 展示失败视图
     */
    fun showErrorLayout() {
        // Tapping the failure tip shows loading again and reruns the subclass's loadData.
        tipsHelper?.showLoadingFailed(true, "数据异常 请点击重新加载") {
            tipsHelper?.showLoading(true)
            loadData()
        }
    }

    /**
     * 加载数据
     */
    protected abstract fun loadData()

    /**
     * 标题
     */
    protected abstract fun getTitleText():String?

    /**
     * 列表控件
     */
    protected abstract fun getRecyclerView():RecyclerView

    protected abstract fun getContentView():View

    /**
     * This does nothing here; reloading goes through loadData instead.
     */
    override fun refreshData() {

    }

    /**
     * item布局
     */
    protected abstract fun getItemLayoutId():Int
    /**
     * item的数据绑定
     */
    protected abstract fun itemConvert(helper: BaseViewHolder, item: T)


    /**
     * 列表点击事件
     */
    protected abstract fun itemClick(helper: BaseViewHolder,item: T)


    /**
     * 用配置项目初始化 adapter
     */
    inner class ListAdapter : BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId()){

        // Each bind sets a fresh click listener, so a recycled holder reports the item bound to it
        // now rather than an earlier one.
        override fun convert(helper: BaseViewHolder, item: T) {
            itemConvert(helper,item)
            helper.itemView.setOnClickListener {
                itemClick(helper,item)
            }
        }
    }
}
