/*
 * Shows one text resource below a toolbar with up navigation enabled. The resource is chosen by
 * the static index that MainPage_Activity sets just before it starts this screen.
 */
package com.dorlania.hotstartips;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Discription_Activity extends AppCompatActivity {
    /**
     * Entry i is shown for selectedIndex i. Its thirteen entries match the thirteen buttons on the
     * main page, which set indices 0 to 12, so adding an entry needs a matching button and the
     * other way round.
     */
    public static int[] descriptionTexts = {R.string.aa, R.string.bb, R.string.cc, R.string.dd, R.string.ee, R.string.ff, R.string.gg, R.string.hh, R.string.ii, R.string.jj, R.string.kk, R.string.ll, R.string.mm};
    public TextView descriptionText;
    private Toolbar toolbar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discription_activity);
        this.toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.descriptionText = findViewById(R.id.txt);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileInfo == null || !mobileInfo.isConnectedOrConnecting()) && wifiInfo != null) {
                wifiInfo.isConnectedOrConnecting();
            }
        }
        // Reads the static index at creation time, so it reflects the last button tapped before
        // this activity started; for example, btn3 stores 2, and this line shows the third entry,
        // R.string.cc.
        this.descriptionText.setText(descriptionTexts[MainPage_Activity.selectedIndex]);
    }
}
