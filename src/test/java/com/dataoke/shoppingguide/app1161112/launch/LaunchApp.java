/*
 * Drives IndexActivity through a full Robolectric lifecycle, switches tab, pumps the main looper
 * so queued work finishes, then prints the window size and each visible TextView's position, size
 * and text in depth-first order, and draws the decor view into a PNG when asked.
 */
package com.dataoke.shoppingguide.app1161112.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: started by {@link AppLauncher} through JUnitCore. Opens IndexActivity (the launcher
 * activity), lets its network work land, prints the text on screen and saves a PNG of it
 * (system property launch.screenshot). launch.tab picks the tab to show (0 to 4).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // setup runs create, start, postCreate, resume and visible, so the views exist before
        // showTab.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // getInteger falls back to TAB_HOME when launch.tab is unset or not a number.
        activity.showTab(Integer.getInteger("launch.tab", IndexActivity.TAB_HOME));
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " window " + root.getWidth() + "x" + root.getHeight());
        dump(root);

        String shot = System.getProperty("launch.screenshot");
        if (shot != null && !shot.isEmpty()) {
            // The decor view must already have a non-zero size; NATIVE graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File f = new File(shot);
            try (OutputStream out = new FileOutputStream(f)) {
                // Quality 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + f.getAbsolutePath() + " (" + f.length() + " bytes)");
        }
    }

    /** Lets background work (rx io() -> mainThread()) land, about 1.5 s. */
    static void settle() throws InterruptedException {
        // 150 rounds of idle plus a 10 ms sleep: idle runs due main-thread tasks, and the sleep
        // gives background threads time to post more.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dump(View v) {
        // A hidden or gone view skips its whole subtree, as none of its children can show.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            System.out.println("TextView @" + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight()
                    + " : " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
