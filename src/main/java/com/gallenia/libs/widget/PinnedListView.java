package com.gallenia.libs.widget;

public interface PinnedListView {
}
