/*
 * Orders bars by comparing timestamp strings, for DayBarSeries.sortBars.
 */
package stock.quote;

import java.util.Comparator;

public class TimestampComparator implements Comparator<MutableBar> {
	@Override
	public int compare(MutableBar o1, MutableBar o2) {
		return o1.getTimestamp().compareTo(o2.getTimestamp());
	}
}
