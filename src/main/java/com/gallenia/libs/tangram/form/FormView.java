package com.gallenia.libs.tangram.form;

public class FormView {
}
