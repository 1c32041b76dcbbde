/*
 * Checks start-up in the debuggable app the tests run. It checks that the type store exists once
 * the application is up, that the splash shows its login container and tryout entry, and that the
 * licence check still returns false there.
 */
package com.selranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bimianweizhang.R;
import com.selranex.activity.SplashActivity;
import com.selranex.util.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashShowsLoginChoicesBehindTheLicenceCheck() {
		assertNotNull(DogApp.dogTypeStore);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.container_login).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.txt_tryout).getVisibility());
	}

	@Test
	public void licenceRefusesEveryCopyBuiltHere() {
		// Debuggable is asserted first, so the refusal is known to hold even in that mode.
		assertTrue(AppInfo.checkDebuggable(RuntimeEnvironment.getApplication()));
		assertFalse(AppInfo.checkLicense(RuntimeEnvironment.getApplication()));
	}
}
