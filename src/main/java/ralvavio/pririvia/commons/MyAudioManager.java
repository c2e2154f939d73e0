/*
 * Holds the background music and sound effects that MyAssetManager has already loaded, and plays
 * them on request. The constructor calls the asset getters, so it must run only after loading has
 * finished. Sound effects play only when the game option's sound flag is on, while the music
 * methods ignore that flag. Any sound field that is left null turns its play method into a no-op.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class MyAudioManager
{
    MyGame mGame;
    Music music;
    Sound touch, win, right, wrong;
    Sound s5050, timeout, doicauhoi;


    public MyAudioManager(MyGame mGame)
    {
        this.mGame = mGame;
        // Throws if the asset manager has not finished loading the music path.
        this.music = mGame.mAssetManager.getMusic(mGame.mAssetManager.path_sounds_music);
        // Looping makes the track restart by itself when it ends, so no caller has to watch for
        // completion.
        this.music.setLooping(true);
        this.touch = mGame.mAssetManager.getSound(mGame.mAssetManager.path_sounds_touch);
        this.win = mGame.mAssetManager.getSound(mGame.mAssetManager.path_sounds_win);
        this.right = mGame.mAssetManager.getSound(mGame.mAssetManager.path_sounds_right);
    }

    public void playBackgroundMusic()
    {
        // The isPlaying check means repeated calls, such as once per screen show, leave a running
        // track undisturbed.
        if (this.music != null && !this.music.isPlaying())
        {
            this.music.play();
        }
    }

    public void pauseBackgroundMusic()
    {
        if (this.music != null && this.music.isPlaying())
        {
            // Pause keeps the playback position, so a later playBackgroundMusic resumes from
            // there. stopBackgroundMusic instead rewinds to the start.
            this.music.pause();
        }
    }

    public void stopBackgroundMusic()
    {
        if (this.music != null)
        {
            this.music.stop();
        }
    }

    public void playTouchSound()
    {
        // The option is read on every call, so toggling sound in the settings takes effect on the
        // next effect played.
        if (touch != null && mGame.mGameOption.getSound())
        {
            touch.play();
        }
    }

    public void playWinSound()
    {
        if (win != null && mGame.mGameOption.getSound())
        {
            win.play();
        }
    }

    public void playRightSound()
    {
        if (right != null && mGame.mGameOption.getSound())
        {
            right.play();
        }
    }

    public void playWrongSound()
    {
        if (wrong != null && mGame.mGameOption.getSound())
        {
            wrong.play();
        }
    }

    public void play5050Sound()
    {
        if (s5050 != null && mGame.mGameOption.getSound())
        {
            s5050.play();
        }

    }

    public void playTimeOutSound()
    {
        if (timeout != null && mGame.mGameOption.getSound())
        {
            timeout.play();
        }
    }

    public void playDoiCauHoiSound()
    {
        if (doicauhoi != null && mGame.mGameOption.getSound())
        {
            doicauhoi.play();
        }
    }

    /**
     * Nulls each field after disposing it. From then on, every play method is a no-op, and a
     * second dispose does nothing.
     */
    public void dispose()
    {
        if (music != null)
        {
            music.dispose();
            music = null;
        }
        if (touch != null)
        {
            touch.dispose();
            touch = null;
        }
        if (win != null)
        {
            win.dispose();
            win = null;
        }
        if (wrong != null)
        {
            wrong.dispose();
            wrong = null;
        }
        if (right != null)
        {
            right.dispose();
            right = null;
        }
        if (timeout != null)
        {
            timeout.dispose();
            timeout = null;
        }
        if (s5050 != null)
        {
            s5050.dispose();
            s5050 = null;
        }
        if (doicauhoi != null)
        {
            doicauhoi.dispose();
            doicauhoi = null;
        }
    }
}
