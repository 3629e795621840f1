/*
 * Reads and writes 8, 16 and 32-bit integers at an offset of a byte array, lowest byte first, with
 * no range checks beyond the array's own.
 */
package com.selmeria.utility;

/**
 * Integer <-> byte conversion for the wire headers. Multi-byte values are little-endian
 * (lowest byte first), on both ends of every link.
 */
public class ByteConvert
{
	public static int bytesToInt(byte[] data, int offset)
	{
		// Each byte is masked to 0..255 before shifting, so bytes FF 00 00 00 give 255, not -1.
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
				| ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
	}

	public static short bytesToShort(byte[] data, int offset)
	{
		// The cast keeps the sign: bytes FF FF give -1, while bytesToUbyte gives 0..255.
		return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
	}

	public static int bytesToUbyte(byte[] data, int offset)
	{
		return data[offset] & 0xFF;
	}

	public static void intToBytes(int value, byte[] data, int offset)
	{
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
		data[offset + 2] = (byte) (value >> 16);
		data[offset + 3] = (byte) (value >> 24);
	}

	public static void shortToBytes(short value, byte[] data, int offset)
	{
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
	}

	public static void memzero(byte[] data, int offset, int len)
	{
		java.util.Arrays.fill(data, offset, offset + len, (byte) 0);
	}
}
