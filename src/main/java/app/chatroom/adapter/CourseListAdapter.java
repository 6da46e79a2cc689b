/*
 * Binds course entries to list rows, with a separate empty-state row when there are no courses.
 * Each row shows the course name and notice, styles its action button by the course relation, and
 * rebuilds a strip of tag labels in which a matching substring can be tinted with a color taken
 * from the data. Rows come from ViewHolder.get with the recycled convertView, so each branch
 * resets the visual state it touches.
 */
package app.chatroom.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.Course;
import com.talrevel.stock.ui.component.EmptyAwareAdapter;

import java.util.List;

public class CourseListAdapter extends EmptyAwareAdapter<Course> {
    @Override
    protected ViewHolder getEmptyView(int position, View convertView, ViewGroup parent) {
        // The empty state forces the image visible and the button hidden each time, rather than
        // relying on the layout's defaults.
        ViewHolder vh = ViewHolder.get(convertView, parent, R.layout.chat_course_empty_view);
        ((TextView) vh.getView(R.id.emptyText)).setText("该播主暂无课程，关注播主即可及时收到开课通知");
        ((ImageView) vh.getView(R.id.emptyImg)).setImageResource(R.drawable.no_course);
        vh.getView(R.id.emptyImg).setVisibility(View.VISIBLE);
        vh.getView(R.id.emptyButton).setVisibility(View.GONE);
        return vh;
    }

    @Override
    protected ViewHolder getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.get(convertView, parent, R.layout.from_master_course_item_2);
        Course course = getItem(position);
        ((TextView) vh.getView(R.id.courseNameTV)).setText(course.getCourseName());
        ((TextView) vh.getView(R.id.liveInfoTv)).setText(course.getNotice());

        View buttonLayout = vh.getView(R.id.buttonLayout);
        TextView buttonText = (TextView) vh.getView(R.id.buttonText);
        buttonText.setText(course.getButtonText());
        //0:购买 1:进入
        if (course.getRelation() != 0) {
            //进入
            buttonLayout.setBackgroundResource(R.drawable.enter_course_button);
            buttonText.setTextColor(buttonText.getResources().getColor(R.color.chat_room_blue));
            buttonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            //购买
            buttonLayout.setBackgroundResource(R.drawable.buy_course_button);
            buttonText.setTextColor(buttonText.getResources().getColor(R.color.color_white));
            buttonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trade_button_arrow, 0);
        }

        LinearLayout tagLayout = (LinearLayout) vh.getView(R.id.tagLayout);

        List<Course.TagListEntity> tagList = course.getTagList();
        // A null or empty tag list hides the whole strip instead of leaving tags from a recycled
        // row on screen.
        if (tagList == null || tagList.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            // Clear tags inflated for a previous item before adding this item's tags.
            tagLayout.removeAllViews();
            for (Course.TagListEntity entity : tagList) {
                TextView tagView = (TextView) LayoutInflater.from(tagLayout.getContext()).inflate(R.layout.chat_course_item_tag, tagLayout, false);
                // Tinting needs a non-empty match text and color, and a text that contains the
                // match; otherwise the tag shows its plain text.
                if (!TextUtils.isEmpty(entity.getMatchText()) && !TextUtils.isEmpty(entity.getColor())
                        && entity.getText().length() >= entity.getMatchText().length()
                        && entity.getText().contains(entity.getMatchText())) {
                    int start = entity.getText().indexOf(entity.getMatchText());
                    if (start == -1) {
                        tagView.setText(entity.getText());
                        return vh;
                    } else {
                        // The span covers the first occurrence: for text "Up 10%" and match "10%",
                        // start is 3 and end is 6.
                        int end = start + entity.getMatchText().length();
                        SpannableString spannableString = new SpannableString(entity.getText());

                        try {
                            // Color.parseColor throws IllegalArgumentException for an unparsable
                            // color. The catch then leaves the string unstyled, but it is still
                            // shown.
                            int color = Color.parseColor(entity.getColor());
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                            if (start >= 0) {
                                spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        } catch (IllegalArgumentException e) {
                            //不做处理
                        }

                        tagView.setText(spannableString);
                    }
                } else {
                    tagView.setText(entity.getText());
                }
                tagLayout.addView(tagView);
            }
        }

        return vh;
    }
}
