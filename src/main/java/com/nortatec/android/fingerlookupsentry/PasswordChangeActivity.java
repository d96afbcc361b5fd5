/*
 * Collects a username, the old password and the new password entered twice, and checks them on the
 * UI thread. It then runs a ChangePasswordTask that sends the change to the FPS service at the URL
 * from the launching intent. The OK button and the Done key on the confirm field both go through
 * btnOK_Click and the activity's doChangePassword, which stores the field values in member strings
 * that the background task reads later. One task reference serves as a busy flag: it is set when
 * the task starts and cleared in onPostExecute or onCancelled. On success the activity finishes
 * with RESULT_OK and the username; on failure the form stays open and shows the server's error.
 */
package com.nortatec.android.fingerlookupsentry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nortatec.android.fps.FPS;
import com.nortatec.android.fps.FPSChangePasswordObj;

public class PasswordChangeActivity extends Activity
{
	// ****************************************************************************
	// Class Global Variables
	// ****************************************************************************
	private ChangePasswordTask m_oChangePasswordTask = null;

	private String m_sAppName = "Finger Lookup";

	// UI references.
	private EditText m_txtUsername;
	private EditText m_txtOldPassword;
	private EditText m_txtNewPassword;
	private EditText m_txtNewPasswordConfirm;
	private View m_oStatusView;
	private TextView m_oStatusMessageView;
	private View m_oFormView;

	// FPS variables
	private String m_sURL = "";

	/**
	 * Copies of the field text taken when OK is pressed; the background task reads these rather
	 * than the EditText views, which belong to the UI thread.
	 */
	private String m_sUsername = "";
	private String m_sOldPassword = "";
	private String m_sNewPassword = "";
	private String m_sNewPasswordConfirm = "";

	/**
	 * m_sLastError holds the latest message from any step. The background task copies it into
	 * m_sChangePasswordError so that onPostExecute can show it on failure.
	 */
	private String m_sLastError = "";
	private String m_sChangePasswordError = "";

	// ****************************************************************************
	// Activity Lifecycle
	// ****************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_password_change);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Intent oIntent = getIntent();

		// Set class global variables
		this.m_sURL = oIntent.getStringExtra("URL");
		this.m_sUsername = oIntent.getStringExtra("Username");

		// Set up the change password form.
		this.m_oFormView = findViewById(R.id.layout_form);
		this.m_oStatusView = findViewById(R.id.layout_status);
		this.m_oStatusMessageView = (TextView) findViewById(R.id.status_message);

		this.m_txtUsername = (EditText) findViewById(R.id.txtUsername);
		this.m_txtOldPassword = (EditText) findViewById(R.id.txtOldPassword);
		this.m_txtNewPassword = (EditText) findViewById(R.id.txtNewPassword);
		this.m_txtNewPasswordConfirm = (EditText) findViewById(R.id.txtNewPasswordConfirm);
		// The keyboard's Done action in the last field submits the form the same way as the OK
		// button; other actions return false so their default handling still runs.
		this.m_txtNewPasswordConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent)
			{
				if (id == EditorInfo.IME_ACTION_DONE)
				{
					PasswordChangeActivity.this.btnOK_Click(textView);
					return true;
				}
				return false;
			}
		});

		this.m_txtUsername.setText(this.m_sUsername);
		return;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// This ID represents the Home or Up button. In the case of this
				// activity, the Up button is shown. Use NavUtils to allow users
				// to navigate up one level in the application structure.
				NavUtils.navigateUpFromSameTask(this);
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	// ****************************************************************************
	// Class Event Handlers
	// ****************************************************************************
	public void btnCancel_Click(View view)
	{
		// An empty result intent with RESULT_CANCELED tells the caller that no password was
		// changed.
		Intent oIntent = new Intent();
		setResult(RESULT_CANCELED, oIntent);
		finish();
	}

	public void btnOK_Click(View view)
	{
		try
		{
			if (doChangePassword() != 0)
			{
				// Error message already set
				MessageBox(this.m_sAppName, this.m_sLastError);
			}
		}
		catch (Exception e)
		{
			// Any exception raised while starting the change is shown in a dialog instead of
			// reaching the framework.
			this.m_sLastError = "Error (btnSearch): " + e.getMessage();
			MessageBox(this.m_sAppName, this.m_sLastError);
		}
	}

	// ****************************************************************************
	// Class Private Functions
	// ****************************************************************************
	public int doChangePassword()
	{
		int iRet = 0;
		// Taps made while a request is running fall through here and do nothing.
		if (this.m_oChangePasswordTask == null)
		{
			// Reset errors
			this.m_txtUsername.setError(null);
			this.m_txtOldPassword.setError(null);
			this.m_txtNewPassword.setError(null);
			this.m_txtNewPasswordConfirm.setError(null);

			// Store values at the time of the change password attempt.
			this.m_sUsername = this.m_txtUsername.getText().toString();
			this.m_sOldPassword = this.m_txtOldPassword.getText().toString();
			this.m_sNewPassword = this.m_txtNewPassword.getText().toString();
			this.m_sNewPasswordConfirm = this.m_txtNewPasswordConfirm.getText().toString();

			boolean cancel = false;
			View focusView = null;

			// Check that a username was entered.
			if (TextUtils.isEmpty(this.m_sUsername))
			{
				this.m_txtUsername.setError("Username is required to change password.");
				focusView = this.m_txtUsername;
				cancel = true;
			}
			else if (TextUtils.isEmpty(this.m_sNewPassword))
			{
				this.m_txtNewPassword.setError("New password cannot be blank.");
				focusView = this.m_txtNewPassword;
				cancel = true;
			}
			else if (!this.m_sNewPassword.equals(this.m_sNewPasswordConfirm))
			{
				this.m_txtNewPassword.setError("Passwords entered do not match.");
				focusView = this.m_txtNewPassword;
				this.m_txtNewPassword.setText("");
				this.m_txtNewPasswordConfirm.setText("");
				cancel = true;
			}

			if (cancel)
			{
				// There was an error; don't attempt to change password and focus
				// the first
				// form field with an error.
				focusView.requestFocus();
			}
			else
			{
				// Show a progress spinner, and kick off a background task to
				// perform the user change password attempt.
				this.m_oStatusMessageView.setText(R.string.changepassword_progress);
				// The progress text is set before the swap, so the status view already shows it as
				// it fades in.
				showProgress(true);
				this.m_oChangePasswordTask = new ChangePasswordTask();
				// The task reads the stored member strings, so they must be set above before
				// execute is called.
				this.m_oChangePasswordTask.execute((Void) null);
			}
		}
		return iRet;
	}

	private void MessageBox(String sTitle, String sMessage)
	{
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(sMessage);
		dlgAlert.setTitle(sTitle);
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}

	/**
	 * Shows the progress UI and hides the form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show)
	{
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			this.m_oStatusView.setVisibility(View.VISIBLE);
			// Both views are made visible first so the alpha fade can be seen, and the end
			// listeners then set the final state. For example, with show true the status view
			// fades to 1, the form fades to 0 and is then set to GONE.
			this.m_oStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					PasswordChangeActivity.this.m_oStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});

			this.m_oFormView.setVisibility(View.VISIBLE);
			this.m_oFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					PasswordChangeActivity.this.m_oFormView.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			});
		}
		else
		{
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			this.m_oStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			this.m_oFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	// ****************************************************************************
	// Represents an asynchronous task used to change a user's password
	// ****************************************************************************
	public class ChangePasswordTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... params)
		{
			Boolean bRet = false;
			// This unqualified call resolves to the task's own private doChangePassword, because
			// the inner class's method shadows the activity's; it reaches the server off the UI
			// thread.
			if(doChangePassword() != 0)
			{
				PasswordChangeActivity.this.m_sChangePasswordError = PasswordChangeActivity.this.m_sLastError;
			}
			else
			{
				bRet = true;
			}
			return bRet;
		}

		// ---------------------------------------------------------------------
		private int doChangePassword()
		{
			int iRet = -1;
			try
			{
				// Each attempt builds a new FPS client with a retry count of 4 and a timeout of
				// 15000. The request object carries the stored username, old password and new
				// password.
				FPS oFPS = new FPS(PasswordChangeActivity.this.m_sURL);
				oFPS.setRetryOnTimeoutCount(4);
				oFPS.setTimeout(15000);

				FPSChangePasswordObj oChangePasswordObj = new FPSChangePasswordObj();
				oChangePasswordObj.setUsername(PasswordChangeActivity.this.m_sUsername);
				oChangePasswordObj.setPassword(PasswordChangeActivity.this.m_sOldPassword);
				oChangePasswordObj.setNewPassword(PasswordChangeActivity.this.m_sNewPassword);

				// A nonzero result from ChangePassword is passed through, with its message taken
				// from the client's LastError; an exception instead gives 1 and the exception
				// message.
				iRet = oFPS.ChangePassword(oChangePasswordObj);
				if(iRet != 0)
				{
					PasswordChangeActivity.this.m_sLastError = oFPS.LastError();
				}
				else
				{
					iRet = 0;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				PasswordChangeActivity.this.m_sLastError = "Error (doChangePassword): " + e.getMessage();
				iRet = 1;
			}
			return iRet;
		}

		@Override
		protected void onPostExecute(final Boolean success)
		{
			// Runs on the UI thread after the request; clearing the task first lets the user try
			// again after a failure.
			PasswordChangeActivity.this.m_oChangePasswordTask = null;
			showProgress(false);

			if (success)
			{
				Intent oIntent = new Intent();
				// The caller receives the username actually sent, which differs from the one
				// passed in if the user edited it, plus a PasswordChanged flag set to true.
				oIntent.putExtra("Username", PasswordChangeActivity.this.m_sUsername);
				oIntent.putExtra("PasswordChanged", true);
				setResult(RESULT_OK, oIntent);
				finish();
			}
			else
			{
				// On failure the server's message is shown on the old password field and all three
				// password fields are cleared, with focus on the old password.
				PasswordChangeActivity.this.m_txtOldPassword.setError(PasswordChangeActivity.this.m_sChangePasswordError);
				PasswordChangeActivity.this.m_txtOldPassword.setText("");
				PasswordChangeActivity.this.m_txtOldPassword.requestFocus();
				PasswordChangeActivity.this.m_txtNewPassword.setText("");
				PasswordChangeActivity.this.m_txtNewPasswordConfirm.setText("");
			}
		}

		// ---------------------------------------------------------------------
		@Override
		protected void onCancelled()
		{
			// A cancelled task restores the form and frees the busy flag without setting any
			// result.
			PasswordChangeActivity.this.m_oChangePasswordTask = null;
			showProgress(false);
		}
	}

}
