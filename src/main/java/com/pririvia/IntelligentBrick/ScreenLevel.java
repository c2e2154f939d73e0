/*
 * Shows the difficulty choice: a full-screen background, three pulsing difficulty buttons inside a
 * scaled 960x640 design area, and a settings group with more-app and back actions. F_InitScreen
 * builds every actor and wires the listeners. A difficulty tap stores 0, 1 or 2 in
 * mGame.mGameOption.easymediumhard and replaces this screen with a new ScreenLevelNumber, which
 * reads that value. Back, from the settings group or F_Back, returns to a new ScreenMenu; F_Back
 * first closes the more-app panel when it is showing. F_DisposeScreen releases the background
 * texture and the more-app panel.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.pririvia.commons.GroupMoreAppH;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyScreen;
import ralvavio.pririvia.commons.ScreenAnimationType;
import ralvavio.pririvia.commons.ScreenType;

public class ScreenLevel extends MyScreen {

	MyImage ibg;
	/**
	 * Owned by this screen: created in F_InitScreen and disposed in F_DisposeScreen.
	 */
	Texture tbg;

	Group groupBody;
	MyImage ieasy, imedium, ihard;
	
	public ScreenLevel(MyGame g) {
		super(g);
		mScreenType = ScreenType.Level;
	}

	@Override
	public void F_InitScreen() {

		tbg = new Texture(Gdx.files.internal("images/level_emh.jpg"));
		tbg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		ibg = new MyImage(tbg);
		ibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(ibg);

		groupBody = new Group();
		// Centers a 960x640 design-space box in the camera. With transform on and the origin at
		// its middle, setScale(mScale) resizes it around the screen center, so the child positions
		// below stay in 960x640 units.
		groupBody.setBounds(mGame.mCameraWidth/2 - 480, mGame.mCameraHeight/2 - 320, 960, 640);
		groupBody.setTransform(true);
		groupBody.setOrigin(480, 320);
		groupBody.setScale(mGame.mScale);
		mGroup.addActor(groupBody);
		
		ieasy = new MyImage(mGame.mAssetManager.getIcons().findRegion("b_easy"));
		imedium = new MyImage(mGame.mAssetManager.getIcons().findRegion("b_medium"));
		ihard = new MyImage(mGame.mAssetManager.getIcons().findRegion("b_hard"));
		// Buttons sit at x 102, 369 and 637 in design units, about 267 apart, on a shared baseline
		// of 160.
		ieasy.setPosition(102, 160);
		imedium.setPosition(102 + 267, 160);
		ihard.setPosition(637, 160);
		
		// Each of the three loops lasts 2.4 s (0.5 + 0.3 + 1.6, 0.8 + 0.5 + 0.3 + 0.8, and 1.6 +
		// 0.5 + 0.3). The different leading delays therefore keep the pulses 0.8 s apart, in the
		// order easy, medium, hard, repeating.
		ieasy.addAction(Actions.forever
				(Actions.sequence(
						Actions.scaleTo(1.2f, 1.2f, 0.5f),
						Actions.scaleTo(1, 1, 0.3f),
						Actions.delay(1.6f)
						)));

		imedium.addAction(Actions.forever
				(Actions.sequence(
						Actions.delay(0.8f),
						Actions.scaleTo(1.2f, 1.2f, 0.5f),
						Actions.scaleTo(1, 1, 0.3f),
						Actions.delay(0.8f)
						)));

		ihard.addAction(Actions.forever
				(Actions.sequence(
						Actions.delay(1.6f),
						Actions.scaleTo(1.2f, 1.2f, 0.5f),
						Actions.scaleTo(1, 1, 0.3f)
						)));

		ieasy.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// 0 selects easy; ScreenLevelNumber uses this value to pick its title and best
				// level.
				mGame.mGameOption.easymediumhard = 0;
				mGame.mAudioManager.playTouchSound();
				mGame.F_SetScreenAnimationType(ScreenAnimationType.TopToBottom);
				mGame.setScreen(new ScreenLevelNumber(mGame));
			}
		});

		imedium.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mGameOption.easymediumhard = 1;
				mGame.mAudioManager.playTouchSound();
				mGame.F_SetScreenAnimationType(ScreenAnimationType.TopToBottom);
				mGame.setScreen(new ScreenLevelNumber(mGame));
			}
		});

		ihard.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mGameOption.easymediumhard = 2;
				mGame.mAudioManager.playTouchSound();
				mGame.F_SetScreenAnimationType(ScreenAnimationType.TopToBottom);
				mGame.setScreen(new ScreenLevelNumber(mGame));
			}
		});
		
		groupBody.addActor(ieasy);
		groupBody.addActor(imedium);
		groupBody.addActor(ihard);

		// The anonymous subclass supplies this screen's own reactions to the settings group's
		// more-app and back taps.
		groupSetting = new GroupSetting(mGame){		
			@Override
			public void F_MoreAppClicked() {
				
				//Show more app
				if(ScreenLevel.this.groupMoreApp != null){
					// Reached only while groupMoreApp exists; F_DisposeScreen sets it to null.
					mGame.mAudioManager.playTouchSound();	
					ScreenLevel.this.groupMoreApp.F_Show(ScreenLevel.this.mGroup);
				}
			}
			
			@Override
			public void F_BackClicked() {
				mGame.mAudioManager.playTouchSound();
				mGame.F_SetScreenAnimationType(ScreenAnimationType.RightToLeft);
				mGame.setScreen(new ScreenMenu(mGame));
			}
		};
		// Centers the settings group on design point (106, 580), with each axis scaled separately,
		// so it keeps its place near the top left on any aspect ratio.
		groupSetting.setPosition(106*mGame.mScaleX - groupSetting.getWidth()/2, 580*mGame.mScaleY - groupSetting.getHeight()/2);
		groupSetting.setScale(mGame.mScale);
		mGroup.addActor(groupSetting);
		
		// Created after the settings group whose more-app handler refers to it; that handler only
		// runs on a later tap.
		groupMoreApp = new GroupMoreAppH(mGame);		
	}
	
	GroupSetting groupSetting;
	GroupMoreAppH groupMoreApp;
	
	@Override
	public void F_FinishShowAnimation() {
	}

	@Override
	public void F_DisposeScreen() {
		// The null checks and resets make a second dispose call do nothing.
		if(tbg != null) {
			tbg.dispose();
			tbg = null;
		}
		
		if(groupMoreApp != null){
			groupMoreApp.F_Dispose();
			groupMoreApp = null;
		}
	}

	/**
	 * Back first closes an open more-app panel; only a further back leaves for the menu.
	 */
	public void F_Back() {
		if(groupMoreApp != null && groupMoreApp.isShow){
			groupMoreApp.F_Hide();
		}else{
			mGame.F_SetScreenAnimationType(ScreenAnimationType.RightToLeft);
			mGame.setScreen(new ScreenMenu(mGame));
		}
	}

}
