package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garrizo.lvchengmall.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (./start): starts the program under Robolectric, its host here, and prints the texts
 * that the screen shows. The backend replacement runs beside it, and the app's clients are sent there. Not one of the tests: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        System.out.println("== backend replacement at " + Backend.server().url());
        Backend.providers();
        Context context = RuntimeEnvironment.getApplication();
        String which = System.getProperty("start.which", "new");
        // The newer generation starts as a user starts it: its launcher activity, as the manifest
        // declares it (MAIN/LAUNCHER). "old" starts the older generation's main screen by explicit
        // intent, as its host does.
        Intent intent = "old".equals(which) ? null
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            if (!"old".equals(which)) {
                System.out.println("== no launcher activity in the manifest yet: the older main screen");
                which = "old";
            }
            intent = new Intent(context, Class.forName("com.garrizo.lvchengmall.ui.MainActivity"));
        }
        Class<?> main = Class.forName(intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) main, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + which + ": " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
