/*
 * Callback that receives the key code of a released key.
 */
package ralvavio.pririvia.commons;

public abstract class KeyUpListener {
	
	public abstract void onKeyUp(int keycode);
	
}
