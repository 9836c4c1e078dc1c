package com.ixrorio.doublefishrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixrorio.doublefishrobot.base.DFApplication;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** J1: the launcher shows the privacy panel to a new user; OK goes on to the home tab. */
    @Test
    public void launcherAcceptsTermsAndOpensHome() throws Exception {
        Flow.standIns();
        Flow.grantAll();
        // The Application class set up what every screen reads before any screen opened.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DFApplication);
        assertEquals(RuntimeEnvironment.getApplication(), AppCacheUtil.getInstance().getAppContext());
        Activity welcome = Flow.launch();
        assertEquals(WelcomeActvivty.class, welcome.getClass());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_privacy).getVisibility());
        Flow.click(welcome, R.id.tv_ok);
        assertTrue(welcome.isFinishing());
        MainActivity main = (MainActivity) Flow.next(welcome);
        String shown = Flow.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains(main.getString(R.string.tab_home)));
    }
}
