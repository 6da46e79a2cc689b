package com.talrevel.stock.data.entity;

import java.util.List;

/** A page of a course's notes. */
public class CourseNoteMoreResponse {
    private List<NoteList.PlanListDataBean> planlistitem;

    public List<NoteList.PlanListDataBean> getPlanlistitem() {
        return planlistitem;
    }
}
