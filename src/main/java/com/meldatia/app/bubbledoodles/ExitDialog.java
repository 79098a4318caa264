/*
 * Builds and shows an exit dialog with a row of action buttons and a single ad panel. The
 * constructor immediately starts an AdLoader thread that fills adData and adBitmap. show() then
 * binds whatever has arrived: it checks the ad fields, falls back to a default promotion when data
 * is missing, short or points at an installed app, and starts a rotation timer only when a bitmap
 * is still set after binding. The timer is cancelled by the dismiss listener. The click listeners
 * call back into openUrl, sendEmail and the share methods. Sizes are derived in pixels from
 * baseSize.
 */
package com.meldatia.app.bubbledoodles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Create an Exit Dialog
 */
public class ExitDialog {
    Activity activity;
    /**
     * Pixel base from which icon, padding and text sizes are derived.
     */
    int baseSize;
    private boolean proEnabled;
    SharedPreferences prefs;
    String packageName;
    /**
     * Raw pipe-separated ad line written by the loader thread; null until a load succeeds.
     */
    String adData = null;
    /**
     * Icon written by the loader thread and nulled by showDefaultAd; show() reads it to decide
     * whether to animate.
     */
    Bitmap adBitmap = null;
    private DialogInterface.OnCancelListener cancelListener = null;
    private DialogInterface.OnClickListener positiveListener = null;
    private DialogInterface.OnClickListener negativeListener = null;
    private DialogInterface.OnClickListener neutralListener = null;
    private String neutralLabel = null;
    String errorMessage = "Connection Unsuccessful. Try later.";
    /**
     * An eight-digit year-month-day key fixed when the dialog is constructed; it tags and
     * validates the cached ad line.
     */
    String todayKey = new SimpleDateFormat("yyyyMMdd").format(new Date());
    Timer adTimer = null;
    /**
     * Frame counter advanced by each rotation tick and reset by show().
     */
    int adFrame;

    public ExitDialog(Activity activity, SharedPreferences prefs, int baseSize, boolean proEnabled) {
        this.activity = activity;
        this.baseSize = baseSize;
        this.proEnabled = proEnabled;
        this.prefs = prefs;
        packageName = activity.getPackageName();
        // Loading starts at construction, so there is as much time as possible before show() reads
        // the ad fields.
        loadAd();
    }

    public void setNeutralButton(String label, DialogInterface.OnClickListener listener) {
        this.neutralLabel = label;
        this.neutralListener = listener;
    }

    /**
     * Load ad data and icon from server in another thread
     */
    private void loadAd() {
        AdLoader adThread = new AdLoader(this);
        adThread.start();
    }

    /**
     * Save the downloaded bitmap image as png file
     *
     * @param file the file to write to.
     * @return returns the absolute path of saved bitmap
     */
    String saveBitmap(Bitmap bitmap, File file) {

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is lossless, so the quality value of 100 has no effect. The returned path is the
            // same whether or not the write succeeded.
            out.close();
        } catch (Exception e) {
        }

        return file.getAbsolutePath();
    }

    /**
     * Download the specified image and decode into bitmap.
     *
     * @param url (String) image address
     * @return (Bitmap) or null on failure
     */
    final Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
        } finally {
            if (conn != null) conn.disconnect();
        }
        return bitmap;
    }

    /**
     * Show the Exit Dialog
     */
    public void show() {

        LinearLayout linDialog = (LinearLayout) View.inflate(activity, R.layout.exit_dialog, null);
        LinearLayout linBtnExit = linDialog.findViewById(R.id.layoutExit); // EXIT BUTTONS
        bindExitButtons(linBtnExit);

        // Without the pro option, the buy button is hidden entirely and takes no space.
        if (!proEnabled) linBtnExit.findViewById(R.id.imgExitPro).setVisibility(View.GONE);

        // Only the height is set, to one eighth of baseSize; width 0 leaves the layout's width as
        // it is.
        applyLayoutSize(linBtnExit, 0, baseSize / 8, 0);

        // LOAD AD
        bindAdViews(linDialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(linDialog)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(Html.fromHtml("<b>EXIT</b>"), positiveListener)
                .setNegativeButton("CANCEL", negativeListener);

        // The neutral button is added only when both a label and a listener were given through
        // setNeutralButton.
        if (neutralLabel!=null && neutralListener!=null) builder.setNeutralButton(neutralLabel, neutralListener); // IF SET

        AlertDialog dialog = builder.create();
        // Dismissal cancels any running ad timer.
        dialog.setOnDismissListener(new DialogDismissListener(this));

        dialog.show();

        // ANIMATE
        if (adBitmap != null) {
            ImageView imgAdIcon = linDialog.findViewById(R.id.imgAdIcon);
            adFrame = 0;
            adTimer = new Timer();
            // The first swap happens after 2 seconds and then every second; adFrame starts at 0,
            // so the first image shown is the get-app image.
            adTimer.scheduleAtFixedRate(new AdRotationTask(this, imgAdIcon), 2000, 1000);
        }
    }

    /**
     * Sizes and fills the ad panel from adData and adBitmap, choosing the default promotion when
     * no usable ad applies.
     */
    void bindAdViews(LinearLayout linDialog) {
        ImageView imgAdIcon = linDialog.findViewById(R.id.imgAdIcon);
        TextView txtAdTitle = linDialog.findViewById(R.id.txtAdTitle);
        TextView txtAdText = linDialog.findViewById(R.id.txtAdText);
        LinearLayout linAd = linDialog.findViewById(R.id.layoutAd);

        // The icon is a square a quarter of baseSize; with baseSize 800 that is 200 pixels, with
        // 12 pixels of padding from 800 / 64.
        applyLayoutSize(imgAdIcon, baseSize / 4, baseSize / 4, 0);
        int pd = baseSize / 64;
        imgAdIcon.setPadding(pd, pd, pd, pd);
        txtAdTitle.setPadding(pd, pd, pd, pd);
        txtAdText.setPadding(pd, pd, pd, pd);

        applyTextSize(txtAdTitle, baseSize / 20);
        applyTextSize(txtAdText, baseSize / 24);

        if (adBitmap != null) {
            imgAdIcon.setImageBitmap(adBitmap);
        } else {
            imgAdIcon.setImageResource(R.drawable.ad_getapp);
        }

        if (adData == null) {
            showDefaultAd(txtAdTitle, txtAdText, imgAdIcon, linAd);

        } else {
            String[] items = adData.split("\\|");

            // ITEMS: 0=TITLE , 1=ICON NAME , 2=ICON URL , 3=NOTE , 4=DESC , 5=MARKET PACKAGE , 6-9=OTHER PACKAGES IF ANY

            if (items.length < 6) {
                showDefaultAd(txtAdTitle, txtAdText, imgAdIcon, linAd);
            } else {

                String currPackageID = items[5];

                // DO NOT SHOW AD IF AD IS FOR CURRENT APP OR ANY OF THE LISTED PACKAGES IS INSTALLED
                if (currPackageID == packageName ||
                        isPackageInstalled(currPackageID) ||
                        (items.length > 6 && isPackageInstalled(items[6])) ||
                        (items.length > 7 && isPackageInstalled(items[7])) ||
                        (items.length > 8 && isPackageInstalled(items[8])) ||
                        (items.length > 9 && isPackageInstalled(items[9]))
                        ) {
                    showDefaultAd(txtAdTitle, txtAdText, imgAdIcon, linAd);
                } else {
                    txtAdTitle.setText(items[0]);
                    txtAdText.setText(Html.fromHtml("<b>" + items[3] + "</b><br>" + items[4]));
                    // Clicking the panel opens the market page of the advertised package.
                    linAd.setOnClickListener(new MarketClickListener(this, currPackageID));
                }
            }
        }
    }

    private void showDefaultAd(TextView txtAdTitle, TextView txtAdText, ImageView imgAdIcon, LinearLayout linAd) {
        txtAdTitle.setText("Get More Apps & Games");
        // The wording says "App" or "Game" depending on the package prefix.
        txtAdText.setText(Html.fromHtml("<b>Liked this " + (packageName.startsWith("com.meldatia.app") ? "App" : "Game") + "?</b><br>Checkout more exciting Apps & Games from Starfield Studio on Google Play!"));
        imgAdIcon.setImageResource(R.drawable.ad_default);
        adBitmap = null; // MAKE SURE adBitmap IS NULLIFIED
        linAd.setOnClickListener(new MoreAppsDefaultClickListener(this));
    }

    /**
     * An empty id counts as not installed without querying; otherwise, a NameNotFoundException
     * from the package manager means the package is absent.
     */
    private boolean isPackageInstalled(String packageId) {
        if (packageId.equals("")) return (false);

        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            return (true);
        } catch (PackageManager.NameNotFoundException e) {
            return (false);
        }
    }

    /**
     * Wires each of the six exit buttons to a listener that calls back into this dialog.
     */
    private void bindExitButtons(View linBtnExit) {
        linBtnExit.findViewById(R.id.imgExitPro).setOnClickListener(new BuyClickListener(this));
        linBtnExit.findViewById(R.id.imgExitRate).setOnClickListener(new RateClickListener(this));
        linBtnExit.findViewById(R.id.imgExitGplus).setOnClickListener(new PlusShareClickListener(this));
        linBtnExit.findViewById(R.id.imgExitShare).setOnClickListener(new ShareClickListener(this));
        linBtnExit.findViewById(R.id.imgExitMail).setOnClickListener(new MailClickListener(this));
        linBtnExit.findViewById(R.id.imgExitMore).setOnClickListener(new MoreAppsClickListener(this));

    }

    void openUrl(String url) {

        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(viewIntent);
        } catch (Exception e) {
            // Any failure to start the view activity, for example no app handling the URL, ends in
            // the red error toast.
            showErrorToast(errorMessage);
        }
    }

    void sendEmail() {
        String ver = "";
        try {
            // The version name is appended after a space; if the lookup fails, subject and body
            // use only the app name.
            ver = " "+activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)+ver);
        emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)+ver+"\n\nType your message here...\n");

        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception e) {
            showErrorToast("There is no email client installed.");
        }
    }

    /**
     * Sends the share URL as plain text through ACTION_SEND; there is no error handling if no app
     * receives it.
     */
    void shareText() {

        String st = activity.getString(R.string.share_url);


        // Use an ACTION_SEND Intent.
        Intent i = new Intent(Intent.ACTION_SEND);

        // Set the message content type.
        i.setType("text/plain");

        i.putExtra(Intent.EXTRA_TEXT, st);

        // Start the activity using this Intent.
        activity.startActivity(i);
    }

    void shareGooglePlus() {
        String shareUrl = activity.getString(R.string.share_url);

        // Create intent for sharing to Google+
        Intent shareToGooglePlusIntent = new PlusShare.Builder(activity).setType("text/plain")
                .setText(activity.getString(R.string.app_name))
                .setContentUrl(Uri.parse(shareUrl)).getIntent();

        activity.startActivity(shareToGooglePlusIntent);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }


    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }


    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    /**
     * A width or height of zero or less leaves that dimension unchanged, and a text size is
     * applied only when it is positive.
     */
    void applyLayoutSize(View v, int w, int h, int ts) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (w > 0) params.width = w;
        if (h > 0) params.height = h;
        v.setLayoutParams(params);

        if (ts > 0) applyTextSize(v, ts);
    }


    /**
     * Sets a pixel text size on text-bearing views and does nothing for any other view.
     */
    void applyTextSize(View v, int ts) {

        if (v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        else if (v instanceof Button) ((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        else if (v instanceof EditText) ((EditText) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        else if (v instanceof AutoCompleteTextView)
            ((AutoCompleteTextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        else if (v instanceof CheckBox) ((CheckBox) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
    }

    /**
     * Colours are hex strings parsed with Color.parseColor, such as "#aa0000". pos is a Gravity
     * value for placement, and the message text size is baseSize / 20.
     */
    void showToast(String toastText, int duration, String textColor, String bgColor, int pos) {

        Toast toast = Toast.makeText(activity, toastText, duration);
        toast.setGravity(pos, 0, 0);

        View toastView = toast.getView(); // This'll return the default View of the Toast.

        TextView toastMessage = toast.getView().findViewById(android.R.id.message);
        applyTextSize(toastMessage, baseSize / 20);

        toastView.setBackgroundColor(Color.parseColor(bgColor));
        toastMessage.setTextColor(Color.parseColor(textColor));

        toast.show();
    }

    void showErrorToast(String toastText) {
        // White text on dark red, centred at the top.
        showToast(toastText, Toast.LENGTH_SHORT, "#ffffff", "#aa0000", Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }
}
