// Stand-in for the ad service's full-screen ad: loaded later on the UI thread, used up when shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private boolean loaded;
	public InterstitialAd(Context context) {}
	public void setAdUnitId(String adUnitId) {}
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void show() {
		loaded = false;
	}
}
