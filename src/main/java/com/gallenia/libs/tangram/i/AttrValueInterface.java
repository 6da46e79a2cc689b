package com.gallenia.libs.tangram.i;

/**
 * Marks a class that reads typed attribute values (sizes, colours, resources) from a describer.
 */
public interface AttrValueInterface {
}
