package launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.RealSleep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): not a test. Starts the app under Robolectric as Android does (the
 * manifest's Application, then its MAIN/LAUNCHER activity) with the stand-in servers running, lets the
 * main looper run for a while in real time (through the welcome screen's delay), and for each screen
 * it reaches prints the texts shown and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final long RUN_MILLIS = Long.getLong("start.millis", 8000);

    @Test
    public void start() throws IOException {
        AppRobot.standIns();
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = AppRobot.launch();
        String shown = null;
        int count = 0;
        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (true) {
            String screen = name(activity);
            String texts = AppRobot.texts(activity);
            if (!(screen + texts).equals(shown)) {
                shown = screen + texts;
                count++;
                File file = new File(dir, String.format("%02d-%s.png", count, screen));
                shoot(activity, file);
                System.out.println("== screen " + count + ": " + screen + " (" + file + ")\n" + texts);
            }
            if (System.currentTimeMillis() > end) {
                break;
            }
            AppRobot.idle(200);
            Activity next = AppRobot.next();
            if (next != null) {
                activity = next;
            }
        }
    }

    private static String name(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(com.zalvivex.hebei.R.id.base_fl_continer);
            if (fragment != null) {
                name += "-" + fragment.getClass().getSimpleName();
            }
        }
        return name;
    }

    private static void shoot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
