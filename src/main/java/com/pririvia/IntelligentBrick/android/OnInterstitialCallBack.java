/*
 * Abstract callbacks for interstitial ad events: loaded, load failure, show state and close.
 */
package com.pririvia.IntelligentBrick.android;

public abstract class OnInterstitialCallBack {
	public abstract void onClose();
	public abstract void onShow(Boolean isShow);
	public abstract void onLoaded();
	public abstract void onLoadFail();
	
}
