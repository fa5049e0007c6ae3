/*
 * Routes to the web screen through Navigation, launches the intent that the route started as a
 * live activity, and checks three things: the title, the URL the WebView loaded, and that the Up
 * button closes the screen.
 */
package com.mh.app.reduce.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mh.app.reduce.ARouterRule;
import com.mh.app.reduce.R;
import com.mh.app.reduce.arouter.Navigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen, opened through its route.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The route call at the start of the test depends on this rule being applied first.
     */
    @Rule
    public ARouterRule router = new ARouterRule();

    @Test
    public void showsTheTitleLoadsTheUrlAndUpGoesBack() {
        Navigation.goWebViewActivity("用户协议", "file:///android_asset/user_agreement.html");
        // Under Robolectric the route only records a start request, so the intent is taken from
        // the application's shadow and launched by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("用户协议", activity.getTitle().toString());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(webView).getLastLoadedUrl());

        // android.R.id.home is the Up button's menu id, and clickMenuItem returns true when the
        // screen handled it.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
