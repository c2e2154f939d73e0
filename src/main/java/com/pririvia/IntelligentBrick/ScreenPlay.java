/*
 * Builds the play screen for the current level. It lays out a full-camera background plus a
 * 960x480 body group that is centred and scaled by mGame.mScale, and that group holds the level
 * label, the GroupPlay board and a settings bar. Textures made in F_InitScreen are released in
 * F_DisposeScreen. f_showgamewin stores the best level and starts a GroupWinAnimation.
 * onInterstitialCallBack forwards to that animation, so it expects f_showgamewin to have set gwa
 * first.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import ralvavio.pririvia.commons.GroupMoreAppH;
import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyScreen;
import ralvavio.pririvia.commons.ScreenAnimationType;
import ralvavio.pririvia.commons.ScreenType;

public class ScreenPlay extends MyScreen {

	MyImage mibg;
	Texture tbg;

	MyImage mibgbody;
	Texture tbgbody;

	Group groupBody;

	GroupPlay groupPlay;

	GroupSetting groupSetting;

	Texture tcolor, tline;

	GroupWinAnimation gwa;

	GroupMoreAppH groupMoreApp;

	public ScreenPlay(final MyGame game) {
		super(game);
		mScreenType = ScreenType.Play;
	}

	@Override
	public void F_InitScreen() {
		if (mGame.mLeaderboard != null)
			mGame.mLeaderboard.F_HideADS(Leaderboard.ADSType.Banner);
		tbg = new Texture(Gdx.files.internal("images/playbg.jpg"));
		tbg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		mibg = new MyImage(tbg);
		mibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(mibg);

		groupBody = new Group();
		// Centres a 960-wide body on the camera, e.g. a 1280x720 camera places it at (160, 40)
		// before scaling.
		groupBody.setBounds(mGame.mCameraWidth / 2 - 480, mGame.mCameraHeight
				/ 2 - 320, 960, 480);
		// Scaling is applied around local point (480, 320), and setTransform is needed for the
		// scale to take effect on children.
		groupBody.setOrigin(480, 320);
		groupBody.setTransform(true);
		groupBody.setScale(mGame.mScale);
		mGroup.addActor(groupBody);

		tbgbody = new Texture(Gdx.files.internal("images/play_bgbody.png"));
		tbgbody.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		mibgbody = new MyImage(tbgbody);
		mibgbody.setPosition(0, 0);
		groupBody.addActor(mibgbody);

		Label.LabelStyle ls = new Label.LabelStyle(mGame.mAssetManager.getFontUTMShowCard40(), new Color(114/255f,254/255f,0/255f,1f));
		Label ltitle = new Label("Lvl " + String.valueOf(mGame.mGameOption.level), ls);
		// Subtracting half the label size centres the text on the point (836, 605) rather than
		// anchoring its corner there.
		ltitle.setPosition(836 - ltitle.getWidth() / 2, 605 - ltitle.getHeight() / 2);
		groupBody.addActor(ltitle);

		// One-pixel textures in two fixed colours can be stretched to fill areas; each pixmap is
		// disposed once its texture has been created from it.
		Pixmap pcolor = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pcolor.setColor(0, 59 / 255f, 33 / 255f, 1f);
		pcolor.drawPixel(0, 0);
		tcolor = new Texture(pcolor);
		pcolor.dispose();

		Pixmap pline = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pline.setColor(6/255f, 178/255f, 79/255f,1f);
		pline.drawPixel(0, 0);
		tline = new Texture(pline);
		pline.dispose();

		groupPlay = new GroupPlay(this);
		groupBody.addActor(groupPlay);

		// The anonymous subclass supplies the button actions; the more-app action does nothing
		// until groupMoreApp exists, which is assigned only at the end of this method.
		groupSetting = new GroupSetting(mGame) {

			@Override
			public void F_MoreAppClicked() {
				if (groupMoreApp != null) {
					mGame.mAudioManager.playTouchSound();
					groupMoreApp.F_Show(mGroup);
				}
			}

			@Override
			public void F_BackClicked() {
				mGame.mAudioManager.playTouchSound();
				mGame.F_SetScreenAnimationType(ScreenAnimationType.RightToLeft);
				mGame.setScreen(new ScreenLevelNumber(mGame));
			}

		};
		groupSetting.setPosition(
				129 - groupSetting.getWidth() / 2,
				605 - groupSetting.getHeight()/2);
		groupBody.addActor(groupSetting);

		groupMoreApp = new GroupMoreAppH(mGame);
	}

	public void f_showgamewin() {
		mGame.mAudioManager.playWinSound();
		// The best level is recorded for the current difficulty before the win animation is shown.
		mGame.mGameOption.setBestLevel(mGame.mGameOption.easymediumhard,
				mGame.mGameOption.level);
		gwa = new GroupWinAnimation(this);
		gwa.F_Show();
	}

	@Override
	public void F_FinishShowAnimation() {
	}

	@Override
	public void F_DisposeScreen() {
		if (tbg != null) {
			tbg.dispose();
			tbg = null;
		}
		if (tbgbody != null) {
			tbgbody.dispose();
			tbgbody = null;
		}
		if (tcolor != null) {
			tcolor.dispose();
			tcolor = null;
		}
		if (tline != null) {
			tline.dispose();
			tline = null;
		}
		if (gwa != null) {
			gwa.F_Hide();
			gwa = null;
		}
	}

	public void F_Back() {
		mGame.mAudioManager.playTouchSound();
		// Back first closes an open more-app panel and only leaves for the level list when no
		// panel is showing.
		if (groupMoreApp != null && groupMoreApp.isShow) {
			groupMoreApp.F_Hide();
		} else {
			mGame.F_SetScreenAnimationType(ScreenAnimationType.RightToLeft);
			mGame.setScreen(new ScreenLevelNumber(mGame));
		}
	}

	public void onInterstitialCallBack() {
		gwa.onInterstitialCallBack();
	}

}
