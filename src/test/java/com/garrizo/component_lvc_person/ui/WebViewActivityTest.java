/*
 * Checks that WebViewActivity picks its title from the "type" extra and loads the matching
 * agreement text from the backend as HTML. awaitPage waits until the web view's shadow has
 * recorded a loadDataWithBaseURL call, because the text arrives asynchronously. The first test
 * reaches the screen from the login screen's link with no type and compares the loaded page with
 * the server's template 0 exactly. The second test starts the screen directly with type 2 and
 * checks only part of the text.
 */
package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

/** The agreement texts, fetched from the backend and shown in a web view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
    }

    /**
     * This returns the shadow's record of the last loadDataWithBaseURL call, whose data and
     * mimeType fields are then compared.
     */
    private static ShadowWebView.LoadDataWithBaseURL awaitPage(WebViewActivity activity) throws InterruptedException {
        WebView webView = activity.findViewById(R.id.webView);
        Backend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    /** The login screen's agreement link opens /mine/web; with no type it is the user privacy text (type 0). */
    @Test
    public void agreementFromLoginScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Backend.tap(login.findViewById(com.garrizo.lvchengmall.R.id.tv_protocol));
        // The intent the login screen started is reused, so the screen gets exactly the extras
        // that link sends, with no type.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户隐私协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL page = awaitPage(activity);
        // The loaded page must equal the server's template 0 exactly, not just contain it.
        assertEquals(server.state().template(0), page.data);
        assertEquals("text/html", page.mimeType);
    }

    /** The type extra picks both the title and the text (2 = the live-streaming agreement). */
    @Test
    public void typePicksTheText() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", 2);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("云果直播协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Only part of the text is checked here, so any wrapping around the template still passes.
        assertTrue(awaitPage(activity).data.contains("直播协议"));
    }
}
