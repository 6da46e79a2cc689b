package com.talrevel.stock.data.entity;

/**
 * The live-room advert block of the discover page (key "liveAd"); nothing reads its fields yet.
 */
public class FindLiveADData {
}
