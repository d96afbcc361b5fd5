/*
 * Checks that FPS resends a request only after a timeout, and exactly as often as the retry count
 * says.
 */
package com.nortatec.android.fps;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class FPSTest
{
	@Test
	public void aTimedOutRequestIsSentAgainUpToTheRetryCount() throws Exception
	{
		// A server that never answers: its connections wait in the backlog until accepted here.
		try (ServerSocket oServer = new ServerSocket(0))
		{
			FPS oFPS = new FPS("http://localhost:" + oServer.getLocalPort() + "/fps");
			oFPS.setRetryOnTimeoutCount(2);
			oFPS.setTimeout(300);
			assertNotEquals(0, oFPS.ChangePassword(new FPSChangePasswordObj()));
			assertTrue(oFPS.LastError().contains("timed out"));

			oServer.setSoTimeout(300);
			// A retry count of 2 means three requests, so exactly three connections wait, and a
			// fourth accept must time out.
			for (int i = 0; i < 3; i++)
			{
				oServer.accept();
			}
			assertThrows(SocketTimeoutException.class, oServer::accept);
		}
	}
}
