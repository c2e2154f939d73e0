/*
 * Shows a paged grid of level tiles for the difficulty stored in mGame.mGameOption.easymediumhard.
 * F_InitScreen builds the background, title, page arrows and settings group, computes bestlevel
 * and the first page, then calls F_Level. F_Level rebuilds the scroll pane that holds the current
 * page of totalShow tiles, and the arrow listeners move start by one page and call it again. Tiles
 * up to bestlevel + 1 are playable and open ScreenPlay with the chosen level; later ones are drawn
 * blocked. Back returns to ScreenLevel, and F_Back closes the more-app panel first when it is
 * shown.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.pririvia.commons.GroupMoreAppH;
import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;
import ralvavio.pririvia.commons.MyScreen;
import ralvavio.pririvia.commons.ScreenAnimationType;
import ralvavio.pririvia.commons.ScreenType;

public class ScreenLevelNumber extends MyScreen {

	MyImage ibg;
	Texture tbg;

	Group groupBody;
	MyImage ititle;
	MyImageButton mib_back, mib_next;
	ScrollPane sp;
	/**
	 * Offset before the first tile of the current page. It stays a multiple of totalShow; for
	 * example, 0 shows levels 1-50.
	 */
	int start;
	/**
	 * Tiles per page. F_Level lays them out as totalShow/5 rows of five, so any remainder would
	 * not be shown.
	 */
	int totalShow = 50;
	/**
	 * Best level reached in the current difficulty, read once in F_InitScreen; the page limits and
	 * the initial scroll use this copy.
	 */
	int bestlevel;
	
	public ScreenLevelNumber(MyGame g) {
		super(g);
		mScreenType = ScreenType.LevelNumber;
	}

	@Override
	public void F_InitScreen() {
		if(mGame.mLeaderboard != null) mGame.mLeaderboard.F_ShowADS(Leaderboard.ADSType.Banner);
		
		tbg = new Texture(Gdx.files.internal("images/level_number_bg.jpg"));
		tbg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		ibg = new MyImage(tbg);
		ibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(ibg);

		// 0 picks the easy title, 1 the medium title, and any other value the hard title.
		ititle = new MyImage(
        		mGame.mGameOption.easymediumhard == 0 
        		? mGame.mAssetManager.getIcons().findRegion("title_easy") 
        		: mGame.mGameOption.easymediumhard == 1 
        		? mGame.mAssetManager.getIcons().findRegion("title_medium") 
        		: mGame.mAssetManager.getIcons().findRegion("title_hard"));
		ititle.setPositionCenter(480*mGame.mScaleX, 570*mGame.mScaleY);
        ititle.setOriginCenter();
        ititle.setScale(mGame.mScale);
		mGroup.addActor(ititle);
		
		bestlevel = mGame.mGameOption.getBestLevel(mGame.mGameOption.easymediumhard);
		// Opens on the page that contains bestlevel: with bestlevel 73, integer division gives
		// 73/50 = 1, so start = 50 and the page shows 51-100.
		start = (bestlevel/totalShow)*totalShow;
		
		mib_back = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("blevelback"), mGame.mAssetManager.getIcons().findRegion("blevelbacktouch"));		
		mib_back.setPositionCenter(207 * mGame.mScaleX, 562 * mGame.mScaleY);	
		mib_back.setOriginCenter();
		mib_back.setTransform(true);
		mib_back.setScale(mGame.mScale);
		mGroup.addActor(mib_back);
		
		mib_next = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("blevelback"), mGame.mAssetManager.getIcons().findRegion("blevelbacktouch"));		
		mib_next.setPositionCenter(753 * mGame.mScaleX, 562 * mGame.mScaleY);	
		mib_next.setOriginCenter();
		mib_next.setTransform(true);
		// Reuses the back arrow's regions; the negative X scale mirrors the image around its
		// center so it points right.
		mib_next.setScaleX(-1 * mGame.mScale);
		mib_next.setScaleY(mGame.mScale);
		mGroup.addActor(mib_next);
		
		mib_back.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Ignored on the first page, so start never goes below 0.
				if(start>0){
					mGame.mAudioManager.playTouchSound();
					start -= totalShow;
					F_Level();
				}
			}
		});

		mib_next.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Advances first, then keeps the new page only if its first level (start + 1) is
				// at most bestlevel + 1, the highest unlocked level; otherwise it undoes the step.
				// With bestlevel 73 and start 50, start becomes 100, 101 > 74, and start returns
				// to 50.
				start += totalShow;
				if(start + 1 <= bestlevel + 1){
					mGame.mAudioManager.playTouchSound();
					F_Level();
				}else{
					start -= totalShow;
				}
			}
		});

		groupSetting = new GroupSetting(mGame){			
			@Override
			public void F_MoreAppClicked() {				
				//Show more app
				if(ScreenLevelNumber.this.groupMoreApp != null){
					mGame.mAudioManager.playTouchSound();			
					ScreenLevelNumber.this.groupMoreApp.F_Show(ScreenLevelNumber.this.mGroup);
				}
			}
			
			@Override
			public void F_BackClicked() {
				mGame.mAudioManager.playTouchSound();
				mGame.F_SetScreenAnimationType(ScreenAnimationType.RightToLeft);
				mGame.setScreen(new ScreenLevel(mGame));
			}
		};
		// Centers the settings group on design point (60, 580), with each axis scaled separately.
		groupSetting.setPosition(60*mGame.mScaleX - groupSetting.getWidth()/2, 580*mGame.mScaleY - groupSetting.getHeight()/2);
		groupSetting.setScale(mGame.mScale);
		groupMoreApp = new GroupMoreAppH(mGame);
		
		// Builds the first grid before the settings group is added, so at start-up that group is
		// drawn over the pane.
		F_Level();
		mGroup.addActor(groupSetting);
	}
	
	GroupSetting groupSetting;
	GroupMoreAppH groupMoreApp;
	
	/**
	 * Rebuilds the grid for the page at start; called at start-up and by each accepted arrow tap.
	 */
	public void F_Level(){		
		//dispose old scrollpane
		if(sp != null){
			// Clears and detaches the previous pane so pages never stack; its tiles and listeners
			// go with it.
			sp.clear();
			sp.remove();
			sp = null;
		}
		
		Table table = new Table();
		table.setTransform(true);
		// Five fixed 171-pixel columns add up to 855, the width given to the scroll pane below.
		table.columnDefaults(0).width(171f);
		table.columnDefaults(1).width(171f);
		table.columnDefaults(2).width(171f);
		table.columnDefaults(3).width(171f);
		table.columnDefaults(4).width(171f);

		//LabelStyle
    	Label.LabelStyle ls = new Label.LabelStyle(mGame.mAssetManager.getFontBubbleGum60(), new Color(157.0f/255, 75.0f/255, 0, 1));
    	
    	// Rows of five: with start 50, row i and column j give number 50 + 5i + j, which covers
    	// 51-100.
    	for(int i=0; i<totalShow/5; i++){
    		for(int j=1; j<=5; j++){
    			int number = start + i*5 + j;
    			// The unlocked limit is bestLevel + 1, so the level after the best one is
    			// playable. With bestLevel 73, tiles 1-74 get a click handler.
    			if(number <= mGame.mGameOption.getBestLevel(mGame.mGameOption.easymediumhard) + 1){
        	    	LevelActor la = new LevelActor(number, false, mGame.mAssetManager.getIcons().findRegion("node_bg_normal"), ls);
                    la.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            LevelActor lathis = (LevelActor)event.getTarget();
                            // Disables the tile after its first click so further taps do not start
                            // another screen.
                            lathis.setTouchable(Touchable.disabled);
                            mGame.mAudioManager.playTouchSound();
							mGame.mGameOption.level = lathis.number;
            				mGame.F_SetScreenAnimationType(ScreenAnimationType.TopToBottom);
                			mGame.setScreen(new ScreenPlay(mGame));
                        }
                    });
                    table.add(la);
    			}else{
        	    	// Blocked tiles get no listener, so tapping them does nothing.
        	    	LevelActor la = new LevelActor(number, true, mGame.mAssetManager.getIcons().findRegion("node_bg_block"), ls);
                    table.add(la);
    			}
    		}
    		// Each row() call ends the current row; the height applies to the row that follows.
    		table.row().height(140f);
    	}

    	sp = new ScrollPane(table);
	        
    	// The 420-pixel viewport shows three of the page's ten 140-pixel rows.
    	sp.setSize(855f, 420);
    	sp.setTransform(true);
    	// Putting the origin at the pane's center keeps it centered on its position when scaled.
    	sp.setOrigin(sp.getWidth()/2, sp.getHeight()/2);
    	sp.setScale(mGame.mScale);

		sp.setPosition(mGame.mCameraWidth/2 - sp.getWidth()/2, 280*mGame.mScaleY - sp.getHeight()/2);
		// Scrolls only when bestlevel lies on this page (start + 1 to start + totalShow).
		// validate() first lays out the table so the pane knows its scroll range, and then the row
		// of the best level is brought up. With start 50 and bestlevel 73, the offset is (23/5 -
		// 1) * 140 = 420.
		if(start + 1 <= bestlevel && bestlevel <= start + totalShow){
			sp.validate();
			//set scroll pane
			sp.setScrollY(((bestlevel - start)/5 - 1) * 140);
		}
		
		mGroup.addActor(sp);
	}

	@Override
	public void F_FinishShowAnimation() {
	}

	@Override
	public void F_DisposeScreen() {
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
	 * Back closes an open more-app panel first; otherwise it returns to the difficulty screen.
	 */
	public void F_Back() {
		if(groupMoreApp != null && groupMoreApp.isShow){
			groupMoreApp.F_Hide();
		}else{
			mGame.F_SetScreenAnimationType(ScreenAnimationType.RightToLeft);
			mGame.setScreen(new ScreenLevel(mGame));
		}
	}

}
