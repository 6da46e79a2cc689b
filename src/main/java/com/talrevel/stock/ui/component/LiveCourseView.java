/*
 * Fills a hot-course row layout with one course's title, description, status text and image, and
 * opens the teacher's text live room on tap. The constructor inflates the layout into this view
 * and keeps its four child views. setData may be called again to rebind the row; it hides the view
 * when the course is null.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FindDataResponse;

/**
 * One hot live course, drawn like a row of the discover page's hot course list; a tap opens the
 * teacher's text live room.
 */
public class LiveCourseView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView statusView;

    public LiveCourseView(Context context) {
        this(context, null);
    }

    public LiveCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the row's views directly inside this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.find_hot_course_item, this, true);
        imageView = findViewById(R.id.img);
        titleView = findViewById(R.id.liveTitle);
        descView = findViewById(R.id.liveDes);
        statusView = findViewById(R.id.live_status);
    }

    public void setData(FindDataResponse.HotCourse course) {
        if (course == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleView.setText(course.getLiveTitle());
        descView.setText(course.getDescription());
        statusView.setText(course.getBtnText());
        // Live (1) and image-text live (2) use C12, anything else C4, as in the hot course list.
        int showType = course.getShowType();
        int color = (showType == FindDataResponse.HotCourse.LIVING || showType == FindDataResponse.HotCourse.IMAGE_TEXT_LIVING)
                ? R.color.C12 : R.color.C4;
        statusView.setTextColor(ContextCompat.getColor(getContext(), color));
        // Loading through the application context ties the image request to the application rather
        // than to one screen's lifecycle.
        Glide.with(getContext().getApplicationContext()).load(course.getImg()).into(imageView);
        // The listener is replaced on each setData call and captures that call's course. The room
        // opens only when the view's context is a SystemBasicActivity; otherwise the tap does
        // nothing.
        setOnClickListener(v -> {
            if (getContext() instanceof SystemBasicActivity) {
                LiveManager.moveToTextLive((SystemBasicActivity) getContext(), course.getUserid(), null, 0);
            }
        });
    }
}
