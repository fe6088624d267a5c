// Stand-in for the ad SDK's AdRequest (com.google.android.gms.ads, not served): built and handed to
// loadAd; it asks no network.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
