package com.nordanix.android.diner2ghvnbhnm;

import java.util.Vector;

public class GluString
{

	/**
	 * Makes a substitution in a string. The parameters are replaced by
	 * parameters in the input string of teh form %0s, %1s etc
	 * 
	 * @param str
	 *            String representing text to substitute
	 * @param subst
	 *            String[] with the substitutions to be done
	 * @return substituted string
	 */
	public static String substitute(String str, String subst[])
	{
		String ret;

		// make the substitutions
		ret = str;
		// Placeholders are replaced in index order. A value containing "%2s" is itself replaced by
		// a later pass.
		for (int i = 0; i < subst.length; i++)
		{
			ret = replace(ret, "%" + i + "s", subst[i]);
		}

		// any remaining %s becomes a plain s
		ret = replace(ret, "%s", "s");

		return ret;
	}

	/**
	 * Replaces every occurrence of oldS with newS.
	 * 
	 * @param source
	 *            String in which replacement is done
	 * @param oldS
	 *            String under scrutiny
	 * @param newS
	 *            String to replace oldS with
	 */
	public static String replace(String source, String oldS, String newS)
	{
		int place;
		// Rescans from the start after each replacement. oldS must be non-empty and newS must not
		// contain it, or this never ends.
		while ((place = source.indexOf(oldS)) != -1)
			source = source.substring(0, place) + newS
					+ source.substring(place + oldS.length());
		return source;
	}

	/**
	 * Gets the encoded integer from a string. This is necessary because Java
	 * strings are UTF-16 and do not support ints natively. The int is assumed
	 * to be encoded as two chars. The left bytes are char[0] and teh right
	 * chars[1]
	 * 
	 * @param str
	 *            source string
	 * @param pos
	 *            position in array
	 * @return decoded integer
	 */
	public static int getEncodedInteger(String str, int pos)
	{
		// Each int takes two chars, so pos 3 reads chars 6 and 7. The first char gives the high 16
		// bits.
		int offset = pos << 1;
		return (str.charAt(offset) << 16)
				| (str.charAt(offset + 1));
	}

	/**
	 * Converts a vector to a string[]
	 * 
	 * @param v
	 *            vector of strings
	 * @return String[] with same elements
	 */
	public static String[] toStringArray(Vector v)
	{
		// The array length equals the vector size. copyInto throws if an element is not a String.
		String[] str = new String[v.size()];
		v.copyInto(str);
		return str;
	}

	/**
	 * Gets the bool value of a string
	 * 
	 * @param str
	 *            String representation of a boolean
	 * @return Boolean
	 */
	public static boolean booleanValue(String str)
	{
		// Case-insensitive match on "true"; null and anything else give false.
		if ((str != null) && (str.toLowerCase().equals("true")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
