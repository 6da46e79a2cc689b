package com.gallenia.libs.cache;

public class FileCache {
}
