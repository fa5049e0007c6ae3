/*
 * Runs the app from its launcher activity against a server started on a free loopback port and
 * writes a picture of the screen it reaches. The first-launch agreement is accepted, the
 * permissions granted and their result delivered, then the main looper is polled for up to 20
 * seconds until an activity with a component is started. That activity, or StartActivity if none
 * came, is built, laid out and drawn into an ARGB bitmap saved as a PNG. The server is stopped in
 * finally whatever happens.
 */
package com.mh.app.reduce;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mh.app.reduce.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric as the host: the server stand-in on loopback,
 * then the launcher activity; the first-launch dialog is accepted and the permissions granted, and
 * the screen it ends on is written to target/screen.png. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer();
        // Port 0 lets the server pick a free port; the property is set before any activity is
        // built.
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.start(0));
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            // The cast assumes the latest dialog is the agreement; any other dialog shown first
            // makes it fail.
            AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
            agreement.findViewById(R.id.tv_ok).performClick();
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
            // Granting in the shadow application makes later permission checks pass; the call
            // below delivers the same outcome as the system callback would.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            // The request code is taken from the activity's own last request so it recognises the
            // result.
            start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode,
                    permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                            PackageManager.PERMISSION_GRANTED});
            Activity shown = start;
            Intent next = null;
            // Login and the next screen come from background work, so the loop sleeps for real
            // time and then runs what was posted to the main looper, for at most 20000 ms.
            for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(start).getNextStartedActivity();
                if (next != null && next.getComponent() == null) next = null; // the permission request
            }
            if (next != null) {
                // Robolectric only records the started Intent, so the next activity is built here
                // from that same Intent.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
            View screen = shown.getWindow().getDecorView();
            // The size comes from the layout done during setup; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory of the test run.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(shown.getClass().getSimpleName() + " shown, written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
