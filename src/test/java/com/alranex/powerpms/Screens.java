package com.alranex.powerpms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Runs the app's screens as the device would: the launcher activity, the ones it starts, the main looper. */
public final class Screens {
    /**
     * The class holds only static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) {
        try {
            // The class named by the intent's component is loaded by reflection, so any explicit
            // intent can be built. An intent without a component throws a NullPointerException
            // here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible
            // before it is returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the app started last, started in its turn; null if none was started. */
    public static Activity next() {
        // The shadow hands out each started intent once, so repeated calls walk through them in
        // order and end with null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Lets the main looper run for that long, in real time too, so that network replies arrive. */
    public static void idle(long millis) {
        // Each 50 ms step moves the looper's clock and the wall clock together, so replies from
        // network threads can land between steps. The total is rounded up to a multiple of 50: 120
        // gives three steps, or 150 ms. Zero or less gives none.
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Draws the activity's window at 720x1280 into a PNG file. */
    public static void shot(Activity activity, String path) throws IOException {
        View v = activity.getWindow().getDecorView();
        // A fixed measure and layout make the picture the same size whatever screen the test runs
        // with.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
