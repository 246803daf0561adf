package com.ralbeFen;

import java.security.MessageDigest;

public final class DigestUtil
{
	private DigestUtil()
	{
	}

	/** MD5 of the bytes as lower-case hex, or null when MD5 is not available. */
	public static String getMessageDigest(byte[] buffer)
	{
		try
		{
			StringBuilder sb = new StringBuilder();

			// b & 0xFF turns the signed byte into 0-255, so %02x gives two digits; e.g. -1 becomes
			// ff.
			for (byte b : MessageDigest.getInstance("MD5").digest(buffer))
				sb.append(String.format("%02x", b & 0xFF));

			return sb.toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
