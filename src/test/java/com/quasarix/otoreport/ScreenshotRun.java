/*
 * Renders MainActivity with Robolectric's native graphics on a 360x800 dp xhdpi screen. It signs
 * in first when member.id is given, then prints the text of every shown view (and of a showing
 * dialog) and saves the decor view as a PNG.
 */
package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Not a *Test: surefire skips it; Main runs it through JUnitCore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ScreenshotRun {
    @Test
    public void render() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        String memberId = System.getProperty("member.id");
        // Without the member.id property nothing is typed, and the capture shows the first screen
        // as it opens.
        if (memberId != null) {
            ((EditText) a.findViewById(R.id.memberIdInput)).setText(memberId);
            ((EditText) a.findViewById(R.id.pinInput)).setText(System.getProperty("member.pin"));
            a.findViewById(R.id.loginButton).performClick();
        }
        // 150 rounds of a 20 ms sleep plus draining the main looper give about 3 s of wall time.
        // This lets work on other threads post its results to the main thread before the capture.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = a.getWindow().getDecorView();
        System.out.println("MainActivity shows:");
        print(root);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("dialog:");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size; at 360 dp and xhdpi (2x) the width
        // comes to 720 px.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // png.out overrides the output path; the default is relative to the working directory.
        File out = new File(System.getProperty("png.out", "target/main.png"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("wrote " + out.getAbsolutePath() + " " + b.getWidth() + "x" + b.getHeight());
    }

    private static void print(View v) {
        // isShown is false when this view or any ancestor is not visible, so hidden branches are
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
