/*
 * Plain mutable bean for one course, with six string fields and one int flag. Each field has a
 * getter and setter, with no validation, defaults or conversion.
 */
package com.talrevel.stock.data.entity;

/**
 * 课程数据实体类
 */
public class CourseData {
    private String CourseId;
    private String CourseName;
    private String CourseUrl;
    /**
     * Discount is kept as text; no numeric parsing or formatting happens in this class.
     */
    private String Discount;
    private String Inshort;
    /**
     * The only int field, so an unset value reads as 0 rather than null and cannot be told apart
     * from an explicit 0.
     */
    private int IsTeacher;
    private String OperationText;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getCourseUrl() {
        return CourseUrl;
    }

    public void setCourseUrl(String CourseUrl) {
        this.CourseUrl = CourseUrl;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }

    public String getInshort() {
        return Inshort;
    }

    public void setInshort(String Inshort) {
        this.Inshort = Inshort;
    }

    public int getIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(int IsTeacher) {
        this.IsTeacher = IsTeacher;
    }

    public String getOperationText() {
        return OperationText;
    }

    public void setOperationText(String OperationText) {
        this.OperationText = OperationText;
    }
}
