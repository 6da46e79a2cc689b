package com.gallenia.libs.app.data;

public class AsynParserImpl {
}
