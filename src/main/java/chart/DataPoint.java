package chart;

/**
 * One point of a line chart: its value, its x label, and an optional mark (stock type, trade type
 * and text of a callout drawn at the point).
 */
public interface DataPoint {

    float yValue();

    default String xValue() {
        return "";
    }

    /** A marker flag for the point; 0 means none. */
    default int flagValue() {
        return 0;
    }

    default String getStockType() {
        return null;
    }

    default String getTradeType() {
        return null;
    }

    default String getText() {
        return null;
    }
}
