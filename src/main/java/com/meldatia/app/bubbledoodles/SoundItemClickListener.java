/*
 * Handles a pick from the sound menu. Position 0 mutes: it stores that item as the sound, turns
 * sound off and shows the mute icon. Any other position turns sound on. Picking the current sound
 * plays it as a test, while picking a new one saves it, derives the music flag from the music_
 * prefix, and resets and reloads the sounds with playback.
 */
package com.meldatia.app.bubbledoodles;

import android.view.View;
import android.widget.AdapterView;

class SoundItemClickListener implements AdapterView.OnItemClickListener {
    SoundItemClickListener(MainActivity ref, String[] sounds) {
		this.activity = ref;
		this.items = sounds;
	}
	
    final MainActivity activity;
	private final String[] items;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.closeBackgroundsMenu(null);
        if (position == 0) // Mute
        {
        	activity.soundName = items[0];
        	activity.saveStringPref("SOUND", activity.soundName);
        	activity.isSoundOn = false;
        	activity.saveBooleanPref("IS_SOUND_ON", false);
        	activity.btnSound.setImageResource(R.drawable.mute);
        }
        else
        {
        	activity.isSoundOn = true;
        	activity.saveBooleanPref("IS_SOUND_ON", activity.isSoundOn);
            String selectedSound = items[position];
            // The comparison is against the stored name, so after a mute the first pick of a sound
            // counts as new, because soundName then holds items[0].
            if (selectedSound.equals(activity.soundName)) // testing sound
            	activity.playSound(activity.currentSound);
            else // new sound selected
            {
            	activity.soundName = selectedSound;
            	activity.isSoundOn = true;
            	activity.saveStringPref("SOUND", activity.soundName);

            	activity.isMusicSound = activity.soundName.startsWith("music_");
    	        activity.resetSounds();
    	        activity.noteIndex = 0;
    	        activity.loadSounds(true);
            }
        }
	}
}
