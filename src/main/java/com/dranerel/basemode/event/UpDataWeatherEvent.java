package com.dranerel.basemode.event;

/**
 * Asks the home page to reload its cities and show page pos (0 unless set).
 */
public class UpDataWeatherEvent {

    /**
     * Stays 0, the first page, if setPos is never called.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

}
