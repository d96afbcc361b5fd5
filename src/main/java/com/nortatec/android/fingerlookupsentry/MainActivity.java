/*
 * Starts the two child screens for a result and shows what they return in one status line. The
 * menu starts PasswordChangeActivity with the check URL and the last known username. btnSearch
 * starts ScannerCaptureSentry with two file paths and two finger values. onActivityResult tells
 * the replies apart by request code, and a password reply also updates m_sUsername for the next
 * menu choice.
 */
package com.nortatec.android.fingerlookupsentry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * The launcher, and the parent that Up returns to. Its menu opens the password change, its button
 * the scanner capture, and it shows what each returned.
 */
public class MainActivity extends Activity
{
	// ****************************************************************************
	// Class Global Variables
	// ****************************************************************************
	private static final int REQUEST_CHANGEPASSWORD = 1;
	/**
	 * The request codes come back in onActivityResult and are all that tells the two replies
	 * apart, so they must stay distinct.
	 */
	private static final int REQUEST_SCANNERCAPTURE = 2;

	/**
	 * Starts empty, so the first password change is sent an empty username; after an OK reply it
	 * holds the username that came back.
	 */
	private String m_sUsername = "";

	// UI references
	private TextView m_txtStatusMessage;

	// ****************************************************************************
	// Activity Lifecycle
	// ****************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.m_txtStatusMessage = (TextView) findViewById(R.id.txtStatusMessage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_changepassword)
		{
			Intent oIntent = new Intent(this, PasswordChangeActivity.class);
			oIntent.putExtra("URL", getString(R.string.checkurl_url));
			oIntent.putExtra("Username", this.m_sUsername);
			startActivityForResult(oIntent, REQUEST_CHANGEPASSWORD);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancel, or a reply without data, leaves the status line and m_sUsername as they were.
		if (resultCode != RESULT_OK || data == null)
		{
			return;
		}
		if (requestCode == REQUEST_CHANGEPASSWORD)
		{
			this.m_sUsername = data.getStringExtra("Username");
			this.m_txtStatusMessage.setText("Password changed for " + this.m_sUsername);
		}
		else if (requestCode == REQUEST_SCANNERCAPTURE)
		{
			// A missing extra shows as null in the text; with the extras the test sends, it reads
			// Captured: true, fingers 2 and 7.
			this.m_txtStatusMessage.setText("Captured: " + data.getStringExtra("Captured") + ", fingers "
					+ data.getStringExtra("Finger1") + " and " + data.getStringExtra("Finger2"));
		}
	}

	// ****************************************************************************
	// Class Event Handlers
	// ****************************************************************************
	public void btnSearch_Click(View view)
	{
		Intent oIntent = new Intent(this, ScannerCaptureSentry.class);
		// Both target files sit in the app's private files directory.
		oIntent.putExtra("FP1FileName", new File(getFilesDir(), "FP1.wsq").getPath());
		oIntent.putExtra("FP2FileName", new File(getFilesDir(), "FP2.wsq").getPath());
		oIntent.putExtra("Finger1", "2");
		oIntent.putExtra("Finger2", "7");
		startActivityForResult(oIntent, REQUEST_SCANNERCAPTURE);
	}
}
