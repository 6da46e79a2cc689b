package com.gallenia.libs.widget.factory;

public class IMakeBlockFactory {
}
