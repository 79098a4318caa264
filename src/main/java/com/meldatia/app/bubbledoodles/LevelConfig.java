package com.meldatia.app.bubbledoodles;

class LevelConfig {
    final MainActivity activity;
    public int rows;
    public int columns;
    public boolean hexLayout;
    public String title;
    public String bubbleSet;
    public String theme;
    public boolean sound;
    public String background;
    public String extraData;

    public LevelConfig(MainActivity activity, String data) {
        this.activity = activity;
        String[] t = data.split("~",-1);

        rows = Integer.parseInt(t[0]);
        columns = Integer.parseInt(t[1]);
        title = t[2];
        bubbleSet = t[3];
        theme = t[4];
        sound = t[5].equals("Y");
        background = t[6];
        hexLayout = t[7].equals("Y");

        // EXTRA DATA [THIS SECTION IS OPTIONAL]
        extraData = (t.length>8) ? t[8] : "";
    }

    public LevelConfig(MainActivity activity, int rows, int columns, String title, String bubbleSet, String theme, boolean sound, String background, boolean hexLayout, String extraData) {
        this.activity = activity;
        this.rows = rows;
        this.columns = columns;
        this.title = title;
        this.bubbleSet = bubbleSet;
        this.theme = theme;
        this.sound = sound;
        this.background = background;
        this.hexLayout = hexLayout;
        this.extraData = extraData;
    }

    /**
     * Return a "~" separated string describing the setup for the level.
     */
    @Override
    public String toString() {
        return rows + "~" + columns + "~" + title + "~" + bubbleSet + "~" + theme + "~" + (sound ? "Y" : "N") + "~" + background + "~" + (hexLayout ? "Y" : "N") + "~" + extraData;
    }
}
