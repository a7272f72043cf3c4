package com.dranerel.basemode.entity;

/**
 * One picture of the gallery, by URL.
 */
public class MeiTuEntity {

    public String url;

    public MeiTuEntity(String url) {
        this.url = url;
    }
}
