/*
 * Finishes a fingerprint capture screen and hands the outcome back to the activity that started
 * it. It reads two file names and two finger numbers from the launching intent. OK, or Cancel
 * through the Up button, sets a captured flag and calls doFinish. doFinish builds the result
 * intent: it echoes the finger numbers, reports the flag as the string "true" or "false" and
 * finishes with RESULT_OK in both cases, so callers must read the Captured extra to tell a capture
 * from a cancel. Errors are kept in m_sLastError and shown in a dialog.
 */
package com.nortatec.android.fingerlookupsentry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

public class ScannerCaptureSentry extends Activity
{
	// ****************************************************************************
	// Class Global Variables
	// ****************************************************************************
	private String m_sFP1FileName = "";
	private String m_sFP2FileName = "";
	private int m_iFinger1 = 0;
	private int m_iFinger2 = 0;

	private Boolean m_bCaptured = false;

	// UI references
	private TextView m_txtInstructions;
	private Button m_btnOK;

	// Scanner variables
	private String m_sLastError = "";

	// ****************************************************************************
	// Activity Lifecycle
	// ****************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner_capture_sentry);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Intent oIntent = getIntent();
		this.m_sFP1FileName = oIntent.getStringExtra("FP1FileName");
		this.m_sFP2FileName = oIntent.getStringExtra("FP2FileName");
		// Finger numbers arrive as strings, so "3" becomes 3; a missing or non-numeric extra makes
		// Integer.valueOf throw during onCreate.
		this.m_iFinger1 = Integer.valueOf(oIntent.getStringExtra("Finger1"));
		this.m_iFinger2 = Integer.valueOf(oIntent.getStringExtra("Finger2"));
		
		// Get UI references
		this.m_txtInstructions = (TextView)findViewById(R.id.txtInstructions);
		this.m_btnOK = (Button)findViewById(R.id.btnOK);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// The Up button takes the same cancel path, so the caller still gets a result,
				// with Captured set to "false".
				btnCancel_Click();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	// Activity Event Handlers
	// *****************************************************************************
	public void btnCancel_Click()
	{
		// Capture was cancelled
		this.m_bCaptured = false;
		
		// Return to the caller
		if (doFinish() != 0)
		{
			MessageBox("FingerLookup", m_sLastError);
		}		
	}

	// *****************************************************************************
	public void btnOK_Click(View view)
	{
		// Capture was successful
		this.m_bCaptured = true;
		
		// Return to the caller
		if (doFinish() != 0)
		{
			MessageBox("FingerLookup", m_sLastError);
		}
	}

	// *****************************************************************************
	// Utility routines
	// *****************************************************************************
	private int CloseScanner()
	{
		// Returns 0, so doFinish always continues past its check.
		int iRet = 0;
		return iRet;
	}
	
	// *****************************************************************************
	private int doFinish()
	{
		int iRet = -1;
		try
		{
			iRet = CloseScanner();
			if(iRet != 0)
			{
				// Error message already set
				return iRet;
			}

			if(this.m_bCaptured)
			{
				this.m_txtInstructions.setText("Creating WSQ's ...");
				
			}

			// Return intent to caller
			Intent oIntent = new Intent();
			// Boolean.toString gives "true" or "false"; the finger numbers go back as strings, the
			// same form they arrived in.
			oIntent.putExtra("Captured", this.m_bCaptured.toString());
			oIntent.putExtra("Finger1", String.valueOf(this.m_iFinger1));
			oIntent.putExtra("Finger2", String.valueOf(this.m_iFinger2));
			
			// RESULT_OK is sent for a cancel as well as for a capture.
			setResult(RESULT_OK, oIntent);
			finish();
			
			iRet = 0;
		}
		catch (Exception e)
		{
			this.m_sLastError = "Error (doFinish): " + e.getMessage();
			iRet = 1;
		}
		return iRet;
	}

	public void writeFile(byte[] data, String fileName) throws IOException
	{
		// Opens the named path for writing and replaces any existing contents. The finally block
		// closes the stream even when write throws, and the IOException still reaches the caller.
		FileOutputStream out = new FileOutputStream(fileName);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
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

}
