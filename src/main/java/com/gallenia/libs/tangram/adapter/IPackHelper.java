package com.gallenia.libs.tangram.adapter;

/**
 * Receives what a packer loaded; the sub-interfaces say in which form.
 */
public interface IPackHelper {
}
