package com.dranerel.basemode.event;

/**
 * Posted when new daily weather has arrived, for the widget to refresh.
 */
public class UpDataWidgetWeatherEvent {
}
