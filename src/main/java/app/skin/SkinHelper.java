package app.skin;

public abstract class SkinHelper {
    /**
     * 检查给定的资源ID是否以"1"开头的16进制表示形式。
     *
     * @param resId 要检查的资源ID
     * @return 如果resId以"1"开头的16进制表示形式，则返回0；否则，返回原始的resId。
     */
    public static final int sanitizeResId(int resId) {
        return Integer.toHexString(resId).startsWith("1") ? 0 : resId;
    }
}
