/*
 * Runs a board of bubbles drawn into one bitmap and kept in two parallel structures, poppedBubbles
 * and bubbleColors. Both are indexed row × columns + column, and '0' in poppedBubbles marks a
 * bubble still standing. setupBoard sizes cells from the board's measured width, so it needs a
 * laid-out board, and it rebuilds both structures from SharedPreferences. touchBubble changes one
 * cell and redraws, and finishStroke then commits both structures to prefs. Pop mode adds a 200 ms
 * timer and sounds. A selected favorite's saved grid can be loaded whole, used as a shape mask, or
 * pasted by tapping.
 */
package com.meldatia.app.bubbledoodles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.ColorView;

/**
 * The board of bubbles: pop mode pops them against the clock, art mode paints them. A cell's state
 * is one char of poppedBubbles ('1' popped) and one entry of bubbleColors, both stored in prefs.
 */
public class MainActivity extends AdActivity {

    /**
     * Parallel to BACKGROUND_IMAGES: applyBackground finds the saved theme's index here and draws
     * the drawable at the same index, so both arrays must keep the same order and length (twelve).
     */
    static final String[] BACKGROUNDS = {"custom", "bkg_blue", "bkg_green", "bkg_red", "bkg_purple", "bkg_teal",
            "bkg_brown", "bkg_grey", "bkg_black", "bkg_white", "bkg_navy", "bkg_picture"};
    static final int[] BACKGROUND_IMAGES = {R.drawable.custom, R.drawable.bkg_blue, R.drawable.bkg_green,
            R.drawable.bkg_red, R.drawable.bkg_purple, R.drawable.bkg_teal, R.drawable.bkg_brown, R.drawable.bkg_grey,
            R.drawable.bkg_black, R.drawable.bkg_white, R.drawable.bkg_navy, R.drawable.bkg_picture};
    /**
     * Ordered like the rows of the Sound menu (Mute, Pop, Piano, Drum, Bell); a name starting with
     * "music_" makes playSound rotate through notes.
     */
    static final String[] SOUNDS = {"mute", "pop", "music_piano", "music_drum", "music_bell"};
    /**
     * One name per row of PALETTES, listed under the swatches in btnColorClicked.
     */
    static final String[] PALETTE_NAMES = {"Basic", "Light", "Dark", "Pastel"};
    // The first row holds white and black before the eight hues that the other rows hold.
    static final String[][] PALETTES = {
            {"#ffffff", "#000000", "#ff0000", "#ff8000", "#ffff00", "#00c000", "#00ffff", "#0000ff", "#8000ff", "#ff00ff"},
            {"#ff8080", "#ffc080", "#ffff80", "#80ff80", "#80ffff", "#8080ff", "#c080ff", "#ff80ff"},
            {"#800000", "#804000", "#808000", "#006000", "#008080", "#000080", "#400080", "#800080"},
            {"#ffd0d0", "#ffe8d0", "#ffffd0", "#d0ffd0", "#d0ffff", "#d0d0ff", "#e8d0ff", "#ffd0ff"}};

    /**
     * The smaller screen dimension in pixels, set in onCreate; dialogs, swatches and thumbnails
     * are sized as fractions of it, e.g. a 1080 × 1920 screen gives 1080 and swatches of 1080 / 7
     * = 154 px.
     */
    static int screenSize;

    Context context;
    SharedPreferences prefs;
    int screenWidth, screenHeight;

    ImageView board, imgPreview, btnSound;
    View btnColor, favPanel;
    TextView textTimer, txtStatus, txtFavName, txtFavInfo, statsText;
    GridView favGrid;
    AlertDialog menuDialog;
    ExitDialog exitDialog;
    NumberPicker reloadBubbles;
    CheckBox reloadDiagonal;

    /**
     * bubbleSize is the board width divided by columns, and rows is the board height divided by
     * that; both are integer divisions, so leftover pixels at the right and bottom stay empty.
     */
    int rows, columns, bubbleSize;
    boolean isDiagonal;
    /**
     * One slot per cell in index order; a slot is null where a shifted diagonal row has no bubble,
     * and getDrawingBitmap skips those.
     */
    List<GameProgress> bubbles;
    GameProgress lastTouched;
    List<GameProgress> touchedBubbles = new ArrayList<>();
    /**
     * Its length must equal rows × columns; setupBoard replaces a stored string of any other
     * length with a full board.
     */
    String poppedBubbles;
    String[] bubbleColors;
    Drawable bkgDrawable;
    /**
     * The cell drawn with a white outline, or -1 for none; tapBubble sets it to the centre of a
     * pasted favorite.
     */
    int selectedIndex = -1;

    String selectedColor, currentColor, savedColor;
    int[] fromFirstRowIndex = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7};
    int[] toFirstRowIndex = {2, 3, 4, 5, 6, 7, 8, 9};

    String selectedMode;
    boolean popMode;
    int gameState;
    Timer timer;
    int timerState;
    /**
     * Counts 200 ms timer periods, so five ticks make a second: refreshStats turns 35 ticks into 7
     * s, shown as "0:07". Stored under GTIME.
     */
    int timerTicks;
    Runnable gameTickRunnable;
    int sessionPopped, poppedTotal;
    long totalTime, elapsedTime;

    String selectedTheme, selectedBkgImage;
    int selectedBkgIndex, selectedBkgColor;

    String soundName;
    boolean isSoundOn, isMusicSound;
    /**
     * noteIndex picks the next entry of soundIds for music sounds and wraps at its size.
     */
    int currentSound, noteIndex;
    SoundPool soundPool;
    List<Integer> soundIds = new ArrayList<>();
    List<Integer> soundResIds = new ArrayList<>();
    /**
     * playSound does nothing unless this is LOADED.
     */
    SoundLoadState soundLoadState = SoundLoadState.NOT_LOADED;
    Integer[] pianoSounds = {R.raw.piano_1, R.raw.piano_2, R.raw.piano_3, R.raw.piano_4};
    Integer[] drumSounds = {R.raw.drum_1, R.raw.drum_2, R.raw.drum_3, R.raw.drum_4};
    Integer[] bellSounds = {R.raw.bell_1, R.raw.bell_2, R.raw.bell_3, R.raw.bell_4};

    List<String> favList = new ArrayList<>();
    String[] favEntries;
    FavoriteAdapter favAdapter;
    int selectedFavIndex = -1;
    LevelConfig selectedFav;
    String favName, favImagePath, bubbleData;
    Timer favTimer;
    int tickerIndex;
    String[] tickerMessages = {"", "Tap a favorite to load it.", "Long press a favorite to delete it.",
            "Press Add(+) to save the current drawing."};

    /**
     * True in overlap mode, while board touches go to the GestureTouchListener; onBackPressed
     * clears it and restores the normal touch listener.
     */
    boolean boardTapEnabled;
    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // All settings, the saved board and the favorites live in this one private prefs file
        // named after the package.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        setContentView(R.layout.activity_main);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenSize = Math.min(screenWidth, screenHeight);

        board = findViewById(R.id.imgBoard);
        imgPreview = findViewById(R.id.imgPreview);
        btnSound = findViewById(R.id.btnSound);
        btnColor = findViewById(R.id.btnColor);
        favPanel = findViewById(R.id.favPanel);
        textTimer = findViewById(R.id.textTimer);
        txtStatus = findViewById(R.id.txtStatus);
        txtFavName = findViewById(R.id.txtFavName);
        txtFavInfo = findViewById(R.id.txtFavInfo);
        favGrid = findViewById(R.id.gridFav);

        // The pref stores columns minus one, so the default 11 gives 12 columns; reload and
        // loadFullFavorite write columns - 1 back.
        columns = prefs.getInt("BUBBLES_PER_ROW", 11) + 1;
        isDiagonal = prefs.getBoolean("IS_DIAGONAL", false);
        poppedBubbles = prefs.getString("POPPED_BUBBLES", "");
        // Read here for early use; setupBoard reads both keys again once the board has a size.
        bubbleColors = prefs.getString("BUBBLE_COLORS", "").split(",");
        selectedMode = prefs.getString("SELECTED_MODE", "pop");
        timerTicks = prefs.getInt("GTIME", 0);
        sessionPopped = prefs.getInt("SESSION_TOTAL", 0);
        selectedColor = prefs.getString("SELECTED_COLOR", "#ff0000");
        // Needs btnColor and favPanel already looked up, because applySelectedColor colours the
        // button and closes any menu, which hides favPanel.
        applySelectedColor();
        // Its redraw draws nothing yet, because bubbles is still null until setupBoard runs.
        applyBackground();
        setStatusText("");

        soundName = prefs.getString("SOUND", "pop");
        isSoundOn = prefs.getBoolean("IS_SOUND_ON", true);
        // Music sounds are the ones named music_*, which play successive notes instead of one
        // sample.
        isMusicSound = soundName.startsWith("music_");
        // At most five streams play at once, on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // false: no load-complete listener is attached, so nothing starts playing when loading
        // ends.
        loadSounds(false);

        // FAVS holds one favorite per line; blank lines are skipped, so an empty pref gives an
        // empty list.
        for (String fav : prefs.getString("FAVS", "").split("\n"))
            if (!fav.equals("")) favList.add(fav);
        refreshFavorites();
        favGrid.setOnItemClickListener(new FavoriteClickListener(this));
        favGrid.setOnItemLongClickListener(new FavoriteLongClickListener(this));

        gameTickRunnable = new TimerTick(this);
        gestureDetector = new GestureDetector(this, new BoardTapListener(this));
        board.setOnTouchListener(new BoardTouchListener(this));
        favPanel.setOnTouchListener(new TouchBlockListener(this));
        findViewById(R.id.toolbar).setOnTouchListener(new ConsumeTouchListener(this));

        // Confirming the exit dialog finishes the activity.
        exitDialog = new ExitDialog(this, prefs, screenSize, true);
        exitDialog.setPositiveListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        updateAdHeight();
        loadAd();
        adsEnabled = true;
        // Posted so the startup work runs on the main loop after onCreate returns, when the board
        // can have a measured size.
        board.post(new StartupRunnable(this));
    }

    @Override
    protected void onPause() {
        new GameStateSaver(this).snapshot().save();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pop timer, dismisses any menu and the favorites ticker, and releases the
        // SoundPool last.
        if (timer != null) timer.cancel();
        closeBackgroundsMenu(null);
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (boardTapEnabled) { // Back ends overlap mode
            boardTapEnabled = false;
            // Reinstalls the board's normal touch handling that overlapFavorite replaced.
            board.setOnTouchListener(new BoardTouchListener(this));
            imgPreview.setVisibility(View.GONE);
            setStatusText("");
        } else
            exitDialog.show();
    }

    // ---------------------------------------------------------------- board

    void setupBoard() {
        // Example: a 720 px wide board with 12 columns gives 60 px cells; a 1000 px height then
        // gives 16 rows (1000 / 60 rounded down) and 192 cells.
        bubbleSize = board.getWidth() / columns;
        rows = board.getHeight() / bubbleSize;
        int count = rows * columns;
        bubbles = new ArrayList<>();
        // A shifted row has no room for its last cell.
        for (int i = 0; i < count; i++)
            bubbles.add(isDiagonal && (i / columns) % 2 == 0 && i % columns == columns - 1 ? null : new GameProgress());

        // Reread from prefs rather than taken from the fields, so a caller that rewrote the prefs
        // (reload, loadFullFavorite) gets its data here.
        poppedBubbles = prefs.getString("POPPED_BUBBLES", "");
        bubbleColors = prefs.getString("BUBBLE_COLORS", "").split(",");
        if (poppedBubbles.length() != count || bubbleColors.length != count) { // a full board
            char[] full = new char[count];
            Arrays.fill(full, '0');
            poppedBubbles = new String(full);
            bubbleColors = new String[count];
            // A new board takes the currently selected colour everywhere, placeholder slots
            // included.
            Arrays.fill(bubbleColors, currentColor);
        }
        redraw();
    }

    void startSession() {
        gameState = 2;
        applyMode();
    }

    void refreshGrid() {
        setupBoard();
    }

    void redraw() {
        // Does nothing until setupBoard has built bubbles, so early callers such as
        // applyBackground in onCreate draw nothing.
        if (bubbles != null) board.setImageBitmap(getDrawingBitmap(board.getWidth(), board.getHeight()));
    }

    /**
     * Draws in board coordinates and scales the result to w × h, so the same code yields the full
     * board and thumbnails; a quarter-size request scales by 0.25.
     */
    Bitmap getDrawingBitmap(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) w / board.getWidth(), (float) h / board.getHeight());
        if (bkgDrawable != null) {
            bkgDrawable.setBounds(0, 0, board.getWidth(), board.getHeight());
            bkgDrawable.draw(canvas);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The outline is a tenth of a cell wide and the radius leaves a 1 px gap between
        // neighbours: 60 px cells give 6 px strokes and a 29 px radius.
        paint.setStrokeWidth(bubbleSize / 10f);
        float radius = bubbleSize / 2f - 1;
        for (int i = 0; i < bubbles.size(); i++) {
            if (bubbles.get(i) == null) continue;
            int row = i / columns;
            // Shifted rows place each cell a further half cell to the right: with 60 px cells, row
            // 0 column 0 sits at x = 60 on a diagonal board and at 30 otherwise.
            float cx = (i % columns + (isDiagonal && row % 2 == 0 ? 1f : 0.5f)) * bubbleSize;
            float cy = (row + 0.5f) * bubbleSize;
            // Popped cells get no fill, but the selection outline below is still drawn on them.
            if (poppedBubbles.charAt(i) == '0') {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor(bubbleColors[i]));
                canvas.drawCircle(cx, cy, radius, paint);
            }
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
        return bitmap;
    }

    void touchBubble(GameProgress p) {
        // The cell index is the bubble's position in bubbles; the touch is recorded before the
        // popped check, so repeated touches of one bubble are all listed.
        int i = bubbles.indexOf(p);
        touchedBubbles.add(p);
        if (popMode) {
            // Pop mode counts and sounds a bubble only the first time and skips the redraw for one
            // already popped; prefs are written later by finishStroke.
            if (poppedBubbles.charAt(i) == '1') return;
            poppedBubbles = poppedBubbles.substring(0, i) + '1' + poppedBubbles.substring(i + 1);
            sessionPopped++;
            playSound(currentSound);
        } else
            bubbleColors[i] = currentColor;
        redraw();
    }

    void finishStroke() {
        // commit writes synchronously, so the stored board matches the fields when this returns.
        saveStringPref("POPPED_BUBBLES", poppedBubbles);
        saveStringPref("BUBBLE_COLORS", getBubbleColors());
    }

    String getBubbleColors() {
        // Inverse of the split(",") in setupBoard, so colours must not contain commas.
        return TextUtils.join(",", bubbleColors);
    }

    void clearBoard() {
        // Pops every bubble at once without changing sessionPopped or playing sounds.
        poppedBubbles = poppedBubbles.replace('0', '1');
        finishStroke();
        redraw();
    }

    void applyMode() {
        popMode = selectedMode.equals("pop");
        textTimer.setVisibility(popMode ? View.VISIBLE : View.INVISIBLE);
        btnColor.setVisibility(popMode ? View.GONE : View.VISIBLE);
        // The timer is only created when none exists, so re-entering pop mode does not stack
        // timers; this method never cancels it.
        if (popMode && timer == null) {
            timer = new Timer();
            // The first tick comes at once, then one every 200 ms.
            timer.scheduleAtFixedRate(new GameTickTask(this), 0, 200);
            timerState = 1;
        }
    }

    String formatTime(long seconds) {
        // Minutes and zero-padded seconds: 75 gives "1:15".
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    public void btnModeClicked(View v) {
        // Item 0 is Art and item 1 is Pop; ModeDialogListener receives that position.
        new AlertDialog.Builder(this).setTitle("Mode")
                .setItems(new String[]{"Art", "Pop"}, new ModeDialogListener(this)).show();
    }

    public void btnReloadClicked(View v) {
        // Keeps the colour from before the dialog opens, so the dialog's listeners have the old
        // value to go back to.
        savedColor = currentColor;
        reloadBubbles = new NumberPicker(this);
        // The picker offers 3 to 40 columns and starts at the current count; unlike the pref, it
        // holds the real column count.
        reloadBubbles.setMinValue(3);
        reloadBubbles.setMaxValue(40);
        reloadBubbles.setValue(columns);
        reloadDiagonal = new CheckBox(this);
        reloadDiagonal.setText("Diagonal layout");
        reloadDiagonal.setChecked(isDiagonal);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText("Bubbles per row");
        layout.addView(label);
        layout.addView(reloadBubbles);
        layout.addView(reloadDiagonal);
        new AlertDialog.Builder(this).setTitle("New Board").setView(layout)
                .setPositiveButton("Reload", new ReloadClickListener(this))
                .setNegativeButton("Cancel", new ResetClickListener(this))
                .setOnCancelListener(new RestoreColorCancelListener(this))
                .setOnDismissListener(new ResetDismissListener(this))
                .show();
    }

    void reload() {
        columns = reloadBubbles.getValue();
        isDiagonal = reloadDiagonal.isChecked();
        // POPPED_BUBBLES is overwritten before refreshGrid rereads it, so the stored string no
        // longer matches the cell count and setupBoard builds a full board in the current colour;
        // finishStroke then stores that board, colours included.
        prefs.edit().putInt("BUBBLES_PER_ROW", columns - 1).putBoolean("IS_DIAGONAL", isDiagonal)
                .putString("POPPED_BUBBLES", "").commit();
        refreshGrid();
        finishStroke();
    }

    // ---------------------------------------------------------------- helpers

    void saveStringPref(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    void saveBooleanPref(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void setStatusText(String text) {
        txtStatus.setText(text);
        // An empty text hides the status line instead of leaving a blank row.
        txtStatus.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
    }

    void setTextSize(TextView view, int px) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    void resizeView(View view, int w, int h, int textPx) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w;
        params.height = h;
        view.setLayoutParams(params);
        // A positive textPx casts the view to TextView, so only text views may be given one; 0
        // resizes any view.
        if (textPx > 0) setTextSize((TextView) view, textPx);
    }

    void showMenu(String title, View content) {
        // Only the latest menu is kept, for closeBackgroundsMenu to dismiss.
        menuDialog = new AlertDialog.Builder(this).setTitle(title).setView(content).show();
    }

    public void closeBackgroundsMenu(View v) {
        // Also stops the favorites ticker and hides the favorites panel; each step copes with
        // being called when nothing is open.
        if (menuDialog != null) menuDialog.dismiss();
        menuDialog = null;
        if (favTimer != null) favTimer.cancel();
        favTimer = null;
        favPanel.setVisibility(View.GONE);
    }

    String saveBitmapToFile(Bitmap bitmap, String name) {
        // Writes a JPEG at quality 90 into the app's private files directory and returns its
        // absolute path.
        File file = new File(getFilesDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
        }
        return file.getAbsolutePath();
    }

    // ---------------------------------------------------------------- colours

    String[] getPalette(int row) {
        return PALETTES[row];
    }

    void applySelectedColor() {
        // The painting colour and the colour to restore both become the selection, then any open
        // menu is closed.
        currentColor = savedColor = selectedColor;
        btnColor.setBackgroundColor(Color.parseColor(selectedColor));
        closeBackgroundsMenu(null);
    }

    public void btnColorClicked(View v) {
        int row = 0, column = 0;
        // Finds the palette row and column that hold selectedColor, e.g. "#ff0000" is row 0,
        // column 2. When no row holds it, row 0 column 0 are used, and a colour found in several
        // rows keeps the last match.
        for (int r = 0; r < PALETTES.length; r++) {
            int c = Arrays.asList(PALETTES[r]).indexOf(selectedColor);
            if (c >= 0) {
                row = r;
                column = c;
            }
        }
        final String[] colors = getPalette(row);
        GridView grid = new GridView(this);
        // Five columns lay the ten-colour first row out in two lines and each other row in eight
        // cells.
        grid.setNumColumns(5);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, colors) {
            public View getView(int position, View convertView, ViewGroup parent) {
                ColorView swatch = new ColorView(getContext());
                swatch.setForegroundColor(Color.parseColor(colors[position]));
                // Each swatch is a square a seventh of the screen's shorter side.
                swatch.setLayoutParams(new AbsListView.LayoutParams(screenSize / 7, screenSize / 7));
                return swatch;
            }
        });
        grid.setOnItemClickListener(new PaletteItemClickListener(this, colors));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, PALETTE_NAMES));
        list.setOnItemClickListener(new ColorItemClickListener(this, row, column));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(grid);
        layout.addView(list);
        showMenu("Colors", layout);
    }

    // ---------------------------------------------------------------- backgrounds

    public void btnBkgClicked(View v) {
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        // getDrawingBitmap is called at a quarter of the board size for a preview image that goes
        // to the adapter with the selected index.
        grid.setAdapter(new ImageAdapter(this, BACKGROUND_IMAGES, screenSize / 5, screenSize / 80, selectedBkgIndex,
                getDrawingBitmap(board.getWidth() / 4, board.getHeight() / 4)));
        grid.setOnItemClickListener(new BackgroundItemClickListener(this, BACKGROUNDS));
        showMenu("Backgrounds", grid);
    }

    void applyBackground() {
        // A saved image path wins over everything; otherwise the custom theme uses the stored
        // colour (dark grey by default), and any other theme loads the drawable at its BACKGROUNDS
        // index.
        selectedTheme = prefs.getString("SELECTED_THEME", "bkg_blue");
        selectedBkgImage = prefs.getString("SELECTED_BKG_IMAGE", "");
        selectedBkgColor = prefs.getInt("SELECTED_BKG_COLOR", Color.DKGRAY);
        selectedBkgIndex = Arrays.asList(BACKGROUNDS).indexOf(selectedTheme);
        if (!selectedBkgImage.equals(""))
            bkgDrawable = Drawable.createFromPath(selectedBkgImage);
        else if (selectedTheme.equals("custom"))
            bkgDrawable = new ColorDrawable(selectedBkgColor);
        else
            bkgDrawable = getResources().getDrawable(BACKGROUND_IMAGES[selectedBkgIndex]);
        redraw();
    }

    void showCustomColorPicker() {
        // The picker opens at the current custom colour.
        new AmbilWarnaDialog(this, selectedBkgColor, new ColorPickListener(this)).show();
    }

    // ---------------------------------------------------------------- sounds

    public void btnSoundClicked(View v) {
        ListView list = new ListView(this);
        // Labels match SOUNDS position for position, so the listener can map the tapped row
        // straight to a sound name.
        list.setAdapter(new IconListAdapter(this, new String[]{"Mute", "Pop", "Piano", "Drum", "Bell"},
                new Integer[]{R.drawable.mute, R.drawable.sound, R.drawable.piano, R.drawable.drum, R.drawable.bell},
                screenSize / 20, screenSize / 10));
        list.setOnItemClickListener(new SoundItemClickListener(this, SOUNDS));
        showMenu("Sound", list);
    }

    /**
     * A music sound plays its notes in turn, whatever id is given.
     */
    void playSound(int id) {
        // Returns silently when muted or while sounds are not LOADED.
        if (!isSoundOn || soundLoadState != SoundLoadState.LOADED) return;
        if (isMusicSound) {
            // Example with four notes: noteIndex 3 plays soundIds[3] and wraps to 0, and
            // currentSound follows the note just played.
            id = currentSound = soundIds.get(noteIndex);
            noteIndex = (noteIndex + 1) % soundIds.size();
        }
        soundPool.play(id, 1f, 1f, 1, 0, 1f);
    }

    void resetSounds() {
        // Unloads every sample and empties soundIds; loadSounds appends without clearing, so this
        // must run before another sound is loaded.
        for (Integer id : soundIds) soundPool.unload(id);
        soundIds.clear();
        soundLoadState = SoundLoadState.NOT_LOADED;
    }

    void loadSounds(boolean startPlayback) {
        btnSound.setImageResource(isSoundOn ? R.drawable.sound : R.drawable.mute);
        // The completion listener is set only when playback should start once loading ends;
        // otherwise any earlier listener is removed.
        soundPool.setOnLoadCompleteListener(startPlayback ? new SoundLoadCompleteListener(this) : null);
        soundLoadState = SoundLoadState.LOADING;
        // Music samples load on a separate thread, while pop loads its one sample here and is
        // marked LOADED straight away. Any other name, such as mute, leaves sounds NOT_LOADED, so
        // playSound stays silent.
        if (isMusicSound)
            new Thread(new SoundLoaderRunnable(this, startPlayback)).start();
        else if (soundName.equals("pop")) {
            currentSound = soundPool.load(this, R.raw.pop, 1);
            soundIds.add(currentSound);
            soundLoadState = SoundLoadState.LOADED;
        } else
            soundLoadState = SoundLoadState.NOT_LOADED;
    }

    // ---------------------------------------------------------------- favourites

    public void btnFavClicked(View v) {
        // Closing first also cancels any earlier ticker, so only one ticker runs.
        closeBackgroundsMenu(null);
        favPanel.setVisibility(View.VISIBLE);
        updateFavPanel();
        favTimer = new Timer();
        // The info ticker fires at once and then every 3 s.
        favTimer.scheduleAtFixedRate(new FavoriteTickerTask(this, txtFavInfo), 0, 3000);
    }

    public void btnAddFavClicked(View v) {
        // The half-size snapshot goes to a timestamped file before the name is asked for, and the
        // popped marks are captured now, so later strokes do not change what gets saved.
        favImagePath = saveBitmapToFile(getDrawingBitmap(board.getWidth() / 2, board.getHeight() / 2),
                "fav_" + System.currentTimeMillis() + ".jpg");
        bubbleData = poppedBubbles;
        EditText nameField = new EditText(this);
        // Suggests the next number, e.g. "Doodle 4" when three favorites exist.
        nameField.setText("Doodle " + (favList.size() + 1));
        nameField.setSingleLine();
        new AlertDialog.Builder(this).setTitle("Save Favorite").setIcon(R.drawable.icon_favorite).setView(nameField)
                .setPositiveButton("OK", new SaveFavoriteClickListener(this, nameField))
                .setNegativeButton("Cancel", new DeleteFileClickListener(this))
                .show();
    }

    /** The list changed (a save or a delete): the selection, and overlap mode with it, ends. */
    void refreshFavorites() {
        // favEntries is a snapshot of favList for the grid adapter, so it is rebuilt here after
        // each change.
        favEntries = favList.toArray(new String[0]);
        selectedFavIndex = -1;
        selectedFav = null;
        txtFavName.setText("");
        if (boardTapEnabled) onBackPressed();
        updateFavPanel();
    }

    void updateFavPanel() {
        // A new adapter each time, marked with the current selection; the ticker restarts from its
        // first message.
        favAdapter = new FavoriteAdapter(this, favEntries, screenSize);
        favAdapter.selected = selectedFavIndex;
        favGrid.setAdapter(favAdapter);
        tickerIndex = 0;
    }

    public void btnLoadFavClicked(View v) {
        if (selectedFavIndex < 0) {
            showMessage("No favorite selected.");
            return;
        }
        // A missing or unreadable image falls back to the alert drawable.
        Bitmap preview = BitmapFactory.decodeFile(selectedFav.imagePath);
        if (preview == null) preview = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
        // The same preview appears on all four load choices, labelled Full Load, Shape Only,
        // Overlap and Background in that order.
        Bitmap[] previews = {preview, preview, preview, preview};
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        grid.setAdapter(new BitmapGridAdapter(this, previews, new String[]{"Full Load", "Shape Only", "Overlap", "Background"},
                screenSize / 4, screenSize / 4, screenSize / 24));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(selectedFav.name)
                .setIcon(R.drawable.icon_favorite).setView(grid)
                .setNeutralButton("Help", new LoadModeHelpClickListener(this))
                .setOnCancelListener(new RestoreSelectionCancelListener(this))
                .show();
        // Set after show() because the listener needs the shown dialog object.
        grid.setOnItemClickListener(new ImageMenuClickListener(this, previews, dialog));
    }

    public void btnDeleteFavClicked(View v) {
        if (selectedFavIndex < 0) {
            showMessage("No favorite selected.");
            return;
        }
        // Deletes the image file, drops the entry and rewrites FAVS one per line; refreshFavorites
        // then clears the selection.
        new File(selectedFav.imagePath).delete();
        favList.remove(selectedFavIndex);
        saveStringPref("FAVS", TextUtils.join("\n", favList));
        refreshFavorites();
        showMessage("Favorite deleted.");
    }

    void loadFullFavorite() {
        // The favorite's grid and cells go to prefs first, because refreshGrid reads them back
        // from there. If the favorite's string length differs from this board's rows × columns,
        // setupBoard replaces it with a full board.
        columns = selectedFav.columns;
        isDiagonal = selectedFav.isDiagonal;
        prefs.edit().putInt("BUBBLES_PER_ROW", columns - 1).putBoolean("IS_DIAGONAL", isDiagonal)
                .putString("POPPED_BUBBLES", selectedFav.bubbleData)
                .putString("BUBBLE_COLORS", selectedFav.bubbleColors).commit();
        refreshGrid();
    }

    void loadFavoriteShape() {
        StringBuilder popped = new StringBuilder(poppedBubbles);
        // Only pops, never un-pops: a current cell is popped when it lies outside the favorite's
        // rows or columns, or when the favorite has it popped, read at row × favorite columns +
        // column. Colours stay as they are. E.g. a 5-column favorite on a 6-column board pops
        // column 5 in every row.
        for (int i = 0; i < popped.length(); i++) {
            int row = i / columns, col = i % columns;
            if (row >= selectedFav.rows || col >= selectedFav.columns
                    || selectedFav.bubbleData.charAt(row * selectedFav.columns + col) == '1')
                popped.setCharAt(i, '1');
        }
        poppedBubbles = popped.toString();
        finishStroke();
        redraw();
    }

    void overlapFavorite(Bitmap preview) {
        // Shows the preview at a quarter of screenSize and hands the board's touches to
        // GestureTouchListener until Back.
        imgPreview.setImageBitmap(preview);
        resizeView(imgPreview, screenSize / 4, screenSize / 4, 0);
        imgPreview.setVisibility(View.VISIBLE);
        boardTapEnabled = true;
        board.setOnTouchListener(new GestureTouchListener(this));
        setStatusText("Tap the board to paste the favorite. Press Back to finish.");
    }

    /**
     * Pastes the selected favorite's bubbles with its top-left cell at row y, column x.
     */
    void tapBubble(int y, int x) {
        // Splits the favorite's colours per cell, in the favorite's own index order.
        String[] colors = selectedFav.bubbleColors.split(",");
        StringBuilder popped = new StringBuilder(poppedBubbles);
        for (int r = 0; r < selectedFav.rows; r++)
            for (int c = 0; c < selectedFav.columns; c++) {
                // i indexes this board and f the favorite; an i outside the board is never used,
                // because the bounds tests come first in the condition.
                int i = (y + r) * columns + x + c, f = r * selectedFav.columns + c;
                if (y + r < 0 || y + r >= rows || x + c < 0 || x + c >= columns
                        || bubbles.get(i) == null || selectedFav.bubbleData.charAt(f) == '1'
                        || selectedFav.isDiagonal && r % 2 == 0 && c == selectedFav.columns - 1) // no bubble there
                    continue;
                // Pasted cells are un-popped and take the favorite's colour; cells the favorite
                // has popped leave this board unchanged.
                popped.setCharAt(i, '0');
                bubbleColors[i] = colors[f];
            }
        poppedBubbles = popped.toString();
        finishStroke();
        // Outlines the centre of the pasted block when it is on the board: a favorite of 5 rows
        // and 4 columns pasted at row 2, column 3 selects row 4, column 5.
        int cy = y + selectedFav.rows / 2, cx = x + selectedFav.columns / 2;
        selectedIndex = cy >= 0 && cy < rows && cx >= 0 && cx < columns ? cy * columns + cx : -1;
        redraw();
        board.postDelayed(new ClearSelectionRunnable(this), 500);
    }

    // ---------------------------------------------------------------- stats

    public void btnStatsClicked(View v) {
        // Current ticks and pops are committed first, because refreshStats reloads these fields
        // from prefs and would otherwise replace them with older stored values.
        prefs.edit().putInt("GTIME", timerTicks).putInt("SESSION_TOTAL", sessionPopped).commit();
        statsText = new TextView(this);
        statsText.setPadding(screenSize / 20, screenSize / 20, screenSize / 20, 0);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Stats").setView(statsText)
                .setPositiveButton("Reset", null).setNegativeButton("Close", null).show();
        final ResetStatsClickListener reset = new ResetStatsClickListener(this);
        // The dialog stays open on Reset, to show the new figures.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                reset.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            }
        });
        refreshStats();
    }

    void refreshStats() {
        totalTime = prefs.getLong("TOTAL_TIME", 0);
        poppedTotal = prefs.getInt("POPPED_TOTAL", 0);
        timerTicks = prefs.getInt("GTIME", 0);
        sessionPopped = prefs.getInt("SESSION_TOTAL", 0);
        // TOTAL_TIME goes to formatTime directly as seconds; session ticks are converted to
        // seconds first.
        elapsedTime = timerTicks / 5;
        statsText.setText("Total time: " + formatTime(totalTime) + "\nTotal pops: " + poppedTotal
                + "\n\nThis session\nTime: " + formatTime(elapsedTime) + "\nPops: " + sessionPopped);
    }
}
