/*
 * Defines five fixed options, each with a code and enabled and locked flags. Only OPTION_2 is
 * disabled and only OPTION_1 is locked.
 */
package widget.level;

/**
 * @description: 带启用与锁定标记的选项
 */
public class Option {
    public static final Option OPTION_0 = new Option(0, true, false);
    @Deprecated
    public static final Option OPTION_1 = new Option(1, true, true);
    public static final Option OPTION_2 = new Option(2, false, false);
    public static final Option OPTION_3 = new Option(3, true, false);
    public static final Option OPTION_4 = new Option(4, true, false);
    /**
     * Listed in code order, so OPTIONS[code] returns the option with that code.
     */
    public static final Option[] OPTIONS = { OPTION_0, OPTION_1,
            OPTION_2, OPTION_3, OPTION_4 };
    public final int code;
    public final boolean enabled;
    public final boolean locked;

    private Option(int code, boolean enabled, boolean locked) {
        this.code = code;
        this.enabled = enabled;
        this.locked = locked;
    }
}
