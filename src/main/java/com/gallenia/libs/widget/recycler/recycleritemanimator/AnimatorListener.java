package com.gallenia.libs.widget.recycler.recycleritemanimator;

public class AnimatorListener {
}
