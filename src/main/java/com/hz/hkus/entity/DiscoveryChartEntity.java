package com.hz.hkus.entity;

/**
 * 发现页互动榜首的走势点（kline 的一项），字段同走势图 LindDataEntity
 */
public class DiscoveryChartEntity extends LindDataEntity {
}
