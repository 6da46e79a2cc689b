/*
 * Builds an on-screen search keyboard in code and shows or hides its container. It has a letter
 * layout (three letter rows and a function row) and a numeric layout (a 4x4 pad and a row of
 * prefix keys). changeSearchType, setKeyboardActive and setViewsProperty all rebuild the keys
 * through initKeyboardView, which uses key sizes set in onCreate. Every key sends clicks to the
 * subclass's onKeyClick, and keys labelled 删除 also send raw touches to onKeyTouch. Command keys
 * use a string resource id as their view id and that resource's text as their tag; other keys are
 * tagged "keyboard_" plus their label.
 */
package com.talrevel.stock.activity.basic;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.ui.component.BorderButton;

public abstract class SystemKeyboardActivity extends SystemBasicSubActivity
{

	/**
	 * Pixel sizes converted in onCreate from 45, 40 and 4 dp. keyWidth is used as a key height in
	 * the numeric layout.
	 */
	private int keyWidth;

	private int keyHeight;

	private int keyMargin;

	/**
	 * Reset to 20 on every rebuild, in both layouts.
	 */
	private int keyTextSize;

	protected boolean hideAddBtn = false;

	/**
	 * The last column holds command keys, and "ABC" switches to letters; initKeyboardView gives
	 * these keys command ids.
	 */
	public static final String keyNum[][] = { { "1", "2", "3", "删除" }, { "4", "5", "6", "隐藏" }, { "7", "8", "9", "清空" },
			{ "ABC", "0", ".", "确定" } };

	/**
	 * Labels for the prefix row that only the numeric layout shows in row1.
	 */
	public static final String[] keyNum1 = { "600", "601", "000", "300", "002" };

	public static final String[][] keyChar = { { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" },
			{ "A", "S", "D", "F", "G", "H", "J", "K", "L" }, { "Z", "X", "C", "V", "B", "N", "M" } };

	public static final int SEARCHBYSTR = 0;

	public static final int SEARCHBYNUM = 1;

	/**
	 * Starts on letters, but showing the keyboard through setKeyboardActive(true) switches it to
	 * numeric.
	 */
	private int searchType = SEARCHBYSTR;

	public void changeSearchType()
	{
		// Flips the layout and rebuilds it; the container's visibility stays as it was.
		searchType = searchType == SEARCHBYSTR ? SEARCHBYNUM : SEARCHBYSTR;
		initKeyboardView();
	}

	public int getType()
	{
		return searchType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		keyWidth = DeviceInfo.dpToPx(45, this);
		keyHeight = DeviceInfo.dpToPx(40, this);
		keyMargin = DeviceInfo.dpToPx(4, this);
		initKeyboardView();
	}

	public void initKeyboardView()
	{
		// Clears both rows and rebuilds them from the display width. Example: width 1080 with
		// keyMargin 12 gives letter keys 1080/10-24 = 84, function keys 1080/4-24 = 246, and
		// numeric keys 1080/5 = 216. An exception partway through is printed and leaves a partly
		// built keyboard.
		try
		{
			LinearLayout row1;
			LinearLayout row2;
			int width;
			int keyButtonWidth = 0;
			int gapWidth = 0;
			int lastAddWidth = 0;
			String arrays[][];
			row1 = (LinearLayout) findViewById(R.id.keyboardRow1);
			row2 = (LinearLayout) findViewById(R.id.keyboardRowOther);
			if(row1.getRootView()!=null){
				row1.removeAllViews();
			}
			if(row2.getRootView()!=null){
				row2.removeAllViews();
			}
			width = getWindowManager().getDefaultDisplay().getWidth();
			if (searchType == SEARCHBYSTR)
			{
				arrays = keyChar;
				keyTextSize = 20;
				// A tenth of the width minus both side margins lets the ten-key top row fit across
				// the screen.
				keyButtonWidth = width / 10 - keyMargin * 2;
				gapWidth = width / 4 - keyMargin * 2;
			} else
			{
				arrays = keyNum;
				keyTextSize = 20;
				keyButtonWidth = width / 5;
			}
			for (int i = 0; i < arrays.length; i++)
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setLayoutParams(params);
				linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				for (int j = 0; j < arrays[i].length; j++)
				{
					// the last letter row widens its keys with every key
					if (searchType == SEARCHBYSTR && i == arrays.length - 1)
					{
						// Since keyButtonWidth grows inside the key loop, the last row's keys get
						// steadily wider. At width 1080, the seven keys run from 86 to 98 px, and
						// lastAddWidth is 40.
						if (width <= 300)
						{
							lastAddWidth = 10;
							keyButtonWidth += 1;
						}
						else if (width > 300 && width <= 400)
						{
							lastAddWidth = 20;
							keyButtonWidth += 1;
						}
						else if (width > 400 && width <= 1000)
						{
							lastAddWidth = 30;
							keyButtonWidth += 2;
						}
						else
						{
							lastAddWidth = 40;
							keyButtonWidth += 2;
						}
					}
					View v = null;
					if (searchType == SEARCHBYSTR)
					{
						v = createKeyButton(arrays[i][j], keyButtonWidth, R.drawable.key_btn_word);
					} else
					{
						// Numeric keys have no margins and are keyButtonWidth wide and keyWidth
						// tall.
						v = createBorderKeyButton(arrays[i][j], keyButtonWidth, keyWidth, R.drawable.key_word);
						// The last key of each numeric row is a command: row 0 deletes, row 1
						// hides, row 2 clears and row 3 searches.
						if (j == arrays[i].length - 1)
						{
							v.setBackgroundResource(R.drawable.key_word_other);
							if (i == 0)
							{
								v.setId(R.string.COMMAND_DELETE);
								v.setTag(getResources().getText(R.string.COMMAND_DELETE));
							} else if (i == 1)
							{
								v.setId(R.string.COMMAND_SEARCHCLOSE);
								v.setTag(getResources().getText(R.string.COMMAND_SEARCHCLOSE));
							} else if (i == 2)
							{
								v.setId(R.string.COMMAND_DELETEALL);
								v.setTag(getResources().getText(R.string.COMMAND_DELETEALL));
							} else if (i == 3)
							{
								v.setId(R.string.COMMAND_SEARCH);
								v.setTag(getResources().getText(R.string.COMMAND_SEARCH));
							}
						}
						// The bottom-left key of the pad switches to the letter layout.
						if (i == arrays.length - 1 && j == 0)
						{
							v.setId(R.string.COMMAND_SEARCH_ABC);
							v.setTag(getResources().getText(R.string.COMMAND_SEARCH_ABC));
						}
					}
					linearLayout.addView(v);
				}
				if (i == arrays.length - 1 && searchType == SEARCHBYSTR)
				{
					// The letter delete key takes the last row's grown width plus lastAddWidth,
					// for example 98+40 = 138 at width 1080.
					View v = createKeyButton("删除", keyButtonWidth + lastAddWidth, R.drawable.key_btn_gray);
					v.setId(R.string.COMMAND_DELETE);
					v.setTag(getResources().getText(R.string.COMMAND_DELETE).toString());
					linearLayout.addView(v);
				}
				row2.addView(linearLayout);
			}
			// Letter mode adds one function row of four gap-width keys; row1 stays empty.
			if (searchType == SEARCHBYSTR)
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setLayoutParams(params);
				View v = createKeyButton("123", gapWidth, R.drawable.key_btn_gray);
				v.setId(R.string.COMMAND_SEARCH_123);
				v.setTag(getResources().getText(R.string.COMMAND_SEARCH_123).toString());
				linearLayout.addView(v);

				v = createKeyButton(".", gapWidth, R.drawable.key_btn_gray);
				v.setId(R.string.COMMAND_SEARCH_SIGN);
				v.setTag(getResources().getText(R.string.COMMAND_SEARCH_SIGN).toString());
				linearLayout.addView(v);

				v = createKeyButton("隐藏", gapWidth, R.drawable.key_btn_gray);
				v.setId(R.string.COMMAND_SEARCHCLOSE);
				v.setTag(getResources().getText(R.string.COMMAND_SEARCHCLOSE).toString());
				linearLayout.addView(v);

				v = createKeyButton("清空", gapWidth, R.drawable.key_btn_gray);
				v.setId(R.string.COMMAND_DELETEALL);
				v.setTag(getResources().getText(R.string.COMMAND_DELETEALL).toString());
				linearLayout.addView(v);

				row2.addView(linearLayout);
			} else if (searchType == SEARCHBYNUM)
			{
				for (int i = 0; i < keyNum1.length; i++)
				{
					// Prefix keys are four fifths of keyWidth tall and are placed in row1 above
					// the pad.
					View v = createBorderKeyButton(keyNum1[i], keyButtonWidth, keyWidth * 4 / 5, R.drawable.key_word_other);
					row1.addView(v);
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Fixed-size key with margins and no padding. Since it is not focusable, a tap does not take
	 * focus from other views.
	 */
	private Button createKeyButton(String text, int BtnWidth, int backGroundResId)
	{
		Button btn = new Button(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BtnWidth, keyHeight);
		params.setMargins(keyMargin, keyMargin, keyMargin, keyMargin);
		btn.setText(text);
		btn.setTextSize(keyTextSize);
		btn.setTag("keyboard_" + text);
		btn.setLayoutParams(params);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundResource(backGroundResId);
		btn.setFocusable(false);
		btn.setOnClickListener(keyClickListener);
		if ("删除".equals(text))
		{
			btn.setOnTouchListener(keyTouchListener);
		}
		return btn;
	}

	/**
	 * Bordered key with no margins; the border is given the same size as the layout.
	 */
	private Button createBorderKeyButton(String text, int BtnWidth, int BtnHeight, int backGroundResId)
	{
		BorderButton btn = new BorderButton(this);
		btn.setText(text);
		btn.setTextSize(keyTextSize);
		btn.setTag("keyboard_" + text);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BtnWidth, BtnHeight);
		btn.setLayoutParams(params);
		btn.setBorderSize(BtnWidth, BtnHeight);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundResource(backGroundResId);
		btn.setFocusable(false);
		btn.setOnClickListener(keyClickListener);
		if ("删除".equals(text))
		{
			btn.setOnTouchListener(keyTouchListener);
		}
		return btn;
	}

	View.OnClickListener keyClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			onKeyClick(v);
		}
	};

	/*
	 * 长按删除监听
	 */
	View.OnTouchListener keyTouchListener = new View.OnTouchListener()
	{

		// Always returning true consumes every touch. Delete keys therefore get no click, and
		// onKeyTouch alone handles them.
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			onKeyTouch(v, event);
			return true;
		}

	};

	public void resetKeyboard()
	{
		// Hides the keyboard; the current layout is kept for the next time it is shown.
		setKeyboardActive(false);
	}

	public boolean isKeyboardActive()
	{
		RelativeLayout keyboardRow = (RelativeLayout) findViewById(R.id.keyboardId);
		return keyboardRow.getVisibility() == View.VISIBLE;
	}

	/**
	 * 激活键盘
	 * 
	 * @param enabled
	 */
	public void setKeyboardActive(boolean enabled)
	{
		// Enabling an already visible keyboard does nothing. Enabling a hidden one switches to the
		// numeric layout first, rebuilding only if it was on letters. Disabling always hides it.
		RelativeLayout keyboardRow = (RelativeLayout) findViewById(R.id.keyboardId);
		boolean isActive = keyboardRow.getVisibility() == View.VISIBLE;
		if (isActive && enabled)
		{
			return;
		}
		if (enabled)
		{
			if (searchType != SEARCHBYNUM)
			{
				searchType = SEARCHBYNUM;
				initKeyboardView();
			}
			keyboardRow.setVisibility(View.VISIBLE);
		} else
		{
			keyboardRow.setVisibility(View.GONE);
		}
	}

	protected abstract void onKeyClick(View v);

	protected abstract void onKeyTouch(View v, MotionEvent event);

	public boolean isHideAddBtn()
	{
		return hideAddBtn;
	}



	/**
	 * Rebuilds the keys in the current layout without changing visibility.
	 */
	public void setViewsProperty(){
		initKeyboardView();
	}

	
}
