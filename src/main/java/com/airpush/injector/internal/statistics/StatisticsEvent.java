/*
 * An immutable wrapper around a beacon URL. The private constructor leaves createThirdPartyEvent
 * as the only way to make one.
 */
package com.airpush.injector.internal.statistics;

/**
 * An event that Statistics reports by a GET to its URL.
 */
public class StatisticsEvent {
    private final String url;

    private StatisticsEvent(String url) {
        this.url = url;
    }

    public static StatisticsEvent createThirdPartyEvent(String url) {
        return new StatisticsEvent(url);
    }

    public String getUrl() {
        return url;
    }
}
