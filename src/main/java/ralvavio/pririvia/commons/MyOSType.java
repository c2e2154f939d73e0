/*
 * Enumerates five platform kinds that other code can tell apart.
 */
package ralvavio.pririvia.commons;

public enum MyOSType {
	ANDROID,
	IOS,
	HTML,
	DESKTOP,
	WINDOWSPHONE,
}
