package app.mower2;

public final class ZoneStartException extends PassageException {
    private final int start;

    /**
     * A zone's start, in metres along the wire, cannot be negative.
     */
    public ZoneStartException(int start) {
        super("Zone start must not be negative, " + start + " given", null);
        this.start = start;
    }
}
