package com.qy.qyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qy.qyvideo.activity.GuideActivity;
import com.qy.qyvideo.activity.MainActivity;
import com.qy.qyvideo.fragment.HomeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: first run through the agreement and the guide, later runs straight to the home shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void firstRunAgreesAndSkipsTheGuideToMainAndTheNextLaunchGoesStraightThere() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.agree_btn).performClick();
        assertTrue(!agreement.isShowing());
        guide.findViewById(R.id.skip).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleMainUntil(() -> false, 500);
        assertEquals("首页", ((TextView) main.findViewById(R.id.main_home)).getText().toString());
        assertEquals("频道", ((TextView) main.findViewById(R.id.main_channel)).getText().toString());
        assertEquals("消息", ((TextView) main.findViewById(R.id.main_message)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.main_mine)).getText().toString());
        assertEquals("+", ((TextView) main.findViewById(R.id.main_add)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeNewFragment);

        Activity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
