package app.mower2;

/**
 * The mower's battery is too low for what it was asked to do; {@link #getStatus()} is the status
 * that showed it.
 */
public final class LowBatteryException extends BaseMowerStateException {
    private final MowerStatus2 status;

    public LowBatteryException(MowerStatus2 status) {
        super("Battery too low", null, null);
        this.status = status;
    }

    public final MowerStatus2 getStatus() {
        return status;
    }
}
