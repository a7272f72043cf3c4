package com.dranerel.basemode.entity;

/**
 * One almanac row: a title and its content.
 */
public class YellowCalendarEntity {

    public String title;
    public String content;

    public YellowCalendarEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
