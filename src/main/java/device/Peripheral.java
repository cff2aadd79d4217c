package device;

/**
 * A GATT server the phone runs for the mower while the app talks to it (the Current Time Service).
 */
public interface Peripheral {
}
