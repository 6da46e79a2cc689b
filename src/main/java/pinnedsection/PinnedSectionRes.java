/*
 * Holds the default divider drawable id that PinnedSectionDecoration uses when no dividerRes is
 * given.
 */
package pinnedsection;

public final class PinnedSectionRes {
    /**
     * 默认分割线 drawable 资源
     */
    public final static int divider;

    static {
        divider = 2131231383;
    }
}
