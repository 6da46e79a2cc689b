package com.gallenia.libs.tangram.form;

/**
 * A choice of a form field, shown by the text it gives.
 */
public interface IObject2String {

	String toFormatString();
}
