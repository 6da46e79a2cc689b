/*
 * Binds one FindTopData.ProductData to a row of view type 3. It fills the title and text, then
 * gives the nested FundProductAdaper at most three entries with select mode turned on. A tap on
 * topImg opens FundGroupSelectedActivity for the row's position.
 */
package app.fund.provider

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.main.fragment.find.genius.FundProductAdaper
import com.talrevel.stock.data.entity.FindTopData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.fund.activity.FundGroupSelectedActivity

class FundProductWideProvider : BaseItemProvider<FindTopData.ProductData, BaseViewHolder>() {

    /**
     * The other providers return 1 and 2 and use the same layout.
     */
    override fun viewType(): Int = 3

    override fun layout(): Int {
        return R.layout.item_genius_funds_product
    }


    /**
     * The row position is carried as ActivityRequestContext.index into FundGroupSelectedActivity
     * via AppNavigator.
     */
    private fun openGroupSelection(position: Int, v: View?) {
        val context = ActivityRequestContext()
        context.index = position
        AppNavigator.activity.moveNextActivity(FundGroupSelectedActivity::class.java, context)
    }


    override fun convert(helper: BaseViewHolder, item: FindTopData.ProductData, position: Int) {
        helper.setText(R.id.groupName, item.title)
        helper.setText(R.id.groupInfo, item.text)
        val mRecyclerView = helper.getView<RecyclerView>(R.id.fundListRecyclerView)
        // A fresh adapter on each bind means no selection or data survives row reuse.
        val mAdapter = FundProductAdaper()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        val size = item.list?.size
        // size!! throws when item.list is null. For example, 6 entries become the first 3.
        if (size!! >3){
            val list = item.list
            mAdapter.setNewData(list?.subList(0,3))
        }else{
            mAdapter.setNewData(item.list)
        }
        // Select mode is turned on after the data is set, and only this provider sets it.
        mAdapter.setSelectMode(true)


        // The click captures the position of this bind.
        helper.getView<TextView>(R.id.topImg).setOnClickListener { v -> openGroupSelection(position, v) }

    }

}
