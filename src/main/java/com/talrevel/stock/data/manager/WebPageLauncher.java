package com.talrevel.stock.data.manager;

/**
 * The app's navigation hub under another name callers use; the current activity and the screens
 * it opens live in AppNavigator.
 */
public class WebPageLauncher extends AppNavigator {
}
