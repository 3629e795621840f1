/*
 * Converts between bytes and hexadecimal text: decodeHex reads two digits per byte,
 * encodeHexString writes lower-case pairs, the log helpers upper-case that output, and
 * hexStringToBytes wraps decodeHex and turns its checked exception into an unchecked one.
 */
package com.selmeria.enc;

/**
 * Hex text <-> bytes.
 */
public class Hex
{
  private static final char[] DIGITS = "0123456789abcdef".toCharArray();

  /** Two hex digits (either case) per byte. */
  public static byte[] decodeHex(char[] data)
    throws DecoderException
  {
    // An odd count cannot form whole bytes, so it is rejected before any output is allocated.
    if ((data.length & 1) != 0)
      throw new DecoderException("Odd number of characters.");
    byte[] out = new byte[data.length / 2];
    for (int i = 0; i < out.length; i++) {
      int h = Character.digit(data[2 * i], 16);
      int l = Character.digit(data[2 * i + 1], 16);
      if (h < 0 || l < 0)
        throw new DecoderException("Illegal hexadecimal character at index " + (h < 0 ? 2 * i : 2 * i + 1));
      // The first digit fills the upper four bits, e.g. "3f" gives 3<<4 | 15 = 0x3F.
      out[i] = (byte) ((h << 4) | l);
    }
    return out;
  }

  /** Lower-case hex. */
  public static String encodeHexString(byte[] data)
  {
    StringBuilder sb = new StringBuilder(data.length * 2);
    for (byte b : data) {
      // Masking after the shift drops the sign extension of negative bytes, e.g. (byte)0xA5 gives
      // the digits a and 5.
      sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
    }
    return sb.toString();
  }

  /** Upper-case hex, for logs. */
  public static String byte2HexStr(byte[] data)
  {
    return encodeHexString(data).toUpperCase();
  }

  /** Upper-case hex with a space between bytes, for logs. */
  public static String byte2String(byte[] data)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < data.length; i++) {
      if (i > 0)
        sb.append(' ');
      sb.append(byte2HexStr(new byte[] { data[i] }));
    }
    return sb.toString();
  }

  /** Hex text to bytes; null for a null or empty text. */
  public static byte[] hexStringToBytes(String hex)
  {
    if (hex == null || hex.length() == 0)
      return null;
    try {
      // Surrounding whitespace is trimmed first; an odd length or a non-hex digit becomes an
      // IllegalArgumentException carrying the decoder's message.
      return decodeHex(hex.trim().toCharArray());
    } catch (DecoderException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
  }
}
