/*
 * Callback that reports image-load progress as a percent and hands over the loaded pixmap.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.Pixmap;

public abstract class LoadImageListenner {
	public abstract void onLoaded(Pixmap pixmap);
	public abstract void onLoading(double percent);
}
