/*
 * Platform services the shared code calls: toasts, device ID, connectivity, sharing, showing,
 * hiding and aligning ads, ad load state, opening a store page, and loading images from a URL.
 */
package ralvavio.pririvia.commons;

public interface Leaderboard {
	void F_ShowToast(String message);
	String F_GetDeviceID();
	Boolean F_CheckInternet();
	void F_Share();
	void F_ShowADS(ADSType ads_type);
	void F_HideADS(ADSType ads_type);
	void F_OpenMoreAppStore(String packagename);
	void F_SetAlignADS(Boolean isCenter);
	Boolean F_InterstitalIsLoaded();
	Boolean F_BannerIsLoaded();
	
	public static enum ADSType{MyADS,Banner,BannerCustom,Interstitial};
	
	void getImageFromUrlForGWT(String urlString , LoadImageListenner limg);
}
