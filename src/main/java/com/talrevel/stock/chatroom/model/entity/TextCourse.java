/*
 * Groups a user's text lives into course and public lists, with an int flag beside them.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** The user's text-live courses: course lives and public lives. */
public class TextCourse {
    /**
     * An int that defaults to 0. This class gives its values no meaning.
     */
    private int hascouse;
    /**
     * Both lists reuse TextRmdLiveData.DataEntity, so both render like recommended-live rows.
     */
    private List<TextRmdLiveData.DataEntity> coursegraphic;
    private List<TextRmdLiveData.DataEntity> publicgraphic;

    public int getHascouse() {
        return hascouse;
    }

    public List<TextRmdLiveData.DataEntity> getCoursegraphic() {
        return coursegraphic;
    }

    public List<TextRmdLiveData.DataEntity> getPublicgraphic() {
        return publicgraphic;
    }
}
