/*
 * Starts JuheStandIn and ConfigStandIn, builds MainActivity, and runs the main looper. If a dialog
 * is showing, it dumps the dialog and taps its agree button. It then dumps the activity's visible
 * view tree and draws the decor view into a PNG. The dump helper is recursive and shared by the
 * dialog and the activity.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qianming.fenzu.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ConfigStandIn;
import standin.JuheStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Not a test: starts the app under Robolectric (the host), with the stand-in servers of stubs/.
 *  Prints what the screen shows and writes target/screenshots/launch.png. Surefire's default
 *  includes skip it; run it with  mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        JuheStandIn.start();
        ConfigStandIn.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup, which is when a consent dialog can open.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // getLatestDialog is null if no dialog was ever shown. After the agree click, idling runs
        // whatever the click posted before the screen is dumped.
        if (consent != null && consent.isShowing()) {
            System.out.println("== privacy consent ==");
            dump(consent.getWindow().getDecorView(), "");
            consent.findViewById(R.id.agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== MainActivity ==");
        View root = a.getWindow().getDecorView();
        dump(root, "");
        // The bitmap takes the decor view's laid-out size. The white fill gives the PNG an opaque
        // background where views draw nothing.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        root.draw(c);
        // The launcher.out system property overrides the path. The parent directories are created
        // first so FileOutputStream can open the file.
        File out = new File(System.getProperty("launcher.out", "target/screenshots/launch.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    static void dump(View v, String indent) {
        // An invisible or gone view is skipped along with its whole subtree. TextViews also print
        // their text in quotes, and each level of depth adds two spaces.
        if (v.getVisibility() != View.VISIBLE) return;
        String extra = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + extra);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
