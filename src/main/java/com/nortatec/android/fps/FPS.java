/*
 * Sends form-encoded POSTs to the base URL plus a call name, and reduces each outcome to an int
 * code and a message. ChangePassword builds the form from an FPSChangePasswordObj and hands it to
 * doPost. doPost retries only timeouts and sets m_sLastError on every path that returns a result,
 * for LastError to read after the call. The retry count and timeout are read at each call, so set
 * them first.
 */
package com.nortatec.android.fps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the FPS server at the URL it is built with. Each call returns 0 on success; otherwise
 * LastError() says why.
 */
public class FPS
{
	// ****************************************************************************
	// Class Global Variables
	// ****************************************************************************
	private String m_sURL = "";
	/**
	 * Extra attempts after a timeout: 2 gives up to 3 requests in all. A negative value sends
	 * nothing and returns -1 without touching LastError.
	 */
	private int m_iRetryOnTimeoutCount = 0;
	/**
	 * Passed to both the connect and the read timeout; 0, the default, makes HttpURLConnection
	 * wait without limit.
	 */
	private int m_iTimeout = 0;

	private String m_sLastError = "";

	public FPS(String sURL)
	{
		this.m_sURL = sURL;
	}

	// ****************************************************************************
	// Properties
	// ****************************************************************************
	public void setRetryOnTimeoutCount(int iRetryOnTimeoutCount)
	{
		this.m_iRetryOnTimeoutCount = iRetryOnTimeoutCount;
	}

	// Milliseconds, for connecting and for reading.
	public void setTimeout(int iTimeout)
	{
		this.m_iTimeout = iTimeout;
	}

	public String LastError()
	{
		return this.m_sLastError;
	}

	// ****************************************************************************
	// Server Calls
	// ****************************************************************************
	public int ChangePassword(FPSChangePasswordObj oChangePasswordObj) throws IOException
	{
		// Each value is URL-encoded as UTF-8, so a password of a b&c goes out as a+b%26c and
		// cannot break the form.
		String sForm = "Username=" + encode(oChangePasswordObj.getUsername())
				+ "&Password=" + encode(oChangePasswordObj.getPassword())
				+ "&NewPassword=" + encode(oChangePasswordObj.getNewPassword());
		return doPost("ChangePassword", sForm);
	}

	// ****************************************************************************
	// Class Private Functions
	// ****************************************************************************
	private int doPost(String sCall, String sForm)
	{
		// -1 is returned when every try timed out and for any other exception; 0 is returned for
		// HTTP 200, and the status code itself for any other reply.
		int iRet = -1;
		// A timed out request is sent again, up to the retry count.
		for (int iTry = 0; iTry <= this.m_iRetryOnTimeoutCount; iTry++)
		{
			HttpURLConnection oConnection = null;
			try
			{
				oConnection = (HttpURLConnection) new URL(this.m_sURL + "/" + sCall).openConnection();
				oConnection.setConnectTimeout(this.m_iTimeout);
				oConnection.setReadTimeout(this.m_iTimeout);
				oConnection.setRequestMethod("POST");
				oConnection.setDoOutput(true);
				oConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream oOut = oConnection.getOutputStream();
				oOut.write(sForm.getBytes("UTF-8"));
				oOut.close();

				int iStatus = oConnection.getResponseCode();
				if (iStatus == HttpURLConnection.HTTP_OK)
				{
					this.m_sLastError = "";
					return 0;
				}
				// The server's trimmed body becomes the error text; with no body, a 403 gives
				// Error (ChangePassword): HTTP 403.
				String sMessage = read(oConnection.getErrorStream());
				this.m_sLastError = sMessage.isEmpty() ? "Error (" + sCall + "): HTTP " + iStatus : sMessage;
				return iStatus;
			}
			catch (SocketTimeoutException e)
			{
				// No return here, so the loop sends the request again; after the last try the
				// method falls through to -1.
				this.m_sLastError = "Error (" + sCall + "): timed out";
			}
			catch (Exception e)
			{
				this.m_sLastError = "Error (" + sCall + "): " + e.toString();
				return iRet;
			}
			finally
			{
				// Runs on the return paths too, so each attempt's connection is released before
				// the next starts.
				if (oConnection != null)
				{
					oConnection.disconnect();
				}
			}
		}
		return iRet;
	}

	private static String encode(String sValue) throws IOException
	{
		return URLEncoder.encode(sValue, "UTF-8");
	}

	private static String read(InputStream oIn) throws IOException
	{
		ByteArrayOutputStream oBytes = new ByteArrayOutputStream();
		// A null stream, as getErrorStream gives when there is no error body, reads as an empty
		// string.
		if (oIn != null)
		{
			byte[] aBuffer = new byte[1024];
			int iRead;
			while ((iRead = oIn.read(aBuffer)) > 0)
			{
				oBytes.write(aBuffer, 0, iRead);
			}
			oIn.close();
		}
		return oBytes.toString("UTF-8").trim();
	}
}
