package com.gallenia.libs.tangram.filter.rule;

import android.content.Context;
import android.view.View;

import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.AttrValueInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 筛选器抽象类，所有筛选器必须继承自此类
 */
public abstract class AbstractRule implements AttrInterface, AttrValueInterface {

	/**
	 * 规则值
	 */
	protected String mRuleValue = null;
	/**
	 * 规则属性
	 */
	protected String mRuleAttr = null;
	/**
	 * 规则条件集合
	 */
	protected List<RuleCondition> mLstConditions = new ArrayList<RuleCondition>();

	/**
	 * 关系条件
	 */
	protected class RuleCondition {
		private String mName = null;
		private String mValue = null;

		/**
		 * 构造函数
		 * 
		 * @param name
		 *            条件关系名称
		 * @param value
		 *            条件关系值
		 */
		public RuleCondition(String name, String value) {
			mName = name;
			mValue = value;
		}

		/**
		 * 获取条件关系名称
		 * 
		 * @return 条件关系名称
		 */
		public String getName() {
			return mName;
		}

		/**
		 * 获取条件关系值
		 * 
		 * @return 条件关系值
		 */
		public String getValue() {
			return mValue;
		}
	}

	/**
	 * 添加规则条件
	 * 
	 * @param name
	 *            关系名称
	 * @param value
	 *            关系值
	 */
	public void addCondition(String name, String value) {
		// Pairs with a null name or value are dropped without notice, so they never count towards
		// the total that checkConditions compares against.
		if (name != null && value != null) {
			mLstConditions.add(new RuleCondition(name, value));
		}
	}

	/**
	 * 对指定值检测所有预设的条件，此方法将检测所有的条件并按照条件判断，只有所有的条件均满足才认为满足
	 * 
	 * @param raw
	 *            原始数据
	 * @param mapData
	 *            原始数据集合，主要用于取出标签值（TAG）
	 * @return 若符合所有的条件返回{@code true}，否则返回{@code false}
	 */
	public boolean checkConditions(Object raw, Map<String, Object> mapData) {
		// The total is fixed before the loop and compared at the end. A condition with an
		// unrecognised name never raises judge, so one unknown name makes the whole check fail.
		int judge, count = mLstConditions.size();// count 条件总数
		judge = 0;// 满足条件计数
		RuleCondition condition;// 当前条件
		String name;// 条件类型
		Object conditionValue;// 条件值
		String conditionText, rawText;// conditionText 条件值的字符串形式,rawText 原始值的字符串形式
		for (int i = 0; i < mLstConditions.size(); i++) {// 遍历所有的条件
			condition = mLstConditions.get(i);
			name = condition.getName();// 获取条件类型
			// 解析条件值
			conditionValue = parseValue(condition.getValue(), mapData);
			// 条件值
			conditionText = String.valueOf(conditionValue);// 转换为字符串，以支持模糊和前后匹配
			// 原始数据源
			rawText = String.valueOf(raw);
			double rawNumber, conditionNumber;
			// Text that does not parse as a number counts as 0. For example, raw "abc" against 5
			// compares 0 > 5 and fails under "gt", but passes under "lt".
			if ("gt".equals(name)) {
				// 将原始数据源转为Double默认为0,条件值转为Double默认为0
				rawNumber = conditionNumber = 0;
				try {
					rawNumber = Double.parseDouble(rawText);
				} catch (Exception e) {
				}
				try {
					conditionNumber = Double.parseDouble(conditionText);
				} catch (Exception e) {
				}
				// 原始数据大于条件值认为满足【即满足条件的标准为原始值大于表达式中的值】
				if (rawNumber > conditionNumber) {
					judge++;
				}
			} else if ("lt".equals(name)) {
				// 实际行为为如果原始值小于某个数后触发指定行为
				rawNumber = conditionNumber = 0;
				try {
					rawNumber = Double.parseDouble(rawText);
				} catch (Exception e) {
				}
				try {
					conditionNumber = Double.parseDouble(conditionText);
				} catch (Exception e) {
				}
				if (rawNumber < conditionNumber) {
					judge++;
				}
			} else if ("equals".equals(name)) {
				// 两者相等时认为满足条件（指的是原始值和条件值）
				if (conditionValue != null && conditionValue.equals(raw)) {
					judge++;
				}
			} else if ("contains".equals(name)) {
				// 如果是包含则原始值包含条件值认为满足条件
				if (rawText.contains(conditionText)) {
					judge++;
				}
			} else if ("startsWidth".equals(name)) {
				// 条件值的字符串形式存在于原始值的开始
				// 比对字符串
				if (rawText.startsWith(conditionText)) {
					judge++;
				}
			} else if ("endsWidth".equals(name)) {
				// 条件值的字符串形式存在于原始值的结束
				// 比对字符串
				if (rawText.endsWith(conditionText)) {
					judge++;
				}
			}
		}
		// 如果无满足的条件则认为不满足
		if (judge == 0) {
			return false;
		}
		// 所有条件均被满足则认为满足
		return judge == count;
	}

	/**
	 * 对原始数据进行格式转化，可用继承实现
	 * 
	 * @param raw
	 *            原始数据
	 * @return 转化后的数据
	 */
	protected Object formatRawValue(Object raw) {
		return raw;
	}

	/**
	 * 返回当前条件是否为默认条件（即未添加任何条件）
	 * 
	 * @return 默认条件返回{@code true}，否则返回{@code false}
	 */
	public boolean isDefaultCondition() {
		return mLstConditions.size() == 0;
	}

	/**
	 * 解析指定值，将tag()形式的值进行还原，支持tag()、now()
	 * 
	 * @param value
	 *            原始值
	 * @param data
	 *            数据表
	 * @return 返回解析后的值
	 */
	protected Object parseValue(String value, Map<String, Object> data) {
		Object ret = value;
		// 根据指定标签获取标签值
		if (value.startsWith("tag(")) {
			// The name is taken between the first "(" and the first ")", so "tag(price)" looks up
			// the key "price" in data.
			String tag = value.substring(value.indexOf("(") + 1, value.indexOf(")"));
			ret = data.get(tag);
			// Only values fetched through tag() pass through formatRawValue. Literal values and
			// now() results are returned unchanged.
			ret = formatRawValue(ret);
		} else if (value.startsWith("now(")) {
			// 根据当前系统时间
			String ts = value.substring(value.indexOf("(") + 1, value.indexOf(")"));
			// The number is a millisecond offset added to the current epoch time. For example,
			// "now(-60000)" yields the timestamp of one minute ago as a Long.
			long diff = Long.parseLong(ts);
			diff += Calendar.getInstance().getTime().getTime();
			ret = diff;
		}
		return ret;
	}

	public void setRuleAttr(String attr) {
		mRuleAttr = attr;
	}

	public void setRuleValue(String val) {
		mRuleValue = val;
	}

	/**
	 * 应用规则到view上
	 * 
	 * @param context
	 *            控件运行上下文环境
	 * @param mapData
	 *            数据集合，同时匹配此数据集合中的值
	 * @param raw
	 *            当前控件的数据值
	 * @param views
	 *            目标控件
	 */
	public abstract void applyRule(Context context, Map<String, Object> mapData,
			Object raw, View... views);
}
