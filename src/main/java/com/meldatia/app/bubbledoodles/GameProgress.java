/*
 * Holds one game's progress values: level, sound and music flags, rows, score, time left, hint
 * count and combo. Only sound and combo can be changed after construction.
 */
package com.meldatia.app.bubbledoodles;

public class GameProgress {
    private int level;
    private boolean soundOn;
    private boolean musicOn;
    private int score;
    private int timeLeft;
    private int rows;
    private int hintCount;
    private int combo;

    /**
     * All values stay at zero or false.
     */
    public GameProgress() {
    }

    /**
     * Arguments come in a different order from the fields, with rows before score and timeLeft, so
     * callers must follow this parameter order.
     */
    public GameProgress(int level, boolean soundOn, boolean musicOn, int rows, int score, int timeLeft, int hintCount, int combo) {
        this.level = level;
        this.soundOn = soundOn;
        this.musicOn = musicOn;
        this.score = score;
        this.timeLeft = timeLeft;
        this.rows = rows;
        this.hintCount = hintCount;
        this.combo = combo;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public int getRows() {
        return rows;
    }

    public int getScore() {
        return score;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getCombo() {
        return combo;
    }
}
