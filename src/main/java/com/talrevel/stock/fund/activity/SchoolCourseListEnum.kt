package com.talrevel.stock.fund.activity

/** Which list MyCourseActivity shows; value is what goes into its BUNDLE_TYPE extra. */
enum class SchoolCourseListEnum(val value: Int) {
    /** 我的课程: the user's school courses (request 905). */
    MYCOURSE(0),
    /** 我的班班: the user's class teachers (request 904). */
    MYTEACHER(1)
}
