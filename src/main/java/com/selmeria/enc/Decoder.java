/*
 * Generic contract turning one object into its decoded form or throwing DecoderException.
 */
package com.selmeria.enc;

public abstract interface Decoder
{
  public abstract Object decode(Object source)
    throws DecoderException;
}
