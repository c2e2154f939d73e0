/*
 * Opens a 960x640 desktop window titled IntelligentBrick and runs MyGdxGame in it, built with
 * MyOSType.DESKTOP, 960, 640, 1 and 1; the call returns only once the application exits.
 */
package com.pririvia.IntelligentBrick.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pririvia.IntelligentBrick.MyGdxGame;

import ralvavio.pririvia.commons.MyOSType;

/**
 * Starts the game in libGDX's desktop backend, in a 960x640 window.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("IntelligentBrick");
		config.setWindowedMode(960, 640);
		new Lwjgl3Application(new MyGdxGame(MyOSType.DESKTOP, 960, 640, 1, 1), config);
	}
}
