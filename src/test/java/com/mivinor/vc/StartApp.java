/*
 * Queries the package manager for this package's activities with the MAIN action and LAUNCHER
 * category, and builds each one through the full lifecycle. After three seconds of looper idling,
 * it prints the non-empty texts of the visible views, depth first. A failure of one activity is
 * printed and recorded rather than thrown, so the rest still run. The run fails at the end if any
 * activity failed or none was found.
 */
package com.mivinor.vc;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command (README "Start"), not a test: starts the server stand-in, runs each launcher
 * activity of the manifest and prints the text its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		assertTrue("no launcher activity in the manifest", !launchers.isEmpty());
		boolean ok = true;
		for (ResolveInfo ri : launchers) {
			String name = ri.activityInfo.name;
			System.out.println("==== " + name);
			try {
				// The activity class is loaded by its manifest name. asSubclass throws if that
				// class is not an Activity, and the catch below handles this like any other start
				// failure. The intent is a copy of launch with an explicit component.
				Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
						new Intent(launch).setClassName(ri.activityInfo.packageName, name)).setup().get();
				long end = System.currentTimeMillis() + 3000; // let the server's answers arrive
				// The condition only watches the clock, so waitFor simply idles the looper for
				// three seconds, within its ten-second limit.
				TestSupport.waitFor(() -> System.currentTimeMillis() > end);
				StringBuilder text = new StringBuilder();
				texts(a.getWindow().getDecorView(), text);
				System.out.print(text);
			} catch (Throwable e) {
				ok = false;
				e.printStackTrace(System.out);
			}
		}
		assertTrue("a launcher activity failed to start", ok);
	}

	private static void texts(View v, StringBuilder out) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped whole. Visible texts print in layout order.
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}
}
