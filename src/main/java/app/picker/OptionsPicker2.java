/*
 * Drives three WheelViews from the given layout as a cascading picker: the second wheel lists
 * options2Items.get(i) for the first wheel's position i, and the third lists
 * options3Items.get(i).get(j). setPickerData stores the nested lists, fills the wheels from the
 * first branch and installs two listeners, the first of which rebuilds wheel two and then calls
 * the second to rebuild wheel three. getCurrentItems reads the three positions back, and the
 * remaining setters copy one style value to each wheel. setPickerData must run before
 * setCurrentItems or getCurrentItems, since both index into the stored lists.
 */
package app.picker;


import com.talrevel.stock.R;
import android.graphics.Typeface;
import android.view.View;

import com.contrarywind.view.WheelView;

import listener.OnOptionsSelectChangeListener;
import wheellistener.OnWheelSelectedListener;
import wheeladapter.ArrayWheelAdapter;

import java.util.List;

public class OptionsPicker2<T> {
    private View view;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    /**
     * Starts true and nothing in this class changes it, so setCurrentItems takes the
     * refreshLinkedWheels branch and setPickerData installs the listeners.
     */
    private boolean linkage = true;
    private OnWheelSelectedListener firstChangeListener;
    private OnWheelSelectedListener secondChangeListener;
    /**
     * Set once from the constructor; when true the listeners put a rebuilt lower wheel at position
     * 0 instead of carrying its previous position over.
     */
    private boolean isInitializing;

    public OptionsPicker2(View view, boolean isInit) {
        this.isInitializing = isInit;
        this.view = view;
        wheel1 = view.findViewById(R.id.options1);
        wheel2 = view.findViewById(R.id.options2);
        wheel3 = view.findViewById(R.id.options3);
    }

    /**
     * The lower wheels' adapters are swapped for the branch chosen by option1 and option2 before
     * their positions are set, because their contents depend on the upper selections; option1 must
     * be a valid index into options2Items and option2 into options2Items.get(option1).
     */
    private void refreshLinkedWheels(int option1, int option2, int option3) {
        if (options1Items != null) {
            wheel1.setCurrentItem(option1);
        }
        if (options2Items != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(option1)));
            wheel2.setCurrentItem(option2);
        }
        if (options3Items != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(options3Items.get(option1).get(option2)));
            wheel3.setCurrentItem(option3);
        }
    }

    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wheel1.getCurrentItem();
        // Example: wheel two at position 4 while the branch for wheel one has 3 entries gives 4 >
        // 2, so 0 is returned, not 2.
        if (options2Items != null && options2Items.size() > 0) {
            // 选中位置超出当前第二级列表范围时归零
            currentItems[1] = wheel2.getCurrentItem() > options2Items.get(currentItems[0]).size() - 1 ? 0 : wheel2.getCurrentItem();
        } else {
            // 无第二级数据时
            currentItems[1] = wheel2.getCurrentItem();
        }
        if (options3Items != null && options3Items.size() > 0) {
            // Uses the already corrected second index, so the list checked is
            // options3Items.get(first).get(second).
            currentItems[2] = wheel3.getCurrentItem() > (options3Items.get(currentItems[0]).get(currentItems[1]).size() - 1) ? 0 : wheel3.getCurrentItem();
        } else {
            // 无第三级数据时
            currentItems[2] = wheel3.getCurrentItem();
        }
        return currentItems;
    }

    public void setEnabledAll(boolean enabled) {
        wheel1.i(enabled);
        wheel2.i(enabled);
        wheel3.i(enabled);
    }

    public void setAlphaGradient(boolean enabled) {
        wheel1.setAlphaGradient(enabled);
        wheel2.setAlphaGradient(enabled);
        wheel3.setAlphaGradient(enabled);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {
            refreshLinkedWheels(option1, option2, option3);
        } else {
            wheel1.setCurrentItem(option1);
            wheel2.setCurrentItem(option2);
            wheel3.setCurrentItem(option3);
        }
    }

    public void setCyclic(boolean optionscyclic1, boolean optionscyclic2, boolean optionscyclic3) {
        wheel1.setCyclic(optionscyclic1);
        wheel2.setCyclic(optionscyclic2);
        wheel3.setCyclic(optionscyclic3);
    }

    public void setDividerColor(int dividerColor) {
        wheel1.setDividerColor(dividerColor);
        wheel2.setDividerColor(dividerColor);
        wheel3.setDividerColor(dividerColor);
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        wheel1.setDividerType(dividerType);
        wheel2.setDividerType(dividerType);
        wheel3.setDividerType(dividerType);
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        wheel1.setItemsVisibleCount(itemsVisibleCount);
        wheel2.setItemsVisibleCount(itemsVisibleCount);
        wheel3.setItemsVisibleCount(itemsVisibleCount);
    }

    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            wheel1.setLabel(label1);
        }
        if (label2 != null) {
            wheel2.setLabel(label2);
        }
        if (label3 != null) {
            wheel3.setLabel(label3);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wheel1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel2.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel3.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setOptionsSelectChangeListener(final OnOptionsSelectChangeListener optionsSelectChangeListener) {
    }

    public void setPickerData(List<T> items1,
                         List<List<T>> items2,
                         List<List<List<T>>> items3) {
        //选项1
        this.options1Items = items1;
        //选项2
        this.options2Items = items2;
        //选项3
        this.options3Items = items3;

        // 选项1
        wheel1.setAdapter(new ArrayWheelAdapter<>(items1));// 设置显示数据
        // Wheel one starts at its first entry, matching the first branches loaded into wheels two
        // and three below.
        wheel1.setCurrentItem(0);// 初始化时显示的数据
        // 选项2
        if (items2 != null) {
            // Loads branch 0, so a non-null items2 needs at least one inner list, and a non-null
            // items3 needs items3.get(0).get(0).
            wheel2.setAdapter(new ArrayWheelAdapter<>(items2.get(0)));
        }
        // Reapplies the wheel's existing position to the newly set adapter.
        wheel2.setCurrentItem(wheel2.getCurrentItem());
        // 选项3
        if (items3 != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(items3.get(0).get(0)));
        }
        wheel3.setCurrentItem(wheel3.getCurrentItem());
        wheel1.setIsOptions(true);
        wheel2.setIsOptions(true);
        wheel3.setIsOptions(true);
        // A level passed as null hides its wheel, so a one- or two-level picker shows only the
        // wheels it fills.
        if (options2Items == null) {
            wheel2.setVisibility(View.GONE);
        } else {
            wheel2.setVisibility(View.VISIBLE);
        }
        if (options3Items == null) {
            wheel3.setVisibility(View.GONE);
        } else {
            wheel3.setVisibility(View.VISIBLE);
        }
        // 联动监听器
        firstChangeListener = new OnWheelSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stays 0 while isInitializing is true, so the new branch opens at its first
                // entry.
                int opt2Select = 0;
                if (options2Items != null) {
                    if (!isInitializing) {
                        opt2Select = wheel2.getCurrentItem(); // 上一个opt2的选中位置
                        // Clamps the old position to the new branch: with a previous position of 4
                        // and a branch of 3 entries, 4 >= 2 so wheel two moves to 2, while a
                        // position of 1 is kept.
                        if (opt2Select >= options2Items.get(index).size() - 1) { // 上一个opt2的选中位置 》 当前opt2最大项
                            opt2Select = options2Items.get(index).size() - 1;
                        } else {
                            opt2Select = wheel2.getCurrentItem();
                        }
                    }
                    wheel2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
                    wheel2.setCurrentItem(opt2Select);
                    if (options3Items != null) {
                        // Calls the second listener directly so wheel three is rebuilt for the new
                        // wheel-two position; the field is already set when this runs, because
                        // both listeners are created before either is registered.
                        secondChangeListener.onItemSelected(opt2Select);
                    }
                }
            }
        };
        // 联动监听器
        secondChangeListener = new OnWheelSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (options3Items != null) {
                    int opt1Select = wheel1.getCurrentItem();
                    // Clamps the first index to the last branch of options3Items, so position 5
                    // with 4 branches becomes 3.
                    opt1Select = opt1Select >= options3Items.size() - 1 ?
                            options3Items.size() - 1 : opt1Select;
                    // Clamps the second index the same way against the options2Items branch chosen
                    // above.
                    index = index >= options2Items.get(opt1Select).size() - 1 ?
                            options2Items.get(opt1Select).size() - 1 : index;
                    int opt3 = 0;
                    if (!isInitializing) {
                        // Keeps wheel three's old position unless it reaches past the new list's
                        // last index, in which case it takes that last index.
                        opt3 = wheel3.getCurrentItem() >= options3Items.get(opt1Select).get(index).size() - 1 ?
                                options3Items.get(opt1Select).get(index).size() - 1 :
                                wheel3.getCurrentItem();
                    }
                    wheel3.setAdapter(new ArrayWheelAdapter<>(options3Items.get(wheel1.getCurrentItem()).get(index)));
                    wheel3.setCurrentItem(opt3);
                }
            }
        };
        // 添加联动监听
        if (items1 != null && linkage) {
            // Wheel three gets no listener because no wheel depends on its selection.
            wheel1.setOnItemSelectedListener(firstChangeListener);
        }
        if (items2 != null && linkage) {
            wheel2.setOnItemSelectedListener(secondChangeListener);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        wheel1.setTextColorCenter(textColorCenter);
        wheel2.setTextColorCenter(textColorCenter);
        wheel3.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        wheel1.setTextColorOut(textColorOut);
        wheel2.setTextColorOut(textColorOut);
        wheel3.setTextColorOut(textColorOut);
    }

    public void setTextSize(int textSize) {
        wheel1.setTextSize(textSize);
        wheel2.setTextSize(textSize);
        wheel3.setTextSize(textSize);
    }

    public void setTextXOffsets(int xoffsets1, int xoffsets2, int xoffsets3) {
        wheel1.setTextXOffset(xoffsets1);
        wheel2.setTextXOffset(xoffsets2);
        wheel3.setTextXOffset(xoffsets3);
    }

    public void setTypeface(Typeface font) {
        wheel1.setTypeface(font);
        wheel2.setTypeface(font);
        wheel3.setTypeface(font);
    }
}
