package com.mivinor.vc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountScratchTest {
	@Test
	public void qq() {
		TestSupport.startServer();
		System.setProperty("stub.share.QQ.userId", "openid-1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("right", "r")).setup().get();
		login.findViewById(R.id.qq).performClick();
		TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent web = shadowOf(login).getNextStartedActivity();
		System.out.println("DBG web " + web + " " + web.getStringExtra("url") + " type=" + web.getStringExtra("type"));
		LoginWeb lw = Robolectric.buildActivity(LoginWeb.class, web).setup().get();
		System.out.println("DBG loaded " + shadowOf((android.webkit.WebView) lw.findViewById(R.id.web)).getLastLoadedUrl());
		Map<String, Object> m = Store.addMember("13800000899", Store.md5("abc12345"), "QQ");
		m.put("openid_qq", "openid-1");
		LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("right", "r")).setup().get();
		login2.findViewById(R.id.qq).performClick();
		TestSupport.waitFor(() -> shadowOf(login2).peekNextStartedActivity() != null);
		System.out.println("DBG next " + shadowOf(login2).getNextStartedActivity().getExtras());
		System.out.println("DBG token " + m.get("token"));
		System.clearProperty("stub.share.QQ.userId");
	}
}
