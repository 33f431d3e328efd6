package com.nordanix.android.diner2ghvnbhnm;

public class IOHelper
{
	/**
	 * Writes an int to a byte array
	 * 
	 * @param ary
	 *            byte array to receive data
	 * @param offset
	 *            offset in ary to start write
	 * @param val
	 *            value to write
	 * @return the value written
	 */
	public static int writeInt(byte[] ary, int offset, int val)
	{
		// Big-endian: 0x01020304 is stored as 01 02 03 04. offset+3 must be inside ary.
		ary[offset] = (byte) ((val >> 24) & 0xFF);
		ary[offset + 1] = (byte) ((val >> 16) & 0xFF);
		ary[offset + 2] = (byte) ((val >> 8) & 0xFF);
		ary[offset + 3] = (byte) ((val) & 0xFF);
		return val;
	}

	/**
	 * Writes a short to a byte array
	 * 
	 * @param ary
	 *            byte array to receive data
	 * @param offset
	 *            offset in ary to start write
	 * @param val
	 *            value to write
	 * @return the value written
	 */
	public static short writeShort(byte[] ary, int offset, short val)
	{
		// Stores the high byte first.
		ary[offset] = (byte) ((val >> 8) & 0xFF);
		ary[offset + 1] = (byte) ((val) & 0xFF);
		return val;
	}

	/**
	 * Reads an int from a byte array
	 * 
	 * @param ary
	 *            byte array holding the data
	 * @param offset
	 *            offset in ary to start read
	 * @return the value read
	 */
	public static int readInt(byte[] ary, int offset)
	{
		// The masks strip the sign extension bytes get when widened: byte 0xFF becomes -1, then
		// masked back to 0xFF.
		return ((ary[offset] << 24) & 0xFF000000
				| (ary[offset + 1] << 16) & 0x00FF0000
				| (ary[offset + 2] << 8) & 0x0000FF00
				| (ary[offset + 3]) & 0x000000FF);
	}

	/**
	 * Reads a short from a byte array
	 * 
	 * @param ary
	 *            byte array holding the data
	 * @param offset
	 *            offset in ary to start read
	 * @return the value read
	 */
	public static short readShort(byte[] ary, int offset)
	{
		// Bytes 0xFF 0xFE give 0xFFFE, which the short cast turns into -2.
		return (short) (((ary[offset] << 8) & 0x0000FF00) | (ary[offset + 1]) & 0x000000FF);
	}
}
