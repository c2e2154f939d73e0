/*
 * Wraps a Google Mobile Ads banner and interstitial for a libGDX Android application. The
 * constructor only stores settings. InitAD builds the banner inside a given RelativeLayout, and
 * InitInterstitial creates and loads the interstitial. showBanner and hideBanner set
 * banner_AcceptShow and change visibility on the UI thread; onAdLoaded reapplies that flag, so the
 * last requested state decides what a freshly loaded banner does. showInterstitial reports the
 * outcome through the registered OnInterstitialCallBack and keeps a five-minute gap between shows.
 * onPause, onResume and onDestroy pass lifecycle events to the AdView.
 */
package com.pririvia.IntelligentBrick.android;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ADSManagerAndroid {

	RelativeLayout rl_parent;
	RelativeLayout rl_AdView;
	AdView mAdView;
	InterstitialAd mInterstitial;

	private Boolean isPortrait = true;
	private Boolean isTest = false;

	private String interstitial_ID = "";
	private String banner_ID = "";

	/**
	 * Top and Bottom get a SMART_BANNER pinned to that parent edge and centred horizontally.
	 * Medium gets a MEDIUM_RECTANGLE centred inside a padded wrapper layout.
	 */
	public enum BannerType {
		Top, Bottom, Medium
	}

	private BannerType bannerType = BannerType.Medium;
	private Boolean banner_AcceptShow = false;

	private double padding_left = 0;
	private double padding_right = 0;
	private double padding_top = 0;
	private double padding_bottom = 0;

	/**
	 * Only the Medium layout uses these sizes: the wrapper is w minus left and right padding wide.
	 * For example, 1080 with 100 on each side gives 880.
	 */
	private double w = 0;
	private double h = 0;

	/**
	 * When true, closing an interstitial immediately starts loading the next one.
	 */
	private Boolean interstitial_AcceptReload = true;
	/**
	 * Time in milliseconds of the last shown interstitial; 0 means none yet, so the first show
	 * always passes the gap check.
	 */
	private long interstitial_TimeLastShow = 0;

	/**
	 * Set from outside this class. showBanner does nothing while it is true, showInterstitial
	 * reports false, and a loaded banner is kept hidden.
	 */
	public Boolean isPremium = false;
	AndroidApplication androidApplication;

	public ADSManagerAndroid(Boolean isPortrait, Boolean isTest,
			String interstitial_ID, Boolean interstitial_AcceptReload,
			String banner_ID, BannerType bannerType,
			Boolean banner_AcceptShow, double screenWidth, double screenHeight,
			double padding_left, double padding_right, double padding_bottom,
			double padding_top, AndroidApplication androidApplication) {
		this.isPortrait = isPortrait;
		this.isTest = isTest;

		this.interstitial_ID = interstitial_ID;
		this.interstitial_AcceptReload = interstitial_AcceptReload;

		this.banner_ID = banner_ID;
		this.bannerType = bannerType;
		this.banner_AcceptShow = banner_AcceptShow;

		this.w = screenWidth;
		this.h = screenHeight;
		this.padding_left = padding_left;
		this.padding_right = padding_right;
		this.padding_bottom = padding_bottom;
		this.padding_top = padding_top;
		this.androidApplication = androidApplication;
	}

	public void InitAD(RelativeLayout layout) {

		AdSize adsize = null;

		rl_parent = layout;

		if (bannerType == BannerType.Medium) {
			adsize = AdSize.MEDIUM_RECTANGLE;
			rl_AdView = new RelativeLayout(
					androidApplication.getApplicationContext());
			RelativeLayout.LayoutParams rl_ad_params = new RelativeLayout.LayoutParams(
					(int) w - (int) padding_left - (int) padding_right,
					(int) h - (int) padding_bottom - (int) padding_top);
			// Margins go in left, top, right, bottom order. Each double is truncated to int
			// separately, so fractional parts are dropped one by one.
			rl_ad_params.setMargins((int) padding_left, (int) padding_top,
					(int) padding_right, (int) padding_bottom);
			rl_AdView.setLayoutParams(rl_ad_params);
		} else {
			adsize = AdSize.SMART_BANNER;
		}

		// Exceptions thrown on AdMob worker threads are logged instead of crashing the app
		try {
			// The previous default handler is captured and chained to. Each InitAD call wraps
			// whatever handler is current at that moment. If there was no earlier handler,
			// exceptions from other threads are rethrown as a RuntimeException.
			final Thread.UncaughtExceptionHandler defaultHandler = Thread
					.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(final Thread thread, Throwable ex) {
					if (thread.getName().startsWith("AdWorker")) {
						Log.w("ADMOB", "AdWorker thread thrown an exception.",
								ex);
					} else {
						if (defaultHandler != null) {
							defaultHandler.uncaughtException(thread, ex);
						} else {
							throw new RuntimeException(
									"No default uncaught exception handler.",
									ex);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mAdView = new AdView(
					androidApplication.getApplicationContext());
			// The AdView is rendered with a software layer on API level 11 and above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE,
						null);
			}
			mAdView.setAdUnitId(banner_ID);
			mAdView.setAdSize(adsize);
			mAdView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (banner_AcceptShow && !isPremium) {
						try {
							androidApplication
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											try {
												if (rl_AdView != null) {
													rl_AdView
															.setVisibility(View.VISIBLE);
												}
												if (mAdView != null) {
													mAdView.setVisibility(View.VISIBLE);
													mAdView.bringToFront();
												}
											} catch (Exception e) {
											}
										}
									});
						} catch (Exception e) {
						}
					} else {
						try {
							androidApplication
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											try {
												if (mAdView != null) {
													mAdView.setVisibility(View.GONE);
												}
												if (rl_AdView != null) {
													rl_AdView
															.setVisibility(View.GONE);
												}
											} catch (Exception e) {
											}
										}
									});
						} catch (Exception e) {
						}
					}
				}

			});

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Top and Bottom also receive CENTER_HORIZONTAL through the else branch of the Medium
			// check below.
			if (bannerType == BannerType.Top) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			if (bannerType == BannerType.Bottom) {
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			if (bannerType == BannerType.Medium) {
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}

			mAdView.setLayoutParams(params);
			// For Medium, the AdView sits inside rl_AdView, whose starting visibility follows
			// banner_AcceptShow. Top and Bottom banners are added directly with no starting
			// visibility change.
			if (bannerType == BannerType.Medium) {
				rl_AdView.addView(mAdView);
				layout.addView(rl_AdView);
				if (banner_AcceptShow) {
					rl_AdView.setVisibility(View.VISIBLE);
				} else {
					rl_AdView.setVisibility(View.GONE);
				}
			} else {
				layout.addView(mAdView);
			}

			// Test mode registers a fixed list of device ids with the request so those devices
			// receive test ads.
			if (isTest) {
				mAdView.loadAd(new AdRequest.Builder()
						.addTestDevice(
								"B3EEABB8EE11C2BE770B684D95219ECB")
						.addTestDevice(
								"08C55DCD614EC88F580FD8688071CB0D")
						.addTestDevice(
								"CA6F6E93104F08344D785D252DD5B43C")
						.addTestDevice(
								"5D15318140588D1B5E2ACBCC699FE188")
						.build());
			} else {
				mAdView.loadAd(new AdRequest.Builder().build());
			}
			mAdView.bringToFront();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void InitInterstitial() {

		try {
			mInterstitial = new InterstitialAd(androidApplication.getApplicationContext());
			mInterstitial.setAdUnitId(interstitial_ID);
			mInterstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					// Load the next interstitial.
					super.onAdClosed();
					// The callback hears about the close before the reload is requested.
					if (onInterstitialCallBack != null) {
						onInterstitialCallBack.onClose();
					}
					if (interstitial_AcceptReload) {
						mInterstitial.loadAd(new AdRequest.Builder().build());
					}

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (onInterstitialCallBack != null) {
						onInterstitialCallBack.onLoadFail();
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (onInterstitialCallBack != null) {
						onInterstitialCallBack.onLoaded();
					}
				}
			});

			if (isTest) {
				mInterstitial.loadAd(new AdRequest.Builder()
						.addTestDevice(
								"08C55DCD614EC88F580FD8688071CB0D")
						.addTestDevice(
								"CA6F6E93104F08344D785D252DD5B43C")
						.addTestDevice(
								"5D15318140588D1B5E2ACBCC699FE188")
						.build());
			} else {
				mInterstitial.loadAd(new AdRequest.Builder().build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every path ends in at most one onShow call, made only if a callback is set. It is true only
	 * when an ad is loaded and the gap has passed. It is false when the user is premium, there is
	 * no application, the ad is not loaded, or an exception is thrown.
	 */
	public void showInterstitial() {
		if (!isPremium) {
			if (androidApplication != null) {
				androidApplication.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if (mInterstitial != null && mInterstitial.isLoaded()) {
								// Example: last show at 1,000,000 ms and now 1,200,000 ms gives a
								// difference of 200,000, which is within 300,000, so
								// onShow(false). At 1,300,001 ms the ad shows and the timestamp is
								// updated.
								long time_temp = System.currentTimeMillis();
								// At most one interstitial every five minutes
								if (interstitial_TimeLastShow != 0 && time_temp - interstitial_TimeLastShow <= 5*60*1000) {
									if (onInterstitialCallBack != null) {
										onInterstitialCallBack.onShow(false);
									}
								} else {
									interstitial_TimeLastShow = time_temp;
									if (onInterstitialCallBack != null) {
										// onShow(true) is sent before show() is called, so the
										// listener learns of the ad before it appears.
										onInterstitialCallBack.onShow(true);
									}
									mInterstitial.show();
								}
							} else {
								if (onInterstitialCallBack != null) {
									onInterstitialCallBack.onShow(false);
								}
							}
						} catch (Exception e) {
							if (onInterstitialCallBack != null) {
								onInterstitialCallBack.onShow(false);
							}
						}
					}
				});
			} else {
				if (onInterstitialCallBack != null) {
					onInterstitialCallBack.onShow(false);
				}
			}
		} else {
			if (onInterstitialCallBack != null) {
				onInterstitialCallBack.onShow(false);
			}
		}
	}

	public void showBanner() {
		if (!isPremium) {
			// The flag is set even before the views exist, so a banner that loads later is still
			// made visible by onAdLoaded.
			banner_AcceptShow = true;
			try {
				if (androidApplication != null) {
					androidApplication.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								if (rl_AdView != null) {
									rl_AdView.setVisibility(View.VISIBLE);
								}
								if (mAdView != null) {
									mAdView.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
							}
						}
					});
				}
			} catch (Exception e) {
			}
		}
	}

	public void hideBanner() {
		// Unlike showBanner, hiding is not gated on isPremium. The cleared flag also keeps a later
		// loaded banner hidden.
		banner_AcceptShow = false;
		try {
			if (androidApplication != null) {
				androidApplication.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							if (mAdView != null) {
								mAdView.setVisibility(View.GONE);
							}
							if (rl_AdView != null) {
								rl_AdView.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Pause, resume and destroy are forwarded only after InitAD has created the AdView, and
	 * exceptions are swallowed.
	 */
	public void onPause() {
		try {
			if (mAdView != null) {
				mAdView.pause();
			}
		} catch (Exception e) {
		}
	}

	public void onResume() {
		try {
			if (mAdView != null) {
				mAdView.resume();
			}
		} catch (Exception e) {
		}
	}

	public void onDestroy() {
		try {
			if (mAdView != null) {
				mAdView.destroy();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * With no callback registered, interstitial events are dropped silently. It can be registered
	 * at any time before the events occur.
	 */
	private OnInterstitialCallBack onInterstitialCallBack;

	public void setOnInterstitialCallBack(
			OnInterstitialCallBack onInterstitialCallBack) {
		this.onInterstitialCallBack = onInterstitialCallBack;
	}
}
