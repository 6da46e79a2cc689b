/*
 * Shows a list of courses taken from a PostSelectCourseResponse and lets the user tick one row.
 * The picked row's course id goes into selectedCourseId and the trimmed search-box text into
 * keyword, where the owner can read them. onCreateView inflates the layout and keeps the inflater,
 * which CourseAdapter reuses for rows. onStart then attaches the adapter, so the views must exist
 * before onStart runs. A row click calls selectCourse, which rewrites every course's check flag
 * and refreshes the list, and getView picks the blue or gray icon from that flag.
 */
package trade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.chatroom.model.entity.Course2;
import com.talrevel.stock.data.entity.PostSelectCourseResponse;
import com.talrevel.stock.ui.component.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectFragment extends Fragment {

	public String selectedCourseId;
	public String keyword;
	EditText searchEdit;
	LayoutInflater inflater;
	CourseAdapter courseAdapter;
	TextView endNoteView;
	TextView listTitleView;
	SystemBasicSubActivity activity;
	NoScrollListView listView;
	/**
	 * Starts empty, so a fragment built with the no-argument constructor shows no rows; the
	 * two-argument constructor replaces it with the response's list.
	 */
	List<Course2> courses = new ArrayList<Course2>();
	PostSelectCourseResponse response;

	public CourseSelectFragment() {
	}

	@SuppressLint("ValidFragment")
	public CourseSelectFragment(SystemBasicSubActivity activity, PostSelectCourseResponse response) {
		this.activity = activity;
		this.response = response;
		courses = response.getDatas();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.select_course_layout, null, false);
		searchEdit = (EditText)view.findViewById(R.id.edit_issue_content);
		endNoteView = (TextView)view.findViewById(R.id.tv_end_note);
		listTitleView = (TextView)view.findViewById(R.id.tv_list_title);
		listView = (NoScrollListView)view.findViewById(R.id.list_view) ;

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Kept current on every edit, so keyword holds the trimmed text even when no
				// course has been picked.
				keyword = s.toString().trim();
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		courseAdapter = new CourseAdapter();
		listView.setAdapter(courseAdapter);
		listView.setDivider(null);
	}



	/**
	 * index must be a valid position in courses. Marks that course "1" and every other "0", so
	 * afterwards one row draws the blue icon; e.g. with three courses and index 1 the flags become
	 * "0","1","0" and selectedCourseId takes course 1's id.
	 */
	private void selectCourse(int index) {

		for (int i=0; i<courses.size(); i++) {
			if (i == index) {
				courses.get(i).setIscheck("1");
			} else {
				courses.get(i).setIscheck("0");
			}
		}
		selectedCourseId = courses.get(index).getCourseid();
		keyword = searchEdit.getText().toString().trim();
		// Redraws the rows so getView re-reads the new flags.
		courseAdapter.notifyDataSetChanged();
	}

	class CourseItemHolder {
		ImageView checkIcon;
		TextView titleView;
	}

	private class CourseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return courses.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int index, View view, ViewGroup viewGroup) {
			CourseItemHolder holder = null;
			// A recycled row keeps its CourseItemHolder in the view tag, so the findViewById
			// lookups run only when a new row is inflated.
			if (view == null) {
				holder = new CourseItemHolder();
				view = inflater.inflate(R.layout.item_post_select_course, null);
				holder.checkIcon = (ImageView)view.findViewById(R.id.iv_flag);
				holder.titleView = (TextView)view.findViewById(R.id.tv_title);
				view.setTag(holder);
			} else {
				holder = (CourseItemHolder)view.getTag();
			}

			final Course2 course = courses.get(index);

			if ("1".equals(course.getIscheck())) {
				holder.checkIcon.setImageResource(R.drawable.news_selected_blue1);
			} else {
				holder.checkIcon.setImageResource(R.drawable.news_selected_gray1);
			}

			holder.titleView.setText(course.getCoursename());

			// The listener is set again on every bind because a recycled row may now show a
			// different index.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (courses == null || courses.size() == 0) {
						return;
					}

					selectCourse(index);
				}
			});

			return view;
		}
	}

}
