// Stand-in for the ad service's banner: a View that reports a load later on the UI thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdListener listener;
	public AdView(Context context) {
		super(context);
	}
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdLoaded();
			}
		});
	}
	public void resume() {}
	public void pause() {}
	public void destroy() {}
}
