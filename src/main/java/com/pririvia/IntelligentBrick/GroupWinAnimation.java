/*
 * Plays the level-complete scene on top of a ScreenPlay. F_Show attaches the group to that
 * screen's mGroup and builds spinning light rays, two corner flags, a rising character and a
 * pulsing next button. While addbreak is set, act keeps dropping tinted MyBreak fragments into
 * groupBreak. With a leaderboard present and a level above 1, an interstitial ad is requested
 * first, and the character waits for onInterstitialCallBack. F_Hide stops the fragments, detaches
 * everything and drops the references.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;
import ralvavio.pririvia.commons.ScreenAnimationType;

public class GroupWinAnimation extends Group {
	ScreenPlay mScreenPlay;
	Texture t_bg;
	Group groupTiaSang;
	MyImage mi_topright,mi_topleft;
	Array<Color> acolor;
	
	Group groupBreak;
	float timedelay = 0;
	Boolean addbreak = false;
	
	MyImage mi_boy;
	MyImageButton mibnext;
	public GroupWinAnimation(ScreenPlay m) {
		super();
		mScreenPlay = m;
		setBounds(0,0,mScreenPlay.mGame.mCameraWidth,mScreenPlay.mGame.mCameraHeight);
		setTransform(true);
		setOrigin(getWidth()/2, getHeight()/2);

		acolor = new Array<>();
		acolor.add(new Color(184/255f, 222/255f, 111/255f, 1));
		acolor.add(new Color(181/255f, 233/255f, 255/255f, 1));
		acolor.add(new Color(255/255f, 215/255f, 60/255f, 1));
		acolor.add(new Color(5/255f, 230/255f, 189/255f, 1));
		acolor.add(new Color(190/255f, 0/255f, 70/255f, 1));
		acolor.add(new Color(1, 1, 1, 1));
		

	}
	
	public void F_Show(){
		mScreenPlay.mGroup.addActor(this);
		
		groupTiaSang = new Group();
		groupTiaSang.setBounds(0, 0, mScreenPlay.mGame.mCameraWidth,mScreenPlay.mGame.mCameraHeight);
		groupTiaSang.setTransform(true);
		groupTiaSang.setOrigin(groupTiaSang.getWidth()/2, 167);
		
		// Eleven rays are spaced 32.727272 degrees apart, which is 360/11. Each ray is pinned by
		// its right end at the pivot (half width, 167), so the rays fan out around it, and the
		// group turns once every 10 s about that same pivot.
		for (int i = 0; i < 11; i++) {
			MyImage mi = new MyImage(mScreenPlay.mGame.mAssetManager.getIcons().findRegion("tiasang"));
			mi.setPosition(groupTiaSang.getWidth()/2 - mi.getWidth(), 167 - mi.getHeight()/2);
			mi.setOrigin(mi.getWidth(), mi.getHeight()/2);
			mi.setTouchable(Touchable.disabled);
			mi.setRotation(i*32.727272f);
			groupTiaSang.addActor(mi);
		}
		groupTiaSang.addAction(Actions.forever(Actions.rotateBy(-360,10)));
		
		mi_topright = new MyImage(mScreenPlay.mGame.mAssetManager.getIcons().findRegion("co"));
		mi_topright.setOrigin(mi_topright.getWidth(), mi_topright.getHeight());
		mi_topright.setScale(mScreenPlay.mGame.mScale);
		mi_topright.setPosition(getWidth()-mi_topright.getWidth(),getHeight()-mi_topright.getHeight());
	
		mi_topleft = new MyImage(mScreenPlay.mGame.mAssetManager.getIcons().findRegion("co"));
		mi_topleft.setOriginX(mi_topleft.getWidth()/2);
		mi_topleft.setOriginY(mi_topleft.getHeight());
		// A negative x scale mirrors the left flag about its horizontal centre.
		mi_topleft.setScaleX(-1 * mScreenPlay.mGame.mScale);
		mi_topleft.setPosition(222.5f * mScreenPlay.mGame.mScale - mi_topleft.getWidth()/2,getHeight()-mi_topleft.getHeight());
		
		groupBreak = new Group();
		groupBreak.setBounds(0, 0, mScreenPlay.mGame.mCameraWidth,mScreenPlay.mGame.mCameraHeight);
		groupBreak.setTransform(true);
		groupBreak.setOrigin(getWidth()/2, getHeight()/2);
		
		mibnext = new MyImageButton(mScreenPlay.mGame.mAssetManager.getIcons().findRegion("bplay"),mScreenPlay.mGame.mAssetManager.getIcons().findRegion("bplay_touch"));
		mibnext.setPositionCenter(getWidth()/2 + 254 * mScreenPlay.mGame.mScale, getHeight()/2);
		mibnext.setOriginCenter();
		mibnext.setTransform(true);
		mibnext.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.5f), Actions.scaleTo(1.15f, 1.15f, 0.2f))));
		
		mibnext.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				super.clicked(event, x, y);
				// Touch is disabled first, so a second click before the screen changes cannot
				// raise the level twice.
				mibnext.setTouchable(Touchable.disabled);
				mScreenPlay.mGame.mGameOption.level ++;
				mScreenPlay.mGame.F_SetScreenAnimationType(ScreenAnimationType.TopToBottom);
				mScreenPlay.mGame.setScreen(new ScreenPlay(mScreenPlay.mGame));
			}
		});
		
		mi_boy = new MyImage(mScreenPlay.mGame.mAssetManager.getIcons().findRegion("boy2"));
		mi_boy.setPosition(getWidth()/2-mi_boy.getWidth()/2, - mi_boy.getHeight());
		mi_boy.setScale(0.2f);
		mi_boy.setOrigin(mi_boy.getWidth()/2, 0);
		// The character rises from below the screen to y 33 over 0.7 s while growing from 0.2 to
		// 1.2 times mScale. It then settles to mScale in 0.2 s, and after a further 1 s the next
		// button is added, about 1.9 s after the character itself.
		mi_boy.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(mi_boy.getX(), 33, 0.7f),Actions.scaleTo(1.2f*mScreenPlay.mGame.mScale, 1.2f*mScreenPlay.mGame.mScale, 0.7f)),
				Actions.scaleTo(1*mScreenPlay.mGame.mScale, 1*mScreenPlay.mGame.mScale, 0.2f),
				Actions.delay(1, Actions.run(new Runnable() {
					
					@Override
					public void run() {
						addActor(mibnext);
					}
				}))));
		addActor(groupTiaSang);
		addActor(mi_topright);
		addActor(mi_topleft);
		addActor(groupBreak);
		
		// This is set only after groupBreak exists, because act adds fragments to it as soon as
		// the flag is true.
		addbreak = true;
		
		if (mScreenPlay.mGame.mLeaderboard == null || mScreenPlay.mGame.mGameOption.level <= 1) {
			addActor(mi_boy);
		}else {
			// The delay rides on groupTiaSang's actions, so if F_Hide clears that group within the
			// 0.5 s, the ad request is cancelled.
			groupTiaSang.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
				
				@Override
				public void run() {
					mScreenPlay.mGame.mLeaderboard.F_ShowADS(Leaderboard.ADSType.Interstitial);
				}
			})));
		}
	}
	
	/**
	 * Adding the character lets its queued sequence run, and that sequence ends by adding the next
	 * button.
	 */
	public void onInterstitialCallBack(){
		addActor(mi_boy);
	}
	
	public void F_Hide(){
		// This is cleared before groupBreak is nulled, so act stops adding fragments to it.
		addbreak = false;
		clearChildren();
				
		if (mi_boy != null) {
			mi_boy.remove();
			mi_boy = null;
		}
		
		if (groupTiaSang !=null) {
			groupTiaSang.clear();
			groupTiaSang.remove();
			groupTiaSang = null;
		}
		if (mi_topleft != null) {
			mi_topleft.remove();
			mi_topleft = null;
		}
		if (mi_topright != null) {
			mi_topright.remove();
			mi_topright = null;
		}
		
		if (groupBreak != null) {
			groupBreak.clearChildren();
			groupBreak.remove();
			groupBreak = null;
		}
		
		if (t_bg != null) {
			t_bg.dispose();
			t_bg = null;
		}
		remove();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (addbreak) {
			// A fragment is spawned every 0.1 s while addbreak is set.
			if (timedelay<=0) {
				// Picks one of the regions break1 to break4 and a random palette colour. Only one
				// fragment spawns per frame. After a long frame, timedelay goes negative, so the
				// next frame spawns again.
				MyBreak mb = new MyBreak(mScreenPlay.mGame.mAssetManager.getIcons().findRegion("break"+String.valueOf((new Random()).nextInt(4)+1)), mScreenPlay.mGame.mCameraWidth, mScreenPlay.mGame.mCameraHeight, acolor.get((new Random()).nextInt(acolor.size)));
				groupBreak.addActor(mb);
				timedelay = 0.1f;
			}
			timedelay-=delta;
		}
	}
	
}
