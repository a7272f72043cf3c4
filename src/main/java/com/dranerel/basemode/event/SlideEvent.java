/*
 * Carries one int slide number, set at construction and read through getSlideNumber.
 */
package com.dranerel.basemode.event;

public class SlideEvent {

    private int slideNumber;

    public int getSlideNumber() {
        return slideNumber;
    }

    public SlideEvent(int slideNumber) {
        this.slideNumber = slideNumber;
    }

}
