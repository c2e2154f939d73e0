/*
 * Click listener bound to one package name: each click passes that name to the game's leaderboard,
 * and a null game or leaderboard turns the click into a no-op.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the store page of one app package through the leaderboard.
 */
public class AppClickListenner extends ClickListener {
	MyGame mGame;
	String strPackage;

	public AppClickListenner(MyGame mGame, String strPackage) {
		this.mGame = mGame;
		this.strPackage = strPackage;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (mGame != null && mGame.mLeaderboard != null) {
			mGame.mLeaderboard.F_OpenMoreAppStore(strPackage);
		}
	}
}
