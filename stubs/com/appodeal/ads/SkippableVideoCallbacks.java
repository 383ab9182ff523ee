/* Stand-in for the ad SDK's listener of this name. */
package com.appodeal.ads;

public interface SkippableVideoCallbacks {
	void onSkippableVideoLoaded();
	void onSkippableVideoFailedToLoad();
	void onSkippableVideoShown();
	void onSkippableVideoFinished();
	void onSkippableVideoClosed();
}
