package com.meldatia.app.bubbledoodles;

enum LoadState {
    NOT_LOADED, LOADING, LOADED
}
