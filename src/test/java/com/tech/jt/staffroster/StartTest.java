/*
 * Starts the app the way a launcher would. The package manager builds a launch intent from the
 * manifest, and that intent names the activity class. The test builds that activity through
 * setup(), then checks that its title is the display of this week's Monday and that it has a
 * Monday header view.
 */
package com.tech.jt.staffroster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The start: the launcher that the manifest names shows the current week's roster. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheCurrentWeek() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest names no launcher, so the next
        // line would then fail with a NullPointerException instead of an assertion.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(Util.getWeekDisplay(Util.getMondayOfTheWeek(new Date())), activity.getTitle().toString());
        TextView monday = activity.findViewById(R.id.head_mon);
        assertNotNull(monday);
        System.out.println(activity.getTitle() + ": " + monday.getText());
    }
}
