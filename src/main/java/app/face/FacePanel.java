/*
 * Builds a paged emoji picker inside a given panel view. The constructor first loads the faces
 * that have non-zero resource IDs and splits them into pages. It then computes a page size from
 * the panel height and creates one grid and one indicator dot per page before wiring the
 * ViewPager. Page changes update currentPage and the dots. A grid click reads the item from the
 * current page's adapter and reports either a delete or a selected face span to the registered
 * FaceOperateListener.
 */
package app.face;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;

import java.util.ArrayList;
import java.util.List;

public class FacePanel implements AdapterView.OnItemClickListener {

	private static final String TAG = "f";
	/**
	 * Faces per page, not counting the delete item appended to each page; starts at 35 and is
	 * recalculated in calculateFacesPerPage.
	 */
	private int pageSize = 35; //每页显示表情的数量
	private Context context; //上下文
	private LayoutInflater inflater;
	private View rootView; //表情面板view

	private ViewPager viewPager; // 表情滑动控件
	private ArrayList<View> pages; // 表情页集合
	private LinearLayout indexContainer; // 存放一组点
	private ArrayList<ImageView> indexIcons; // 存放小点的集合

	private List<FaceGridAdapter> pageAdapters;

	private List<FaceItem> faces = new ArrayList<FaceItem>(); //原始表情
	/**
	 * One list per page, each padded to pageSize entries plus the delete item.
	 */
	public List<List<FaceItem>> pagedFaces = new ArrayList<List<FaceItem>>(); //分页后的表情

	/**
	 * Index of the page shown in the ViewPager, used by onItemClick to pick the matching adapter.
	 */
	private int currentPage = 0;
	private FaceOperateListener listener;

	public FacePanel(Context context,View rootView) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.rootView = rootView;
		viewPager = (ViewPager) rootView.findViewById(R.id.face_viewpager);
		indexContainer = (LinearLayout)this.rootView.findViewById(R.id.msg_face_index_view);
		// 载入表情集合
		this.loadFaces();
		//创建界面
		this.initViews();
	}

	private void initViewPager() {
		viewPager.setAdapter(new FacePagerAdapter(pages));
		viewPager.setCurrentItem(0);
		currentPage=0;
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				setIndexSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 创建滑动点
	 */
	private void createIndexIcons() {
		indexIcons = new ArrayList<ImageView>();
		// One dot per page. Sizes and margins are raw pixels, and the first dot starts selected to
		// match page 0.
		for (int i = 0; i < pages.size(); i++) {
			ImageView emotion_dian = new ImageView(this.context);
			emotion_dian.setBackgroundResource(R.drawable.face_index_nor);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			mLayoutParams.leftMargin = 10;
			mLayoutParams.rightMargin = 10;
			mLayoutParams.width = 15;
			mLayoutParams.height = 15;
			indexContainer.addView(emotion_dian, mLayoutParams);
			if (i == 0) {
				// 默认选中容器第一张图片
				emotion_dian.setBackgroundResource(R.drawable.face_index_prs);
			}
			indexIcons.add(emotion_dian);
		}
	}

	private void createGridViews(){
		pages = new ArrayList<View>();
		pageAdapters = new ArrayList<FaceGridAdapter>();
		for (int i = 0; i < pagedFaces.size(); i++) {
			GridView gridview = (GridView) inflater.inflate(R.layout.msg_face_gridview, null);
			FaceGridAdapter gAdapter = new FaceGridAdapter(context, pagedFaces.get(i));
			gridview.setSelector(R.drawable.transparent_background);
			gridview.setAdapter(gAdapter);
			pageAdapters.add(gAdapter);
			// Every grid shares this listener, so onItemClick resolves the position against the
			// adapter of the current page.
			gridview.setOnItemClickListener(this);
			pages.add(gridview);
		}
	}

	private void loadFaces() {
		try {
			int i = 0;
			for (int j = 0; j < FaceData.faceResIds.length; j++) {
				int rId = FaceData.faceResIds[j];
				// Entries with resource ID 0 are skipped; the name comes from faceNames at the
				// same index j.
				if(rId!=0){
					FaceItem face = new FaceItem();
					face.setResId(rId);
					face.setName(FaceData.faceNames[j]);
					faces.add(face);
				}
			}

			// 计算会有多少页
			double pc = Math.ceil(faces.size() / (double) pageSize);
			// The page count is size/pageSize rounded up. For example, 70 faces with pageSize 35
			// give 2 pages, and 0 faces give no pages.
			for (i = 0; i < pc; i++) {
				pagedFaces.add(getPageFaces(i));
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(),e);
		}
	}

	private List<FaceItem> getPageFaces(int page) {
		// Example with 40 faces and pageSize 35: page 1 takes indices 35 to 39 (5 faces), then 30
		// blank items and the delete item, 36 entries in all.
		int startIndex = page * pageSize;
		int endIndex = startIndex + pageSize;

		if (endIndex > faces.size()) {
			endIndex = faces.size();
		}
		List<FaceItem> pagedFaces = new ArrayList<FaceItem>();
		pagedFaces.addAll(faces.subList(startIndex, endIndex));
		if (pagedFaces.size() < pageSize) {
			for (int i = pagedFaces.size(); i < pageSize; i++) {
				pagedFaces.add(new FaceItem());
			}
		}

		// After padding, the list always holds exactly pageSize entries, so every page gets the
		// delete item.
		if (pagedFaces.size() == pageSize) {
			FaceItem deleteTag = new FaceItem();
			deleteTag.setResId(R.drawable.face_delete_select);
			pagedFaces.add(deleteTag);
		}
		return pagedFaces;
	}

	private void initViews() {
		calculateFacesPerPage();
		this.createGridViews();
		this.createIndexIcons();
		this.initViewPager();
	}

	/**
	 * 计算可以显示多少行表情
	 */
	private void calculateFacesPerPage() {
		// Reads heights from layout params rather than measured sizes, so only values set on the
		// views' params count here.
		int height = rootView.getLayoutParams().height; //表情面板的高度
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams(); //获取上下间距
		int margin = layoutParams.topMargin + layoutParams.bottomMargin + indexContainer.getLayoutParams().height;
		Log.e("TAG-di", "layoutParams.topMargin:" + layoutParams.topMargin + "layoutParams.bottomMargin:"+layoutParams.bottomMargin+"mIndexContainer.getLayoutParams().height:"+indexContainer.getLayoutParams().height);
		int rowHeightSetValue = 48;
		float faceSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F,
				context.getResources().getDisplayMetrics());
		// Rows that fit are the usable height divided by a 48-pixel row plus 5dp. With height 300,
		// margin 40 and density 2 (5dp = 10px), this gives 260 / 58 = 4 rows.
		int maxCountByHeight = (int) ((height - margin) / (faceSize + rowHeightSetValue));

		// Fewer than 6 rows gives 6 per row minus one, so 4 rows give 23 faces, or 24 cells with
		// the delete item; 6 or more rows keep 35.
		if (maxCountByHeight < 6) {
			pageSize = 6 * maxCountByHeight - 1;
		} else {
			pageSize = 35;
		}
	}

	/**
	 * 当滑动界面时，改变index位置
	 *
	 * @param postion 当前页位置
	 */
	public void setIndexSelected(int postion) {
		for (int i = 0; i < indexIcons.size(); i++) {
			// 遍历全部点将其设置默认
			if (postion == i) {
				// 将当前位置点设置为选中状态
				indexIcons.get(i).setBackgroundResource(R.drawable.face_index_prs);
				continue;
			}
			indexIcons.get(i).setBackgroundResource(R.drawable.face_index_nor);
		}
	}

	/**
	 * GridView点击监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FaceGridAdapter adapter = pageAdapters.get(currentPage);
		FaceItem item = (FaceItem) adapter.getItem(position);
		// The delete item has no name, so only the delete branch runs for it; blank fillers have
		// neither, so clicks on them report nothing.
		if (item.getResId() == R.drawable.face_delete_select) {
			if(null != listener){
				listener.onDeleteClick();
			}
		}
		if (item.getName() != null) {
			String value = ExpressionManager.getInstance(context).getFaceText(item.getName());
			SpannableString value1 = ExpressionManager.getInstance(context).getFaceSpan(context, item.getResId(), value);
			Log.d(TAG, value1.toString());
			if(null != listener){
				listener.onFaceSelected(value1);
			}
		}
		Log.e("TAG-di", "mViewPager.getHeight():"+viewPager.getHeight()+"mFaceView.getHeight()"+rootView.getHeight());
	}


	public void setFaceOpreateListener(FaceOperateListener listener){
		this.listener = listener;
	}
	/**
	 * Receives a picked face span or a delete request from the host; with no listener set, clicks
	 * are not reported.
	 */
	public interface FaceOperateListener {
		void onFaceSelected(SpannableString faceName);

		void onDeleteClick();

	}
}
