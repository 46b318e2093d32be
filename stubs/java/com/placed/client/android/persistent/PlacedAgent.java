// Stand-in for the Placed market-research SDK (not served here): registering does nothing.
package com.placed.client.android.persistent;

import android.app.Activity;
import android.content.Context;

public final class PlacedAgent {

	public static void registerApp(Context context, String appId) {
	}

	public static void registerAppWithDialog(Activity activity, String appId) {
	}
}
