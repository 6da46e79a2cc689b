/*
 * Binds a course entity to a "my course" row. It shows an optional group title, the cover image,
 * the stage and class label, a progress bar with a learned/total label, and status text. For
 * statuses "2" and "3" it also shows a labelled open or graduation date.
 */
package com.talrevel.stock.fund.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.CourseHomeCourseEntity
import span.SpanBuilder
/**
 * 学习-我的课程
 */
class SchoolMyCourseAdapter :
    BaseQuickAdapter<CourseHomeCourseEntity, BaseViewHolder>(R.layout.item_school_course_my) {
    override fun convert(helper: BaseViewHolder, item: CourseHomeCourseEntity) {

        // An empty or null groupTitle hides the title view. Otherwise the title is made visible
        // and then filled.
        val hasTitle = !TextUtils.isEmpty(item.groupTitle)
        helper.setGone(R.id.title, hasTitle)
        if (hasTitle) {
            helper.setText(R.id.title, item.groupTitle)
        }

        Glide.with(mContext).load(item.source.imgurl)
            .into(helper.getView<View>(R.id.courseImage) as ImageView)

        helper.setText(R.id.courseName, item.source.title)

        helper.setText(R.id.courseDate, "${item.stage}期第${item.classNumber}班")

        // The date group is hidden first so a recycled row never keeps a date from an earlier
        // item. Only statuses "2" and "3" show it again.
        helper.setGone(R.id.groupCourseOpen, false)

        val learnNumberDouble = item.learnNumber.toDouble()
        val coursewareNumber = item.coursewareNumber.toDouble()
        // The percentage is truncated, so 3 of 8 lessons gives 37.5 and then 37. A
        // coursewareNumber of 0 gives Infinity, which toInt turns into Int.MAX_VALUE, or NaN and
        // then 0 when learnNumber is also 0.
        val progress =( learnNumberDouble / coursewareNumber * 100).toInt()
        helper.getView<ProgressBar>(R.id.courseProgressBar)
            .setProgress(progress)


        // The learned count is built as a 1.3x, #333333 span, and "/total" is appended after it.
        // The label reads, for example, "3/8" with the 3 emphasised.
        helper.setText(
            R.id.progressStatusLable,
            SpanBuilder.of(item.learnNumber.toString())
                .relativeSize(1.3f)
                .foregroundColor(Color.parseColor("#333333"))
                .append("/${item.coursewareNumber}")
                .build()
        )

        // 进行中
        if ("1" == item.courseStatus) {
            helper.setText(R.id.progressStatus, "进行中")

        } else if ("2" == item.courseStatus) {

            helper.setGone(R.id.groupCourseOpen, true)
            helper.setText(R.id.valyeCourseOpen, formatDate(item.classopen))
            helper.setText(R.id.lableCourseOpen, "开课时间")
            helper.setText(R.id.progressStatus, "等待解锁")

        } else if ("3" == item.courseStatus) {
            helper.setText(R.id.progressStatus, "已完成")
            helper.setGone(R.id.groupCourseOpen, true)
            helper.setText(R.id.valyeCourseOpen, formatDate(item.graduation))
            helper.setText(R.id.lableCourseOpen, "毕业时间")
        }

    }

    /**
     * Keeps the first ten characters of time and replaces each '-' with '/'. A string shorter than
     * ten characters makes subSequence throw.
     */
    fun formatDate(time: String): String {
        return (time.subSequence(0, 10) as String).replace("-", "/")
    }
}
