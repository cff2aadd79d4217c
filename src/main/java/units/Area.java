/*
 * Immutable area value stored in square metres, converted to acres on demand and compared by
 * value.
 */
package units;

public final class Area {
    private final double squareMeters;

    public Area(double squareMeters) {
        this.squareMeters = squareMeters;
    }

    public final double toAcres() {
        // Example: 4046.86 m² times this factor gives about 1.0 acre.
        return this.squareMeters * 2.47105E-4d;
    }

    public final double getSquareMeters() {
        return this.squareMeters;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Area)) {
            return false;
        }
        Area area = (Area) obj;
        // Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return Double.compare(this.squareMeters, area.squareMeters) == 0;
    }

    @Override 
    public int hashCode() {
        return Double.hashCode(this.squareMeters);
    }

    @Override 
    public String toString() {
        return "LArea(squareMeters=" + this.squareMeters + ")";
    }
}
