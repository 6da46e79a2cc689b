/*
 * Orders a fixed set of twelve levels by rank. Odd ranks and LEVEL_10_INCLUSIVE are inclusive, and
 * the rest are not. LEVELS is indexed by rank, with LEVEL_10_INCLUSIVE at index 11, which next and
 * previous rely on.
 */
package widget.level;

/**
 * @description: 等级定义，inclusive 为该等级的闭合标记
 */
public class Level {

    public static final Level LEVEL_0 = new Level(0, false);
    public static final Level LEVEL_1 = new Level(1, true);
    public static final Level LEVEL_2 = new Level(2, false);
    public static final Level LEVEL_3 = new Level(3, true);
    public static final Level LEVEL_4 = new Level(4, false);
    public static final Level LEVEL_5 = new Level(5, true);
    public static final Level LEVEL_6 = new Level(6, false);
    public static final Level LEVEL_7 = new Level(7, true);
    public static final Level LEVEL_8 = new Level(8, false);
    public static final Level LEVEL_9 = new Level(9, true);
    public static final Level LEVEL_10 = new Level(10, false);
    public static final Level LEVEL_10_INCLUSIVE = new Level(10, true);
    public static final Level[] LEVELS = { LEVEL_0, LEVEL_1, LEVEL_2,
            LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9,
            LEVEL_10, LEVEL_10_INCLUSIVE };

    public final int rank;
    public final boolean inclusive;

    private Level(int rank, boolean inclusive) {
        this.rank = rank;
        this.inclusive = inclusive;
    }

    /**
     * A level includes any higher rank, and its own rank only when it is non-inclusive or is
     * LEVEL_9. So LEVEL_2 includes LEVEL_2 but LEVEL_3 does not include LEVEL_3. Only rank is
     * compared on the other side, so LEVEL_10 includes LEVEL_10_INCLUSIVE.
     */
    public boolean includes(Level o) {
        return (rank < o.rank)
                || ((!inclusive || (LEVEL_9 == this)) && rank == o.rank);
    }

    public Level next() {
        if (inclusive) {
            return this;
        } else {
            // LEVEL_4 yields LEVEL_5, and LEVEL_10 yields LEVELS[11], which is LEVEL_10_INCLUSIVE.
            return LEVELS[rank + 1];
        }
    }

    public Level previous() {
        if (inclusive) {
            // Odd ranks step down to the even level below. Only LEVEL_10_INCLUSIVE lands on an
            // inclusive level, LEVEL_9, and falls back to LEVEL_0.
            Level l = LEVELS[rank - 1];
            if (l.inclusive) {
                return LEVEL_0;
            } else {
                return l;
            }
        } else {
            return this;
        }
    }

}
