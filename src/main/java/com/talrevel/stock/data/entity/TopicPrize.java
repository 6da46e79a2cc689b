package com.talrevel.stock.data.entity;

/** The prize of a topic's activity (TopicActivity keeps the current one; nothing reads it yet). */
public class TopicPrize {
}
