/*
 * Walks the app from its launcher screen through the OK button to MainActivity and then to its
 * second bottom tab. At each screen it prints the visible texts and saves a PNG of the window
 * under target/. Flow performs the launching, clicking, waiting and text collection.
 */
package com.ixrorio.doublefishrobot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app from its launcher under Robolectric with the stand-ins, on to
 * MainActivity; prints what each screen shows and writes PNGs of it under target/.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Setup and permission grants come before launch so the first screen starts with them in
        // place.
        Flow.standIns();
        Flow.grantAll();
        Activity welcome = Flow.launch();
        show("welcome", welcome);
        Flow.click(welcome, R.id.tv_ok);
        MainActivity main = (MainActivity) Flow.next(welcome);
        show("home", main);
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(R.id.navigation_bar)).selectTab(1);
        // Lets the tab switch settle before the capture.
        Flow.idle(100);
        show("settings", main);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + Flow.texts(root));
        // The bitmap takes the decor view's size, so the window must already be laid out with a
        // nonzero width and height, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }
}
