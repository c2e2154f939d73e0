/*
 * Base screen that builds a fresh root group on each show and places it off-camera by the game's
 * animation type. It then lets the subclass fill the group in F_InitScreen and adds it to the
 * shared stage. It slides the group to 0,0 or fades it in over 0.5 s, then calls
 * F_FinishShowAnimation. show also records mScreenType as the game's current screen, so subclasses
 * must set it before show runs. hide plays the matching exit and then disposes, which runs
 * F_DisposeScreen and removes the group.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class MyScreen implements Screen {

	public MyGame mGame;
	public ScreenType mScreenType;
	public Group mGroup;
	
	public MyScreen(MyGame mGame) {
		this.mGame = mGame;
	}
	
	public Boolean isFinishShowAnimation = false;
	
	@Override
	public void show() {
		mGame.mCurrentScreen = mScreenType;
		mGroup = new Group();
		mGroup.setTransform(true);
		if(mGame.mScreenAnimationType==ScreenAnimationType.Normal){
			mGroup.setPosition(0, 0);
		}else{
			if(mGame.mScreenAnimationType==ScreenAnimationType.LeftToRight){
				mGroup.setPosition(-mGame.mCameraWidth-1, 0);
			}
			if(mGame.mScreenAnimationType==ScreenAnimationType.RightToLeft){
				mGroup.setPosition(mGame.mCameraWidth+1, 0);
			}
			if(mGame.mScreenAnimationType==ScreenAnimationType.TopToBottom){
				mGroup.setPosition(0, mGame.mCameraHeight+1);
			}
			if(mGame.mScreenAnimationType==ScreenAnimationType.BottomToTop){
				mGroup.setPosition(0, -mGame.mCameraHeight-1);
			}
		}
		
		// Init errors are printed and swallowed, so the group is still added and the show
		// animation still runs.
		try {
			F_InitScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mGame.mStage.addActor(mGroup);
		// FadeIn matches none of the position cases above, so its group stays at 0,0 and only its
		// alpha animates.
		if(mGame.mScreenAnimationType!=ScreenAnimationType.Normal){
			if(mGame.mScreenAnimationType==ScreenAnimationType.FadeIn){
				mGroup.setColor(1, 1, 1, 0);
				mGroup.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.run(new Runnable() {
					public void run() {
						F_FinishShowAnimation();
					}
				})));
			}else{
				mGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f), Actions.run(new Runnable() {
					public void run() {
						F_FinishShowAnimation();
					}
				})));
			}
		}else{
			// With Normal there is no animation, so the finish hook runs at once, inside show.
			F_FinishShowAnimation();
		}
	}
	
	@Override
	public void render(float delta) {
		
	}
	
	public void hide() {
		// The exit leaves on the side opposite the entry: a LeftToRight screen comes in from the
		// left and goes out to the right.
		if(mGroup!=null&&mGame.mScreenAnimationType!=ScreenAnimationType.Normal){
			float sX = mGame.mCameraWidth + 1;
			float sY = 0;
			if(mGame.mScreenAnimationType==ScreenAnimationType.LeftToRight){
				sX = mGame.mCameraWidth + 1;
				sY = 0;
			}
			if(mGame.mScreenAnimationType==ScreenAnimationType.RightToLeft){
				sX = -mGame.mCameraWidth - 1;
				sY = 0;
			}
			if(mGame.mScreenAnimationType==ScreenAnimationType.TopToBottom){
				sX = 0;
				sY = -mGame.mCameraHeight - 1;
			}
			if(mGame.mScreenAnimationType==ScreenAnimationType.BottomToTop){
				sX = 0;
				sY = mGame.mCameraHeight + 1;
			}
			if(mGame.mScreenAnimationType==ScreenAnimationType.FadeIn){
				// FadeIn does not fade out; the group stays visible for 0.5 s and is then
				// disposed.
				mGroup.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
					public void run() {
						dispose();
					}
				})));
			}else{
				mGroup.addAction(Actions.sequence(Actions.moveTo(sX, sY, 0.5f), Actions.run(new Runnable() {
					public void run() {
						dispose();
					}
				})));
			}
		}else{
			dispose();
		}
	}
	
	public abstract void F_InitScreen();
	
	public abstract void F_FinishShowAnimation();
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Subclass cleanup runs before the group is removed, while its children are still
		// attached.
		try {
			F_DisposeScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mGroup!=null){
			mGroup.remove();
			mGroup = null;
		}
	}
	
	public abstract void F_DisposeScreen();
}
