/*
 * Sets up the game by creating the options and the assets and routing the back key to the F_Back
 * of the screen that mCurrentScreen names. It then opens ScreenMenu and passes interstitial-ad
 * callbacks on to the play screen.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;

import ralvavio.pririvia.commons.GameOption;
import ralvavio.pririvia.commons.KeyUpListener;
import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyAssetManager;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyOSType;
import ralvavio.pririvia.commons.ScreenType;

public class MyGdxGame extends MyGame{

	public MyGdxGame( MyOSType myDeviceType, 
			float w, float h, 
			float scalex,  float scaley)
	{
		super(myDeviceType, w, h, scalex, scaley);
	}
	
	public MyGdxGame( MyOSType myDeviceType, 
			float w, float h, 
			float scalex,  float scaley,Leaderboard l)
	{
		super(myDeviceType, w, h, scalex, scaley, l);
	}
	
	@Override
	public void F_OnCreateGame() {
		// The options and assets must exist before the first screen is built, because classes here
		// read mGameOption and mAssetManager while they are being constructed.
		mGameOption = new GameOption();
		mAssetManager = new MyAssetManager(this);
		mAssetManager.F_Load();
		F_SetKeyUpListener(new KeyUpListener() {
			@Override
			public void onKeyUp(final int i) 
			{
				if (i == Input.Keys.BACK) 
				{	
					// Each cast relies on mCurrentScreen matching the actual type of getScreen().
					if (mCurrentScreen == ScreenType.Menu) {
						((ScreenMenu)getScreen()).F_Back();
					}
					if (mCurrentScreen == ScreenType.Level) {
						((ScreenLevel)getScreen()).F_Back();
					}
					if (mCurrentScreen == ScreenType.LevelNumber) {
						((ScreenLevelNumber)getScreen()).F_Back();
					}
					if (mCurrentScreen == ScreenType.Play) {
						((ScreenPlay)getScreen()).F_Back();
					}
				}
			}
		});
		setScreen(new ScreenMenu(this));
	}

	@Override
	public void F_OnRenderGame() {
	}

	@Override
	public void F_OnDisposeGame() {
		
	}
	
	public void onInterstitialCallBack(){
		// postRunnable runs the forwarding on the render thread at the next frame, whatever thread
		// calls this. If the current screen is no longer a ScreenPlay, the callback is dropped.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() 
			{
				Screen s = getScreen();
				if (s instanceof ScreenPlay) {
					((ScreenPlay)s).onInterstitialCallBack();
				}
			}
		});
		
	}

}
