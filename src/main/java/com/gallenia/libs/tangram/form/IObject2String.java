package com.gallenia.libs.tangram.form;

public class IObject2String {
}
