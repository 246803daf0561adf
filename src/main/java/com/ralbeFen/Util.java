package com.ralbeFen;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Util
{
	private Util()
	{
	}

	/** The elements of a flat <xml><key>value</key>...</xml> text; empty when there is none. */
	public static Map<String, String> decodeXml(String content)
	{
		Map<String, String> xml = new LinkedHashMap<String, String>();

		if (content == null)
			return xml;

		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));

			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				// Depth 2 is a direct child of the root; deeper elements are not stored, and a
				// repeated key keeps its last value.
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2)
					xml.put(parser.getName(), parser.nextText());
			}
		}
		catch (Exception e)
		{
			// A parse error stops parsing, and the entries read so far are still returned.
			e.printStackTrace();
		}

		return xml;
	}

	/** <xml><key>value</key>...</xml> in the map's order. */
	public static String toXml(Map<String, String> params)
	{
		StringBuilder sb = new StringBuilder("<xml>");

		// Keys and values are written as they are, with no escaping.
		for (Map.Entry<String, String> entry : params.entrySet())
			sb.append('<').append(entry.getKey()).append('>').append(entry.getValue())
				.append("</").append(entry.getKey()).append('>');

		return sb.append("</xml>").toString();
	}
}
