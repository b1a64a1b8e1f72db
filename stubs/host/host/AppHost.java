// Stands for the Android device: Robolectric runs the app here (see the class comment).
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.business.Lounch.GuideActivity;
import com.example.administrator.business.Lounch.SplashActivity;
import com.example.administrator.business.Lounch.StartActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import backend.Backend;
import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: what Android would do on a phone, done by Robolectric. Starts the backend
 * replacement, creates the app from its manifest, launches SplashActivity and follows the app's
 * own flow (the guide on a first run, StartActivity's delayed jump) to the main screen; prints the
 * screen's activity and texts and writes a PNG of it to target/start.png.
 */
public class AppHost {

    private static final Duration FRAME = Duration.ofMillis(16);

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(Integer.getInteger("backend.port", 18080));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Lets frames come as on a phone, one every 16 ms of the app's clock, rather than at once: some
     * screens ask for a new layout in every frame, as a phone allows.
     */
    public static void frames() {
        // On a phone, frames follow the display's vsync in real time. Paused here, a frame only
        // runs when the main looper's clock is moved on, one every 16 ms of that clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
    }

    /** Runs the app's clock, a frame at a time, until no request is in flight and nothing is due. */
    public static void waitIdle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            main.idleFor(FRAME);
            // quiet twice in a row: the frame that the last change asked for has been drawn too
            quiet = calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && main.isIdle()
                    && !dueBehindLayout() ? quiet + 1 : 0;
            if (quiet == 2) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app is still waiting for the backend");
    }

    /**
     * Whether a message that is due waits behind a pending layout: the looper calls itself idle
     * then, since a layout's barrier holds back all but the frame, which is not due yet.
     */
    private static boolean dueBehindLayout() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long now = SystemClock.uptimeMillis();
        try {
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            synchronized (queue) {
                for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                    if (m.getTarget() != null && m.getWhen() <= now) {
                        return true;
                    }
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the activity that the given one started last, or returns null if it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Started: " + type.getName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            waitIdle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @RunWith(AppRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public static class Start {
        @Test
        public void start() throws Exception {
            frames();
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Activity next;
            while ((next = next(screen)) != null) {
                screen = next;
                if (screen instanceof GuideActivity) {
                    // the guide: swipe to the last page and tap it
                    ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
                    pager.setCurrentItem(2, false);
                    waitIdle();
                    float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
                    long now = SystemClock.uptimeMillis();
                    pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    waitIdle();
                } else if (screen instanceof StartActivity) {
                    // Moving the looper's clock on runs StartActivity's delayed jump at once. On a
                    // phone, the 1500 ms would pass in real time.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                }
            }
            waitIdle();
            // the images come on Glide's own threads: give them a moment
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                waitIdle();
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Activity: " + screen.getClass().getName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // the first drawing starts the images' fade-in; the second shows them in
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
