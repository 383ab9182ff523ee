/* Stand-in for the ad SDK's listener of this name. */
package com.appodeal.ads;

public interface BannerCallbacks {
	void onBannerLoaded();
	void onBannerFailedToLoad();
	void onBannerShown();
	void onBannerClicked();
}
