/*
 * Checked exception whose only content is the message handed to its constructor.
 */
package com.selmeria.enc;

/**
 * Thrown by an Encoder when its input cannot be encoded.
 */
public class EncoderException extends Exception
{
  public EncoderException(String message)
  {
    super(message);
  }
}
