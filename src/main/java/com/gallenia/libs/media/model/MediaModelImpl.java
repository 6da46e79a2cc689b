package com.gallenia.libs.media.model;

public class MediaModelImpl {
}
