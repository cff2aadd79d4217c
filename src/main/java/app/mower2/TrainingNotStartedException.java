/*
 * A state error with a fixed message, used when training has not started.
 */
package app.mower2;

public final class TrainingNotStartedException extends MowerStateException2 {
    public TrainingNotStartedException() {
        super("Training not started", null);
    }
}
