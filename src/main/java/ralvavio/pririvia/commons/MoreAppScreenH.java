/*
 * Shows a screen listing other apps fetched over HTTP as XML, with a spinning loading image until
 * the answer arrives. F_InitScreen loads the fixed textures and calls F_GetMoreApp, which picks a
 * URL by OS type and sends a GET. A status-OK reply with at least one MOREAPP/APP element goes to
 * F_ShowMoreApp; every other outcome goes to F_LoadFail. Both move their UI work to the render
 * thread and return early once disposal has nulled mGroup. F_ShowMoreApp lays items out two per
 * row in a scrolling table, then F_DownloadLogo fetches the logos one after another, while
 * F_LoadFail offers a retry button that repeats the request.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class MoreAppScreenH extends MyScreen{
	/**
	 * The screen owns each of these textures, and F_DisposeScreen frees them.
	 */
	Texture t_bg,t_bg2,t_download,t_download_touch,t_icon_bg, t_tryagain, t_tryagaintouch,t_loading;
	MoreAppItemH [] moreapp_item;
	Image i_bg, i_bg2, i_loading;
	MyImageButton mib_tryagain;
	Label l_error;
	/**
	 * Holds logo textures downloaded at run time. It is null after disposal, and the download
	 * callback checks for that.
	 */
	Array<Texture> aTextureTemp;
	/**
	 * Loaded lazily by whichever of F_ShowMoreApp or F_LoadFail runs first, and disposed by this
	 * screen.
	 */
	BitmapFont bf;
	public MoreAppScreenH(MyGame mGame){
		super(mGame);
		 mScreenType = ScreenType.MoreApp;
	}
	@Override
	public void F_InitScreen() {
		aTextureTemp = new Array<Texture>();
		t_bg = new Texture(Gdx.files.internal("images/moreapp/moreapp_bg.jpg"));
		i_bg = new Image(t_bg);
		i_bg.setSize(mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(i_bg);
		t_bg2= new Texture(Gdx.files.internal("images/moreapp/moreapp_bg2.png"));
		i_bg2 =  new Image(t_bg2);
		i_bg2.setOrigin(i_bg2.getWidth()/2f, i_bg2.getHeight()/2f);
		i_bg2.setScale(mGame.mScale);
		i_bg2.setPosition(mGame.mCameraWidth/2f - i_bg2.getWidth()/2f, mGame.mCameraHeight/2f - i_bg2.getHeight()/2f);
		mGroup.addActor(i_bg2);
		
		t_download= new Texture(Gdx.files.internal("images/moreapp/moreapp_download.png"));
		t_download_touch= new Texture(Gdx.files.internal("images/moreapp/moreapp_download_touch.png"));
		t_icon_bg= new Texture(Gdx.files.internal("images/moreapp/icon_bg.png"));
	
		t_loading =  new Texture(Gdx.files.internal("images/moreapp/loading.png"));
		i_loading = new Image(t_loading);
		i_loading.setOrigin(i_loading.getWidth()/2f, i_loading.getHeight()/2f);
		// Spins one full turn every half second until it is removed on success or failure; a retry
		// adds it again.
		i_loading.addAction(Actions.forever(Actions.rotateBy(-360f, 0.5f)));
		i_loading.setScale(mGame.mScale*2f);
		i_loading.setPosition(mGame.mCameraWidth/2f,mGame.mCameraHeight/2f);
		mGroup.addActor(i_loading);
		// Returns as soon as the request is sent; the outcome arrives later on the network
		// listener.
		F_GetMoreApp();
	}
	public void F_ShowMoreApp(final Array<XmlReader.Element> array){
		try {
			Gdx.app.postRunnable(new Runnable()
			{
				@Override
				public void run() {
					// the screen may have been closed and disposed meanwhile
					if (mGroup == null)
						return;
					if ( i_loading != null)
						i_loading.remove();
					if ( l_error!=null) l_error.remove();
					// A null or empty list goes to the failure view instead.
					if ( array != null && array.size >0) {
						// Sized to the list so F_AddItem can store each item at its element index.
						moreapp_item  = new MoreAppItemH[array.size];
						Table mTable = new Table();
						mTable.setTransform(true);
						mTable.setWidth(716f);
						// Both columns default to half the table width.
						mTable.columnDefaults(0).width(mTable.getWidth()/2f);
						mTable.columnDefaults(1).width(mTable.getWidth()/2f);
						if(bf == null)
							bf = mGame.mAssetManager.LoadFont("fonts/UVNBanhMi.TTF",35);
						// two items per row
						for ( int i= 0; i< array.size ; i+=2){
							XmlReader.Element mElement1 = null;
							try{
								mElement1 = array.get(i);
							}catch(Exception e){}
							// A null element still yields an item, built with empty strings.
							F_AddItem(mTable,mElement1,i,mTable.getWidth()/2f,145f);
							if( i + 1< array.size){
								XmlReader.Element mElement2 = null;
								try{
									mElement2 =array.get(i+1);
								}catch(Exception e){}
								F_AddItem(mTable,mElement2,i+1,mTable.getWidth()/2f,145f);
							}
							mTable.row();
						}
						ScrollPane sp_moreapp = new ScrollPane(mTable);
						// The viewport is 445 high, and a taller table scrolls inside it.
						sp_moreapp.setSize(mTable.getWidth(), 445f);
						sp_moreapp.setPosition(mGame.mCameraWidth/2f - sp_moreapp.getWidth()/2f, 60f);
						sp_moreapp.setTransform(true);
						sp_moreapp.setOrigin(sp_moreapp.getWidth()/2f, sp_moreapp.getHeight()/2f);
						sp_moreapp.setScale(mGame.mScale);
						if (mGroup!=null)
							mGroup.addActor(sp_moreapp);
						// Starts the logo chain only after every item exists.
						F_DownloadLogo(0);
					}else F_LoadFail();
				}
				
			});
		}catch(Exception e){ 
			F_LoadFail();
		}
	}
	/**
	 * A missing child makes getChildByName return null, and the caught exception leaves that field
	 * empty. Only the name is trimmed, and the linkdown text serves as both the package and the
	 * click target.
	 */
	public void F_AddItem(Table mTable, XmlReader.Element mElement, int i, float width,float height){
		String name = "", link_logo = "" , app_package = "";
		if ( mElement!=null){
			try {
				name = mElement.getChildByName("NAME").getText().trim();
			}catch(Exception e){}
			try{
				link_logo = mElement.getChildByName("logolink").getText();
			}catch(Exception e){}
			try{
				app_package = mElement.getChildByName("linkdown").getText();
			}catch(Exception e){}
		}
		MoreAppItemH mai = new MoreAppItemH (name,app_package,link_logo,bf,new TextureRegion(t_icon_bg), new TextureRegion(t_download), new TextureRegion(t_download_touch),width,height,new AppClickListenner(mGame, app_package));
		moreapp_item[i] = mai;
		mTable.add(mai);
	}
	// downloads the logos one after another, starting at index i
	public void F_DownloadLogo(final int i){
		// An item whose logo address is empty or missing is skipped.
		if ( moreapp_item != null && moreapp_item.length > i && moreapp_item[i]!=null && moreapp_item[i].logo_url != null && ! moreapp_item[i].logo_url.equals("")){
			// The next download starts only from this callback, so logos are fetched in list
			// order, one at a time.
			new ThreadDownloadImage(moreapp_item[i].logo_url){
				@Override
				public void F_DownloadFinish(Texture t_image,
						String link) {
					// Every downloaded texture is kept in aTextureTemp so F_DisposeScreen can free
					// it even after the screen's items are gone; once disposed, it is freed here.
					if ( t_image!= null) {
						if ( aTextureTemp != null)
							aTextureTemp.add(t_image);
						else
							t_image.dispose();
					}
					// After disposal moreapp_item is null, so the chain stops. A failed download
					// with a null texture still moves on to the next index.
					if (moreapp_item != null && moreapp_item.length > i && moreapp_item[i]!=null){
						if ( t_image != null)
							moreapp_item[i].F_SetLogo(new TextureRegion(t_image));
						// With three items, index 2 is the last and ends the chain.
						if (i < moreapp_item.length - 1)
							F_DownloadLogo( i+1);
					}
						
				}
			}.start();
		} else if (moreapp_item != null && i < moreapp_item.length - 1)
			F_DownloadLogo( i+1);
	}
	public void F_GetMoreApp() {
		try {
			Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					// Any status other than 200 counts as failure.
					if(httpResponse.getStatus().getStatusCode() == HttpStatus.SC_OK) {
						try {
							String str = httpResponse.getResultAsString();
							XmlReader.Element mElement = new XmlReader().parse(str);
							try {
								// Expects the root to contain MOREAPP with APP children. A missing
								// MOREAPP throws on the null result, and that throw is caught as
								// failure.
								Array<XmlReader.Element> array = mElement.getChildByName("MOREAPP").getChildrenByName("APP");
								if ( array!= null && array.size > 0){
									F_ShowMoreApp(array);
								} else F_LoadFail();
							}catch(Exception e){
								F_LoadFail();
							}
						}catch(Exception e){ 
							F_LoadFail();
						}
					} else F_LoadFail();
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
			// Used when the OS type matches none of the three checks below.
			String linkmoreapp = "https://www.apps.example/mobile/moreapp/all";
			if (mGame.mOSType == MyOSType.ANDROID ){
				linkmoreapp = "https://www.apps.example/mobile/moreapp/android";
			}
			if ( mGame.mOSType == MyOSType.IOS ){
				linkmoreapp = "https://www.apps.example/mobile/moreapp/ios";
			}
			if ( mGame.mOSType == MyOSType.WINDOWSPHONE){
				linkmoreapp = "https://www.apps.example/mobile/moreapp/windowsphone";
			}
			Net.HttpRequest mHttpRequest= new Net.HttpRequest(Net.HttpMethods.GET);
			mHttpRequest.setHeader("Content-Type", "application/xml;charset='UTF-8'");
			mHttpRequest.setUrl(linkmoreapp);
			Gdx.net.sendHttpRequest(mHttpRequest, httpResponseListener);
		}catch ( Exception e){
			F_LoadFail();
		}
	}
	/**
	 * May run many times; the button, its textures and the label are created once and then
	 * re-added on each failure.
	 */
	public void F_LoadFail(){
		try {
			Gdx.app.postRunnable(new Runnable()
			{
				@Override
				public void run() {
					// the screen may have been closed and disposed meanwhile
					if (mGroup == null)
						return;
					if ( bf == null)
						bf = mGame.mAssetManager.LoadFont("fonts/UVNBanhMi.TTF",35);
					if ( mib_tryagain == null ){
						if ( t_tryagain == null )
							t_tryagain = new Texture(Gdx.files.internal("images/moreapp/button_tryagain.png"));
						if ( t_tryagaintouch == null )
							t_tryagaintouch = new Texture(Gdx.files.internal("images/moreapp/button_tryagain_touch.png"));
						mib_tryagain = new MyImageButton(new TextureRegion(t_tryagain), new TextureRegion(t_tryagaintouch));
						mib_tryagain.setPosition(mGame.mCameraWidth/2f - mib_tryagain.getWidth()/2f,mGame.mCameraHeight/2f - mib_tryagain.getHeight()/2f);
						mib_tryagain.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								// The error label stays on screen until a later success removes it
								// in F_ShowMoreApp.
								super.clicked(event, x, y);
								if ( mib_tryagain!= null)
									mib_tryagain.remove();
								if ( mGroup != null && i_loading != null)
									mGroup.addActor(i_loading);
								F_GetMoreApp();
							}
						});
					}
					if ( l_error == null && bf!= null ){
						Label.LabelStyle l_ls = new Label.LabelStyle(bf,new Color(Color.WHITE));
						l_error = new Label("Can't load data. Try again please!",l_ls);
						// The label is placed above the button only when the button exists;
						// otherwise it keeps its default position.
						if ( mib_tryagain!= null)
							l_error.setPosition(mGame.mCameraWidth/2f - l_error.getWidth()/2f,mib_tryagain.getY()+mib_tryagain.getHeight() + 20f);
					}
					if(i_loading != null)
						i_loading.remove();
					if ( mGroup != null){
						if ( mib_tryagain != null)
							mGroup.addActor(mib_tryagain);
						if ( l_error != null)
							mGroup.addActor(l_error);
					}
						

				}
				
			});
		}catch(Exception e){}
	}
	/**
	 * Nulling mGroup partway through makes any runnable still queued by F_ShowMoreApp or
	 * F_LoadFail return without touching freed objects.
	 */
	@Override
	public void F_DisposeScreen() {
		if(i_bg != null ){
			i_bg.remove();
			i_bg = null;
		}
		if(i_bg2 != null ){
			i_bg2.remove();
			i_bg2 = null;
		}
		if ( mib_tryagain != null){
			mib_tryagain.remove();
			mib_tryagain = null;
		}
		if ( l_error != null){
			l_error.remove();
			l_error = null;
		}
		if ( moreapp_item!= null  && moreapp_item.length> 0){
			for ( int i=0; i< moreapp_item.length ; i++ ){
				try{
					// A failure on one item is logged and the loop goes on to the next.
					moreapp_item[i].F_Dispose();
					moreapp_item[i].clear();
					moreapp_item[i].remove();
					moreapp_item[i] = null;
				}catch(Exception e){
					Gdx.app.error("ScreenMoreApp->hide()->moreapp_item", e.getMessage());
				}
			}
			moreapp_item = null;
		}
		if(bf != null ){
			bf.dispose();
			bf = null;
		}
		if ( mGroup != null){
			mGroup.remove();
			mGroup.clear();
			mGroup = null;
		}
		if(t_bg != null ){
			t_bg.dispose();
			t_bg= null;
		}
		if(t_bg2 != null ){
			t_bg2.dispose();
			t_bg2= null;
		}
		if(t_download != null ){
			t_download.dispose();
			t_download= null;
		}
		if(t_download_touch != null ){
			t_download_touch.dispose();
			t_download_touch= null;
		}
		if(t_icon_bg != null ){
			t_icon_bg.dispose();
			t_icon_bg= null;
		}
		if(t_tryagain != null ){
			t_tryagain.dispose();
			t_tryagain= null;
		}
		if(t_tryagaintouch != null ){
			t_tryagaintouch.dispose();
			t_tryagaintouch= null;
		}
		if(t_loading != null ){
			t_loading.dispose();
			t_loading= null;
		}
		
		// Frees every downloaded logo texture, whether or not an item still shows it.
		if ( aTextureTemp != null && aTextureTemp.size > 0 ){
			for ( Texture t: aTextureTemp){
				if ( t!=null)
					t.dispose();
			}
			aTextureTemp.clear();
		}
		// Left null so that late download callbacks dispose their texture instead of storing it.
		aTextureTemp = null;
	}
	@Override
	public void F_FinishShowAnimation() {}

}
