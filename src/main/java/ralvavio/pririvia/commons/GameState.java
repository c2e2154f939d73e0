package ralvavio.pririvia.commons;

/**
 * Lists the five phases a game session can be in.
 */
public enum GameState {
	isNormal,
	isPlay,
	isPause,
	isOver,
	isWin
}
