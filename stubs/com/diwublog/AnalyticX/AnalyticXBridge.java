// Stand-in for the AnalyticX extension's bridge: its native side reads this context.
package com.diwublog.AnalyticX;

import android.content.Context;

public class AnalyticXBridge {
	public static Context sessionContext;
}
