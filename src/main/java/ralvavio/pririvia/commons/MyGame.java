/*
 * Abstract libGDX Game base that carries the shared subsystems (options, assets, audio, shaders,
 * leaderboard), which subclasses set up in F_OnCreateGame. create builds a stretch-viewport Stage
 * that receives all input and forwards key-up events to an optional listener, then hands off to
 * the subclass. Each frame it clears the screen, renders the current screen, counts down
 * ads_timedelay, updates and draws the stage on top, and finally calls F_OnRenderGame. dispose
 * tears the parts down in separate guarded steps.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class MyGame extends Game
{
    public ScreenType mCurrentScreen = ScreenType.Splash;
    public ScreenAnimationType mScreenAnimationType = ScreenAnimationType.Normal;
    public GameState mGameState;
    public float ads_timedelay = 0;
    //OS
    public MyOSType mOSType;
    //Stage
    public Stage mStage;
    //Camera scale
    public float mCameraWidth, mCameraHeight, mScaleX, mScaleY, mScale;
    //Game Option
    public GameOption mGameOption;
    //Asset Manager
    public MyAssetManager mAssetManager;
    //Audio Manager
    public MyAudioManager mAudioManager;
    //Shader
    public ShaderProgram mShaderProgram1, mShaderProgram2;
    // Keyboard's key Back
    KeyUpListener mKeyUpListener;
    //Leaderboard
    public Leaderboard mLeaderboard;

    /**
     * mScale takes the smaller of the two factors. For example, scaleX 1.5 and scaleY 1.2 give
     * 1.2, so content scaled uniformly by mScale fits on both axes.
     */
    public MyGame(MyOSType osType, float cameraWidth, float cameraHeight, float scaleX, float scaleY)
    {
        mOSType = osType;
        mCameraWidth = cameraWidth;
        mCameraHeight = cameraHeight;
        mScaleX = scaleX;
        mScaleY = scaleY;
        if (mScaleX > mScaleY)
        {
            mScale = mScaleY;
        }
        else
        {
            mScale = mScaleX;
        }
    }

    /**
     * Same as the other constructor, plus the leaderboard. With the other constructor,
     * mLeaderboard stays null.
     */
    public MyGame(MyOSType osType, float cameraWidth, float cameraHeight, float scaleX, float scaleY, Leaderboard leaderboard)
    {
        mOSType = osType;
        mCameraWidth = cameraWidth;
        mCameraHeight = cameraHeight;
        mScaleX = scaleX;
        mScaleY = scaleY;
        if (mScaleX > mScaleY)
        {
            mScale = mScaleY;
        }
        else
        {
            mScale = mScaleX;
        }
        mLeaderboard = leaderboard;
    }

    @Override
    public void create()
    {
        //viewport
        StretchViewport vp = new StretchViewport(mCameraWidth, mCameraHeight);
        //Stage
        mStage = new Stage(vp)
        {
            // The listener is called inside a try, so its exceptions are printed rather than
            // escaping input handling. The stage then still runs its own key-up handling.
            @Override
            public boolean keyUp(int keyCode)
            {
                try
                {
                    if (mKeyUpListener != null)
                    {
                        mKeyUpListener.onKeyUp(keyCode);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return super.keyUp(keyCode);
            }
        };
        Gdx.input.setInputProcessor(mStage);
        // Makes the Android back key reach the stage's keyUp instead of closing the app, so the
        // listener can decide what back does.
        Gdx.input.setCatchBackKey(true);
        //On create game
        F_OnCreateGame();
    }

    @Override
    public void render()
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //OnSurfaceDraw
        super.render();
        float dt = Gdx.graphics.getDeltaTime();
        // Counts down by frame time and is clamped at zero. For example, 2.0 seconds at a dt of
        // 0.016 reaches 0 after about 125 frames and then stays at exactly 0.
        ads_timedelay -= dt;
        if (ads_timedelay < 0)
        {
            ads_timedelay = 0;
        }

        // The stage is drawn after the current screen, so its actors appear above whatever the
        // screen rendered.
        mStage.act(dt);
        mStage.draw();
        //On render game
        F_OnRenderGame();
    }

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);
        // Without this update, the stage would keep its old screen size. The stretch viewport maps
        // the fixed camera size onto the new window, so input coordinates stay correct.
        mStage.getViewport().update(width, height);
    }

    public abstract void F_OnCreateGame();

    public abstract void F_OnRenderGame();

    public abstract void F_OnDisposeGame();

    /**
     * A null argument falls back to Normal, so mScreenAnimationType is never null.
     */
    public void F_SetScreenAnimationType(ScreenAnimationType sat)
    {
        if (sat != null)
        {
            mScreenAnimationType = sat;
        }
        else
        {
            mScreenAnimationType = ScreenAnimationType.Normal;
        }
    }

    public void F_Exit()
    {
        // Posting the exit runs it on the render thread at the start of a later frame, rather than
        // in the middle of the caller's work.
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                Gdx.app.exit();
            }
        });
    }

    @Override
    public void dispose()
    {
        //OnCleared
        super.dispose();
        //On dispose game
        try
        {
            // Each cleanup step has its own try, so a failure in the subclass cleanup still lets
            // the stage be disposed and the listener cleared.
            F_OnDisposeGame();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //Stage
        try
        {
            if (mStage != null)
            {
                mStage.dispose();
                mStage = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //keyupListener
        try
        {
            if (mKeyUpListener != null)
            {
                mKeyUpListener = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops key-up forwarding.
     */
    public void F_SetKeyUpListener(KeyUpListener listener)
    {
        mKeyUpListener = listener;
    }
}
