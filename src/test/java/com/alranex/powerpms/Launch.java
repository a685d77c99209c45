package com.alranex.powerpms;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (not a test: `mvn -q test -Dtest=Launch`). Starts the real
 * application and the launcher activity, follows the activities it starts for launch.seconds of the
 * app's time, and writes the screen showing to target/launch.png. With launch.site (and
 * launch.user, launch.password) it types them into the site and sign-in screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void run() throws Exception {
        String site = System.getProperty("launch.site");
        String user = System.getProperty("launch.user");
        // Counted in the looper's time (each step also waits as long in real time), so that a busy
        // machine slows the start down but does not cut it short.
        int steps = 5 * Integer.getInteger("launch.seconds", 8);
        Activity showing = Screens.launch();
        for (int step = 0; step < steps; step++) {
            // 200 ms per step, five steps to a second: the default 8 seconds makes 40 steps.
            Screens.idle(200);
            // Takes every activity started since the last step; the last of them is the one
            // showing.
            for (Activity next = Screens.next(); next != null; next = Screens.next()) showing = next;
            if (site != null && showing.findViewById(R.id.edit_url) != null) {
                ((EditText) showing.findViewById(R.id.edit_url)).setText(site);
                showing.findViewById(R.id.btnOk).performClick();
                // Cleared so that the site is typed only once, even while the screen stays.
                site = null;
            }
            if (user != null && showing.findViewById(R.id.edit_password) != null) {
                ((EditText) showing.findViewById(R.id.edit_title)).setText(user);
                ((EditText) showing.findViewById(R.id.edit_password)).setText(System.getProperty("launch.password", ""));
                showing.findViewById(R.id.login).performClick();
                user = null;
            }
        }
        System.out.println("showing: " + showing.getClass().getName());
        Screens.shot(showing, "target/launch.png");
    }
}
