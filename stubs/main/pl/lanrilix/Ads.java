package pl.lanrilix;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app's banner ad helper, whose ad service can't be had here: getAd shows no ad.
 */
public class Ads {
	public Ads(Context context, Activity activity, String appPackage) {
	}

	public void getAd() {
	}
}
