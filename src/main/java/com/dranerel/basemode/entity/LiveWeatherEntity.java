package com.dranerel.basemode.entity;

/**
 * One tile of the live weather dialog: id, value text, title and drawable id.
 */
public class LiveWeatherEntity {

    public int id;
    public String content;
    public String title;
    public int iconResource;

    public LiveWeatherEntity(int id, String content, String title, int iconResource) {
        this.id = id;
        this.content = content;
        this.title = title;
        this.iconResource = iconResource;
    }
}
