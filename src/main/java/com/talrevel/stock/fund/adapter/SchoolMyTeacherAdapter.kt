/*
 * Binds a teacher entity to a "my teacher" row. It loads the avatar through Glide and fills the
 * source, the stage and class label, and the nickname.
 */
package com.talrevel.stock.fund.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.TeacherHomeCourseEntity

/**
 * 学习首页-我的老师
 */
class SchoolMyTeacherAdapter :
    BaseQuickAdapter<TeacherHomeCourseEntity, BaseViewHolder>(R.layout.item_school_course_my_teacher) {
    override fun convert(helper: BaseViewHolder, item: TeacherHomeCourseEntity) {
        Glide.with(mContext).load(item.headimgurl)
            .into(helper.getView<View>(R.id.teacherImage) as ImageView)

        helper.setText(R.id.courseName, item.source)


        // The label is built from the stage and classNumber values, in the same format the course
        // rows use.
        helper.setText(R.id.courseDate, "${item.stage}期第${item.classNumber}班")

        helper.setText(R.id.teacherName, item.nickname)


    }
}
