/*
 * Byte-array form of the encoder contract, failing with EncoderException.
 */
package com.selmeria.enc;

public abstract interface BinaryEncoder extends Encoder
{
  public abstract byte[] encode(byte[] data)
    throws EncoderException;
}
