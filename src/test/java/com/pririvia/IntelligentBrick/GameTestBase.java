package com.pririvia.IntelligentBrick;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the game for each test, with its preferences in a folder of the test's own.
 */
public abstract class GameTestBase {
	/**
	 * A new folder for each test keeps stored progress and settings from carrying over to the next
	 * test.
	 */
	@Rule
	public TemporaryFolder prefs = new TemporaryFolder();

	GameDriver d;

	@Before
	public void start() {
		d = new GameDriver(prefs.getRoot());
	}

	@After
	public void end() {
		d.exit();
	}
}
