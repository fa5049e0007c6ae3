/*
 * Opens the about screen through Navigation, which goes via ARouter and starts it from the
 * application, then builds the activity from that recorded Intent and checks its title and version
 * line; ARouterRule makes the route resolvable in this test's Application.
 */
package com.mh.app.reduce.ui.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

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
 * The about screen, opened through its route.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Rule
    public ARouterRule router = new ARouterRule();

    @Test
    public void showsTheAppNameAndVersion() {
        Navigation.goAboutUsActivity();
        // Robolectric does not launch the routed activity, so it is built from the Intent the
        // application recorded.
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        assertEquals("关于我们", activity.getTitle().toString());
        assertEquals("图片压缩 V1.0.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
    }
}
