package com.gallenia.libs.widget;

public class PageStateSwitcher {
}
