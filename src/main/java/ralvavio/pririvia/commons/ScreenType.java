/*
 * Names each screen; show records it as the game's current screen.
 */
package ralvavio.pririvia.commons;

public enum ScreenType {
	Splash,
	Menu,
	Level,
	LevelNumber,
	Play,
	GameOver,
	GameWin,
	GamePause,
	Help,
	MoreApp,
	About,
	Ranking,
}
