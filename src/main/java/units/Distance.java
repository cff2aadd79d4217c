/*
 * Immutable distance stored in metres and converted on demand to feet, inches, kilometres and
 * miles, with equality by exact double value.
 */
package units;

public final class Distance {
    private final double meters;

    public Distance(double meters) {
        this.meters = meters;
    }

    public final double toFeet() {
        // Example: 1 m gives 3.28084 ft.
        return this.meters * 3.28084d;
    }

    public final double toInches() {
        // Converts through millimetres. For example, 1 m becomes 1000 mm, and dividing by 25.4
        // gives about 39.37 in.
        return (this.meters * 1000.0d) / 25.4d;
    }

    public final double toKilometres() {
        return this.meters / 1000.0d;
    }

    public final double getMeters() {
        return this.meters;
    }

    public final double toMiles() {
        // Since 1609.344 m is one mile, 3218.688 m gives 2.0.
        return this.meters / 1609.344d;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Distance)) {
            return false;
        }
        Distance distance = (Distance) obj;
        // Double.compare makes NaN equal NaN and separates 0.0 from -0.0, which matches
        // Double.hashCode.
        return Double.compare(this.meters, distance.meters) == 0;
    }

    @Override 
    public int hashCode() {
        return Double.hashCode(this.meters);
    }

    @Override 
    public String toString() {
        return "LDistance(meters=" + this.meters + ")";
    }
}
