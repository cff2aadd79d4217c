/*
 * Holds the integer raw resource identifier that Beeper opens for its beep sound.
 */
package app.alerts;

public abstract class RawIds {
   public static int beepSound = 2131820559;
}
