/*
 * Exercises the tip list and detail screens: each of the 13 buttons under the first content
 * container of MainPage_Activity starts Discription_Activity with an intent that picks its tip.
 * The test then shows that the tip is displayed. The second test checks that the detail toolbar
 * offers up navigation to MainPage_Activity and that back on the list finishes it.
 */
package com.dorlania.hotstartips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    @Test
    public void eachButtonOpensItsOwnTip() {
        MainPage_Activity main = Robolectric.setupActivity(MainPage_Activity.class);
        // Button i maps to "Tip i+1:", so index 0 opens "Tip 1:" and index 12 opens "Tip 13:".
        for (int i = 0; i < 13; i++) {
            HomePageTest.child(main, 0, 0, i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Building from the captured intent hands over whatever extras choose the tip, which a
            // bare setupActivity would not.
            Discription_Activity tip = Robolectric.buildActivity(Discription_Activity.class, next).setup().get();
            String text = ((TextView) tip.findViewById(R.id.txt)).getText().toString();
            // The text is the failure message, so a wrong tip shows what was displayed.
            assertTrue(text, text.startsWith("Tip " + (i + 1) + ":"));
        }
    }

    @Test
    public void upReturnsToListAndBackFinishesIt() {
        MainPage_Activity main = Robolectric.setupActivity(MainPage_Activity.class);
        // Started without extras, yet the toolbar still gets its navigation icon.
        Discription_Activity tip = Robolectric.setupActivity(Discription_Activity.class);
        assertNotNull(((Toolbar) tip.findViewById(R.id.mToolbar)).getNavigationIcon());
        // Robolectric's system side does not carry out navigateUpTo; the app's part is that up is
        // handled and leads to the manifest's parent.
        assertTrue(shadowOf(tip).clickMenuItem(android.R.id.home));
        assertEquals(MainPage_Activity.class.getName(), tip.getSupportParentActivityIntent().getComponent().getClassName());
        main.onBackPressed();
        // One back press finishes the list, unlike the home page, which asks for a second press.
        assertTrue(main.isFinishing());
    }
}
