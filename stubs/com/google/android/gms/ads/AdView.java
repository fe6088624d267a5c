// Stand-in for the ad SDK's banner AdView (com.google.android.gms.ads, not served): a plain view
// that layouts inflate; loadAd marks it loaded and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private boolean loaded;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
