/*
 * Drives app start and HomePage_Activity under Robolectric: the application class and Facebook SDK
 * setup, the fullscreen window, the three buttons of the first content container, the two-press
 * back exit and the offline dialog. child walks the view tree by index from the content view, and
 * setOnline swaps the shadow ConnectivityManager's active network between a connected Wi-Fi one
 * and none. setOnline(false) has to come before setupActivity, since the dialog only appears when
 * the activity starts offline.
 */
package com.dorlania.hotstartips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Each index picks a child of the view reached so far, so child(home, 0, 1) is the second
     * child of the content view's first child; every view before the last must be a ViewGroup or
     * the cast throws. TipsTest reuses this helper.
     */
    static View child(Activity activity, int... path) {
        View view = activity.findViewById(android.R.id.content);
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the activity see no connection; the flags give a
        // connected, available Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void appStartsWithFacebookSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application_Class);
        // The static instance must be the very object Robolectric created as the application.
        assertSame(RuntimeEnvironment.getApplication(), Application_Class.instance);
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void homeStartsRatesAndShares() {
        HomePage_Activity home = Robolectric.setupActivity(HomePage_Activity.class);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // setOnline was not called here, so the shadow's default network is in use and no offline
        // dialog is expected.
        assertNull(ShadowDialog.getLatestDialog());
        child(home, 0, 0).performClick();
        assertEquals(MainPage_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // With checking on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, so registering the web URI alone and then also the market URI
        // shows that the rate button prefers the market link and falls back to the web page.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.dorlania.hotstartips");
        Uri market = Uri.parse("market://details?id=com.dorlania.hotstartips");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        child(home, 0, 1).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getData());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), new ResolveInfo());
        child(home, 0, 1).performClick();
        assertEquals(market, shadowOf(home).getNextStartedActivity().getData());

        // Turned off so the chooser can start without any registered handler.
        shadowOf(app).checkActivities(false);
        child(home, 0, 2).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, which holds the subject and
        // the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Hotstart Live Tv Show", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.dorlania.hotstartips"));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        HomePage_Activity home = Robolectric.setupActivity(HomePage_Activity.class);
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Moving the clock 2001 ms runs the delayed reset, so the next press is treated as a first
        // press again and only warns; the press after that, within two seconds, finishes.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineDialogClosesOnlyOnceOnline() {
        setOnline(false);
        Robolectric.setupActivity(HomePage_Activity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed by back or outside touches, so the retry view is the way
        // out.
        assertFalse(shadowOf(dialog).isCancelable());
        View retry = dialog.findViewById(R.id.img_views);
        // While still offline, retry only toasts and the dialog stays up; after setOnline(true)
        // the same click closes it.
        retry.performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        setOnline(true);
        retry.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectivityBroadcastClosesOfflineDialog() {
        setOnline(false);
        Robolectric.setupActivity(HomePage_Activity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        setOnline(true);
        // The receiver registered by the activity gets this broadcast only when the main looper
        // runs, hence the idle before the check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
