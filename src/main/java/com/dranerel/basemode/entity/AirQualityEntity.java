package com.dranerel.basemode.entity;

/**
 * One pollutant tile: name, value and description.
 */
public class AirQualityEntity {

    public String title;
    public String content;
    public String tips;

    public AirQualityEntity(String title, String content, String tips) {
        this.title = title;
        this.content = content;
        this.tips = tips;
    }
}
