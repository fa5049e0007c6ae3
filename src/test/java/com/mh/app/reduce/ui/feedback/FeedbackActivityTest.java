/*
 * Opens the feedback screen through its ARouter route, types text and checks the character
 * counter, then submits and waits for the screen to finish before checking the thank-you toast.
 */
package com.mh.app.reduce.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.waitFor;

import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback screen, opened through its route.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public ARouterRule router = new ARouterRule();

    @Test
    public void countsTheCharactersAndASubmitThanksAndCloses() {
        Navigation.goFeedbackActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.et_content)).setText("压缩后图片很清晰");
        // The typed text has 8 characters and the counter shows them against a limit of 120.
        assertEquals("8/120", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting does not finish the screen at once; finishing follows background work, hence
        // the wait below.
        assertFalse(activity.isFinishing());
        waitFor(activity::isFinishing);
        // The toast is checked only after finishing, when the submit has completed.
        assertEquals("您的意见已经提交到后台，我们会努力做好这款软件，谢谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }
}
