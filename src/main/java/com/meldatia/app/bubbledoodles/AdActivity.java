/*
 * Base activity that shows a smart-banner ad in the layout's ad container and keeps the banner in
 * step with the activity lifecycle. updateAdHeight must run before loadAd, because loadAd adds the
 * banner to adContainer, which updateAdHeight assigns. The banner view and its request are built
 * lazily and reused until destroyAd clears both, so the next loadAd builds fresh ones. Pause and
 * resume are passed on to the banner, and it is destroyed when the activity is destroyed.
 */
package com.meldatia.app.bubbledoodles;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdActivity extends Activity {

	/**
	 * When this is set, a request built afterwards carries the is_designed_for_families network
	 * extra for the AdMob adapter.
	 */
	boolean designedForFamilies = false;
	boolean adsEnabled = false;
	AdView adView = null;
	AdRequest adRequest = null;
	/**
	 * Pixel height of a smart banner on this device, as stored by updateAdHeight.
	 */
	int adHeight = 0;
	LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void updateAdHeight()
	{
		adContainer = findViewById(R.id.adViewContainer);
		// The smart banner height depends on the current screen size, so the container height has
		// to be recomputed after each configuration change.
		adHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
		// The cast requires the container's parent to be a RelativeLayout, or it throws
		// ClassCastException.
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
		layout.height = adHeight;
		adContainer.setLayoutParams(layout);
	}

	public void loadAd()
	{
    	// The view is added only once, and removeAllViews first drops anything left in the
    	// container.
    	if (adView == null)
    	{
	    	adView = new AdView(this);
	    	adView.setAdSize(AdSize.SMART_BANNER);
	    	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    	adContainer.removeAllViews();
	    	adContainer.addView(adView);
    	}
    	
    	// The request is cached, so designedForFamilies is read only when a request is first built
    	// after a destroy.
    	if (adRequest == null)
    	{
    		if (designedForFamilies)
    		{
    			Bundle extras = new Bundle();
    			extras.putBoolean("is_designed_for_families", true);
    			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    		}
    		else
    			adRequest = new AdRequest.Builder().build();
    	}
    	
    	adView.loadAd(adRequest);
	}
	
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		// On a configuration change the banner is torn down, its container resized and the banner
		// rebuilt, so the new one is sized for the new configuration.
		if (adsEnabled)
		{
			destroyAd();
		    super.onConfigurationChanged(config);
			updateAdHeight();
			loadAd();
		}
		else
			super.onConfigurationChanged(config);
	}

	@Override
    protected void onPause()
    {
		if (adView != null)
			adView.pause();
		super.onPause();
    }

	@Override
    protected void onResume()
    {
		if (adView != null)
			adView.resume();
        super.onResume();
    }

    /**
     * When adView is null, destroy throws inside the try and the remaining steps are skipped,
     * leaving the container untouched.
     */
    void destroyAd()
    {
    	try
    	{
        	adView.destroy();
        	adView = null;
        	adRequest = null;
    		adContainer.removeAllViews();
    	}
    	catch (Exception e)
    	{
    	}
    }

    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	destroyAd();
    }

}
