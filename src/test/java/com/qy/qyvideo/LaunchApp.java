/*
 * Drives the app under Robolectric from GuideActivity through each activity it starts and saves a
 * PNG of every screen it reaches. It starts the server through TestSupport first, then builds the
 * guide screen. If the agreement dialog is showing, it clicks agree, then clicks skip. After that
 * it follows the intent each screen starts. settle() runs the main looper for a fixed number of
 * seconds on each screen before shot() draws the window, and any dialog still showing, into
 * target/screenshots.
 */
package com.qy.qyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qy.qyvideo.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (not a test of the suite): the stand-in server in-process, then the launcher, playing
 * the first-run user (agree, skip the guide) and following each started activity, with a screenshot of
 * each screen in target/screenshots/. Run: mvn test -Dtest=LaunchApp [-Dapp.seconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * Read from the app.seconds system property. Long.getLong falls back to 3 when the property is
     * unset or not a number.
     */
    private final long seconds = Long.getLong("app.seconds", 3);

    @Test
    public void launch() throws Exception {
        System.out.println("STAND-IN SERVER " + TestSupport.server().baseUrl());
        Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        settle(activity, "1-guide");
        // The most recent dialog, if one is still showing after the guide settles, has its
        // agree_btn clicked before skip is pressed.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.agree_btn).performClick();
        }
        activity.findViewById(R.id.skip).performClick();
        int step = 2;
        Intent next;
        // Each pass takes the intent the current screen started, builds that class with that
        // intent and settles it. The loop stops when nothing was started or step reaches 10, so at
        // most eight screens, named 2- to 9-, follow the guide.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && step < 10) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle(activity, step++ + "-" + activity.getClass().getSimpleName());
        }
    }

    private void settle(Activity activity, String name) throws Exception {
        // The wait ends on this wall-clock deadline. The limit passed to idleMainUntil is one
        // second longer, so the deadline is reached first.
        long end = System.currentTimeMillis() + seconds * 1000;
        TestSupport.idleMainUntil(() -> System.currentTimeMillis() > end, seconds * 1000 + 1000);
        View decor = activity.getWindow().getDecorView();
        // Read after idling, so a dialog opened while the screen ran is also captured.
        Dialog dialog = ShadowDialog.getLatestDialog();
        File dir = new File("target/screenshots");
        dir.mkdirs();
        shot(decor, new File(dir, name + ".png"));
        if (dialog != null && dialog.isShowing()) {
            shot(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
        }
        System.out.println("APP REACHED " + activity.getClass().getName() + " -> target/screenshots/" + name + ".png");
    }

    private static void shot(View view, File file) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out is
        // skipped and no file is written.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
