/*
 * Builds a fixed 590 by 140 list row for one app: a background tile at the left, name and type
 * labels beside it, and a download button against the right edge. The logo arrives later through
 * F_SetLogo, which centres a 100 by 100 image over the tile. F_Dispose detaches each child, drops
 * the strings and disposes the texture behind the logo region.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MoreAppItemV extends Group {
	public Image i_icon_bg, i_icon_logo;
	public Label l_name, l_type;
	public MyImageButton i_icon_download;
	public String logo_url, packagename;
	public TextureRegion t_icon_logo;
	/**
	 * Placement uses the real sizes of the given textures. Both labels share one style, and each
	 * overrides its colour afterwards.
	 */
	public MoreAppItemV(String name, String type, String packagename, String logo_url, BitmapFont font, Texture t_icon_bg, Texture t_icon_download, Texture t_icon_download_touch ){
		this.setSize(590f, 140f);
		float padding_top_bottom = 20f;
		this.packagename = packagename;
		this.logo_url = logo_url;
		i_icon_bg = new Image(t_icon_bg);
		i_icon_bg.setPosition(0f, this.getHeight()/2f - i_icon_bg.getHeight()/2f);
		this.addActor(i_icon_bg);
		Label.LabelStyle ls = new Label.LabelStyle(font,Color.WHITE);
		l_name = new Label(name, ls);
		l_name.setColor(31f/255f,81f/255f,173f/255f,1f);
		l_type = new Label(type, ls);
		l_type.setColor(Color.BLACK);
		// The label rows split the 100-high band left after 20 of padding top and bottom. With
		// height 140, the name centre is 100/2 + 20 + 100/4 = 95, and the type centre (next line)
		// is 100/4 + 20 = 45.
		l_name.setPosition(i_icon_bg.getWidth() + 5f, (this.getHeight() - 2f*padding_top_bottom)/2f + padding_top_bottom + (this.getHeight() - 2f*padding_top_bottom)/4f - l_name.getHeight()/2f);
		l_type.setPosition(i_icon_bg.getWidth() + 5f, (this.getHeight() - 2f*padding_top_bottom)/4f + padding_top_bottom - l_type.getHeight()/2f);
		this.addActor(l_name);
		this.addActor(l_type);
		i_icon_download = new MyImageButton(new TextureRegion(t_icon_download), new TextureRegion(t_icon_download_touch));
		i_icon_download.setPosition(this.getWidth() - i_icon_download.getWidth(), this.getHeight()/2f - i_icon_download.getHeight()/2f);
		this.addActor(i_icon_download);
	}
	/**
	 * Any exception is swallowed. After F_Dispose has cleared the tile, the logo image is built
	 * but never added to the row.
	 */
	public void F_SetLogo(TextureRegion tr){
		try {
				t_icon_logo = tr;
				i_icon_logo = new Image(t_icon_logo);
				i_icon_logo.setSize(100f, 100f);
				if ( i_icon_bg != null){
					i_icon_logo.setPosition(i_icon_bg.getX() + i_icon_bg.getWidth()/2f - i_icon_logo.getWidth()/2f, i_icon_bg.getY() + i_icon_bg.getHeight()/2f - i_icon_logo.getHeight()/2f);
					this.addActor(i_icon_logo);
				}
		}catch(Exception e){}
	}
	public void F_Dispose(){
		if(i_icon_bg != null ){
			i_icon_bg.remove();
			i_icon_bg = null;
		}
		if(i_icon_logo != null ){
			i_icon_logo.remove();
			i_icon_logo = null;
		}
		if(i_icon_download != null ){
			i_icon_download.remove();
			i_icon_download = null;
		}
		if(l_name != null ){
			l_name.remove();
			l_name = null;
		}
		if(l_type != null ){
			l_type.remove();
			l_type= null;
		}
	 
		logo_url = null;
		packagename = null;
		// The texture under the logo region is disposed here, so the item owns it; it must not be
		// used elsewhere once this runs.
		if(t_icon_logo != null ){  
			if(t_icon_logo.getTexture() != null ){
				t_icon_logo.getTexture().dispose();
			}
			t_icon_logo = null;
		}
	}
}
