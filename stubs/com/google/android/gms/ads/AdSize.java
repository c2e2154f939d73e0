// Stand-in for the Google Mobile Ads SDK, which is not served: the two banner sizes the game asks
// for.
package com.google.android.gms.ads;

/**
 * Sizes here carry no dimensions, unlike the SDK.
 */
public class AdSize {
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
}
