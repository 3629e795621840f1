/*
 * Byte-array form of the decoder contract, failing with DecoderException.
 */
package com.selmeria.enc;

public abstract interface BinaryDecoder extends Decoder
{
  public abstract byte[] decode(byte[] data)
    throws DecoderException;
}
