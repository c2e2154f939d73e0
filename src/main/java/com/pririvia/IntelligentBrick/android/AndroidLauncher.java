/*
 * Android activity that hosts the libGDX game and supplies its platform services. onCreate first
 * derives a landscape camera size from the display metrics. It then builds a Leaderboard bridge
 * for store links, the device ID, ad show and hide, and toasts, and passes the sizes and the
 * bridge to MyGdxGame. The game view goes into a RelativeLayout. The ads manager is created last
 * on that same layout, and its interstitial callback leads back into the game. The pause, resume
 * and destroy hooks forward to the ads manager, and destroy also deletes the app cache directory.
 */
package com.pririvia.IntelligentBrick.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pririvia.IntelligentBrick.MyGdxGame;

import java.io.File;

import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.LoadImageListenner;
import ralvavio.pririvia.commons.MyOSType;

public class AndroidLauncher extends AndroidApplication {
		/**
		 * Assigned only near the end of onCreate, after the game already holds lb, so every bridge
		 * method and lifecycle hook checks it for null before use.
		 */
		ADSManagerAndroid adsManagerAndroid;
		//Khu Canh quang cao----------------------------------------------------------------
		
		public float cameraWidth;
		public float cameraHeight;
		/**
		 * scaleX is cameraWidth measured against the 960 design width; scaleY stays 1 because the
		 * camera height is fixed at 640.
		 */
		public float scaleX;
		public float scaleY;
		
		Context mContext;
		Handler mHandler;
		MyGdxGame mGame;
		@Override
		protected void onCreate (Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mContext = getApplicationContext();
			// Created on the main thread inside onCreate, so runnables posted to it run on the UI
			// thread.
			mHandler = new Handler();
			// These defaults stand if the display metrics cannot be read or the block below
			// throws.
			cameraWidth = 960.0f;
			cameraHeight = 640.0f;
			scaleX = 1f;
			scaleY = 1f;
			
			// Keep the camera height fixed and stretch the width to the landscape aspect ratio
			try {
				DisplayMetrics dm = null;
				try{
					dm = getResources().getDisplayMetrics();
				}catch(Exception e){
					e.printStackTrace();
				}
				
				if(dm != null){
					int sw = dm.widthPixels;
					int sh = dm.heightPixels;				
					// Swap so sw is always the longer side, which gives a landscape camera
					// whatever the current orientation is.
					if(sw < sh){
						int tam = sw;
						sw = sh;
						sh = tam;
					}
					
					// Example: on a 1080x1920 screen the swap gives sw=1920 and sh=1080, so
					// 640*1920/1080 = 1137.78, truncated to 1137, and scaleX = 1137/960 ≈ 1.184.
					cameraWidth = (int)(cameraHeight *sw /sh);
					scaleX = cameraWidth / 960f ;
					scaleY = 1f;
				}
				
								
			}catch(Exception e){
					
			}
			
			//Khoi tao API cac thong tin
			lb = new Leaderboard(){

				@Override
				public void F_OpenMoreAppStore(String strPackage) {
					try{
						try {
						     // Tries the store app's market scheme first; if no activity can
						     // handle it, the web store page is opened instead.
						     startActivity(
						    		 new Intent(Intent.ACTION_VIEW, 
						    		 Uri.parse("market://details?id=" + strPackage))
						    		 );
						} catch (ActivityNotFoundException anfe) {
						   startActivity(
						   new Intent(Intent.ACTION_VIEW, 
						   Uri.parse("http://play.google.com/store/apps/details?id=" + strPackage)));
						}
						
					}catch(Exception e){
						
					}
				}

				

				@Override
				public String F_GetDeviceID() {
					// Stays empty if the lookup throws.
					String ID = "";
					try {
						ID = Settings.Secure.getString(
								getContentResolver(), Settings.Secure.ANDROID_ID);
						
						// Falls back to Build.SERIAL when ANDROID_ID is null or empty.
						if (ID == null || ID.isEmpty()) {
							ID = Build.SERIAL;
						}
						
					} catch (Exception e) {
						
					}

					return ID;
				}

				@Override
				public void F_SetAlignADS(Boolean isBottom) {
					
				}

				@Override
				public void F_ShowADS(ADSType ads) {
					// Each ad type is checked separately, and nothing happens while the ads
					// manager has not been created yet.
					if(ads == ADSType.Interstitial){
						if(adsManagerAndroid!=null){
							adsManagerAndroid.showInterstitial();
						}
					}
					
					if(ads == ADSType.Banner){
						if(adsManagerAndroid!=null){
							adsManagerAndroid.showBanner();
						}
					}
				}

				@Override
				public void F_HideADS(ADSType ads) {
					// Only the banner can be hidden through this bridge.
					if(ads == ADSType.Banner){
						if(adsManagerAndroid!=null){
							adsManagerAndroid.hideBanner();
						}
					}
				}

				@Override
				public void F_ShowToast(final String str) {
					// Posted to the main-thread Handler so the game can request a toast from its
					// own render thread.
					mHandler.post(new Runnable() {

			            @Override
			            public void run() {
			                Toast.makeText(mContext, str,
			                        Toast.LENGTH_SHORT).show();
			            }
			        });
				}

				@Override
				public Boolean F_CheckInternet() {
					// Returns true without probing the network; the two load checks below do the
					// same.
					return true;
				}

				@Override
				public void F_Share() {
					
				}

				

				@Override
				public Boolean F_BannerIsLoaded() {
					return true;
				}

				@Override
				public Boolean F_InterstitalIsLoaded() {
					return true;
				}

				

				@Override
				public void getImageFromUrlForGWT(String URL,
						LoadImageListenner listener) {
					
				}
				
			};
			//-------------------------------------------------------------------------
			RelativeLayout layout = new RelativeLayout(this);

		// BEGIN GAME AREA
			mGame = new MyGdxGame(MyOSType.ANDROID,cameraWidth,cameraHeight,scaleX, scaleY, lb);
			
			AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
			// initializeForView returns the view instead of setting it as content, so the view can
			// be placed inside the RelativeLayout shared with the ads.
			View mGameView = initializeForView(mGame,config);
			layout.addView(mGameView);
			setContentView(layout);
		// END GAME AREA
			//-----------------------------------------------------------------------
			//BEGIN ADS AREA
			Boolean AdsIsPortrait = true;
			String AdsUnitID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			String AdsInterstitialUnitID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
			Boolean AdsIsTestMode = true;
			Boolean AdsAcceptPauseGame = true;
			
			ADSManagerAndroid.BannerType AdsBannerType = ADSManagerAndroid.BannerType.Bottom;
			Boolean AdsAcceptShowBanner = true;
			
			double AdsWidthAd = 0;
			double AdsHeightAd = 0;
			double AdsPaddingLeft = 0;
			double AdsPaddingRight = 0;
			double AdsPaddingBottom = 0;
			double AdsPaddingTop = 0;
			
			adsManagerAndroid = new ADSManagerAndroid(AdsIsPortrait,AdsIsTestMode,AdsInterstitialUnitID,AdsAcceptPauseGame,AdsUnitID,AdsBannerType,AdsAcceptShowBanner, 
					AdsWidthAd,AdsHeightAd,AdsPaddingLeft,AdsPaddingRight,AdsPaddingBottom,AdsPaddingTop,this);
			// Receives the same layout that already holds the game view and has been set as
			// content.
			adsManagerAndroid.InitAD(layout);
			adsManagerAndroid.setOnInterstitialCallBack(new OnInterstitialCallBack() {
				
				@Override
				public void onShow(Boolean isShow) {
					// Both onShow(false) and onClose call onInterstitialCallBack, so the game gets
					// the same signal whether no interstitial was shown or a shown one was closed.
					if(!isShow){
							mGame.onInterstitialCallBack();
					}
						
				}
				
				@Override
				public void onLoadFail() {
					
				}
				
				@Override
				public void onLoaded() {
					
				}
				
				@Override
				public void onClose() {
					mGame.onInterstitialCallBack();
				}
			});
			// Called after the callback is registered, so the callback is already in place for any
			// load events.
			adsManagerAndroid.InitInterstitial();
			//END ADS AREA
						
		}
		
		@Override
		protected void onPause() {
			// The ads are paused before super.onPause and resumed after super.onResume, mirroring
			// the lifecycle order.
			if(adsManagerAndroid!=null){
				adsManagerAndroid.onPause();
			}
			
			super.onPause();
			
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			//Resume cac quang cao
			if(adsManagerAndroid!=null){
				adsManagerAndroid.onResume();
			}
		}
		
		@Override
		protected void onDestroy() {
			if(adsManagerAndroid!=null){
				adsManagerAndroid.onDestroy();
			}
			
			super.onDestroy();
			 try {
		                // The cache is cleared after super.onDestroy; any failure is only printed.
		                deleteCache(getApplicationContext());

		        } catch (Exception e) {
		            e.printStackTrace();

		        }
			
		}
		
		
		
		/**
		 * Any exception is swallowed, so a failed cleanup never reaches the caller.
		 */
		public static void deleteCache(Context context) {
		    try {
		        File dir = context.getCacheDir();
		        if (dir != null && dir.isDirectory()) {
		            deleteDir(dir);
		        }
		    } catch (Exception e) {}
		}

		/**
		 * Recurses depth-first, deleting children before their directory because File.delete fails
		 * on a non-empty directory. It returns false at the first failed child and leaves the
		 * remaining entries in place. A plain file skips the loop and is deleted directly.
		 */
		public static boolean deleteDir(File dir) {
		    if (dir != null && dir.isDirectory()) {
		        String[] children = dir.list();
		        for (int i = 0; i < children.length; i++) {
		            boolean success = deleteDir(new File(dir, children[i]));
		            if (!success) {
		                return false;
		            }
		        }
		    }
		    return dir.delete();
		}

		/**
		 * Built in onCreate and handed to MyGdxGame as its bridge to Android services.
		 */
		Leaderboard lb;
	
}
