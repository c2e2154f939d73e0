/*
 * Each test starts at the menu, drives the game through GameDriver, and checks what the player
 * would see on screen and what the game stores, reading actors, preferences and the shipped level
 * files. Two helpers turn an image into its atlas region name and a board's target cells into a
 * set of "row,col,colour" strings, so that two boards compare by content.
 */
package com.pririvia.IntelligentBrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;
import com.pririvia.thjson.cell;
import com.pririvia.thjson.leveljson;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

import ralvavio.pririvia.commons.ScreenType;

/**
 * What a player does, each played from the start through MyGdxGame as DesktopLauncher creates it.
 */
public class GamePlayTest extends GameTestBase {

	static String regionName(Image image) {
		return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
	}

	static Set<String> targets(GroupPlay gp) {
		Set<String> s = new TreeSet<String>();
		for (cell c : gp.acellPlay) {
			s.add(c.row + "," + c.col + "," + c.color);
		}
		return s;
	}

	@Test
	public void startShowsTheMenuWithPlayAndMusic() {
		ScreenMenu menu = d.settle(ScreenMenu.class);
		// A non-null stage means the actor is attached to the stage.
		assertTrue(d.call(() -> menu.mibplay.getStage() != null && menu.miboy.getStage() != null
				&& menu.migirl.getStage() != null && menu.mititle.getStage() != null));
		assertTrue(d.call(() -> d.game.mAssetManager.getMusic(d.game.mAssetManager.path_sounds_music).isPlaying()));
	}

	@Test
	public void playOpensTheDifficulties() {
		ScreenLevel level = d.openLevels();
		assertEquals(ScreenType.Level, d.game.mCurrentScreen);
		// The difficulty images are still running their actions when the screen has just settled.
		assertTrue(d.call(() -> level.ieasy.hasActions() && level.imedium.hasActions() && level.ihard.hasActions()));
	}

	@Test
	public void eachDifficultyOpensItsGridWithBestPlusOneOpen() {
		String[] titles = { "title_easy", "title_medium", "title_hard" };
		// Medium's best is 4, so medium tiles 1 to 5 are open, while easy and hard keep best 0 and
		// open only tile 1.
		d.run(() -> d.game.mGameOption.setBestLevel(1, 4));
		for (int emh = 0; emh < 3; emh++) {
			ScreenLevelNumber grid = d.openGrid(emh);
			assertEquals(titles[emh], regionName(grid.ititle));
			int open = emh == 1 ? 5 : 1;
			for (int n = 1; n <= 50; n++) {
				LevelActor tile = d.tile(grid, n);
				assertEquals(n, tile.number);
				assertEquals("tile " + n, n <= open, tile.isTouchable());
				// Open tiles carry two child actors and locked ones one.
				assertEquals("tile " + n, n <= open ? 2 : 1, tile.getChildren().size);
			}
			assertNotNull(grid.mib_back.getStage());
			assertNotNull(grid.mib_next.getStage());
			// Two backs return to the menu, where the next openGrid starts.
			d.back();
			d.settle(ScreenLevel.class);
			d.back();
		}
	}

	@Test
	public void anOpenTileOpensItsLevel() throws Exception {
		// Hard best 2 opens hard level 3.
		d.run(() -> d.game.mGameOption.setBestLevel(2, 2));
		ScreenPlay play = d.openPlay(2, 3);
		assertEquals(3, d.game.mGameOption.level);
		Label title = d.call(() -> {
			for (Actor a : play.groupBody.getChildren()) {
				if (a instanceof Label) {
					return (Label) a;
				}
			}
			return null;
		});
		assertEquals("Lvl 3", title.getText().toString());
		leveljson file = new Json().fromJson(leveljson.class, Gdx.files.internal("level/hard/3.json"));
		int targets = 0, bricks = 0;
		for (cell c : file.data) {
			// In the level file, id 0 marks a target cell and any other id a brick cell.
			if (c.id == 0) {
				targets++;
			} else {
				bricks++;
			}
		}
		assertEquals(targets, play.groupPlay.acellPlay.size);
		// There is one background colour actor per target cell.
		assertEquals(targets, (int) d.call(() -> play.groupPlay.groupBGColor.getChildren().size));
		int shown = d.call(() -> {
			int n = 0;
			for (Actor a : play.groupPlay.getChildren()) {
				n += a instanceof Brick ? 1 : 0;
			}
			return n;
		});
		assertEquals(bricks, shown);
	}

	@Test
	public void winningStoresTheBestLevelAndNextPlaysTheNext() {
		ScreenPlay play = d.openPlay(0, 1);
		d.solve(play.groupPlay);
		// Waits until the win group exists and its next button is on the stage.
		d.until(() -> play.gwa != null && play.gwa.mibnext.getStage() != null);
		assertEquals(1, (int) d.call(() -> d.game.mGameOption.getBestLevel(0)));
		// Medium stays at 0, so winning easy 1 stores only easy's best.
		assertEquals(0, (int) d.call(() -> d.game.mGameOption.getBestLevel(1)));
		assertTrue(d.call(() -> play.gwa.mi_boy.getStage() != null && play.gwa.groupBreak.hasChildren()));
		d.tap(play.gwa.mibnext);
		ScreenPlay next = d.settle(ScreenPlay.class);
		assertEquals(2, d.game.mGameOption.level);
		assertNull(next.gwa);
		// The next board's targets differ from the first's, so a new level was loaded.
		assertFalse(targets(next.groupPlay).equals(targets(play.groupPlay)));
	}

	@Test
	public void aLevelPastTheShippedOnesReusesOneAndKeepsIt() {
		// Easy best 3 opens tile 4.
		d.run(() -> d.game.mGameOption.setBestLevel(0, 3));
		ScreenPlay first = d.openPlay(0, 4);
		Set<String> board = targets(first.groupPlay);
		// Leaving and reopening the same tile has to show the same board, so the level picked for
		// it is kept rather than drawn again.
		d.back();
		ScreenLevelNumber grid = d.settle(ScreenLevelNumber.class);
		d.tap(d.tile(grid, 4));
		assertEquals(board, targets(d.settle(ScreenPlay.class).groupPlay));
		// The stored value names which shipped easy level, 1 to 3, was reused for level 4.
		int reused = d.call(() -> Gdx.app.getPreferences("com.pririvia.IntelligentBrick").getInteger("Key_FadeLevel_EMH_0FadeLevel4"));
		assertTrue(reused >= 1 && reused <= 3);
		Set<String> shipped = new TreeSet<String>();
		for (cell c : new Json().fromJson(leveljson.class, Gdx.files.internal("level/easy/" + reused + ".json")).data) {
			if (c.id == 0) {
				// Converts file coordinates to board coordinates: a file cell at row 1, column 1
				// becomes board cell 10,0.
				shipped.add((11 - c.row) + "," + (c.col - 1) + "," + c.color);
			}
		}
		assertEquals(shipped, board);
	}

	@Test
	public void hintShowsItsBricksAndLocksWithACountdown() {
		ScreenPlay play = d.openPlay(0, 1);
		GroupPlay gp = play.groupPlay;
		d.tap(gp.bhint);
		// The hint group fills over frames, so the test waits for its first child.
		d.until(() -> gp.groupHint != null && gp.groupHint.hasChildren());
		Set<String> colours = d.call(() -> {
			Set<String> s = new TreeSet<String>();
			for (Actor a : gp.groupHint.getChildren()) {
				Brick b = (Brick) a;
				assertNotNull(gp.hint[b.r][b.c]);
				s.add(((TextureAtlas.AtlasRegion) b.tr).name);
			}
			return s;
		});
		// All hinted bricks share one region name, so the hint shows one piece's colour.
		assertEquals(1, colours.size());
		assertTrue(gp.bhint.isChecked());
		assertEquals(Touchable.disabled, gp.bhint.getTouchable());
		// A reading from 4:50 to 4:59 on the stage shows that the countdown is running.
		d.until(() -> gp.l_time.getStage() != null && gp.l_time.getText().toString().matches("4:5\\d"));
	}

	@Test
	public void settingsToggleMusicAndSoundAndGoBack() {
		ScreenLevel level = d.openLevels();
		GroupSetting gs = level.groupSetting;
		d.tap(gs.mib_setting);
		// Taps are held back until the panel's back button has stopped moving.
		d.until(() -> !gs.mib_back.hasActions());
		d.tap(gs.mib_music);
		d.tap(gs.mib_sound);
		// One tap each has turned music and sound off.
		assertFalse(d.call(() -> d.game.mGameOption.getMusic()));
		assertFalse(d.call(() -> d.game.mGameOption.getSound()));
		assertFalse(d.call(() -> d.game.mAssetManager.getMusic(d.game.mAssetManager.path_sounds_music).isPlaying()));
		d.tap(gs.mib_back);
		d.settle(ScreenMenu.class);

		// remembered by the next start
		d.exit();
		// A new driver on the same preferences folder is a fresh start that reads what the first
		// run stored.
		d = new GameDriver(prefs.getRoot());
		ScreenLevel again = d.openLevels();
		// Checked buttons here stand for music and sound being off.
		assertTrue(again.groupSetting.mib_music.isChecked());
		assertTrue(again.groupSetting.mib_sound.isChecked());
		assertFalse(d.call(() -> d.game.mAssetManager.getMusic(d.game.mAssetManager.path_sounds_music).isPlaying()));
		d.tap(again.groupSetting.mib_setting);
		d.until(() -> !again.groupSetting.mib_back.hasActions());
		d.tap(again.groupSetting.mib_music);
		// Tapping music again starts it playing.
		assertTrue(d.call(() -> d.game.mAssetManager.getMusic(d.game.mAssetManager.path_sounds_music).isPlaying()));
	}

	@Test
	public void backKeyGoesOneScreenBackAndLeavesFromTheMenu() throws Exception {
		ScreenPlay play = d.openPlay(1, 1);
		assertSame(play, d.game.getScreen());
		// Keeps the play screen's textures so they can be checked after the screen is left.
		Texture[] made = { play.tbg, play.tbgbody, play.tcolor, play.tline };
		d.back();
		d.settle(ScreenLevelNumber.class);
		for (Texture t : made) {
			// A texture handle of 0 means the texture was disposed.
			assertEquals("the play screen's textures are freed", 0, t.getTextureObjectHandle());
		}
		d.back();
		d.settle(ScreenLevel.class);
		d.back();
		d.settle(ScreenMenu.class);
		// Back on the menu ends the application, so the game thread stops.
		d.back();
		d.thread.join(10000);
		assertFalse(d.thread.isAlive());
	}
}
