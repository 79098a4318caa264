/*
 * Runs on a background thread to fill the dialog's adData and adBitmap. It first reuses a line
 * cached in preferences for the current day; otherwise it fetches one line from the ad server and
 * caches it if it is non-empty. The line is split on pipes to get an icon name and icon URL. The
 * icon then comes from a bundled drawable, a file cached in the app's files directory, or a
 * download, in that order. Any exception ends the run silently, leaving whatever fields were set
 * so far; show() only sees what this thread has written by then.
 */
package com.meldatia.app.bubbledoodles;

import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class AdLoader extends Thread {
    final ExitDialog dialog;

    AdLoader(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The cached value has the form todayKey + "<_>" + data, so a value stored on an
            // earlier day fails the prefix test and forces a fresh fetch.
            String adKeyValue = dialog.prefs.getString("LAST_AD", "");
            if (!adKeyValue.equals("") && adKeyValue.startsWith(dialog.todayKey)) {
                String[] vals = adKeyValue.split("<_>");
                dialog.adData = vals[1];
            } else {
                String hl = Locale.getDefault().getDisplayLanguage();

                // The device's display language name is URL-encoded because it can contain spaces
                // or non-ASCII characters.
                String url = "http://studio.example/play.php?id=" + dialog.packageName + "&hl=" + URLEncoder.encode(hl, "UTF-8");

                HttpEntity entity = new DefaultHttpClient().execute(new HttpGet(url)).getEntity();

                BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
                InputStream inputStream = bufferedHttpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // Only the first line of the response body is used; an empty body gives null here,
                // and the split below then throws into the catch.
                dialog.adData = reader.readLine();

                // Only non-empty data is cached, so a failed or empty fetch is retried on the next
                // load the same day.
                if (dialog.adData != null && !dialog.adData.equals(""))
                    dialog.prefs.edit().putString("LAST_AD", dialog.todayKey + "<_>" + dialog.adData).commit();
            }

            // ITEMS: 0=TITLE , 1=ICON NAME , 2=ICON URL , 3=NOTE , 4=DESC , 5=MARKET PACKAGE , 6-9=OTHER PACKAGES IF ANY

            dialog.adBitmap = null;

            // The pipe must be escaped because split takes a regex. At least three fields are
            // needed here, or the index access throws and the icon stays null.
            String[] split = dialog.adData.split("\\|");
            String iconName = split[1];
            String defUrl = split[2];
            // An empty icon URL field falls back to a launcher-icon path built from the icon name.
            if (defUrl.equals(""))
                defUrl = "http://www.studio.example/apps/" + iconName + "/ic_launcher.png";

            // getIdentifier returns 0 when no drawable named "ad_" plus the icon name is bundled,
            // which sends control to the file-cache path.
            int drawableId = dialog.activity.getResources().getIdentifier("ad_" + iconName, "drawable", dialog.packageName);
            if (drawableId == 0) {
                String filename = "ad_" + iconName + ".png";
                File filesDir = dialog.activity.getFilesDir();
                File iconFile = new File(filesDir, filename);

                // A name whose canonical path resolves outside the files directory is still
                // downloaded but never read from or written to disk.
                if (!isInFolder(filesDir, iconFile)) {
                    dialog.adBitmap = dialog.downloadBitmap(defUrl);
                } else if (iconFile.exists()) {
                    dialog.adBitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                } else {
                    dialog.adBitmap = dialog.downloadBitmap(defUrl);
                    // The bitmap is saved only on a successful download, so the next load decodes
                    // it from the file instead of fetching it again.
                    if (dialog.adBitmap != null) dialog.saveBitmap(dialog.adBitmap, iconFile);
                }
            } else {
                dialog.adBitmap = BitmapFactory.decodeResource(dialog.activity.getResources(), drawableId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Canonical paths resolve ".." segments and links before comparing. The separator is appended
     * so that a sibling such as "files2" does not count as inside "files", and the base folder
     * itself does not count either.
     */
    private static boolean isInFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }
}
