package com.gallenia.libs.widget.calendar;

public class CalendarView {
}
