/*
 * Hosts thirteen buttons whose layout click handlers each store a fixed position in the static
 * selectedIndex and then open Discription_Activity, which reads that field to pick its text. This
 * field is the only link between the two screens, so each handler must write it before calling
 * startActivity.
 */
package com.dorlania.hotstartips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainPage_Activity extends AppCompatActivity {
    /**
     * Shared with Discription_Activity. btnN stores N minus 1, so values run from 0 to 12,
     * matching the length of descriptionTexts; the field is 0 before any tap.
     */
    public static int selectedIndex;

    /**
     * For example, tapping the first button stores 0, so the description screen shows
     * descriptionTexts[0].
     */
    public void btn1(View view) {
        selectedIndex = 0;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn2(View view) {
        selectedIndex = 1;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn3(View view) {
        selectedIndex = 2;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn4(View view) {
        selectedIndex = 3;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn5(View view) {
        selectedIndex = 4;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn6(View view) {
        selectedIndex = 5;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn7(View view) {
        selectedIndex = 6;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn8(View view) {
        selectedIndex = 7;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn9(View view) {
        selectedIndex = 8;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn10(View view) {
        selectedIndex = 9;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn11(View view) {
        selectedIndex = 10;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn12(View view) {
        selectedIndex = 11;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    public void btn13(View view) {
        selectedIndex = 12;
        startActivity(new Intent(this, Discription_Activity.class));
    }

    /**
     * Calls finish after the default back handling, which ends this activity and returns to the
     * home screen that started it.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpage_activity);
    }
}
