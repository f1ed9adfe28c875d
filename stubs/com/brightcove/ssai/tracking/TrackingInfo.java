/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.tracking;

/** Whether the client sends the ad tracking beacons itself (the server's client options decide). */
public class TrackingInfo {
    private final boolean clientOnlyTracking;

    private TrackingInfo(boolean clientOnlyTracking) {
        this.clientOnlyTracking = clientOnlyTracking;
    }

    public boolean isTrackingEnabled() {
        return clientOnlyTracking;
    }

    public static class Builder {
        private boolean clientOnlyTracking;

        public Builder setClientOnlyTracking(boolean clientOnlyTracking) {
            this.clientOnlyTracking = clientOnlyTracking;
            return this;
        }

        public TrackingInfo build() {
            return new TrackingInfo(clientOnlyTracking);
        }
    }
}
