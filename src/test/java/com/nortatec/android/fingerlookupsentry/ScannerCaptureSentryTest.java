/*
 * Checks what ScannerCaptureSentry returns for OK and for Up, and how its writeFile handles an
 * existing file and a missing folder. The start Intent carries relative file names and the finger
 * values 2 and 7. The OK test expects those fingers back in the result.
 */
package com.nortatec.android.fingerlookupsentry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ScannerCaptureSentryTest
{
	@Rule
	public TemporaryFolder m_oFolder = new TemporaryFolder();

	private ScannerCaptureSentry start()
	{
		Intent oIntent = new Intent().putExtra("FP1FileName", "fp1.wsq").putExtra("FP2FileName", "fp2.wsq")
				.putExtra("Finger1", "2").putExtra("Finger2", "7");
		return Robolectric.buildActivity(ScannerCaptureSentry.class, oIntent).setup().get();
	}

	@Test
	public void okReturnsCapturedWithTheFingers()
	{
		ScannerCaptureSentry oActivity = start();
		oActivity.findViewById(R.id.btnOK).performClick();

		assertTrue(oActivity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(oActivity).getResultCode());
		Intent oResult = shadowOf(oActivity).getResultIntent();
		assertEquals("true", oResult.getStringExtra("Captured"));
		assertEquals("2", oResult.getStringExtra("Finger1"));
		assertEquals("7", oResult.getStringExtra("Finger2"));
	}

	@Test
	public void upReturnsNotCaptured()
	{
		ScannerCaptureSentry oActivity = start();
		// Up does not cancel: it still returns RESULT_OK, with Captured set to false, so
		// MainActivity still shows the reply.
		oActivity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

		assertEquals(Activity.RESULT_OK, shadowOf(oActivity).getResultCode());
		assertEquals("false", shadowOf(oActivity).getResultIntent().getStringExtra("Captured"));
	}

	@Test
	public void writeFileReplacesTheFileAndThrowsForAMissingFolder() throws Exception
	{
		ScannerCaptureSentry oActivity = start();
		File oFile = this.m_oFolder.newFile("fp1.wsq");
		// The old content is longer than the new, so getting exactly 1, 2 back shows that
		// writeFile truncates instead of overwriting in place.
		Files.write(oFile.toPath(), new byte[] { 9, 9, 9, 9 });
		oActivity.writeFile(new byte[] { 1, 2 }, oFile.getPath());
		assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(oFile.toPath()));

		String sMissing = new File(this.m_oFolder.getRoot(), "missing/fp2.wsq").getPath();
		// writeFile must not create the missing parent folder; it throws IOException instead.
		assertThrows(IOException.class, () -> oActivity.writeFile(new byte[] { 1 }, sMissing));
	}
}
