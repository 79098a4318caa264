/*
 * Swaps the loaded sample set to match soundName. Samples already in the pool are unloaded and
 * their ids cleared, then the resource list is filled from the piano, drum or bell set and each
 * entry is loaded into the SoundPool. Any other name leaves both lists empty and marks the state
 * NOT_LOADED.
 */
package com.meldatia.app.bubbledoodles;

import java.util.Arrays;

class SoundLoaderRunnable implements Runnable {
	SoundLoaderRunnable(MainActivity ref, boolean startPlayback) {
		this.activity = ref;
		this.startPlayback = startPlayback;
	}
	
    final MainActivity activity;
	private final boolean startPlayback;

	public void run() {
        if (!activity.soundIds.isEmpty())
        {
    		for (int i = 0; i < activity.soundIds.size(); i++)
    		{
    			// Each unload is wrapped on its own, so one failure does not stop the rest from
    			// being released.
    			try
    			{
            		activity.soundPool.unload(activity.soundIds.get(i));
    			}
    			catch (Exception ex)
    			{}
    		}
    		activity.soundIds.clear();
        }

		activity.soundResIds.clear();
        if (activity.soundName.equals("music_piano"))
	        activity.soundResIds.addAll(Arrays.asList(activity.pianoSounds));
	    else if (activity.soundName.equals("music_drum"))
	        activity.soundResIds.addAll(Arrays.asList(activity.drumSounds));
	    else if (activity.soundName.equals("music_bell"))
	        activity.soundResIds.addAll(Arrays.asList(activity.bellSounds));
        else
        {
        	activity.soundLoadState = SoundLoadState.NOT_LOADED;
        	return;
        }

    	for (int i = 0; i < activity.soundResIds.size(); i++)
    		activity.soundIds.add(activity.soundPool.load(activity.getApplicationContext(), activity.soundResIds.get(i), 1));
    	activity.soundLoadState = SoundLoadState.LOADED;
    	if (startPlayback)
    		activity.playSound(activity.currentSound);
	}
}
