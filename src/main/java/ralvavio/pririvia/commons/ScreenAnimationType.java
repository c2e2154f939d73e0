/*
 * Picks how a screen's group slides or fades in and out.
 */
package ralvavio.pririvia.commons;

public enum ScreenAnimationType {
	Normal,
	LeftToRight,
	RightToLeft,
	TopToBottom,
	BottomToTop,
	FadeIn,
}
