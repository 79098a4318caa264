/*
 * Progress of loading the current sound; playSound plays only when LOADED.
 */
package com.meldatia.app.bubbledoodles;

enum SoundLoadState {
    NOT_LOADED, LOADING, LOADED
}
