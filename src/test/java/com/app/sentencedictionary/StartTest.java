/*
 * Starts the activity that the manifest's launch intent names, so a wrong launcher entry fails
 * here. It then checks the first screen: the search field is shown, the feature list has four
 * rows, and the action bar has the up button and a four-item menu. NATIVE graphics mode makes
 * drawing the window produce real pixels for the saved image.
 */
package com.app.sentencedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the manifest's launcher activity and saves its screen as target/MainActivity.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensWithSearchFieldFeatureListAndActionBar() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.sentencedictionary");
        // The class is loaded by the name in the intent, so the test follows the manifest rather
        // than assuming MainActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(MainActivity.class, activity.getClass());

        assertTrue(activity.findViewById(R.id.searchField).isShown());
        // With an empty search the flipper shows child 1, the feature list.
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.featureRecycleView)).getAdapter().getItemCount());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // A fresh MenuBuilder lets the menu be inflated and counted without showing it.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(4, menu.size());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream png = new FileOutputStream(new File("target", "MainActivity.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
