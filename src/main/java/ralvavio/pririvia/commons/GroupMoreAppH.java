/*
 * Shows a full-screen "more apps" overlay that loads a list of apps from a web service and shows
 * them in a scrolling two-column grid. F_Show adds the overlay to a parent, builds a centred
 * 960x640 panel with a spinner and a close button, fades it in, and calls F_GetMoreApp.
 * F_GetMoreApp sends an HTTP GET whose address depends on the OS type. A reply with a MOREAPP
 * element holding APP children goes to F_ShowMoreApp, which builds the grid and starts
 * F_DownloadLogo, fetching logos one item at a time; any other outcome goes to F_LoadFail, which
 * shows an error label and a try-again button. F_Hide fades out and then calls F_Dispose, which
 * nulls mGroup and aTextureTemp; pending callbacks check those to tell that the overlay is gone.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class GroupMoreAppH extends Group {
	/**
	 * Supplies camera size, scale, OS type, touch sound and the font used here.
	 */
	MyGame mGame;
	/**
	 * The scaled 960x640 panel that holds all content; it is null after F_Dispose, and the posted
	 * runnables then do nothing.
	 */
	Group mGroup;
	Texture t_bg;
	MyImage i_bg;

	Texture t_bg2;
	MyImage i_bg2;
	Texture t_download;
	Texture t_download_touch;
	Texture t_icon_bg;
	Texture t_loading;
	MyImage i_loading;

	Texture t_tryagain;
	MyImage mi_tryagain;
	BitmapFont bf;
	Label l_error;
	Texture t_close;
	MyImage mi_close;

	/**
	 * Indexed like the APP element list; F_AddItem fills it and F_DownloadLogo walks it by index.
	 */
	MoreAppItemH[] moreapp_item;
	/**
	 * Owns downloaded logo textures so F_Dispose can free them; while it is null, a logo that
	 * arrives late disposes itself.
	 */
	Array<Texture> aTextureTemp;
	/**
	 * True from F_Show until F_Hide begins.
	 */
	public Boolean isShow = false;

	public GroupMoreAppH(MyGame mgame) {
		super();
		mGame = mgame;

		// Covers the whole camera view; transform plus a centred origin let scale or rotation
		// actions pivot on the screen centre.
		setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		setTransform(true);
		setOrigin(getWidth() / 2, getHeight() / 2);
		isShow = false;
	}

	/**
	 * Creates every texture and actor afresh on each call; only F_Dispose releases them.
	 */
	public void F_Show(Group gr) {
		isShow = true;
		gr.addActor(this);
		// Created before the request starts, so logo callbacks find it non-null while the overlay
		// is alive.
		aTextureTemp = new Array<Texture>();
		t_bg = new Texture(
				Gdx.files.internal("images/moreapp/moreappbg.jpg"));
		i_bg = new MyImage(t_bg);
		i_bg.setSize(mGame.mCameraWidth, mGame.mCameraHeight);
		addActor(i_bg);
		mGroup = new Group();
		mGroup.setBounds(getWidth() / 2 - 480, getHeight() / 2 - 320, 960, 640);
		mGroup.setTransform(true);
		mGroup.setOrigin(mGroup.getWidth() / 2, mGroup.getHeight() / 2);
		mGroup.setScale(mGame.mScale);
		addActor(mGroup);

		t_bg2 = new Texture(
				Gdx.files.internal("images/moreapp/moreapp_bg2.png"));
		i_bg2 = new MyImage(t_bg2);
		i_bg2.setOrigin(i_bg2.getWidth() / 2, i_bg2.getHeight() / 2);
		i_bg2.setPosition(mGroup.getWidth() / 2 - i_bg2.getWidth() / 2,
				mGroup.getHeight() / 2 - i_bg2.getHeight() / 2);
		mGroup.addActor(i_bg2);
		t_download = new Texture(
				Gdx.files.internal("images/moreapp/moreapp_download.png"));
		t_download_touch = new Texture(
				Gdx.files
						.internal("images/moreapp/moreapp_download_touch.png"));
		t_icon_bg = new Texture(
				Gdx.files.internal("images/moreapp/icon_bg.png"));
		t_loading = new Texture(Gdx.files.internal("images/moreapp/loading.png"));

		i_loading = new MyImage(t_loading);
		i_loading.setOrigin(i_loading.getWidth() / 2, i_loading.getHeight() / 2);
		// Spins a full turn every 0.5 s until a list or a failure removes it.
		i_loading.addAction(Actions.forever(Actions.rotateBy(-360,
				0.5f)));
		i_loading.setScale(2);
		i_loading.setPosition(mGroup.getWidth() / 2 - i_loading.getWidth()
				/ 2, mGroup.getHeight() / 2 - i_loading.getHeight() / 2);
		mGroup.addActor(i_loading);
		
		///close
		t_close = new Texture(Gdx.files.internal("images/moreapp/moreapp_bclose.png"));
		mi_close = new MyImage(t_close);
		mi_close.setOriginCenter();
		// Panel coordinates, so the button sits near the top-right corner of the 960x640 panel at
		// any screen size.
		mi_close.setPositionCenter(880, 590);
		mi_close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Blocks a second tap from queueing another F_Hide.
				mi_close.setTouchable(Touchable.disabled);
				mGame.mAudioManager.playTouchSound();
				
				// In a parallel action the run step fires at once, so the 0.5 s fade-out starts
				// together with the 0.3 s bounce, not after it.
				mi_close.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.2f),Actions.scaleTo(1, 1,0.1f)),Actions.run(new Runnable() {
					@Override
					public void run() {
						F_Hide();
					}
				})));
				
				
			}
		});
		mGroup.addActor(mi_close);

		// Starts fully transparent; children are drawn with the parent's alpha, so the whole
		// overlay fades in.
		setColor(1, 1, 1, 0);
		addAction(Actions.fadeIn(0.5f));
		F_GetMoreApp();
	}
	/**
	 * Disposal waits until the fade ends; until then mGroup stays set and pending callbacks still
	 * draw into it.
	 */
	public void F_Hide(){
		isShow = false;
		addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.run(new Runnable() {
			@Override
			public void run() {
				F_Dispose();
			}
		})));
	}

	/**
	 * Can be reached from the network callback, so scene and texture work is posted to the render
	 * thread.
	 */
	public void F_ShowMoreApp(final Array<XmlReader.Element> array) {
		try {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// the screen may have been closed and disposed meanwhile
					if (mGroup == null)
						return;

					// Removes the spinner and any error from an earlier failed try.
					if (i_loading != null)
						i_loading.remove();

					if (l_error != null)
						l_error.remove();

					if (array != null && array.size > 0) {
						moreapp_item = new MoreAppItemH[array.size];
						Table mTable = new Table();
						mTable.setTransform(true);
						mTable.setWidth(716);
						// A 716 wide table gives two 358 wide columns, one item per cell.
						mTable.columnDefaults(0).width(mTable.getWidth() / 2);
						mTable.columnDefaults(1).width(mTable.getWidth() / 2);

						if (bf == null){
							bf =mGame.mAssetManager.getFontUVBanhMi40(); 
						}
						// Each pass fills one row with elements i and i+1; with 5 apps the rows
						// are (0,1), (2,3) and (4), the last with one cell.
						for (int i = 0; i < array.size; i += 2) {
							XmlReader.Element mElement1 = null;
							try {
								mElement1 = array.get(i);
							} catch (Exception e) {}
							F_AddItem(mTable, mElement1, i, mTable.getWidth() / 2, 145);

							if (i + 1 < array.size) {
								XmlReader.Element mElement2 = null;
								try {
									mElement2 = array.get(i + 1);
								} catch (Exception e) {}
								F_AddItem(mTable, mElement2, i + 1, mTable.getWidth() / 2, 145);
							}
							mTable.row();
						}
						ScrollPane sp_moreapp = new ScrollPane(mTable);
						sp_moreapp.setSize(mTable.getWidth(), 445);
						// The 716x445 viewport sits 60 above the panel bottom and is centred: (960
						// - 716) / 2 = 122.
						sp_moreapp.setPosition(mGroup.getWidth() / 2 - sp_moreapp.getWidth() / 2, 60);
						sp_moreapp.setTransform(true);
						sp_moreapp.setOrigin(sp_moreapp.getWidth() / 2, sp_moreapp.getHeight() / 2);
						if (mGroup != null)
							mGroup.addActor(sp_moreapp);

						// Starts the logo chain at the first item.
						F_DownloadLogo(0);
					}else{
						F_LoadFail();
					}
				}
			});
		} catch (Exception ex) {
			F_LoadFail();
		}
	}

	/**
	 * Reads the NAME, logolink and linkdown children; a missing child makes getChildByName return
	 * null, the exception is swallowed and that value stays empty. moreapp_item must already be
	 * sized to hold index i.
	 */
	public void F_AddItem(Table mTable, XmlReader.Element mElement, int i,
			float width, float height) {
		String name = "", link_logo = "", app_package = "";
		if (mElement != null) {
			try {
				name = mElement.getChildByName("NAME").getText().trim();
			} catch (Exception ex) {}

			try {
				link_logo = mElement.getChildByName("logolink").getText();
			} catch (Exception e) {}

			try {
				app_package = mElement.getChildByName("linkdown").getText();
			} catch (Exception e) {}
		}
		// The linkdown text serves both as the item's package name and as the click listener's
		// target.
		MoreAppItemH mai = new MoreAppItemH(name, app_package, link_logo, bf,
				new TextureRegion(t_icon_bg),
				new TextureRegion(t_download),
				new TextureRegion(t_download_touch), width, height, new AppClickListenner(mGame,app_package));
		moreapp_item[i] = mai;
		mTable.add(mai);
	}

	// Downloads the logos one after another, starting the next item when one finishes; an item
	// without a logo link is skipped.
	public void F_DownloadLogo(final int i) {
		// Only a non-empty logo link starts a download; otherwise the else branch moves straight
		// to the next index.
		if (moreapp_item != null && moreapp_item.length > i
				&& moreapp_item[i] != null && moreapp_item[i].logo_url != null
				&& !moreapp_item[i].logo_url.equals("")) {
			new ThreadDownloadImage(moreapp_item[i].logo_url) {
				@Override
				public void F_DownloadFinish(Texture t_image, String link) {
					// Keeps the texture for F_Dispose, or frees it at once if the overlay is
					// already disposed.
					if(t_image!=null){
						if(aTextureTemp!=null)
							aTextureTemp.add(t_image);
						else{
							t_image.dispose();
							t_image = null;
						}
					}
					// The chain goes on even when a download returned no texture, but stops once
					// aTextureTemp is null.
					if (moreapp_item != null && moreapp_item.length > i
							&& moreapp_item[i] != null && aTextureTemp!=null) {
						if(t_image!=null)
							moreapp_item[i].F_SetLogo(new TextureRegion(t_image));
						if (i < moreapp_item.length - 1)
							F_DownloadLogo(i + 1);
					}
				}
			}.start();
		} else if (moreapp_item != null && i < moreapp_item.length - 1) {
			// Skips an item with no logo link; with 3 items where item 1 has none, item 0
			// downloads, its callback calls 1, and 1 passes on to 2.
			F_DownloadLogo(i + 1);
		}
	}

	/**
	 * Every failure, whether a non-200 status, a parse error, no MOREAPP element, no APP children,
	 * a network failure, a cancel or an exception while building the request, ends in F_LoadFail.
	 */
	public void F_GetMoreApp() {
		try {
			Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					if (httpResponse.getStatus().getStatusCode() == HttpStatus.SC_OK) {
						try {
							String str = httpResponse.getResultAsString();
							XmlReader.Element mElement = new XmlReader()
									.parse(str);
							try {
								// A missing MOREAPP element makes getChildByName return null; the
								// exception is caught below and counts as a failure.
								Array<XmlReader.Element> array = mElement
										.getChildByName("MOREAPP")
										.getChildrenByName("APP");
								if (array != null && array.size > 0) {
									F_ShowMoreApp(array);
								}else{
									F_LoadFail();
								}
							} catch (Exception e) {
								F_LoadFail();
							}
						} catch (Exception e) {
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

			// Default address, kept for OS types not matched below.
			String linkmoreapp = "http://www.studio.example/mobile/applist";

			if (mGame.mOSType ==  MyOSType.ANDROID)
				linkmoreapp = "http://www.studio.example/mobile/moreapp/android";
			if (mGame.mOSType == MyOSType.IOS)
				linkmoreapp = "http://www.studio.example/mobile/moreapp/ios";
			if (mGame.mOSType ==  MyOSType.WINDOWSPHONE)
				linkmoreapp = "http://www.studio.example/mobile/moreapp/windowsphone";
			
			Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
			mHttpRequest.setHeader("Content-Type",
					"application/xml;charset='UTF-8'");
			mHttpRequest.setUrl(linkmoreapp);
			// Time-out in milliseconds, so 30 s.
			mHttpRequest.setTimeOut(30000);
			Gdx.net.sendHttpRequest(mHttpRequest, httpResponseListener);
		} catch (Exception ex) {
			F_LoadFail();
		}
	}

	/**
	 * Builds the try-again button and error label once and reuses them on later failures.
	 */
	public void F_LoadFail() {
		try {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// the screen may have been closed and disposed meanwhile
					if (mGroup == null)
						return;

					if (bf == null) {
						bf =mGame.mAssetManager.getFontUVBanhMi40(); 
					}

					if (mi_tryagain == null) {
						if (t_tryagain == null)
							t_tryagain = new Texture(
									Gdx.files
											.internal("images/moreapp/button_tryagain.png"));
						mi_tryagain = new MyImage(t_tryagain);
						mi_tryagain.setPositionCenter(mGroup.getWidth() / 2,
								mGroup.getHeight() / 2);
						mi_tryagain.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								super.clicked(event, x, y);
								// Stays disabled until the next failure enables it again at the
								// end of this runnable.
								mi_tryagain.setTouchable(Touchable.disabled);
								mGame.mAudioManager.playTouchSound();
								if (mi_tryagain != null)
									mi_tryagain.remove();
								// Puts the spinner back, its endless rotation still attached, then
								// requests the list again.
								if (mGroup != null && i_loading != null)
									mGroup.addActor(i_loading);
								F_GetMoreApp();

							};
						});
					}

					// Puts the label 20 above the button's top edge, so it relies on mi_tryagain
					// having been created above.
					if (l_error == null && bf != null) {
						Label.LabelStyle ls = new Label.LabelStyle(bf, new Color(
								Color.WHITE));
						l_error = new Label("Can't load data. Try again please!", ls);
						l_error.setWidth(mGroup.getWidth());
						l_error.setAlignment(Align.center);
						l_error.setPosition(
								mGroup.getWidth() / 2 - l_error.getWidth() / 2,
								mi_tryagain.getY() + mi_tryagain.getHeight()
										+ 20);
					}

					if (i_loading != null)
						i_loading.remove();

					if (mi_tryagain != null) {
						mi_tryagain.setTouchable(Touchable.enabled);
						mGroup.addActor(mi_tryagain);
					}

					
					if (l_error != null)
						mGroup.addActor(l_error);
				}
			});

		} catch (Exception ex) {}
	}

	/**
	 * Detaches the actors first and then disposes the textures; after that mGroup is null and
	 * pending posted runnables return early.
	 */
	public void F_Dispose() {
		clearChildren();
		remove();
		if (i_bg != null) {
			i_bg.remove();
			i_bg = null;
		}

		if (i_bg2 != null) {
			i_bg2.remove();
			i_bg2 = null;
		}
		
		if (mi_close != null) {
			mi_close.remove();
			mi_close = null;
		}
		
		if (mi_tryagain != null) {
			mi_tryagain.remove();
			mi_tryagain = null;
		}

		if (l_error != null) {
			l_error.remove();
			l_error = null;
		}

		if (moreapp_item != null && moreapp_item.length > 0) {
			for (int i = 0; i < moreapp_item.length; i++) {
				try {
					// A failing item is logged and the loop moves on to the rest.
					moreapp_item[i].F_Dispose();
					moreapp_item[i].clear();
					moreapp_item[i].remove();
					moreapp_item[i] = null;
				} catch (Exception ex) {
					Gdx.app.error("ScreenMoreApp->hide()->moreapp_item",ex.getMessage());
				}
			}
			moreapp_item = null;
		}

		if (mGroup != null) {
			mGroup.remove();
			mGroup.clear();
			mGroup = null;
		}

		if (t_bg != null) {
			t_bg.dispose();
			t_bg = null;
		}

		if (t_bg2 != null) {
			t_bg2.dispose();
			t_bg2 = null;
		}

		if (t_download != null) {
			t_download.dispose();
			t_download = null;
		}

		if (t_download_touch != null) {
			t_download_touch.dispose();
			t_download_touch = null;
		}

		if (t_icon_bg != null) {
			t_icon_bg.dispose();
			t_icon_bg = null;
		}

		if (t_loading != null) {
			t_loading.dispose();
			t_loading = null;
		}

		if (t_tryagain != null) {
			t_tryagain.dispose();
			t_tryagain = null;
		}
		
		if (t_close != null) {
			t_close.dispose();
			t_close = null;
		}

		// Frees every downloaded logo texture, then drops the list so late downloads free their
		// own texture.
		if (aTextureTemp != null && aTextureTemp.size > 0) {
			for (Texture t : aTextureTemp) {
				if (t != null)
					t.dispose();
			}
			aTextureTemp.clear();
		}
		aTextureTemp = null;
	}
}
