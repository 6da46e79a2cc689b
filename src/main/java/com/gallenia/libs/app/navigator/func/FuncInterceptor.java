package com.gallenia.libs.app.navigator.func;

public class FuncInterceptor {
}
