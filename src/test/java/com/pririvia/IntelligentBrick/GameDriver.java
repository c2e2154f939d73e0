/*
 * Owns one game running on a background thread and lets test code act on it. call posts a task to
 * the game's runnable queue and blocks on a latch for its value or error, and until, settle, tap,
 * drag and the open helpers are all built on call. The constructor blocks until the stage and the
 * audio manager exist, and exit ends the game so that a new driver can start on the same
 * preferences folder. The open helpers first settle on the menu, so they expect the game to reach
 * its menu screen.
 */
package com.pririvia.IntelligentBrick;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pririvia.thjson.cell;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ralvavio.pririvia.commons.MyOSType;
import ralvavio.pririvia.commons.MyScreen;

/**
 * Runs MyGdxGame as DesktopLauncher does, in libGDX's desktop backend on a thread of its own,
 * with its preferences in the given folder, and drives it through its Stage as a player would.
 */
class GameDriver {
	final MyGdxGame game = new MyGdxGame(MyOSType.DESKTOP, 960, 640, 1, 1);
	final Thread thread;
	/**
	 * Written by the game thread when the application throws, and volatile so that the test
	 * thread's polling sees it.
	 */
	volatile Throwable failure;

	GameDriver(final File prefs) {
		thread = new Thread(() -> {
			try {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(960, 640);
				config.setForegroundFPS(60);
				// Preferences are stored as absolute files in the given folder, so a later driver
				// on the same folder reads what this one stored.
				config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
				// Lwjgl3Application's constructor runs the game loop and returns only when the
				// application exits, so this thread lives as long as the game.
				new Lwjgl3Application(game, config);
			} catch (Throwable t) {
				failure = t;
			}
		});
		thread.start();
		long deadline = System.currentTimeMillis() + 20000;
		// This first wait reads mStage directly rather than through call, because call needs
		// Gdx.app to post to.
		while (game.mStage == null) {
			if (failure != null || System.currentTimeMillis() > deadline) {
				throw new AssertionError("the game did not start", failure);
			}
			sleep(20);
		}
		until(() -> game.mAudioManager != null);
	}

	/** Runs the task on the game's thread, between two frames, and returns its result. */
	<T> T call(final Callable<T> task) {
		// Slot 0 holds the task's value and slot 1 anything it threw, including failed assertions,
		// which are then rethrown on the test thread.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			// Counting down after either branch frees the waiting thread even when the task
			// throws.
			done.countDown();
		});
		try {
			if (!done.await(10, TimeUnit.SECONDS)) {
				// Ten seconds without the runnable running means the loop is stuck or gone, and
				// any failure of the game thread is attached as the cause.
				throw new AssertionError("the game stopped answering", failure);
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (result[1] != null) {
			throw new AssertionError(result[1]);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	void run(final Runnable task) {
		call(() -> {
			task.run();
			return null;
		});
	}

	/** Advances frames until the condition holds. */
	void until(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 15000;
		// Each check is its own posted task with a 20 ms sleep between checks, so frames and
		// actions advance in between; after 15 seconds the wait fails.
		while (!call(condition)) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the game");
			}
			sleep(20);
		}
	}

	/** Waits until a screen of the type is set and has slid in, and the last one is gone. */
	<S extends MyScreen> S settle(final Class<S> type) {
		// An mGroup with no actions left means the slide-in has ended, and a single child under
		// the root means the previous screen's group has been removed.
		until(() -> type.isInstance(game.getScreen()) && ((MyScreen) game.getScreen()).mGroup != null
				&& !((MyScreen) game.getScreen()).mGroup.hasActions()
				&& game.mStage.getRoot().getChildren().size == 1);
		return call(() -> type.cast(game.getScreen()));
	}

	Vector2 screenPoint(Actor a, float x, float y) {
		// Local coordinates are mapped to stage coordinates and then to screen coordinates, which
		// is what Stage's touch methods take.
		return game.mStage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(x, y)));
	}

	void tap(final Actor a) {
		run(() -> {
			Vector2 p = screenPoint(a, a.getWidth() / 2, a.getHeight() / 2);
			game.mStage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
			game.mStage.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		});
	}

	/** Touches the point (x, y) of the actor, drags by (dx, dy) in its coordinates, and lets go. */
	void drag(final Actor a, final float x, final float y, final float dx, final float dy) {
		run(() -> {
			Vector2 from = screenPoint(a, x, y);
			Vector2 to = screenPoint(a, x + dx, y + dy);
			// One drag event per 10 screen pixels, at least one: a 70.7-pixel move gives 7 events,
			// each an even fraction of the way along.
			int steps = (int) Math.max(1, from.dst(to) / 10);
			game.mStage.touchDown((int) from.x, (int) from.y, 0, Input.Buttons.LEFT);
			for (int i = 1; i <= steps; i++) {
				game.mStage.touchDragged((int) (from.x + (to.x - from.x) * i / steps),
						(int) (from.y + (to.y - from.y) * i / steps), 0);
			}
			game.mStage.touchUp((int) to.x, (int) to.y, 0, Input.Buttons.LEFT);
		});
	}

	/** Drags the piece onto the target cells of its colour. */
	void place(final GroupPlay gp, final int id) {
		float[] move = call(() -> {
			Brick first = null;
			for (Brick b : gp.hmBricks.get(id)) {
				// Picks the brick in the highest row, leftmost within that row, and below the
				// target cell of its colour chosen the same way, so the rest of the piece lands
				// right only when its shape matches its targets.
				if (first == null || b.r > first.r || (b.r == first.r && b.c < first.c)) {
					first = b;
				}
			}
			// The colour is the region name with its first five characters removed, parsed as an
			// integer; a name that does not parse throws here.
			int color = Integer.parseInt(((TextureAtlas.AtlasRegion) first.tr).name.substring(5));
			cell goal = null;
			for (cell c : gp.acellPlay) {
				if (c.color == color && (goal == null || c.row > goal.row || (c.row == goal.row && c.col < goal.col))) {
					goal = c;
				}
			}
			// Returns the brick's centre in the board's coordinates and the offset from it to the
			// goal cell's centre, which drag then performs.
			return new float[] { first.getCenterX(), first.getCenterY(),
					gp.getCellCenterX(goal.col) - first.getCenterX(), gp.getCellCenterY(goal.row) - first.getCenterY() };
		});
		drag(gp, move[0], move[1], move[2], move[3]);
	}

	void solve(final GroupPlay gp) {
		// The keys are copied on the game thread, so the loop below never reads the live map from
		// the test thread.
		List<Integer> ids = call(() -> new ArrayList<Integer>(gp.hmBricks.keySet()));
		for (int id : ids) {
			place(gp, id);
		}
	}

	ScreenLevel openLevels() {
		ScreenMenu menu = settle(ScreenMenu.class);
		tap(menu.mibplay);
		return settle(ScreenLevel.class);
	}

	ScreenLevelNumber openGrid(int emh) {
		ScreenLevel level = openLevels();
		// 0 picks easy, 1 medium, and any other value hard.
		tap(emh == 0 ? level.ieasy : emh == 1 ? level.imedium : level.ihard);
		return settle(ScreenLevelNumber.class);
	}

	LevelActor tile(ScreenLevelNumber grid, int number) {
		// Tiles are the table's children in order from the page's first level: with start 50,
		// level 51 is child 0.
		return (LevelActor) ((Table) grid.sp.getActor()).getChildren().get(number - 1 - grid.start);
	}

	ScreenPlay openPlay(int emh, int number) {
		ScreenLevelNumber grid = openGrid(emh);
		tap(tile(grid, number));
		return settle(ScreenPlay.class);
	}

	void back() {
		run(() -> game.mStage.keyUp(Input.Keys.BACK));
	}

	/** Ends the game, if it still runs, and waits for its thread. */
	void exit() {
		// Nothing is posted if the game has already ended, and the join returns after at most 15
		// seconds either way.
		if (thread.isAlive()) {
			Gdx.app.postRunnable(() -> Gdx.app.exit());
		}
		try {
			thread.join(15000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
