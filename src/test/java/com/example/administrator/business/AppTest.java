package com.example.administrator.business;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Base.AppManager;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;

import backend.Backend;
import host.AppHost;
import host.AppRunner;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric against the backend replacement, one server per
 * JVM with fresh state for each test, and the few steps that every job's test takes. The screen is
 * tall, so that a list's rows are laid out whatever row it scrolls to.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class AppTest {

    /**
     * The backend's port comes from the system property backend.port, or 18080 when it is unset.
     */
    private static final int PORT = Integer.getInteger("backend.port", 18080);
    /**
     * Every request goes to the local backend as an HTTP proxy. The app's own host and path in
     * post() stay as the app has them, and that host is never dialled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", PORT))).build();

    protected Backend backend;

    @Before
    public void startApp() throws IOException {
        // One server is shared for the whole JVM. reset() drops what earlier tests left there, so
        // no test depends on the order the tests run in.
        backend = Backend.shared(PORT);
        backend.reset();
        // a new process: the app's cached preferences go with the old one
        MySharedPreferences.mSharedPreferences = null;
        AppHost.frames();
    }

    @After
    public void stopApp() {
        // Closes every screen the test opened and puts both payment flags back to unpaid. A test
        // that set them paid would otherwise let later ones pay.
        AppManager.getAppManager().AppExit(RuntimeEnvironment.getApplication());
        Alipay.setPaidForTests(false);
        WXPay.setPaidForTests(false);
    }

    /** Creates, starts and shows the screen, and waits for what it asks of the backend. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the screen is laid out
        // before its requests are waited for.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.waitIdle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen that the given one started last, created and shown; fails if it started none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // May be null. The class check below then fails with null as the actual value.
        Activity next = AppHost.next(from);
        // Settles before the check, so the returned screen is laid out and its first requests are
        // answered.
        settle();
        assertEquals(expected, next == null ? null : next.getClass());
        return (T) next;
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Lets the screen lay out and waits for what that asks of the backend: a pager adds its pages,
     * and a list its rows, in a frame after the answer that fills them.
     */
    protected static void settle() {
        // 100 ms of main-looper time lets posted layout frames run. Only then can the backend
        // calls they start be waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.waitIdle();
    }

    /** The screen is left and shown again: it pauses, stops, restarts, starts and resumes. */
    protected static void leaveAndReturn(Activity activity) {
        Instrumentation app = ShadowInstrumentation.getInstrumentation();
        // Same order as a real leave and return. Reordered calls would give callbacks the screen
        // never sees on a device.
        app.callActivityOnPause(activity);
        app.callActivityOnStop(activity);
        app.callActivityOnRestart(activity);
        app.callActivityOnStart(activity);
        app.callActivityOnResume(activity);
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Text watchers may query the backend as the text changes, so this waits for that too.
        AppHost.waitIdle();
    }

    /** A finger drag over the view: dy > 0 pulls down (refresh), dy < 0 pulls up (more). */
    protected void drag(View view, float dy) {
        dragNow(view, dy);
        AppHost.waitIdle();
    }

    /** The drag alone: what it asks of the backend is still on its way. */
    protected void dragNow(View view, float dy) {
        // Drags from the view's centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // One gesture: all events share the down time t, 50 ms apart. With dy = 300 the moves
        // reach y + 150, then y + 300, and the finger lifts at y + 300.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast shown, plain or in a toast layout of the app's own. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown.
        if (toast == null) {
            return null;
        }
        // A toast with the app's own layout carries its text in toast_text, not in the text
        // ShadowToast records. Without that view the recorded text is returned.
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.toast_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected String pref(String key) {
        return MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), key);
    }

    /** A request to the backend as the app sends it (a form POST to HSL/mobile/...); the body. */
    protected String post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Params are name, value pairs. An odd count leaves a name without a value and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8080/HSL/mobile/" + path).post(form.build()).build();
        // The response is closed after its body is read.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A user with this phone and password, registered as the app does it (SMS code, then register). */
    protected void register(String phone, String password) throws IOException {
        post("sms/alidayuSms", "phone", phone);
        // The code the first call made the backend send, read back from it.
        post("sms/alidayuVerify", "phone", phone, "code", backend.smsCode(phone));
        post("buyer/register", "phone", phone, "password", password);
    }

    /** Logs in through the app's login screen; the screen it goes on to. */
    protected Activity login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tv_username, phone);
        type(login, R.id.tv_password, password);
        click(login, R.id.bt_login);
        // Unlike next(), this neither settles nor checks the type. It returns whatever
        // AppHost.next gives for the login screen.
        return AppHost.next(login);
    }
}
