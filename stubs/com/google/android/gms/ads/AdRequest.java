// Stand-in for the Google Mobile Ads SDK, which is not served: an ad request, built and passed on.
package com.google.android.gms.ads;

/**
 * Ignores deviceId, unlike the SDK, which registers test devices.
 */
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
