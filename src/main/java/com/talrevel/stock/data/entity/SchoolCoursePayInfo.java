package com.talrevel.stock.data.entity;

public class SchoolCoursePayInfo {

    public static class PayWXData {
    }
}
