/* Stand-in for the ad SDK's listener of this name. */
package com.appodeal.ads;

public interface NonSkippableVideoCallbacks {
	void onNonSkippableVideoLoaded();
	void onNonSkippableVideoFailedToLoad();
	void onNonSkippableVideoShown();
	void onNonSkippableVideoFinished();
	void onNonSkippableVideoClosed();
}
