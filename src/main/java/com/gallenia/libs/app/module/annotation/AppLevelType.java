package com.gallenia.libs.app.module.annotation;

/**
 * The build level the app module runs at: debug and preview builds may switch network sites
 * and keep separate network settings; release builds use the configured ones.
 */
public enum AppLevelType {
	DEBUG,
	PREVIEW,
	RELEASE
}
