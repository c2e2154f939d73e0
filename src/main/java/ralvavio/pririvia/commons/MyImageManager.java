/*
 * Holds the icon texture atlas taken from the asset manager at construction and releases it once
 * on disposal.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class MyImageManager {

	public TextureAtlas ta_icons;
	
	public MyImageManager(MyAssetManager mAssetManager){
		ta_icons = mAssetManager.getTextureAtlas(mAssetManager.path_icon);
	}
	
	public void F_Dispose(){
		if(ta_icons != null){
			ta_icons.dispose();
			ta_icons = null;
		}
	}
}
