/*
 * Declares StatsBridge as an empty public subclass of HBS that adds no members.
 */
package com.q.m;

import com.sijla.common.HBS;

@SuppressWarnings({"unused", "WeakerAccess"})
public class StatsBridge extends HBS {
}
