/*
 * Checked exception whose only content is the message handed to its constructor.
 */
package com.selmeria.enc;

/**
 * Thrown by a Decoder when its input cannot be decoded.
 */
public class DecoderException extends Exception
{
  public DecoderException(String message)
  {
    super(message);
  }
}
