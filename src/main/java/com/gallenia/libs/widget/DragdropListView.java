package com.gallenia.libs.widget;

public class DragdropListView {
}
