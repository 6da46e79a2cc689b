package com.gallenia.libs.tangram.i;

/**
 * Marks a class that works with the tag names of the page XML (Tangram, Block, Layout, ...).
 */
public interface TagInterface {
}
