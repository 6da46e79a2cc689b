package com.gallenia.libs.media;

public class AdvancedMediaPlayer {
}
