/*
 * Holds int constants under attribute names. As static final constant expressions, their values
 * are taken into other classes when those classes are built, so changing one means rebuilding its
 * users.
 */
package app.res2;

public final class Attr {
    public static final int alpha = 2130968714;

    public static final int font = 2130969285;
    public static final int fontProviderAuthority = 2130969287;
    public static final int fontProviderCerts = 2130969288;
    public static final int fontProviderFetchStrategy = 2130969289;
    public static final int fontProviderFetchTimeout = 2130969290;
    public static final int fontProviderPackage = 2130969291;
    public static final int fontProviderQuery = 2130969292;
    public static final int fontProviderSystemFontFamily = 2130969293;
    public static final int fontStyle = 2130969294;
    public static final int fontVariationSettings = 2130969295;
    public static final int fontWeight = 2130969296;
    public static final int ttcIndex = 2130970602;
}
