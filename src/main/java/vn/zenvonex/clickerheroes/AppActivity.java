/*
 * Shows the Cocos2d-x game with a smart banner overlaid and turns public static flags into UI
 * actions: banner visibility, interstitial ads, a text share and opening the store page. onCreate
 * builds the banner and starts a one-second timer. Each tick calls checkAdVisible, which reads the
 * flags on the UI thread and clears each request flag once it has been handled. The lifecycle
 * methods pause, resume and destroy the banner, and onDestroy stops the timer.
 */
package vn.zenvonex.clickerheroes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.diwublog.AnalyticX.AnalyticXBridge;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	private static final String AD_UNIT_TOP_BANNER = "ca-app-pub-0000000000000000/0000000000";
	private static final String AD_UNIT_FULL_SCREEN = "ca-app-pub-0000000000000000/1111111111";
	private ViewGroup view;
	private AdView adView;
	private InterstitialAd interstitial;
	private Timer timer;
	private boolean hasOpened;
	/**
	 * Request flags read on every timer tick. isAdVisible is a level that is reapplied each
	 * second. The other three are one-shot requests that checkAdVisible resets to false.
	 */
	public static boolean isAdVisible, isFullscreenShowed, callFacebook, callStore;
	/**
	 * Appended as-is to the shared text, for example 1500 becomes "total $1500".
	 */
	public static long highscore;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated container holds the banner, so hiding it hides the whole overlay.
		view = (ViewGroup) getLayoutInflater().inflate(R.layout.main, null);
		addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Create the adView
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_TOP_BANNER);
		// A banner loads asynchronously, so a relayout is requested on the UI thread once it
		// arrives and the container is re-measured for the banner's height.
		adView.setAdListener(new AdListener() {
						    public void onAdLoaded() {
						        runOnUiThread(new Runnable() {
						            public void run() {
						                view.requestLayout();
						            }
						        });
						    }
						    public void onAdFailedToLoad(int errorCode) {  }
						});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);		
		view.addView(adView);
		
		// Poll the game-side flags once a second
		timer = new Timer();
		// Starts at once and repeats every 1000 ms on the timer's background thread, which is why
		// checkAdVisible posts its work to the UI thread.
		timer.schedule(new TimerTask(){
            @Override
            public void run() {
                    checkAdVisible();
            }
        }, 0, 1000);
		AnalyticXBridge.sessionContext= this.getApplicationContext();
	}
	
	@Override 
	public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }
	}
	@Override
	public void onPause() {
	    super.onPause();
	    FlurryAgent.onEndSession(this);
	    if (adView != null) {
	      adView.pause();
	    }
	}
	/** Called before the activity is destroyed. */
	@Override 
	public void onDestroy() {
	    // Stopped first so no further ticks post work after the activity is torn down.
	    timer.cancel();
	    // Destroy the AdView.
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	}
	
	
	private void initFullScreenAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_FULL_SCREEN);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	private void shareFacebook(String name, String caption, String description, String link, String picture) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
		// Caption, description and link are joined with newlines into a single text body.
		shareIntent.putExtra(Intent.EXTRA_TEXT, caption + "\n" + description + "\n" + link);
		startActivity(Intent.createChooser(shareIntent, name));
	}
	/**
	 * Safe to call from any thread; all view and ad work happens inside the posted Runnable.
	 */
	public void checkAdVisible () {
		if (view != null) {
		    runOnUiThread(new Runnable() {
		            public void run() {
		            	if (isAdVisible) {
		            		view.setVisibility(View.VISIBLE);
		            		adView.setVisibility(View.VISIBLE);		            		
		            	} else {
		            		view.setVisibility(View.GONE);
		            		adView.setVisibility(View.GONE);
		            	}
		            	
		            	if (isFullscreenShowed) {
		            		// Created lazily on the first request. Its load is asynchronous, so
		            		// isLoaded may be false on this tick; the flag then stays set and a
		            		// later tick retries.
		            		if (interstitial == null) 
		            			initFullScreenAd();
		            		if (interstitial.isLoaded()) {
		            			interstitial.show();
		            			// Cleared only after show, so the request persists until an ad is
		            			// actually ready.
		            			isFullscreenShowed = false;
		            			hasOpened = true;
		            		}
		            		// After a show, a new interstitial is created and loaded for the next
		            		// request.
		            		if (hasOpened) {
		            			initFullScreenAd();
		            			hasOpened = false;
		            		}
		            	}
		            	
		            	if (callFacebook) {
		            		// Reset before sharing, so one request opens the chooser once.
		            		callFacebook = false;
		            		shareFacebook("Clicker Heroes", "Am I the richest all over the world?", "I've get total $" + highscore + ". Oh oh, beat me please!!!!!!", "https://play.google.com/store/apps/details?id=vn.zenvonex.clickerheroes"
		            				, "https://farm8.staticflickr.com/7493/15102766204_3de1b1e361_s.jpg");
		            	}
		            	
		            	if (callStore) {
		            		callStore = false;
		            		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		                    marketIntent.setData(Uri.parse("market://details?id=vn.zenvonex.clickerheroes"));
		                    // Without an app that handles market URIs, the request is simply
		                    // dropped because its flag is already cleared.
		                    try {
		                    	startActivity(marketIntent);
		                    } catch (ActivityNotFoundException e) {  }
		            	}
		               
		            }
		        });
		}
	}
}
