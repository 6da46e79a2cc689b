/*
 * Carries an int result code and the matching Course2 list; both fields have setters, so code can
 * build or change it, and result is 0 until set.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.chatroom.model.entity.Course2;
import java.util.List;

/**
 * The courses matching a selection.
 */
public class PostSelectCourseResponse {
    private int result;
    private List<Course2> datas;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<Course2> getDatas() {
        return datas;
    }

    public void setDatas(List<Course2> datas) {
        this.datas = datas;
    }
}
