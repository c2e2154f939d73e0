/*
 * One grid cell: an icon background on the left, with the app name in the upper part of the space
 * to its right and a download button in the lower part. F_SetLogo later lays the logo over the
 * icon background. A name too wide for its space is cut short with "...". F_Dispose removes the
 * children and disposes the logo's texture.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class MoreAppItemH extends Group {
	public Image i_icon_bg;
	public Image i_icon_logo;
	public TextureRegion t_icon_logo;
	public String logo_url;
	public String packagename;
	public MyImageButton i_icon_download;
	public Label l_name;

	/**
	 * Width and height give the cell size; acl, when not null, handles taps on the download
	 * button.
	 */
	public MoreAppItemH(String name, String packagename, String logo_url,
			BitmapFont font, TextureRegion t_icon_bg,
			TextureRegion t_icon_download,TextureRegion t_icon_download_touch, float width, float height, AppClickListenner acl) {
		super();
		setSize(width, height);
		float padding_top_bottom = 15;
		this.packagename = packagename;
		this.logo_url = logo_url;

		i_icon_bg = new Image(t_icon_bg);
		i_icon_bg.setPosition(0, getHeight() / 2 - i_icon_bg.getHeight() / 2);
		addActor(i_icon_bg);

		Label.LabelStyle ls = new Label.LabelStyle(font, Color.WHITE);
		l_name = new Label(name, ls);
		// Trimming is attempted whenever the cell leaves room beside the icon.
		if (width - (i_icon_bg.getWidth()+15) > 0) {

			// shorten the name with "..." when it does not fit next to the icon
			String appName = name;
			if (appName != null) {
				try {
					// For example, if the icon background were 120 wide in a 358 cell and a
					// 20-character name measured 300, s = 15, the room is 358 - 135 = 223, which
					// fits 14 characters, so 13 are kept plus "...".
					if (!appName.equals("") && (l_name.getWidth()+15) + i_icon_bg.getWidth() > width) {
						// s is the average glyph width of the name, used to turn the width beside
						// the icon into a character count.
						float s = l_name.getWidth() / appName.length();
						int mnlenght =  (int) ((width-(i_icon_bg.getWidth()+15)) / s);
						// The cut is made only when it keeps between 1 and length-1 characters;
						// otherwise the full name stays.
						if (mnlenght - 1 > 0 && mnlenght - 1 < appName.length()) {
							appName = appName.substring(0, mnlenght - 1)+"...";
							l_name.setText(appName);
						}
					}
				} catch (Exception ex) {}
			}
			l_name.setWidth(width-(i_icon_bg.getWidth()+5));
			l_name.setAlignment(Align.left);
			
		}
		// With height 145 and padding 15 the inner height is 115; the label is centred at 101.25,
		// three quarters up, and the button at 43.75, one quarter up.
		l_name.setPosition(i_icon_bg.getWidth() + 5, (getHeight() - 2 * padding_top_bottom) / 2
				+ padding_top_bottom + (getHeight() - 2 * padding_top_bottom)/4 - l_name.getHeight() / 2);
		addActor(l_name);
		
		i_icon_download = new MyImageButton(t_icon_download, t_icon_download_touch);
		i_icon_download.setPosition(i_icon_bg.getWidth() + 5, (getHeight() - 2 * padding_top_bottom) / 4
				+ padding_top_bottom - i_icon_download.getHeight() / 2);
		if (acl != null)
			i_icon_download.addListener(acl);
		addActor(i_icon_download);
	}

	public void F_SetLogo(TextureRegion tr) {
		try {
			t_icon_logo = tr;
			i_icon_logo = new Image(t_icon_logo);
			// The logo is fixed at 100x100 and centred on the icon background; it is added only
			// while that background exists.
			i_icon_logo.setSize(100,100);
			if (i_icon_bg != null) {
				i_icon_logo.setPosition(
						i_icon_bg.getX() + i_icon_bg.getWidth() / 2 - i_icon_logo.getWidth() / 2,
						i_icon_bg.getY() + i_icon_bg.getHeight() / 2 - i_icon_logo.getHeight() / 2);
				addActor(i_icon_logo);
			}
		} catch (Exception ex) {
		}
	}

	public void F_Dispose() {
		if (i_icon_bg != null) {
			i_icon_bg.remove();
			i_icon_bg = null;
		}

		if (i_icon_logo != null) {
			i_icon_logo.remove();
			i_icon_logo = null;
		}

		if (i_icon_download != null) {
			i_icon_download.remove();
			i_icon_download = null;
		}

		if (l_name != null) {
			l_name.remove();
			l_name = null;
		}
		
		logo_url = null;
		packagename = null;

		// Disposes the whole texture behind the logo region, not just the region.
		if (t_icon_logo != null) {
			if (t_icon_logo.getTexture() != null)
				t_icon_logo.getTexture().dispose();
			t_icon_logo = null;
		}
	}
}
