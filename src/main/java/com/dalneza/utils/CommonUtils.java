/*
 * Static helpers for sharing an image file, checking external storage, and showing a "rate this
 * app" dialog. The share path builds a chooser intent around a file URI and starts it for a
 * result. The storage check shows a dialog that cannot be cancelled and ends the activity when
 * storage is missing. Two entry points can open the rate dialog: launchedApp, driven by a launch
 * counter and a timestamp kept in the "rating" preferences, and shouldShowRateDialog, which uses a
 * random roll. Both end in showRateDialog, which picks one of four text variants at random and
 * shows the dialog on the UI thread.
 */
package com.dalneza.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dalneza.R;

import java.io.File;
import java.util.Random;

public class CommonUtils {

    /**
     * share picture intent
     *
     * @param activity the activity which want to share picture
     * @param path     picture path
     */
    public static void onSharePicture(Activity activity, String path) {
        // A null path does nothing, so no chooser opens.
        if (path == null) {
            return;
        }
        Log.e("path", path);
        // A null intent means building it failed, so nothing starts; otherwise the result comes
        // back to the activity with request code 200.
        Intent shareIntent = getSharePictureIntent(activity, path);
        if (shareIntent != null)
            activity.startActivityForResult(shareIntent, 200);
    }

    /**
     * get Intent which is used to share picture
     *
     * @param path the picture path
     * @return Intent
     */
    private static Intent getSharePictureIntent(Context context, String path) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(context, "com.syrovio.studio.suit.nurses.photo.fileprovider", new File(path));
            } else {
                photoURI = Uri.fromFile(new File(path));
            }
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            share.putExtra(Intent.EXTRA_TEXT, "Hey!! Download this " + context.getString(R.string.app_name) +
                    " & Take picture with stylish look, Download it from Play Store https://play.google.com/store/apps/details?id=com.syrovio.studio.suit.nurses.photo");
            // Without this flag the receiving app could not read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return Intent.createChooser(share, "Share using..");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * check if sdcard is available.
     * exit if can not find.
     *
     * @param activity dialog activity
     */
    public static void checkStorageState(final Activity activity) {
        // Only a missing mount goes on to the dialog; because it cannot be cancelled, OK is the
        // only way out, and OK finishes the activity.
        if (isStorageAvailable()) return;
        final AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        alBuilder.setMessage("No storage availabe!!");
        alBuilder.setCancelable(false);
        alBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alBuilder.create().show();
            }
        });
    }

    /**
     * are there storage in device
     *
     * @return true - storage available.
     */
    private static boolean isStorageAvailable() {
        boolean available = false;
        try {
            // Only MEDIA_MOUNTED counts as available; a read-only mount or any exception leaves
            // the result false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                available = true;
            }
        } catch (Exception e) {
        }
        return available;
    }

    /**
     * Every variant has the same layout: [0] a format message with %s for the app name, [1] the
     * positive label, [2] the negative label (empty means no feedback button), [3] the neutral
     * label.
     */
    private static String[] rateVariant0 = new String[]{
            "If you like %s, Please take a moment to rate it." +
                    "Thanks for your support",
            "Rate",
            "Send Feedback",
            "Close"};
    private static String[] rateVariant1 = new String[]{
            "If you like %s, Please take a moment to rate it. We would greatly appreciate it",
            "Yes",
            "",
            "Ask me later"};
    private static String[] rateVariant2 = new String[]{
            "How is your experiece on using %s app",
            "I Like",
            "Not much",
            "Ask me later"};
    private static String[] rateVariant3 = new String[]{
            "If you like %s, Please take a moment to rate it." +
                    "Thanks for your support",
            "Rate",
            "",
            "Close"};

    /**
     * Count this launch and show the rate us dialog on every 2nd and 4th of five launches,
     * or when at least 12 hours passed since the previous launch.
     *
     * @param activity activity
     */
    public static void launchedApp(Activity activity) {
        if (activity == null) return;

        SharedPreferences preferences = activity.getSharedPreferences("rating", Context.MODE_PRIVATE);
        // The key is spelled "lauchCount"; changing it would restart the stored count at zero.
        int launchCount = preferences.getInt("lauchCount", 0);
        // Read the previous launch time before it is overwritten below. On the first launch there
        // is none, so it defaults to now and the elapsed time is zero.
        long time = preferences.getLong("time", System.currentTimeMillis() / 1000);
        SharedPreferences.Editor editor = preferences.edit();
        // Times are stored in seconds, so the 12-hour check below compares seconds.
        editor.putLong("time", System.currentTimeMillis() / 1000);
        editor.putInt("lauchCount", ++launchCount);
        editor.commit();

        // The empty branches fall through to the dialog. For example, counts 2, 4, 7, 9, 12 and 14
        // always show it. Count 5 shows it only if at least 43200 seconds (12 hours) passed since
        // the previous launch.
        if ((launchCount % 5) == 2 || (launchCount % 5) == 4) {
        } else if ((System.currentTimeMillis() / 1000) - time >= 12 * 60 * 60) {
        } else return;

        showRateDialog(activity);
    }


    public static void shouldShowRateDialog(final Activity activity) {
        if (activity == null) return;
        Random r = new Random();
        // nextInt(6) yields 0 to 5, so the dialog shows on about one call in six.
        int randomNo = r.nextInt(6);
        if (3 != randomNo) return;
        showRateDialog(activity);
    }

    private static void showRateDialog(final Activity activity) {

        final String appName = activity.getString(R.string.app_name);
        String message;
        String[] messages = rateVariant0;

        Random random = new Random();
        // nextInt(4) yields 0 to 3, so every value matches one branch; the earlier default only
        // covers the compiler's definite assignment.
        int variant = random.nextInt(4);
        if (variant == 0) {
            messages = rateVariant0;
        } else if (variant == 1) {
            messages = rateVariant1;
        } else if (variant == 2) {
            messages = rateVariant2;
        } else if (variant == 3) {
            messages = rateVariant3;
        }


        message = String.format(messages[0], appName);
        final AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        alBuilder.setTitle("Rate " + appName);
        alBuilder.setMessage(message);
        alBuilder.setCancelable(true);
        alBuilder.setPositiveButton(messages[1], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market: scheme opens the store app; if no app handles it, startActivity
                    // throws and the web URL is tried instead, with no further catch.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                }

            }
        });
        // Variants 1 and 3 have an empty label here, so their dialogs have no feedback button.
        if (messages[2].length() > 0) {
            alBuilder.setNegativeButton(messages[2], new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // This opens an email composer with only a subject; any failure, such as
                        // no mail app, is silently ignored.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_EMAIL, "");
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_SUBJECT, "Suggestion for " + appName);
                        activity.startActivity(i);
                    } catch (Exception e) {
                    }
                }
            });
        }
        // A null listener means the neutral button only dismisses the dialog.
        alBuilder.setNeutralButton(messages[3], null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alBuilder.create().show();
            }
        });
    }
}
