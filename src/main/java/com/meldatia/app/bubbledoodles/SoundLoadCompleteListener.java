/*
 * Called by SoundPool when a sample finishes loading. It plays the current sound every time,
 * whatever the sample id or status.
 */
package com.meldatia.app.bubbledoodles;

import android.media.SoundPool;

class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
	SoundLoadCompleteListener(MainActivity ref) {
		this.activity = ref;
	}
	
    final MainActivity activity;

	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		activity.playSound(activity.currentSound);
	}
}
