/*
 * Checks the download count that HomePage_Activity reports on its first start, using the local
 * DownloadCountServer on port 80 as the endpoint. The first start must give one counted request,
 * set serverSuccess to 1 and store the "freefireguide_install" preference. A later start must
 * queue no request at all. With no server running, the failed request must finish without setting
 * serverSuccess.
 */
package com.dorlania.hotstartips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import stubs.DownloadCountServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadCountTest {
    static ThreadPoolExecutor pool(HomePage_Activity home) {
        // The cast lets the test read the pool's task counters; another executor type would throw
        // ClassCastException here.
        return (ThreadPoolExecutor) home.httpClient.getThreadPool();
    }

    /** Runs the main looper until the activity's one request and its callbacks are done. */
    static void awaitRequest(HomePage_Activity home, boolean answered) throws InterruptedException {
        // Since && binds tighter than ||, looping goes on while no task has completed or, when an
        // answer is expected, serverSuccess is still 0; 300 rounds of 50 ms cap the wait near 15
        // seconds.
        for (int i = 0; i < 300 && (pool(home).getCompletedTaskCount() < 1 || answered && home.serverSuccess == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartCountsOneDownload() throws Exception {
        DownloadCountServer server = new DownloadCountServer(80);
        try {
            HomePage_Activity home = Robolectric.setupActivity(HomePage_Activity.class);
            awaitRequest(home, true);
            assertEquals(1, home.serverSuccess);
            assertEquals(Integer.valueOf(1), server.counts.get("com.dorlania.hotstartips"));
            assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("freefireguide_install", false));

            HomePage_Activity second = Robolectric.setupActivity(HomePage_Activity.class);
            // A task count of 0 shows nothing was even queued, because the preference written by
            // the first start is still set.
            assertEquals(0, pool(second).getTaskCount());
            assertEquals(Integer.valueOf(1), server.counts.get("com.dorlania.hotstartips"));
        } finally {
            // Stopping in finally frees port 80 for the next test even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void failureWithServerDownIsIgnored() throws Exception {
        HomePage_Activity home = Robolectric.setupActivity(HomePage_Activity.class);
        // Passing false waits only for the task to end, since no server is there to answer.
        awaitRequest(home, false);
        assertEquals(1, pool(home).getCompletedTaskCount());
        assertEquals(0, home.serverSuccess);
    }
}
