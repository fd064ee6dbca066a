/*
 * Runs the home screen. On first launch it posts the package name to a remote counter once. When
 * no network is connected, it shows a non-cancelable dialog that closes once a connection appears,
 * either through its retry button or through a connectivity receiver. The dialog and receiver live
 * in static fields so the nested ConnectivityReceiver can reach them; onCreate fills them, and
 * onDestroy unregisters and clears the receiver. Buttons wired from the layout open the store
 * page, a share chooser or MainPage_Activity, and back must be pressed twice within two seconds to
 * leave.
 */
package com.dorlania.hotstartips;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePage_Activity extends AppCompatActivity {
    /**
     * Created and registered only when onCreate finds no connection; onDestroy unregisters it and
     * sets it back to null.
     */
    public static ConnectivityReceiver networkReceiver; // Custom BroadcastReceiver
    /**
     * True from the receiver's first broadcast until it sees a usable connection.
     */
    public static boolean waitingForNetwork;
    public static Dialog noInternetDialog;
    public Context appContext;
    /**
     * Holds the "success" field of the last download-count response; it stays 0 until a response
     * arrives or if parsing fails.
     */
    int serverSuccess;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    boolean backPressedOnce = false;

    /**
     * Returns false both when there is no active network and when one exists but is not yet
     * connected, for example while it is still connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Sends a POST without waiting for it, so this method returns before serverSuccess changes.
     * The response is handled later in the client callback, and failures are dropped without any
     * action.
     */
    public void updateDownloadCount() {
        RequestParams params = new RequestParams();
        params.put("packagename", "com.dorlania.hotstartips");
        httpClient.post("http://adservice.example/localadservice/updatedownloadcount.php", params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    serverSuccess = response.getInt("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * A first press only arms the flag and shows a hint. A second press within 2000 ms reaches
     * super and closes the activity, and the delayed runnable disarms the flag once that window
     * ends.
     */
    public void onBackPressed() {
        if (this.backPressedOnce) {
            super.onBackPressed();
        } else {
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    HomePage_Activity.this.backPressedOnce = false;
                }
            }, 2000);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.homepage_activity);
        this.appContext = this;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is written as soon as the request is queued, not when it succeeds, so the count
        // is sent at most once until app data is cleared, even if the request fails.
        if (!prefs.getBoolean("freefireguide_install", false)) {
            this.updateDownloadCount();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("freefireguide_install", true);
            editor.apply();
        }
        // Everything below runs only when this first check finds no connection; when a connection
        // exists, neither the dialog nor the receiver is created.
        if (!isNetworkConnected(this)) {
            noInternetDialog = new Dialog(HomePage_Activity.this, R.style.UserDialog);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setCancelable(false);
            noInternetDialog.setContentView(R.layout.internet_dialog);

            // Listens for Wi-Fi state and connectivity changes so the dialog can close by itself
            // when a network comes up. Registration errors are ignored, which leaves only the
            // retry button.
            if (!isNetworkConnected(this)) {
                try {
                    networkReceiver = new ConnectivityReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(networkReceiver, intentFilter);
                } catch (Exception exception) {
                }
            }

            // The retry button keeps the dialog up with a hint while the device is still offline
            // and dismisses it otherwise; it is the manual way out, because setCancelable(false)
            // blocks dismissal with back.
            noInternetDialog.findViewById(R.id.img_views)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isNetworkConnected(HomePage_Activity.this)) {
                                Toast
                                        .makeText(HomePage_Activity.this, "Please Connect Internet Connection",
                                                Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                noInternetDialog.dismiss();
                            }
                        }
                    });

            // Checked again because the network may have come up while the dialog was being built;
            // in that case the dialog is never shown.
            if (!isNetworkConnected(this)) {
                noInternetDialog.show();
            }
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Clearing the static field stops a later destroy from unregistering the same receiver twice.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Tries the store app's market: URI first. If no activity handles it, the
     * ActivityNotFoundException leads to the web store page for the same package name instead.
     */
    public void rateapp(View view) {
        Uri uri = Uri.parse("market://details?id=" + this.appContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.appContext.getPackageName())));
        }
    }

    /**
     * Builds a plain-text share containing a store link for the hard-coded package name; any
     * failure to open the chooser is caught and ignored.
     */
    public void shareapp(View view) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Hotstart Live Tv Show");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.dorlania.hotstartips" + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception ignored) {
        }
    }

    public void startapp(View view) {
        startActivity(new Intent(this, MainPage_Activity.class));
    }

    public static class ConnectivityReceiver extends BroadcastReceiver {
        public boolean firstReceive = true;

        /**
         * Dismisses the dialog only when Wi-Fi or mobile is available and the active network
         * reports connected, so a radio that is available but not connected keeps the dialog open.
         */
        public void onReceive(Context context, Intent intent) {
            if (this.firstReceive) {
                this.firstReceive = false;
                waitingForNetwork = true;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (((networkInfoWifi != null && networkInfoWifi.isAvailable()) || (networkInfoMobile != null && networkInfoMobile.isAvailable())) && HomePage_Activity.isNetworkConnected(context)) {
                HomePage_Activity.waitingForNetwork = false;
                HomePage_Activity.noInternetDialog.dismiss();
            }
        }
    }
}
