package com.gallenia.libs.widget;

public class LoopPageSwitcher {
}
