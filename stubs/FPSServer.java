// A stand-in for the FPS server, which can't be had here: it serves POST /fps/ChangePassword
// against a Java properties file of username=password.
// Started as: java stubs/FPSServer.java PORT USERS_FILE
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FPSServer
{
	private final File m_oUsersFile;
	private final HttpServer m_oServer;

	public FPSServer(int iPort, File oUsersFile) throws IOException
	{
		this.m_oUsersFile = oUsersFile;
		this.m_oServer = HttpServer.create(new InetSocketAddress("localhost", iPort), 0);
		this.m_oServer.createContext("/fps/ChangePassword", this::changePassword);
		this.m_oServer.start();
	}

	public int getPort()
	{
		return this.m_oServer.getAddress().getPort();
	}

	public void stop()
	{
		this.m_oServer.stop(0);
	}

	private synchronized void changePassword(HttpExchange oExchange) throws IOException
	{
		int iStatus = 200;
		String sMessage = "Password changed.";
		if (!"POST".equals(oExchange.getRequestMethod()))
		{
			iStatus = 405;
			sMessage = "POST only.";
		}
		else
		{
			Map<String, String> oForm = new HashMap<>();
			String sBody = new String(oExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String sPair : sBody.split("&"))
			{
				String[] aPair = sPair.split("=", 2);
				if (aPair.length == 2)
				{
					oForm.put(URLDecoder.decode(aPair[0], StandardCharsets.UTF_8), URLDecoder.decode(aPair[1], StandardCharsets.UTF_8));
				}
			}
			Properties oUsers = new Properties();
			try (InputStream oIn = new FileInputStream(this.m_oUsersFile))
			{
				oUsers.load(oIn);
			}
			String sUsername = oForm.get("Username");
			String sPassword = sUsername == null ? null : oUsers.getProperty(sUsername);
			String sNewPassword = oForm.get("NewPassword");
			if (sPassword == null || !sPassword.equals(oForm.get("Password")))
			{
				iStatus = 403;
				sMessage = "Invalid username or password.";
			}
			else if (sNewPassword == null || sNewPassword.isEmpty())
			{
				iStatus = 400;
				sMessage = "New password is required.";
			}
			else
			{
				oUsers.setProperty(sUsername, sNewPassword);
				try (OutputStream oOut = new FileOutputStream(this.m_oUsersFile))
				{
					oUsers.store(oOut, "FPS stand-in users: username=password");
				}
			}
		}
		byte[] aBody = sMessage.getBytes(StandardCharsets.UTF_8);
		oExchange.sendResponseHeaders(iStatus, aBody.length);
		try (OutputStream oOut = oExchange.getResponseBody())
		{
			oOut.write(aBody);
		}
	}

	public static void main(String[] args) throws IOException
	{
		FPSServer oServer = new FPSServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("FPS stand-in at http://localhost:" + oServer.getPort() + "/fps, users in " + args[1]);
	}
}
