/*
 * Describes one saved level or drawing as a tilde-separated record. It is parsed by the String
 * constructor and rebuilt by toString with the same field order, and fields must not contain "~"
 * for this to round-trip.
 */
package com.meldatia.app.bubbledoodles;

class LevelConfig {
    final MainActivity activity;
    public int rows;
    public int columns;
    public boolean isDiagonal;
    public String bubbleSize;
    public String bubbleData;
    public String imagePath;
    public boolean isTaskbarOn;
    public String name;
    public String bubbleColors;

    public LevelConfig(MainActivity activity, String data) {
        this.activity = activity;
        // A limit of -1 keeps trailing empty fields, so an empty name or colour field still yields
        // an element. Fewer than eight fields makes the indexing below throw.
        String[] t = data.split("~",-1);

        rows = Integer.parseInt(t[0]);
        columns = Integer.parseInt(t[1]);
        bubbleSize = t[2];
        bubbleData = t[3];
        imagePath = t[4];
        // Only an exact "Y" means true; any other text, including "y", means false.
        isTaskbarOn = t[5].equals("Y");
        name = t[6];
        isDiagonal = t[7].equals("Y");

        // EXTRA DATA [THIS SECTION IS OPTIONAL]
        bubbleColors = (t.length>8) ? t[8] : "";
    }

    public LevelConfig(MainActivity activity, int rows, int columns, String bubbleSize, String bubbleData, String imagePath, boolean isTaskbarOn, String name, boolean isDiagonal, String bubbleColors) {
        this.activity = activity;
        this.rows = rows;
        this.columns = columns;
        this.bubbleSize = bubbleSize;
        this.bubbleData = bubbleData;
        this.imagePath = imagePath;
        this.isTaskbarOn = isTaskbarOn;
        this.name = name;
        this.isDiagonal = isDiagonal;
        this.bubbleColors = bubbleColors;
    }

    /**
     * Return a "~" separated string describing the saved drawing.
     */
    @Override
    public String toString() {
        // Always writes nine fields, so an eight-field record gains an empty colour field when
        // written back.
        return rows + "~" + columns + "~" + bubbleSize + "~" + bubbleData + "~" + imagePath + "~" + (isTaskbarOn ? "Y" : "N") + "~" + name + "~" + (isDiagonal ? "Y" : "N") + "~" + bubbleColors;
    }
}
