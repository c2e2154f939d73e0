/*
 * Fetches an XML list of other apps from a remote feed picked by the game's OS type and shows it
 * as a scrollable list, with a spinning loading image while the request is in progress.
 * F_InitScreen builds the static images and starts F_GetMoreApp, whose HTTP listener either passes
 * the APP elements to F_ShowMoreApp or calls F_LoadFail. Both of those post their scene work to
 * the render thread and return early when mGroup is null. F_ShowMoreApp builds one item per
 * element and starts F_DownloadLogo, which fetches logos one at a time and keeps their textures in
 * aTextureTemp. On failure a try-again button and error label appear, and clicking the button
 * shows the loading image again and repeats the request.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class MoreAppScreenV extends MyScreen {

    Texture t_bg, t_title, t_bottom, t_loading;
    MyImage i_bg, i_title, i_bottom, i_loading;
    /**
     * One item per APP element; the index is also the position in the logo download chain.
     */
    MoreAppItemV[] moreapp_item;
    BitmapFont bf;
    Texture t_icon_bg,t_icon_download,t_icon_download_touch;
    Texture t_tryagain, t_tryagain_touch;
    MyImageButton mib_tryagain;
    Label l_error;

    /**
     * Every downloaded logo texture is stored here so that F_DisposeScreen can release it; once
     * this is null, a late download disposes its own texture.
     */
    Array<Texture> aTextureTemp;

    /**
     * Sets the screen type; all assets and actors are created in F_InitScreen.
     */
    public MoreAppScreenV (MyGame myGame) {
        super(myGame);
        this.mScreenType = ScreenType.MoreApp;
    }

    @Override
    public void F_InitScreen() {
        // Must exist before F_GetMoreApp runs, because logo download callbacks add to it.
        this.aTextureTemp = new Array<Texture>();

        this.t_bg = new Texture(Gdx.files.internal("images/splash_bg.jpg"));
        this.i_bg = new MyImage(this.t_bg);
        this.i_bg.setSize(mGame.mCameraWidth, mGame.mCameraHeight);
        this.mGroup.addActor(this.i_bg);

        this.t_title = new Texture(Gdx.files.internal("images/moreapp/moreapp_title.png"));
        this.t_bottom = new Texture(Gdx.files.internal("images/moreapp/moreapp_bg_bottom.png"));

        this.i_title = new MyImage(this.t_title);
        this.i_title.setOriginCenter();
        // Centred horizontally and placed half of a 124-unit top band below the top edge; for
        // example, with camera height 1280 and mScaleY 1, the centre is at y = 1280 - 62 = 1218.
        this.i_title.setPositionCenter(this.mGame.mCameraWidth/2, this.mGame.mCameraHeight - 124*this.mGame.mScaleY/2);

        this.i_bottom = new MyImage(this.t_bottom);
        // Scaled by mScaleX only; F_ShowMoreApp uses height * mScaleX to place the list above this
        // bar.
        this.i_bottom.setScale(this.mGame.mScaleX);

        this.i_title.setScale(this.mGame.mScale);

        this.mGroup.addActor(this.i_title);
        this.mGroup.addActor(this.i_bottom);

        this.t_loading = new Texture(Gdx.files.internal("images/loading.png"));
        this.i_loading = new MyImage(this.t_loading);
        this.i_loading.setPositionCenter(this.mGame.mCameraWidth/2, this.mGame.mCameraHeight/2);
        this.i_loading.setOriginCenter();
        this.i_loading.setScale(this.mGame.mScale);
        // Turns 360 degrees every 0.2 seconds without end; F_ShowMoreApp or F_LoadFail removes it
        // when the request finishes.
        this.i_loading.addAction(Actions.forever(Actions.rotateBy(-360, 0.2f)));

        this.mGroup.addActor(this.i_loading);

        // Started last, because the callbacks read i_bottom and i_loading, so those must already
        // exist.
        this.F_GetMoreApp();
    }

    @Override
    public void F_DisposeScreen() {
        // Each actor is removed from the scene before its texture is disposed, and every field is
        // set to null so that a second call or a late callback finds nothing left to release.
        if(this.i_title != null) {
            this.i_title.remove();
            this.i_title = null;
        }
        if(this.t_title != null) {
            this.t_title.dispose();
            this.t_title = null;
        }
        if(this.i_bottom != null) {
            this.i_bottom.remove();
            this.i_bottom = null;
        }
        if(this.t_bottom != null) {
            this.t_bottom.dispose();
            this.t_bottom = null;
        }
        if(this.i_bg != null) {
            this.i_bg.remove();
            this.i_bg = null;
        }
        if(this.t_bg != null) {
            this.t_bg.dispose();
            this.t_bg = null;
        }

        if(this.i_loading != null) {
            this.i_loading.remove();
            this.i_loading = null;
        }
        if(this.t_loading != null) {
            this.t_loading.dispose();
            this.t_loading = null;
        }

        if(this.mib_tryagain != null) {
            this.mib_tryagain.remove();
            this.mib_tryagain = null;
        }
        if(this.t_tryagain != null) {
            this.t_tryagain.dispose();
            this.t_tryagain = null;
        }
        if(this.t_tryagain_touch != null) {
            this.t_tryagain_touch.dispose();
            this.t_tryagain_touch = null;
        }
        if(this.l_error != null) {
            this.l_error.remove();
            this.l_error = null;
        }
        // Each item is disposed inside its own try, so one failing item is logged and the loop
        // still releases the rest.
        if(this.moreapp_item != null && this.moreapp_item.length > 0) {
            for(int i = 0; i < this.moreapp_item.length; i++) {
                try {
                    this.moreapp_item[i].F_Dispose();
                    this.moreapp_item[i].clear();
                    this.moreapp_item[i].remove();
                    this.moreapp_item[i] = null;
                }
                catch(Exception e) {
                    Gdx.app.error("ScreenMoreApp->hide()->moreapp_item", e.getMessage());
                }
            }
            this.moreapp_item = null;
        }
        // The font is created lazily by F_ShowMoreApp or F_LoadFail, so it may still be null here.
        if(this.bf != null) {
            this.bf.dispose();
            this.bf = null;
        }
        if(this.t_icon_bg != null) {
            this.t_icon_bg.dispose();
            this.t_icon_bg = null;
        }
        if(this.t_icon_download != null) {
            this.t_icon_download.dispose();
            this.t_icon_download = null;
        }
        if(this.t_icon_download_touch != null) {
            this.t_icon_download_touch.dispose();
            this.t_icon_download_touch = null;
        }
        // These are the logo textures handed over by finished downloads.
        if(this.aTextureTemp != null && this.aTextureTemp.size > 0) {
            for(Texture t : this.aTextureTemp) {
                if(t != null) {
                    t.dispose();
                }
            }
            this.aTextureTemp.clear();
        }
        // Set to null unconditionally; a logo download finishing after this point disposes its
        // texture itself.
        this.aTextureTemp = null;
    }

    @Override
    public void F_FinishShowAnimation() {
    }

    /**
     * Called from the HTTP listener, off the render thread, so all actor and texture work is
     * posted through postRunnable.
     */
    public void F_ShowMoreApp(final Array<XmlReader.Element> array) {
        try {
            Gdx.app.postRunnable(new Runnable () {
                @Override
                public void run () {
                    // the screen may have been closed and disposed meanwhile
                    if(mGroup == null) {
                        return;
                    }
                    // Clears the loading image and any error label left over from an earlier
                    // failed attempt.
                    if(i_loading != null) {
                        i_loading.remove();
                    }
                    if(l_error != null) {
                        l_error.remove();
                    }
                    if(array != null && array.size > 0) {

                        // One slot per element; F_DownloadLogo later reads the logo URL of each
                        // slot.
                        moreapp_item = new MoreAppItemV[array.size];
                        Table mTable = new Table();
                        // The fixed width of 590 also becomes the scroll pane's width.
                        mTable.setWidth(590);

                        if(bf == null) {
                            bf = mGame.mAssetManager.LoadFont("fonts/UVNBanhMi.TTF", 35);
                        }
                        for(int i = 0; i < array.size; i++) {
                            // These defaults stay when an element is missing: getChildByName
                            // returns null, the resulting exception is caught, and for example the
                            // type stays "Game".
                            String name = "", type = "Game", link_logo = "", app_package = "";
                            XmlReader.Element mElement = null;
                            try {
                                mElement = array.get(i);
                            }
                            catch (Exception e) { }

                            if(mElement != null) {
                                try {
                                    // Only the name is trimmed; the other fields keep their raw
                                    // text.
                                    name = mElement.getChildByName("NAME").getText().trim();
                                }
                                catch (Exception e) { }
                                try {
                                    type = mElement.getChildByName("description").getText();
                                }
                                catch (Exception e) { }
                                try {
                                    link_logo = mElement.getChildByName("logolink").getText();
                                }
                                catch (Exception e) { }
                                try {
                                    app_package = mElement.getChildByName("linkdown").getText();
                                }
                                catch (Exception e) { }
                            }
                            // Each texture is loaded on the first pass only and then shared by
                            // every item.
                            if(t_icon_bg == null) {
                                t_icon_bg = new Texture(Gdx.files.internal("images/moreapp/bg_logo.png"));
                            }
                            if(t_icon_download == null) {
                                t_icon_download = new Texture(Gdx.files.internal("images/moreapp/moreapp_b_download.png"));
                            }
                            if(t_icon_download_touch == null) {
                                t_icon_download_touch = new Texture(Gdx.files.internal("images/moreapp/moreapp_b_download_touch.png"));
                            }

                            MoreAppItemV mai = new MoreAppItemV(name, type, app_package, link_logo, bf, t_icon_bg, t_icon_download, t_icon_download_touch);
                            // A click passes the item's linkdown text to the store opener.
                            mai.addListener(new AppClickListenner(app_package));
                            moreapp_item[i] = mai;

                            mTable.add(mai);
                            mTable.row();
                        }

                        ScrollPane sp_moreapp = new ScrollPane(mTable);
                        // Height is what remains between the bottom bar and the title band; with
                        // height 1280, a 100-unit bar, and both scales at 1, it is 1280 - 100 -
                        // 124 = 1056.
                        sp_moreapp.setSize(mTable.getWidth(), mGame.mCameraHeight - i_bottom.getHeight()*mGame.mScaleX - 124*mGame.mScaleY);
                        // x is a fixed 38, and y starts at the scaled top edge of the bottom bar.
                        sp_moreapp.setPosition(38, i_bottom.getHeight()*mGame.mScaleX);

                        if(mGroup != null) {
                            mGroup.addActor(sp_moreapp);
                        }

                        // Starts the logo chain at index 0, after every slot in moreapp_item has
                        // been filled.
                        F_DownloadLogo(0);
                    }
                    else {
                        F_LoadFail();
                    }
                }
            });
        }
        catch (Exception e) {
            // Reached only if posting the runnable throws.
            F_LoadFail();
        }

    }

    // Logos are fetched one at a time; each finished download starts the next one.
    public void F_DownloadLogo(final int i) {
        // An item with a missing or empty logo URL is skipped.
        if(moreapp_item != null && moreapp_item.length > i
            && moreapp_item[i] != null && moreapp_item[i].logo_url != null
            && !moreapp_item[i].logo_url.equals("")) {

            // F_DownloadFinish is overridden to receive the result; a null texture means no logo
            // was obtained, and the chain still continues.
            new ThreadDownloadImage(moreapp_item[i].logo_url) {

                @Override
                public void F_DownloadFinish(Texture t_image, String link) {
                    if(t_image != null) {
                        // Recorded even when the item is gone so the texture is still released on
                        // dispose; once the screen is disposed, it is released here.
                        if(aTextureTemp != null) {
                            // Ownership moves to the screen, which disposes the texture in
                            // F_DisposeScreen.
                            aTextureTemp.add(t_image);
                        }
                        else {
                            t_image.dispose();
                        }
                    }

                    // If the items were released during the download, the chain stops here and no
                    // further logos are requested.
                    if(moreapp_item != null && moreapp_item.length > i && moreapp_item[i] != null) {
                        if(t_image != null) {
                            moreapp_item[i].F_SetLogo(new TextureRegion(t_image));
                        }
                        // Stops after the last index; with 3 items the chain runs 0, 1, 2, and at
                        // 2 the check 2 < 2 fails.
                        if(i < moreapp_item.length - 1) {
                            F_DownloadLogo(i + 1);
                        }
                    }
                }
            }.start();
        }
        else if(moreapp_item != null && i < moreapp_item.length - 1) {
            F_DownloadLogo(i + 1);
        }
    }

    /**
     * Sends an asynchronous GET request; libGDX calls the listener on a thread other than the
     * render thread.
     */
    public void F_GetMoreApp() {
        try {
            Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {

                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    // Only status 200 is parsed; every other status shows the failure UI.
                    if (httpResponse.getStatus().getStatusCode() == HttpStatus.SC_OK) {
                        try {
                            String str = httpResponse.getResultAsString();
                            // The document is expected to have a MOREAPP child holding APP
                            // elements.
                            XmlReader.Element element = new XmlReader().parse(str);

                            try {
                                // If MOREAPP is missing, the null result throws, which is caught
                                // below and leads to F_LoadFail.
                                Array<XmlReader.Element> array = element.getChildByName("MOREAPP")
                                        .getChildrenByName("APP");
                                // An empty APP list counts as a failure rather than an empty
                                // screen.
                                if(array != null && array.size > 0) {
                                    F_ShowMoreApp(array);
                                }
                                else {
                                    F_LoadFail();
                                }
                            }
                            catch(Exception mException) {
                                F_LoadFail();
                            }
                        }
                        catch (Exception mException) {
                            F_LoadFail();
                        }
                    } else {
                        F_LoadFail();
                    }
                }

                @Override
                public void failed(Throwable t) {
                    F_LoadFail();
                }

                @Override
                public void cancelled() {
                    F_LoadFail();
                }
            };

            // This address is the fallback for any OS type not matched below; each match replaces
            // it.
            String linkmoreapp = "https://www.studio.example/mobile/hsmoreapp";
            if(this.mGame.mOSType == MyOSType.ANDROID) {
                linkmoreapp = "https://www.studio.example/mobile/moreapp/android";
            }
            if(this.mGame.mOSType == MyOSType.IOS) {
                linkmoreapp = "https://www.studio.example/mobile/moreapp/ios";
            }
            if(this.mGame.mOSType == MyOSType.WINDOWSPHONE) {
                linkmoreapp = "https://www.studio.example/mobile/moreapp/windowsphone";
            }

            Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
            mHttpRequest.setHeader("Content-Type", "application/xml;charset='UTF-8'");
            mHttpRequest.setUrl(linkmoreapp);
            // Returns at once; the result comes back only through the listener above.
            Gdx.net.sendHttpRequest(mHttpRequest, httpResponseListener);
        }
        catch (Exception e) {
            // A failure while building or sending the request shows the same retry UI.
            F_LoadFail();
        }
    }

    /**
     * Called from several threads and possibly many times, so it builds its widgets only once and
     * re-adds them on each call.
     */
    public void F_LoadFail() {
        try {
            Gdx.app.postRunnable(new Runnable () {
                @Override
                public void run () {
                    // the screen may have been closed and disposed meanwhile
                    if(mGroup == null) {
                        return;
                    }
                    // Reuses the font if F_ShowMoreApp already loaded it.
                    if(bf == null) {
                        bf = mGame.mAssetManager.LoadFont("fonts/UVNBanhMi.TTF", 35);
                    }

                    if(t_tryagain == null) {
                        t_tryagain = new Texture(Gdx.files.internal("images/button_tryagain.png"));
                    }
                    if(t_tryagain_touch == null) {
                        t_tryagain_touch = new Texture(Gdx.files.internal("images/button_tryagain_touch.png"));
                    }
                    // The button and its listener are created only on the first failure; later
                    // calls reuse them.
                    if (mib_tryagain == null) {
                        mib_tryagain = new MyImageButton(
                            new TextureRegionDrawable(new TextureRegion(t_tryagain_touch)),
                            new TextureRegionDrawable(new TextureRegion(t_tryagain)));
                        // Centred on the screen using the button's own size.
                        mib_tryagain.setPosition(mGame.mCameraWidth/2 - mib_tryagain.getWidth()/2,
                            mGame.mCameraHeight/2 - mib_tryagain.getHeight()/2);
                        mib_tryagain.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);

                                // Removing the button and showing the spinner again comes before
                                // the new request, so a repeat failure re-adds the button via
                                // F_LoadFail.
                                if(mib_tryagain != null) {
                                    mib_tryagain.remove();
                                }

                                if(mGroup != null
                                        && i_loading != null) {
                                    mGroup.addActor(i_loading);
                                }
                                F_GetMoreApp();
                            }
                        });
                    }
                    // The label needs the font, so it is skipped if loading the font returned
                    // null.
                    if(l_error == null && bf != null) {
                        Label.LabelStyle ls = new Label.LabelStyle(bf, new Color(Color.WHITE));
                        l_error = new Label("Can't load data. Try again please!", ls);
                        if(mib_tryagain != null) {
                            // Placed 20 units above the top of the button and centred on its own
                            // width.
                            l_error.setPosition(mGame.mCameraWidth/2 - l_error.getWidth()/2,
                                    mib_tryagain.getY() + mib_tryagain.getHeight() + 20);
                        }
                    }
                    // The spinner is taken down here because F_ShowMoreApp will not run for this
                    // attempt.
                    if(i_loading != null) {
                        i_loading.remove();
                    }

                    if(mGroup != null) {
                        if(mib_tryagain != null) {
                            mGroup.addActor(mib_tryagain);
                        }
                        if(l_error != null) {
                            mGroup.addActor(l_error);
                        }
                    }
                }
            });
        }
        catch (Exception e) {
        }
    }

    /**
     * Holds the linkdown text of one item and hands it to mLeaderboard on each click, doing
     * nothing when mGame or mLeaderboard is null.
     */
    public class AppClickListenner extends ClickListener {

        String strPackage;
        public AppClickListenner(String strPackage) {
            this.strPackage = strPackage;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if(mGame != null && mGame.mLeaderboard != null) {
                mGame.mLeaderboard.F_OpenMoreAppStore(strPackage);
            }
        }
    }

}
