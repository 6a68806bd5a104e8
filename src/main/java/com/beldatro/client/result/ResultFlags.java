package com.beldatro.client.result;

/**
 * Basic result flags.<br>
 * <b>filename:</b>ResultFlags.java
 *
 */
public final class ResultFlags {
  /**
   * Text starts empty and success false until the caller sets them.
   */
  public String text = "";
  public boolean success = false;
}
