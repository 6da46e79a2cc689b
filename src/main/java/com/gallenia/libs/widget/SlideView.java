package com.gallenia.libs.widget;

public class SlideView {
}
