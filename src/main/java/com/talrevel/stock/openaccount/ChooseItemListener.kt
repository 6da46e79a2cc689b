/*
 * Handles a pick made in a ChooseDataCommonDialog for OutMainLandTaxInfoActivity, where viewId
 * chooses the field that gets the picked value as text and its key as tag. Picks for viewId 0 and
 * 1 also copy the matching regionList entry into a linked field, and viewId 2 copies the matching
 * countryList entry back into et4. When that list is still null, the activity's loader runs the
 * same lookup in its callback. Every pick ends by refreshing the commit state and dismissing the
 * dialog.
 */
package com.talrevel.stock.openaccount

import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog

internal class ChooseItemListener(
    private val list: ArrayList<KeyValueData>?,
    private val viewId: Int,
    private val activity: OutMainLandTaxInfoActivity,
    private val dialog: ChooseDataCommonDialog
) : ChooseDataCommonDialog.ItemSelectListener {
    override fun onSelect(item: KeyValueData, position: Int) {
        // Marks only the picked index with isShowType, so the list holds one selected row; a null
        // list is skipped. For example, position 2 in a four-item list gives false, false, true,
        // false.
        list?.forEachIndexed { idx: Int, kv: KeyValueData ->
            kv.isShowType = idx == position
        }

        val value = item.value
        val key = item.key

        when (viewId) {
            0 -> {
                activity.binding.et1.setText(value)
                activity.binding.et1.tag = key
                // Born-city input is enabled when the value is "中国" or the key is "156"; either
                // test alone is enough.
                activity.setBornCityEnabled(value == "中国" || key == "156")

                // Copies the matching regionList entry into et7 by key. If regionList is not
                // loaded yet, loadRegions does the same lookup. No match clears et7's text and tag.
                if (activity.regionList != null) {
                    val match = activity.regionList!!.firstOrNull { kv -> kv.key == key }
                    activity.binding.et7.setText(match?.value ?: "")
                    activity.binding.et7.tag = (match?.key ?: "")
                } else {
                    // et7 is written only when this callback runs, so it keeps its old text and
                    // tag until then.
                    activity.loadRegions {
                        val match = activity.regionList?.firstOrNull { kv -> kv.key == key }
                        activity.binding.et7.setText(match?.value ?: "")
                        activity.binding.et7.tag = (match?.key ?: "")
                    }
                }
            }

            1 -> {
                activity.binding.et4.setText(value)
                activity.binding.et4.tag = key
                // Same test as viewId 0, but it drives the born-nation switch, and et9 is filled
                // from regionList the way et7 is above.
                activity.setBornNationEnabled(value == "中国" || key == "156")

                if (activity.regionList != null) {
                    val match = activity.regionList!!.firstOrNull { kv -> kv.key == key }
                    activity.binding.et9.setText(match?.value ?: "")
                    activity.binding.et9.tag = (match?.key ?: "")
                } else {
                    activity.loadRegions {
                        val match = activity.regionList?.firstOrNull { kv -> kv.key == key }
                        activity.binding.et9.setText(match?.value ?: "")
                        activity.binding.et9.tag = (match?.key ?: "")
                    }
                }
            }

            // This is the reverse direction: picking et9 fills et4 from countryList. Flag 2 is
            // set from the matched value or the picked key.
            2 -> {
                activity.binding.et9.setText(value)
                activity.binding.et9.tag = key

                if (activity.countryList != null) {
                    val match = activity.countryList!!.firstOrNull { kv -> kv.key == key }
                    activity.binding.et4.setText(match?.value ?: "")
                    activity.binding.et4.tag = (match?.key ?: "")
                    // This test reads the matched country's value, not the picked et9 value, so a
                    // key with no countryList match turns the switch on only when the key itself
                    // is "156".
                    val isOut = (match?.value == "中国" || key == "156")
                    activity.setBornNationEnabled(isOut)
                } else {
                    // et4 and the born-nation switch are updated only inside this callback, after
                    // the countries are loaded.
                    activity.loadCountries {
                        val match = activity.countryList?.firstOrNull { kv -> kv.key == key }
                        activity.binding.et4.setText(match?.value ?: "")
                        activity.binding.et4.tag = (match?.key ?: "")
                        val isOut = (match?.value == "中国" || key == "156")
                        activity.setBornNationEnabled(isOut)
                    }
                }
            }

            // viewId 3 only sets et10 and touches no linked field or switch.
            3 -> {
                activity.binding.et10.setText(value)
                activity.binding.et10.tag = key
            }
        }

        // Runs for any viewId, including one that matches no branch.
        activity.updateCommitState()
        // dismissAllowingStateLoss still dismisses after the activity's state is saved, where
        // dismiss() would throw.
        dialog.dismissAllowingStateLoss()
    }
}
