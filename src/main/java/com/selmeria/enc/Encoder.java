/*
 * Generic contract turning one object into its encoded form or throwing EncoderException.
 */
package com.selmeria.enc;

public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
