package com.talrevel.stock.data.manager;

/**
 * The course checkout under the name most callers use; the state and the screens it opens live
 * in CourseNavigator.
 */
public class CoursePayNavigator extends CourseNavigator {
}
