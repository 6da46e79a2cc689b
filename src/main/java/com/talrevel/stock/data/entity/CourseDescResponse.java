/*
 * Holds two lists of CourseDetailResponse.CourseDesc, one for image slices and one for text
 * sections. Either may be null when absent, and they are never merged here.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A course's description: image slices or text sections. */
public class CourseDescResponse {
    private List<CourseDetailResponse.CourseDesc> descImgData;
    private List<CourseDetailResponse.CourseDesc> courseintroData;

    public List<CourseDetailResponse.CourseDesc> getDescImgData() {
        return descImgData;
    }

    public List<CourseDetailResponse.CourseDesc> getCourseintroData() {
        return courseintroData;
    }
}
