package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served: the ad callbacks, empty.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
