/*
 * Builds a collapsible settings menu in a 67x60 group. A checked settings button slides the music,
 * sound and back buttons down below it, and an unchecked one slides every button back under it.
 * The music and sound buttons keep their state in mGame.mGameOption, where checked means off. The
 * three-piece background is resized on every act so that it follows the slide. Subclasses decide
 * what the back and more-app clicks do.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;

public abstract class GroupSetting extends Group {
	MyGame mGame;
	MyImageButton mib_setting,mib_back,mib_moreapp;
	MyImageButton mib_sound,mib_music;
	MyImage mi_bgtop,mi_bgcenter,mi_bgbottom;
	public GroupSetting(MyGame m) {
		super();
		setBounds(0,0,67,60);
		setTransform(true);
		setOrigin(getWidth()/2, getHeight()/2);
		mGame = m;
		
		mib_setting = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bsetting"));
		mib_back = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bback"));
		mib_moreapp = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bmoreapp"));
		mib_sound = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bsound"),mGame.mAssetManager.getIcons().findRegion("bsoundofff"),mGame.mAssetManager.getIcons().findRegion("bsoundofff"));
		mib_music = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bmusic"),mGame.mAssetManager.getIcons().findRegion("bmusicoff"),mGame.mAssetManager.getIcons().findRegion("bmusicoff"));
		// All five buttons start stacked on the group centre, which is the collapsed state that
		// F_ThuGon returns to.
		mib_setting.setPositionCenter(getWidth()/2,getHeight()/2);
		mib_back.setPositionCenter(getWidth()/2,getHeight()/2);
		mib_moreapp.setPositionCenter(getWidth()/2,getHeight()/2);
		mib_sound.setPositionCenter(getWidth()/2,getHeight()/2);
		mib_music.setPositionCenter(getWidth()/2,getHeight()/2);
		
		mi_bgtop = new MyImage(mGame.mAssetManager.getIcons().findRegion("settingbg1"));
		mi_bgcenter = new MyImage(mGame.mAssetManager.getIcons().findRegion("settingbg2"));
		mi_bgbottom = new MyImage(mGame.mAssetManager.getIcons().findRegion("settingbg1"));
		// The bottom cap reuses the top image, rotated 180 degrees about its centre.
		mi_bgbottom.setOriginCenter();
		mi_bgbottom.setRotation(180);
		mi_bgtop.setPosition(0, mib_setting.getCenterY());
		mi_bgbottom.setPosition(0, mib_music.getCenterY()-mi_bgbottom.getHeight());
		mi_bgcenter.setWidth(67);
		// The centre strip fills the gap between the bottom cap's top edge and the top cap's
		// bottom edge. While the menu is collapsed, both edges sit at the settings button's
		// centre, so the strip's height starts at 0.
		mi_bgcenter.setHeight(mi_bgtop.getY()-(mi_bgbottom.getY()+mi_bgbottom.getHeight()));
		mi_bgcenter.setPosition(0, mi_bgbottom.getY()+mi_bgbottom.getHeight());
		
		// The backgrounds are added first and the settings button last, so the button is drawn
		// above the buttons stacked beneath it.
		addActor(mi_bgcenter);
		addActor(mi_bgtop);
		addActor(mi_bgbottom);
		addActor(mib_music);
		addActor(mib_sound);
		addActor(mib_back);
		addActor(mib_setting);
		

		mib_setting.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mAudioManager.playTouchSound();
				if (mib_setting.isChecked()) {
					F_XoXuong();
				}else {
					F_ThuGon();
				}
				
			}
		});
		mib_back.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mAudioManager.playTouchSound();
				// The menu collapses before the subclass hook runs, so the hook sees the settings
				// button already unchecked.
				F_ThuGon();
				F_BackClicked();
			}
		});
		
		mib_music.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// Checked means muted, so the option stores the inverse of the button state, and
				// the music is resumed or paused to match.
				mGame.mGameOption.setMusic(!mib_music.isChecked());
				if (mGame.mGameOption.getMusic()) {
					mGame.mAudioManager.playBackgroundMusic();
				}else {
					mGame.mAudioManager.pauseBackgroundMusic();
				}
			}
		});
		
		mib_sound.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mGameOption.setSound(!mib_sound.isChecked());
				if (mGame.mGameOption.getSound()) {
					// The touch sound plays only once sound is on, so turning sound off makes no
					// click.
					mGame.mAudioManager.playTouchSound();
				}
			}
		});
		
		mib_moreapp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mAudioManager.playTouchSound();
				F_ThuGon();
				F_MoreAppClicked();
			}
		});
		// Button states are set from the saved options after the listeners are attached, so a
		// muted option shows its button checked when the menu opens.
		mib_music.setChecked(!mGame.mGameOption.getMusic());
		mib_sound.setChecked(!mGame.mGameOption.getSound());
	}
	
	/**
	 * Slides music, sound and back to 207, 138 and 69 units below the settings button's bottom
	 * edge over 0.5 s. Clearing the actions first stops a half-finished collapse from fighting the
	 * new moves. For example, if all buttons share one height, the music centre ends 207 below the
	 * settings centre, and act stretches the strip to 207.
	 */
	public void F_XoXuong(){
		mib_music.clearActions();
		mib_sound.clearActions();
		mib_back.clearActions();
		mib_moreapp.clearActions();
		mib_music.addAction(Actions.moveTo(mib_setting.getCenterX()-mib_sound.getWidth()/2, mib_setting.getY()-207, 0.5f));
		mib_sound.addAction(Actions.moveTo(mib_setting.getCenterX()-mib_back.getWidth()/2, mib_setting.getY()-138, 0.5f));
		mib_back.addAction(Actions.moveTo(mib_setting.getCenterX()-mib_moreapp.getWidth()/2, mib_setting.getY()-69, 0.5f));
	}
	
	/**
	 * Unchecks the settings button and slides all four buttons back to its centre over 0.5 s. The
	 * back and more-app handlers also call this.
	 */
	public void F_ThuGon(){
		mib_setting.setChecked(false);
		mib_music.clearActions();
		mib_sound.clearActions();
		mib_back.clearActions();
		mib_moreapp.clearActions();
		mib_music.addAction(Actions.moveTo(mib_setting.getCenterX()-mib_music.getWidth()/2, mib_setting.getCenterY()-mib_music.getHeight()/2, 0.5f));
		mib_sound.addAction(Actions.moveTo(mib_setting.getCenterX()-mib_sound.getWidth()/2, mib_setting.getCenterY()-mib_sound.getHeight()/2, 0.5f));
		mib_back.addAction(Actions.moveTo(mib_setting.getCenterX()-mib_back.getWidth()/2, mib_setting.getCenterY()-mib_back.getHeight()/2, 0.5f));
		mib_moreapp.addAction(Actions.moveTo(mib_setting.getCenterX()-mib_moreapp.getWidth()/2, mib_setting.getCenterY()-mib_moreapp.getHeight()/2, 0.5f));
	}
	
	public abstract void F_BackClicked();	
	public abstract void F_MoreAppClicked();
	@Override
	public void act(float delta) {
		super.act(delta);
		// Runs after super.act, so the caps and the strip follow the positions that this frame's
		// move actions have just set.
		mi_bgbottom.setPosition(0, mib_music.getCenterY()-mi_bgbottom.getHeight());
		mi_bgcenter.setWidth(67);
		mi_bgcenter.setHeight(mi_bgtop.getY()-(mi_bgbottom.getY()+mi_bgbottom.getHeight()));
		mi_bgcenter.setPosition(0, mi_bgbottom.getY()+mi_bgbottom.getHeight());
	}
}
