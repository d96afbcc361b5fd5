/*
 * Tests PasswordChangeActivity end to end against a local FPSServer that keeps its users in a
 * temporary properties file. Each test gets a fresh server on a free port and a users file with
 * one user and password secret1, and the server is stopped afterwards. Requests run on a
 * background thread, so the tests that reach the server poll with awaitResult. The validation,
 * Cancel and Up tests need no wait. The users file is read back to show whether the server really
 * changed the password.
 */
package com.nortatec.android.fingerlookupsentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubs.FPSServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeActivityTest
{
	@Rule
	public TemporaryFolder m_oFolder = new TemporaryFolder();

	private File m_oUsersFile;
	private FPSServer m_oServer;

	@Before
	public void startServer() throws Exception
	{
		// The file lives in the TemporaryFolder, so each test starts from the same single user and
		// a change made in one test cannot leak into another.
		this.m_oUsersFile = this.m_oFolder.newFile("users.properties");
		Files.writeString(this.m_oUsersFile.toPath(), "jsmith=secret1\n");
		// Port 0 lets the system pick a free port; start() reads it back with getPort.
		this.m_oServer = new FPSServer(0, this.m_oUsersFile);
	}

	@After
	public void stopServer()
	{
		this.m_oServer.stop();
	}

	private PasswordChangeActivity start(String sURL)
	{
		Intent oIntent = new Intent().putExtra("URL", sURL).putExtra("Username", "jsmith");
		return Robolectric.buildActivity(PasswordChangeActivity.class, oIntent).setup().get();
	}

	private PasswordChangeActivity start()
	{
		return start("http://localhost:" + this.m_oServer.getPort() + "/fps");
	}

	private EditText field(Activity oActivity, int iId)
	{
		return (EditText) oActivity.findViewById(iId);
	}

	private void fill(Activity oActivity, String sOld, String sNew, String sConfirm)
	{
		field(oActivity, R.id.txtOldPassword).setText(sOld);
		field(oActivity, R.id.txtNewPassword).setText(sNew);
		field(oActivity, R.id.txtNewPasswordConfirm).setText(sConfirm);
	}

	// The task runs on a real thread: idle the main looper until its result has been handled.
	private void awaitResult(Activity oActivity) throws InterruptedException
	{
		// Stops on the first of three signs: the activity finishing on success, an error on the
		// old password field on failure, or 20 seconds passing, after which the asserts fail
		// instead of the test hanging.
		long lEnd = System.currentTimeMillis() + 20000;
		while (!oActivity.isFinishing() && field(oActivity, R.id.txtOldPassword).getError() == null && System.currentTimeMillis() < lEnd)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void okChangesThePasswordOnTheServer() throws Exception
	{
		PasswordChangeActivity oActivity = start();
		fill(oActivity, "secret1", "newsecret", "newsecret");
		oActivity.findViewById(R.id.btnOK).performClick();
		awaitResult(oActivity);

		assertTrue(oActivity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(oActivity).getResultCode());
		Intent oResult = shadowOf(oActivity).getResultIntent();
		assertEquals("jsmith", oResult.getStringExtra("Username"));
		assertTrue(oResult.getBooleanExtra("PasswordChanged", false));
		// The new entry in the file shows that the server, not just the screen, took the change.
		assertTrue(Files.readString(this.m_oUsersFile.toPath()).contains("jsmith=newsecret"));
	}

	@Test
	public void refusalOrNoServerShowsOnTheOldPasswordAndClearsThePasswords() throws Exception
	{
		PasswordChangeActivity oRefused = start();
		// Nothing listens on port 1, so this request fails to connect instead of being refused by
		// the server.
		PasswordChangeActivity oNoServer = start("http://localhost:1/fps");
		for (PasswordChangeActivity oActivity : new PasswordChangeActivity[] { oRefused, oNoServer })
		{
			fill(oActivity, "wrong", "newsecret", "newsecret");
			// Done on the last field submits like OK.
			field(oActivity, R.id.txtNewPasswordConfirm).onEditorAction(EditorInfo.IME_ACTION_DONE);
			awaitResult(oActivity);

			assertFalse(oActivity.isFinishing());
			assertEquals("", field(oActivity, R.id.txtOldPassword).getText().toString());
			assertEquals("", field(oActivity, R.id.txtNewPassword).getText().toString());
			assertEquals("", field(oActivity, R.id.txtNewPasswordConfirm).getText().toString());
		}
		// The 403 body from the server reaches the field error word for word.
		assertEquals("Invalid username or password.", field(oRefused, R.id.txtOldPassword).getError().toString());
		// With no server there is no server message to match, so only the word Connect is checked.
		assertTrue(field(oNoServer, R.id.txtOldPassword).getError().toString().contains("Connect"));
		// secret1 still in the file shows that neither failure changed the password.
		assertTrue(Files.readString(this.m_oUsersFile.toPath()).contains("jsmith=secret1"));
	}

	@Test
	public void validationErrorsSendNothing()
	{
		PasswordChangeActivity oActivity = start();
		// This test takes the status layout staying GONE, with the activity not finishing, as
		// proof that no request was started.
		View oStatus = oActivity.findViewById(R.id.layout_status);

		// The field is emptied while the Username extra is still set, so this error comes from the
		// field, not the extra.
		field(oActivity, R.id.txtUsername).setText("");
		fill(oActivity, "secret1", "newsecret", "newsecret");
		oActivity.findViewById(R.id.btnOK).performClick();
		assertEquals("Username is required to change password.", field(oActivity, R.id.txtUsername).getError().toString());

		field(oActivity, R.id.txtUsername).setText("jsmith");
		fill(oActivity, "secret1", "", "");
		oActivity.findViewById(R.id.btnOK).performClick();
		assertEquals("New password cannot be blank.", field(oActivity, R.id.txtNewPassword).getError().toString());

		fill(oActivity, "secret1", "newsecret", "other");
		oActivity.findViewById(R.id.btnOK).performClick();
		// A mismatch is reported on the new password field, not the confirm field, and both new
		// fields are emptied.
		assertEquals("Passwords entered do not match.", field(oActivity, R.id.txtNewPassword).getError().toString());
		assertEquals("", field(oActivity, R.id.txtNewPassword).getText().toString());
		assertEquals("", field(oActivity, R.id.txtNewPasswordConfirm).getText().toString());

		assertEquals(View.GONE, oStatus.getVisibility());
		assertFalse(oActivity.isFinishing());
	}

	@Test
	public void cancelReturnsCanceled()
	{
		PasswordChangeActivity oActivity = start();
		oActivity.findViewById(R.id.btnCancel).performClick();

		assertTrue(oActivity.isFinishing());
		// Cancel must finish with RESULT_CANCELED, which MainActivity ignores.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(oActivity).getResultCode());
	}

	@Test
	public void upStartsMainActivity()
	{
		PasswordChangeActivity oActivity = start();
		// android.R.id.home is the item id that Up delivers.
		oActivity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

		Intent oStarted = shadowOf(oActivity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), oStarted.getComponent().getClassName());
		assertTrue(oActivity.isFinishing());
	}
}
