package com.gallenia.libs.widget.list;

public class BlockListView {
}
