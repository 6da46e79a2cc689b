/*
 * Shows a five-page swipeable introduction. Each page is a pre-inflated layout whose image
 * background is decoded once in onCreate and recycled in onDestroy. The isFromMain flag, read from
 * the launching intent's extras under "boo", picks the mode. When it is false, the last page's
 * close button and guideSpaceLayout show, bottomLayout hides, and the back key closes the screen.
 * GuidePagerAdapter serves the fixed pageViews list to the ViewPager, GuidePageChangeListener
 * keeps the dot row matched to the selected page, and every click routed through clickListener
 * ends by finishing the activity.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.manager.ActionRouter;

import java.io.InputStream;
import java.util.ArrayList;

public class NewbieGuideActivity  extends SystemBasicSubActivity {

	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ImageView[] dotImages;
	private GuidePagerAdapter pagerAdapter;
	private LinearLayout dotLayout;
	private Button loginButton;
	private RelativeLayout appButton;
	private Button registerButton;
	private LinearLayout bottomLayout;
	/**
	 * Defaults to false, so a missing intent or missing extras leave the guide in standalone mode
	 * with the close button shown.
	 */
	private boolean isFromMain = false;
	private View pageView0;
	private View pageView1;
	private View pageView2;
	private View pageView3;
	private View pageView4;
    
	private ImageView guide1;
	private ImageView guide2;
	private ImageView guide3;
	private ImageView guide4;
	private ImageView guide5;
	/**
	 * Decoded page images, kept so onDestroy can recycle them. Any of them may be null if decoding
	 * failed, and then the page falls back to its drawable resource.
	 */
	private Bitmap db1;
	private Bitmap db2;
	private Bitmap db3;
	private Bitmap db4;
	private Bitmap db5;
	private ImageView guideCloseBtn;

	@Override
	protected void setLayout() {
		setContentView(R.layout.guide);
	}
	
	@Override
	public void getInitBundle() {
		Intent intent = getIntent();
		if(intent==null){
			return;
		}
		Bundle bundle= intent.getExtras();
		if(bundle==null){
			return;
		}
		// getBoolean yields false when the key is absent, which keeps the standalone mode.
		isFromMain=bundle.getBoolean("boo");
	}
	
	@Override
	protected void refreshData() {
		
	}
	
	@Override
	protected void updateViewData(int requestID, String jsonString) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		loginButton = (Button) findViewById(R.id.goLoginBtn);
		appButton = (RelativeLayout) findViewById(R.id.goAppBtn);
		registerButton = (Button) findViewById(R.id.goRegBtn);
		loginButton.setOnClickListener(clickListener);
		appButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		bottomLayout=(LinearLayout) findViewById(R.id.bottomLayout);
		LayoutInflater mLi = this.getLayoutInflater();
		pageViews = new ArrayList<View>();
		pageView0=mLi.inflate(R.layout.item0, null);
		pageView1=mLi.inflate(R.layout.item1, null);
		pageView2=mLi.inflate(R.layout.item2, null);
		pageView3=mLi.inflate(R.layout.item3, null);
		pageView4=mLi.inflate(R.layout.item4, null);
		guide1 = (ImageView) pageView0.findViewById(R.id.guide1);
		guide2 = (ImageView) pageView1.findViewById(R.id.guide2);
		guide3 = (ImageView) pageView2.findViewById(R.id.guide3);
		guide4 = (ImageView) pageView3.findViewById(R.id.guide4);
		guide5 = (ImageView) pageView4.findViewById(R.id.guide5);
		db1 = loadBitmap(this, R.drawable.guide1);
		db2 = loadBitmap(this, R.drawable.guide2);
		db3 = loadBitmap(this, R.drawable.guide3);
		db4 = loadBitmap(this, R.drawable.guide4);
		db5 = loadBitmap(this, R.drawable.guide5);
		guideCloseBtn=(ImageView)pageView4.findViewById(R.id.guideCloseBtn);
		guideCloseBtn.setOnClickListener(clickListener);
		// Standalone mode: the close button on the last page and the spacer layout take the place
		// of bottomLayout.
		if(!isFromMain){
			guideCloseBtn.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			findViewById(R.id.guideSpaceLayout).setVisibility(View.VISIBLE);
		}
		// The decoded bitmap is used first. When loadBitmap returned null, the view loads the same
		// drawable through the resource system instead; the four blocks below repeat this for the
		// other pages.
		if (db1 != null){
			guide1.setBackgroundDrawable(new BitmapDrawable(db1));
		} else {
			guide1.setBackgroundResource(R.drawable.guide1);
		}
		if (db2 != null){
			guide2.setBackgroundDrawable(new BitmapDrawable(db2));
		} else {
			guide2.setBackgroundResource(R.drawable.guide2);
		}
		if (db3 != null){
			guide3.setBackgroundDrawable(new BitmapDrawable(db3));
		} else {
			guide3.setBackgroundResource(R.drawable.guide3);
		}
		if (db4 != null){
			guide4.setBackgroundDrawable(new BitmapDrawable(db4));
		} else {
			guide4.setBackgroundResource(R.drawable.guide4);
		}
		if (db5 != null){
			guide5.setBackgroundDrawable(new BitmapDrawable(db5));
		} else {
			guide5.setBackgroundResource(R.drawable.guide5);
		}
		// Insertion order fixes the page order, and both the adapter positions and the dot indices
		// rely on it.
		pageViews.add(pageView0);
		pageViews.add(pageView1);
		pageViews.add(pageView2);
		pageViews.add(pageView3); 
		pageViews.add(pageView4);
		dotLayout.setVisibility(View.VISIBLE);
		pagerAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		
		// One dot per page. With five pages the loop adds five dots and four 40x10 spacer views
		// between them, so the dots sit at child indices 0, 2, 4, 6 and 8 of dotLayout. The first
		// dot starts focused to match page 0.
		dotImages = new ImageView[pageViews.size()];
		for (int i = 0; i < dotImages.length; i++) {
			ImageView imageView = new ImageView(this);
			dotImages[i] = imageView;
			if (i == 0)
				dotImages[i].setImageResource(R.drawable.guide_dot_focus);
			else {
				dotImages[i].setImageResource(R.drawable.guide_dot);
			}
			dotLayout.addView(dotImages[i]);
			if (i != dotImages.length - 1) {
				View v = new View(this);
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 10);
				v.setLayoutParams(layoutParams);
				dotLayout.addView(v);
			}
		}
		
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * Decodes a drawable's raw bytes into a Bitmap, and try-with-resources closes the stream. Any
	 * exception, including a missing resource, is printed and turned into null. decodeStream
	 * itself can also return null, and callers treat both the same way.
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		try (InputStream is = context.getResources().openRawResource(resId)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Login and register both route to the same login call, and the app button opens MainActivity.
	 * Whatever view was clicked, including guideCloseBtn, which has no case, the activity then
	 * finishes.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.goLoginBtn:
				ActionRouter.toLogin(NewbieGuideActivity.this, 0, true, -1);
				break;
			case R.id.goAppBtn:
				moveNextActivity(MainActivity.class, null);
				break;
			case R.id.goRegBtn:
				ActionRouter.toLogin(NewbieGuideActivity.this, 0, true, -1);
				break;
			}
			finish();
		}
	};



	/**
	 * On each selection the chosen dot gets the focus image and every other dot gets the plain
	 * one, so exactly one dot is highlighted.
	 */
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * 提示点置换
		 */
		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < dotImages.length; i++) {
				dotImages[position].setImageResource(R.drawable.guide_dot_focus);
				if (position != i) {
					dotImages[i].setImageResource(R.drawable.guide_dot);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}

	/**
	 * Pages are added to the ViewPager and removed from it as it scrolls, but they are never
	 * re-inflated. The page View itself is the key object returned by instantiateItem, which is
	 * why isViewFromObject compares by identity. saveState returns null, so no adapter state is
	 * kept across recreation.
	 */
	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 在这里监听返回键
		// Back is always consumed here. In standalone mode it closes the guide, and when the guide
		// was opened from main it does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!isFromMain)finish();
			return true;// 这个表是我自己处理了从按钮 否则的话返回上一步
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// recycleBitmap skips null or already recycled bitmaps, so pages that fell back to
		// resources are left alone. Any failure in this block is only printed.
		try{
			recycleBitmap(db1);
			recycleBitmap(db2);
			recycleBitmap(db3);
			recycleBitmap(db4);
			recycleBitmap(db5);
			System.gc();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void recycleBitmap(Bitmap bitmap){
		if(null!=bitmap&&!bitmap.isRecycled())bitmap.recycle();
	}

}
