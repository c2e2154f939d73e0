/*
 * Queues game assets into a libGDX AssetManager, lets the caller poll the loading until it
 * finishes, and then hands out the loaded assets by path. The assets are one icon atlas, six
 * bitmap fonts, one background music track and three sound effects. Callers must go in this order:
 * construct it, call F_Load (and F_LoadTexture for any extra textures), then call F_Update
 * repeatedly until it returns true. Only after that can the getters be used, because
 * AssetManager.get throws for a path that is not yet loaded. The texture, atlas and font getters
 * switch their textures to linear filtering each time they are called. F_Dispose releases
 * everything and leaves the manager null, so no getter works afterwards.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Iterator;

public class MyAssetManager
{
    MyGame mGame;
    //Texture
    public String path_play_bg = "images/play/bg.jpg";
    /**
     * Texture atlas that F_Load queues and getIcons returns.
     */
    public String path_icon = "images/brickicons.pack";
    /**
     * Atlas read by getMap, whose regions are named "m_" plus a map index. F_Load does not queue
     * it, so it must be loaded before getMap is called.
     */
    public String path_map = "images/texturepacker/tpmap.atlas";
    public String path_dialogbg = "images/dialog/dialog.png";
    public String path_play_bg_question = "images/playquestbg.png";
    public String path_play_dialogwin_bg = "images/dialog_over_win.png";
    public String path_play_pb = "images/progress.png";

    public String path_menu_dialog_bg = "images/dialog_bg.png";

    ////////////////////////////
    //Music & Sound
    ////////////////////////////
    public String path_sounds_music = "sounds/nhacnen.mp3";
    /**
     * Loaded as Sound objects, along with the win and right paths below. Unlike the music path,
     * they are decoded fully into memory and can overlap when played.
     */
    public String path_sounds_touch = "sounds/click.mp3";
    public String path_sounds_win = "sounds/win.mp3";
    public String path_sounds_right = "sounds/right.mp3";
    /////////////////////////////
    //Font
    /////////////////////////////
    public String path_fonts_UVBanhMi40 = "fonts/UVBanhMi40.fnt";
    public String path_fonts_BubbleGum40 = "fonts/Bubblegum40.fnt";
    public String path_fonts_UTMShowcard40 = "fonts/UTMShowcard40.fnt";
    public String path_fonts_BubbleGum60 = "fonts/Bubblegum60.fnt";
    public String path_fonts_UTMShowcard80 = "fonts/UTMShowcard80.fnt";
    public String path_fonts_Arial16 = "fonts/Arial16.fnt";
    ////////////////////////////
    //AssetManager
    ////////////////////////////
    AssetManager am;
    ////////////////////////////
    //Temp Texture
    ////////////////////////////
    public HashMap<String, Texture> hmTempTexture;

    /**
     * A char, so concatenating it into strCharacters adds the double-quote character itself, not
     * its numeric code.
     */
    char nhay = '\"';


    /**
     * Joins the upper and lower case Latin letters, the digits, the double quote from nhay, ASCII
     * punctuation, and a further run of non-ASCII characters into one string.
     */
    public String strCharacters = "" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            + "abcdefghijklmnopqrstuvwxyz" + "1234567890" + nhay + "!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*" +
            "\u007f\u00c2\u201a\u00c2\u0192\u00c2\u201e\u00c2\u2026\u00c2\u2020\u00c2\u2021\u00c2\u02c6\u00c2\u2030\u00c2\ufffd\u00c2\u2039\u00c2\u0152\u00c2\ufffd\u00c2\ufffd\u00c2\ufffd\u00c2\ufffd\u00c2\u2018\u00c2\u2019\u00c2\u201c\u00c2\u201d\u00c2\u2022\u00c2\u2013\u00c2\u2014\u00c2\u02dc\u00c2\u2122\u00c2\ufffd\u00c2\u203a\u00c2\u0153\u00c2\ufffd\u00c2\u00a0\u00c2\u00a1\u00c2\u00a2\u00c2\u00a3\u00c2\u00a4\u00c2\u00a5\u00c2\u00a6\u00c2\u00a7\u00c2\u00a8\u00c2\u00a9\u00c2\u00aa\u00c2\u00ab\u00c2\u00ac\u00c2\u00ad\u00c2\u00ae\u00c2\u00af\u00c2\u00b0\u00c2\u00b1\u00c2\u00b2\u00c2\u00b3\u00c2\u00b4\u00c2\u00b5\u00c2\u00b6\u00c2\u00b7\u00c2\u00b8\u00c2\u00b9\u00c2\u00ba\u00c2\u00bb\u00c2\u00bc\u00c2\u00bd\u00c2\u00be\u00c2\u00bf\u0102\u20ac\u0102\ufffd\u00e1\u00ba\u00a0\u00e1\u00ba\u00a2\u0102\u0192\u00c4\u201a\u00e1\u00ba\u00b0\u00e1\u00ba\u00ae\u00e1\u00ba\u00b2\u00e1\u00ba\u00b4\u00e1\u00ba\u00b6\u0102\u201a\u00e1\u00ba\u00a6\u00e1\u00ba\u00a4\u00e1\u00ba\u00a8\u00e1\u00ba\u00aa\u00e1\u00ba\u00ac\u0102\u2020\u0102\u2021\u0102\u02c6\u0102\u2030\u00e1\u00ba\u00ba\u00e1\u00ba\u00b8\u00e1\u00ba\u00bc\u0102\ufffd\u00e1\u00bb\u20ac\u00e1\u00ba\u00be\u00e1\u00bb\u201a\u00e1\u00bb\u201e\u00e1\u00bb\u2020\u0102\u0152\u0102\ufffd\u00e1\u00bb\u02c6\u00c4\u00a8\u00e1\u00bb\ufffd\u00c4\ufffd\u0102\u2018\u0102\u2019\u0102\u201c\u00e1\u00bb\ufffd\u0102\u2022\u00e1\u00bb\u0152\u0102\u201d\u00e1\u00bb\u2019\u00e1\u00bb\ufffd\u00e1\u00bb\u201d\u00e1\u00bb\u2013\u00e1\u00bb\u02dc\u00c6\u00a0\u00e1\u00bb\u0153\u00e1\u00bb\ufffd\u00e1\u00bb\ufffd\u00e1\u00bb\u00a0\u00e1\u00bb\u00a2\u0102\u2014\u0102\u02dc\u0102\u2122\u0102\ufffd\u00e1\u00bb\u00a6\u00c5\u00a8\u00e1\u00bb\u00a4\u00c6\u00af\u00e1\u00bb\u00aa\u00e1\u00bb\u00a8\u00e1\u00bb\u00ac\u00e1\u00bb\u00ae\u00e1\u00bb\u00b0\u00e1\u00bb\u00b2\u0102\ufffd\u00e1\u00bb\u00b6\u00e1\u00bb\u00b8\u00e1\u00bb\u00b4\u0102\ufffd\u0102\u0178\u0102\u00a0\u0102\u00a1\u00e1\u00ba\u00a1\u00e1\u00ba\u00a3\u0102\u00a3\u00c4\u0192\u00e1\u00ba\u00b1\u00e1\u00ba\u00af\u00e1\u00ba\u00b3\u00e1\u00ba\u00b5\u00e1\u00ba\u00b7\u0102\u00a2\u00e1\u00ba\u00a7\u00e1\u00ba\u00a5\u00e1\u00ba\u00a9\u00e1\u00ba\u00ab\u00e1\u00ba\u00ad\u0102\u00a6\u0102\u00a7\u0102\u00a8\u0102\u00a9\u00e1\u00ba\u00bb\u00e1\u00ba\u00bd\u00e1\u00ba\u00b9\u0102\u00aa\u00e1\u00bb\ufffd\u00e1\u00ba\u00bf\u00e1\u00bb\u0192\u00e1\u00bb\u2026\u00e1\u00bb\u2021\u0102\u00ac\u0102\u00ad\u00e1\u00bb\u2030\u00c4\u00a9\u00e1\u00bb\u2039\u00c4\u2018\u0102\u00b1\u0102\u00b2\u0102\u00b3\u00e1\u00bb\ufffd\u0102\u00b5\u00e1\u00bb\ufffd\u0102\u00b4\u00e1\u00bb\u201c\u00e1\u00bb\u2018\u00e1\u00bb\u2022\u00e1\u00bb\u2014\u00e1\u00bb\u2122\u00c6\u00a1\u00e1\u00bb\ufffd\u00e1\u00bb\u203a\u00e1\u00bb\u0178\u00e1\u00bb\u00a1\u00e1\u00bb\u00a3\u0102\u00b7\u0102\u00b8\u0102\u00b9\u0102\u00ba\u00e1\u00bb\u00a7\u00c5\u00a9\u00e1\u00bb\u00a5\u00c6\u00b0\u00e1\u00bb\u00ab\u00e1\u00bb\u00a9\u00e1\u00bb\u00ad\u00e1\u00bb\u00af\u00e1\u00bb\u00b1\u00e1\u00bb\u00b3\u0102\u00bd\u00e1\u00bb\u00b7\u00e1\u00bb\u00b9\u00e1\u00bb\u00b5\u0102\u00be\u0102\u00bf";


    /**
     * Creates an empty temporary-texture map and an AssetManager with nothing queued. Nothing is
     * read from disk until F_Load queues work and F_Update drives it.
     */
    public MyAssetManager(MyGame game)
    {
        this.mGame = game;
        hmTempTexture = new HashMap<String, Texture>();
        //********************************//
        //Init AssetManager
        //********************************//
        am = new AssetManager();
    }

    //Load Asset
    public void F_Load()
    {
        // load only adds the path to the queue. The actual work happens across later F_Update
        // calls, and an atlas also pulls in its page textures as dependencies.
        am.load(path_icon, TextureAtlas.class);
        //Font
        am.load(path_fonts_UVBanhMi40, BitmapFont.class);
        am.load(path_fonts_BubbleGum40, BitmapFont.class);
        am.load(path_fonts_UTMShowcard40, BitmapFont.class);
        am.load(path_fonts_BubbleGum60, BitmapFont.class);
        am.load(path_fonts_UTMShowcard80, BitmapFont.class);
        am.load(path_fonts_Arial16, BitmapFont.class);
        //Music & SFX
        am.load(path_sounds_music, Music.class);
        am.load(path_sounds_touch, Sound.class);
        am.load(path_sounds_win, Sound.class);
        am.load(path_sounds_right, Sound.class);
    }

    /**
     * Queues any texture path for the same polling loop. After F_Dispose, am is null and the call
     * does nothing. getTexture must later be called with the identical path string.
     */
    public void F_LoadTexture(String strPath)
    {
        if (am != null)
        {
            am.load(strPath, Texture.class);
        }
    }

    public void F_FreetypeFontLoad(String name, int fontsize, String path)
    {

    }

    public TextureAtlas getIcons()
    {
        // Throws if F_Load's queue has not finished loading.
        return getTextureAtlas(path_icon);
    }

    /**
     * Each call advances loading by one slice and returns true once every queued asset is ready.
     * It also returns true after F_Dispose has nulled am, so a polling loop still ends.
     */
    public Boolean F_Update()
    {
        if (am != null)
        {
            return am.update();//true: load xong
        }
        return true;
    }


    /**
     * Returns the underlying manager, which is null after F_Dispose.
     */
    public AssetManager getAssetManager()
    {
        return am;
    }

    //********************************//
    // Lay Texture
    //********************************//

    public Texture getTexture(String path)
    {
        // Throws if the path was never queued or is still loading, so the null check only guards
        // what get returns.
        Texture t = am.get(path, Texture.class);
        if (t != null)
        {
            // Linear min and mag filtering makes scaled drawing smooth. It is reapplied on every
            // call, which leaves an already-filtered texture unchanged.
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return t;
    }

    public TextureAtlas getTextureAtlas(String path)
    {
        TextureAtlas ta = am.get(path, TextureAtlas.class);
        // An atlas can span several page textures, and each page needs the same filter, or regions
        // on a later page would draw with the default filtering.
        Iterator<Texture> iterator = ta.getTextures().iterator();
        while (iterator.hasNext())
        {
            Texture t = iterator.next();
            if (t != null)
            {
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
        return ta;
    }

    //********************************//
    // Lay Music & SFX
    //********************************//
    public Sound getSound(String path)
    {
        // Returns the manager's cached instance, so every caller with the same path shares one
        // object.
        return am.get(path, Sound.class);
    }

    public Music getMusic(String path)
    {
        return am.get(path, Music.class);
    }

    //********************************//
    // Lay Font
    //********************************//
    public BitmapFont getBitmapFont(String path)
    {
        BitmapFont bf = am.get(path, BitmapFont.class);
        // A font can have several page regions. The filter is set on the texture behind each one,
        // so glyphs on every page scale smoothly.
        for (TextureRegion tr : bf.getRegions())
        {
            if (tr != null)
            {
                tr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
        return bf;
    }

    public BitmapFont getFontUVBanhMi40()
    {
        return getBitmapFont(path_fonts_UVBanhMi40);
    }

    public BitmapFont getFontBubbleGum40()
    {
        return getBitmapFont(path_fonts_BubbleGum40);
    }

    public BitmapFont getFontUTMShowCard40()
    {
        return getBitmapFont(path_fonts_UTMShowcard40);
    }

    public BitmapFont getFontBubbleGum60()
    {
        return getBitmapFont(path_fonts_BubbleGum60);
    }

    public BitmapFont getFontUTMShowCard80()
    {
        return getBitmapFont(path_fonts_UTMShowcard80);
    }

    /**
     * These literal paths are not among those queued by F_Load, so they must be loaded by other
     * means before the getter is called, or get throws.
     */
    public BitmapFont getFontTimeNewRoman30()
    {
        return getBitmapFont("TimeNewRoman30.ttf");
    }

    public BitmapFont getFontTimeNewRoman40()
    {
        return getBitmapFont("TimeNewRoman40.ttf");
    }

    public BitmapFont getFontTimeNewRoman50()
    {
        return getBitmapFont("TimeNewRoman50.ttf");
    }

    public BitmapFont getFontPlayAnswer()
    {
        // Uses the same path as getFontTimeNewRoman30, so both return one shared font object, and
        // scale or colour changes made through one show in the other.
        return getBitmapFont("TimeNewRoman30.ttf");
    }

    public BitmapFont getFontVfCopperBlack60()
    {
        return getBitmapFont("VfCopperBlack60.ttf");
    }

    public BitmapFont getFontVfCopperBlack36()
    {
        return getBitmapFont("VfCopperBlack36.ttf");
    }

    public BitmapFont getFontArial16()
    {
        return getBitmapFont(path_fonts_Arial16);
    }

    ////////maps
    public TextureRegion getMap(int index_current_map)
    {
        // Throws unless path_map has been loaded.
        TextureAtlas ta = getTextureAtlas(path_map);
        // Index 3 looks up the region named "m_3". If the atlas has no region by that name,
        // findRegion returns null.
        return ta.findRegion("m_" + String.valueOf(index_current_map));
    }

    //********************************//
    // Dispose
    //********************************//
    public void F_Dispose()
    {
        // Releases the four public textures first, then the AssetManager, which frees everything
        // it loaded (fonts, sounds, music, atlases). Last come the temporary textures. Each step
        // checks for null, so a second call does nothing.
        if (this.t_loading != null)
        {
            this.t_loading.dispose();
            this.t_loading = null;
        }
        if (this.t_avatarmask1 != null)
        {
            this.t_avatarmask1.dispose();
            this.t_avatarmask1 = null;
        }
        if (this.t_avatarmask2 != null)
        {
            this.t_avatarmask2.dispose();
            this.t_avatarmask2 = null;
        }
        if (this.t_avatar != null)
        {
            this.t_avatar.dispose();
            this.t_avatar = null;
        }
        if (am != null)
        {
            am.dispose();
            am = null;
        }
        // Disposes each stored texture before clearing the map. The map is then set to null, so it
        // cannot be reused after this call.
        if (hmTempTexture != null && hmTempTexture.values() != null && hmTempTexture.values().size() > 0)
        {
            for (Texture t : hmTempTexture.values())
            {
                if (t != null)
                {
                    t.dispose();
                }
            }
            hmTempTexture.clear();
        }
        hmTempTexture = null;
    }

    public BitmapFont LoadFont(String path, int size)
    {
        BitmapFont font = null;

        return font;

    }

    /**
     * This class never assigns these textures; F_Dispose disposes and nulls whichever ones callers
     * have set.
     */
    public Texture t_loading, t_avatarmask1, t_avatarmask2, t_avatar;
}
