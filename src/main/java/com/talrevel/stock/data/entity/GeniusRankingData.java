package com.talrevel.stock.data.entity;

/** One entry of a person page's contest ranking list (matchList). */
public class GeniusRankingData {
}
