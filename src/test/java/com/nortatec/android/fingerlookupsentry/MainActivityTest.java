/*
 * Drives MainActivity under Robolectric by selecting the menu item or clicking the button, then
 * reading the Intent that was started from the shadow. It feeds a result back through
 * receiveResult and checks the status text. The first test also checks that the username from one
 * reply is sent on the next menu choice.
 */
package com.nortatec.android.fingerlookupsentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Reads the status TextView that onActivityResult writes to.
	 */
	private String status(Activity oActivity)
	{
		return ((TextView) oActivity.findViewById(R.id.txtStatusMessage)).getText().toString();
	}

	@Test
	public void changePasswordMenuSendsTheLastChangedUsername()
	{
		MainActivity oActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity oShadow = shadowOf(oActivity);

		RoboMenu oMenu = new RoboMenu(oActivity);
		assertTrue(oActivity.onCreateOptionsMenu(oMenu));
		assertTrue(oActivity.onOptionsItemSelected(oMenu.findItem(R.id.action_changepassword)));
		Intent oStarted = oShadow.getNextStartedActivity();
		assertEquals(PasswordChangeActivity.class.getName(), oStarted.getComponent().getClassName());
		// The URL extra comes from the checkurl_url string resource, so changing that resource
		// means changing this expected value.
		assertEquals("http://localhost:8080/fps", oStarted.getStringExtra("URL"));
		assertEquals("", oStarted.getStringExtra("Username"));

		// receiveResult matches oStarted to its request code, so this reaches the password branch
		// of onActivityResult.
		oShadow.receiveResult(oStarted, Activity.RESULT_OK, new Intent().putExtra("Username", "jsmith").putExtra("PasswordChanged", true));
		assertTrue(status(oActivity).contains("jsmith"));

		oActivity.onOptionsItemSelected(oMenu.findItem(R.id.action_changepassword));
		assertEquals("jsmith", oShadow.getNextStartedActivity().getStringExtra("Username"));
	}

	@Test
	public void scannerButtonStartsTheCaptureAndShowsItsResult()
	{
		MainActivity oActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity oShadow = shadowOf(oActivity);

		oActivity.findViewById(R.id.btnSearch).performClick();
		Intent oStarted = oShadow.getNextStartedActivity();
		assertEquals(ScannerCaptureSentry.class.getName(), oStarted.getComponent().getClassName());
		assertTrue(oStarted.getStringExtra("FP1FileName").startsWith(oActivity.getFilesDir().getPath()));
		assertTrue(oStarted.getStringExtra("FP2FileName").startsWith(oActivity.getFilesDir().getPath()));
		assertEquals("2", oStarted.getStringExtra("Finger1"));
		assertEquals("7", oStarted.getStringExtra("Finger2"));

		// The fingers shown come from this reply, not from the request.
		oShadow.receiveResult(oStarted, Activity.RESULT_OK, new Intent().putExtra("Captured", "true").putExtra("Finger1", "2").putExtra("Finger2", "7"));
		assertEquals("Captured: true, fingers 2 and 7", status(oActivity));
	}
}
