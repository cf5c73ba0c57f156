// Stand-in for the analytics service's agent.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	public static void onEndSession(Context context) {
	}
}
