/*
 * Holds fixed numeric ids for three array resources, written as hex literals.
 */
package app.res3;

public final class ArrayRes {
    public static final int market_chart_arrays_at = 0x7f030011;
    public static final int market_type_arrays = 0x7f030012;
    public static final int mash_up_trade_rank = 0x7f030013;

}
