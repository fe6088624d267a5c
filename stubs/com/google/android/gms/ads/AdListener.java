// Stand-in for the ad SDK's AdListener (com.google.android.gms.ads, not served): the callbacks that
// the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}
}
