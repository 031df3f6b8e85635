/*
 * Resolves the launcher activity through the package manager and starts it with the same
 * MAIN/LAUNCHER intent. It then prints every shown, non-empty text on the screen and draws the
 * decor view into a PNG file.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: the school server stand-in, then the launcher activity as Android starts
 * it, with the first screen's visible texts printed and its picture in target/start-screen.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        // Limiting the intent to this package makes resolveActivity return the app's own launcher
        // entry. The same intent, now with that class set, is handed to start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        String launcher = context().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity activity = start(Class.forName(launcher).asSubclass(Activity.class), launch.setClassName(context(), launcher));
        View root = activity.getWindow().getDecorView();
        System.out.println("School server stand-in: " + server.url());
        System.out.println("First screen (" + launcher + "):");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. The class's native graphics mode lets
        // draw produce real pixels, and compress must report success for the test to pass.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so texts inside hidden layouts are left out. Only
        // views that are not TextViews are searched through their children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
