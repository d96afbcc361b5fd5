/*
 * Holds the three values that FPS.ChangePassword reads and form-encodes; the setters store
 * whatever they are given.
 */
package com.nortatec.android.fps;

/**
 * The fields of one password change: the username, its current password and the new password.
 */
public class FPSChangePasswordObj
{
	// ****************************************************************************
	// Class Global Variables
	// ****************************************************************************
	private String m_sUsername = "";
	/**
	 * All fields start as empty strings, so an object with no setter called posts
	 * Username=&Password=&NewPassword=.
	 */
	private String m_sPassword = "";
	private String m_sNewPassword = "";

	// ****************************************************************************
	// Properties
	// ****************************************************************************
	public String getUsername()
	{
		return this.m_sUsername;
	}

	public void setUsername(String sUsername)
	{
		this.m_sUsername = sUsername;
	}

	public String getPassword()
	{
		return this.m_sPassword;
	}

	public void setPassword(String sPassword)
	{
		this.m_sPassword = sPassword;
	}

	public String getNewPassword()
	{
		return this.m_sNewPassword;
	}

	public void setNewPassword(String sNewPassword)
	{
		this.m_sNewPassword = sNewPassword;
	}
}
