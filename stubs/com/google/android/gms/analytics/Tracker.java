// Stand-in for Google Play services' analytics Tracker (not served by the registries here): it sends nothing.
package com.google.android.gms.analytics;

public final class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }
}
