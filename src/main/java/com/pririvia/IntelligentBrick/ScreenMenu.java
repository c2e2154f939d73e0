/*
 * Main menu. F_InitScreen shows the background, two character images and the title, while the play
 * button waits for the assets. Each render call polls mGame.mAssetManager until loading completes.
 * At that point it runs once: it creates the shared audio manager, starts background music if the
 * option is on, and adds a pulsing play button that opens ScreenLevel. isLoading carries this
 * state between frames. F_Back closes the more-app panel when it is showing and otherwise exits
 * the application. F_DisposeScreen removes the images and disposes every texture this screen
 * loaded.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.pririvia.commons.GroupMoreAppH;
import ralvavio.pririvia.commons.MyAudioManager;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyScreen;
import ralvavio.pririvia.commons.ScreenAnimationType;
import ralvavio.pririvia.commons.ScreenType;

public class ScreenMenu extends MyScreen {

	MyImage mibg;
	Texture tbg;

	Texture tboy, tgirl, ttitle;
	MyImage miboy, migirl, mititle;

	/**
	 * True until the first frame on which asset loading completes; render then builds the buttons
	 * and clears it.
	 */
	Boolean isLoading = true; 
	Group groupTop;
	
	public ScreenMenu(MyGame g) {
		super(g);
		mScreenType = ScreenType.Menu;
	}

	@Override
	public void F_InitScreen() {

		tbg = new Texture(Gdx.files.internal("images/menu_bg.jpg"));
		tbg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		mibg = new MyImage(tbg);
		mibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(mibg);

		tboy = new Texture(Gdx.files.internal("images/boy.png"));
		tgirl = new Texture(Gdx.files.internal("images/girl.png"));
		ttitle = new Texture(Gdx.files.internal("images/menu_title.png"));
		tboy.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tgirl.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		ttitle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		miboy = new MyImage(tboy);
		migirl = new MyImage(tgirl);
		mititle = new MyImage(ttitle);

		// The horizontal anchors scale with mScaleX, so the characters keep their relative place
		// on wider screens, while y stays fixed. The origins set the point each image scales
		// around.
		miboy.setPosition(130 * mGame.mScaleX - 121, 98);
		miboy.setOrigin(124, 70);
		miboy.setScale(mGame.mScale);

		migirl.setPosition(841 * mGame.mScaleX - 198, 159);
		migirl.setOrigin(197, 17);
		migirl.setScale(mGame.mScale);

		mGroup.addActor(miboy);
		mGroup.addActor(migirl);

		groupTop = new Group();
		// Same 960x640 design box as the other screens, scaled around the screen center; the title
		// and buttons use design coordinates inside it.
		groupTop.setBounds(mGame.mCameraWidth/2 - 480, mGame.mCameraHeight/2 - 320, 960, 640);
		groupTop.setTransform(true);
		groupTop.setOrigin(480, 320);
		groupTop.setScale(mGame.mScale);
		mGroup.addActor(groupTop);

		mititle.setPositionCenter(465, 420);
		mititle.setOriginCenter();
		groupTop.addActor(mititle);

		groupMoreApp = new GroupMoreAppH(mGame);
	}

	MyImage mibplay, mibmoreapp;
	GroupMoreAppH groupMoreApp;
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		if(isLoading){
			//wait until the assets have finished loading
			if(mGame.mAssetManager == null || !mGame.mAssetManager.F_Update()) {
				return;
			}
			
			// Cleared first, so the setup below runs only once.
			isLoading = false;
			// Created only after loading finishes; every click handler below uses it.
			mGame.mAudioManager = new MyAudioManager(mGame);
			if(mGame.mGameOption.getMusic()){
				mGame.mAudioManager.playBackgroundMusic();
			}
			
			mibplay = new MyImage(mGame.mAssetManager.getIcons().findRegion("b_play"));
			mibmoreapp = new MyImage(mGame.mAssetManager.getIcons().findRegion("b_menu"));

			mibplay.setOriginCenter();
			mibmoreapp.setOriginCenter();
			// Play sits 52 units right of the title's x of 465 and more-app 102 units left of it,
			// both at y 213.
			mibplay.setPositionCenter(465+52, 213);
			mibmoreapp.setPositionCenter(465-102, 213);
			groupTop.addActor(mibplay);
			
			mibplay.addAction(
					Actions.forever(
							Actions.sequence(
									Actions.scaleTo(1.2f, 1.2f, 0.5f),
									Actions.scaleTo(1, 1, 0.3f)
							)));
			mibplay.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Disabled at the first click so repeated taps do not queue another screen
					// change.
					mibplay.setTouchable(Touchable.disabled);
					mGame.mAudioManager.playTouchSound();
					mGame.F_SetScreenAnimationType(ScreenAnimationType.TopToBottom);
					mGame.setScreen(new ScreenLevel(mGame));
				}
			});
			mibmoreapp.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					mGame.mAudioManager.playTouchSound();
					// parallel starts the Runnable on the same frame as the pulse, so the panel
					// opens while the button is still scaling.
					mibmoreapp.addAction(Actions.parallel(
							Actions.sequence(
									Actions.scaleTo(1.2f, 1.2f, 0.2f),
									Actions.scaleTo(1, 1, 0.1f)
							),
							Actions.run(new Runnable(){
								@Override
								public void run () {
									groupMoreApp.F_Show(mGroup);
								}
								})
							));	
				}
			});
		}
	}
	
	@Override
	public void F_FinishShowAnimation() {
	}

	@Override
	public void F_DisposeScreen() {
		// Removes the actors, then disposes the textures. Each field is set to null, so a repeat
		// call skips it.
		if(miboy != null) {
			miboy.remove();
			miboy = null;
		}
		if(migirl != null) {
			migirl.remove();
			migirl = null;
		}
		if(mibg != null) {
			mibg.remove();
			mibg = null;
		}
		if(tgirl != null) {
			tgirl.dispose();
			tgirl = null;
		}
		if(tboy != null) {
			tboy.dispose();
			tboy = null;
		}
		if(ttitle != null) {
			ttitle.dispose();
			ttitle = null;
		}
		if(tbg != null) {
			tbg.dispose();
			tbg = null;
		}
		if(groupMoreApp != null){
			groupMoreApp.F_Dispose();
			groupMoreApp = null;
		}
	}

	public void F_Back() {
		// On the menu, back closes an open more-app panel first and otherwise exits the app.
		if(groupMoreApp != null && groupMoreApp.isShow){
			groupMoreApp.F_Hide();
		}else{
			Gdx.app.exit();
		}
	}

}
