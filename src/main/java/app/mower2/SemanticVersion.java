/*
 * Holds a mower or head version as major, minor, patch, build and an optional prerelease tag. Text
 * goes through parse, which matches PATTERN and reads its capture groups. A plain number goes
 * through fromDouble, which splits it into major and minor. fromValue and of choose between these
 * two paths from an Either. toString prints the fields in major.minor.patch[-prerelease]+build
 * form, and equals and hashCode compare all five fields.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import app.cache2.Either;
import app.garden.calendar.NumbersKt;

public final class SemanticVersion {
    public static final Companion Companion = new Companion(null);
    /**
     * Anchored at both ends, so the whole string must match. Groups 1 to 3 are major, minor and
     * patch, written without leading zeros; group 4 is an optional dot-separated prerelease after
     * '-'; group 5 is optional digits after '+'. "01.2.3" is rejected, and so is "1.2.3+abc",
     * because the build must be numeric.
     */
    private static final Regex PATTERN = new Regex("^(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-((?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*)(?:\\.(?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*))*))?(?:\\+([0-9]+))?$");
    private final int build;
    private final int major;
    private final int minor;
    private final String prerelease;
    private final int patch;

    public SemanticVersion(int major, int minor, int patch, int build, String prerelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
        this.prerelease = prerelease;
    }

    /**
     * Mask bit 16 marks the fifth argument, prerelease, as omitted and replaces it with null.
     */
    public SemanticVersion(int major, int minor, int patch, int build, String prerelease, int mask, DefaultConstructorMarker marker) {
        this(major, minor, patch, build, (mask & 16) != 0 ? null : prerelease);
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Major is the int value of NumbersKt.roundDown(version, ...). Minor is the remaining
         * fraction times 100, rounded to the nearest int. Patch is 0, and build is 1 when null. If
         * roundDown yields 2 for 2.15, the fraction 0.14999… times 100 rounds to 15, giving
         * 2.15.0+1; roundToInt absorbs that floating-point error.
         */
        public final SemanticVersion fromDouble(double version, Integer build) {
            SemanticVersion semanticVersion = new SemanticVersion((int) NumbersKt.roundDown(version, 0, null, 3, null), MathKt.roundToInt((version - NumbersKt.roundDown(version, 0, null, 3, null)) * 100), 0, build != null ? build.intValue() : 1, null, 16, null);
            return semanticVersion;

        }

        public final SemanticVersion parse(String version) {
            Intrinsics.checkNotNullParameter(version, "version");
            // With the anchored pattern, find matches only the whole string; no match throws
            // IllegalArgumentException naming the input.
            MatchResult match = SemanticVersion.getPattern().find(version, 0);
            if (match == null) {
                throw new IllegalArgumentException("Invalid version string: " + version);
            }
            MatchGroup majorGroup = match.getGroups().get(1);
            Intrinsics.checkNotNull(majorGroup);
            // Groups 1 to 3 always take part in a match, so these not-null checks hold.
            // Integer.parseInt can still throw NumberFormatException for digit runs beyond int
            // range.
            int parsedMajor = Integer.parseInt(majorGroup.getValue());
            MatchGroup minorGroup = match.getGroups().get(2);
            Intrinsics.checkNotNull(minorGroup);
            int parsedMinor = Integer.parseInt(minorGroup.getValue());
            MatchGroup patchGroup = match.getGroups().get(3);
            Intrinsics.checkNotNull(patchGroup);
            int parsedPatch = Integer.parseInt(patchGroup.getValue());
            MatchGroup buildGroup = match.getGroups().get(5);
            String buildValue;
            int parsedBuild;
            if (buildGroup != null && (buildValue = buildGroup.getValue()) != null) {
                parsedBuild = Integer.parseInt(buildValue);
            } else {
                parsedBuild = 1;
            }

            MatchGroup prereleaseGroup = match.getGroups().get(4);
            // For example, "1.2.3-beta.1+45" gives 1, 2, 3, build 45 and prerelease "beta.1",
            // while "1.2.3" gives build 1 and a null prerelease.
            SemanticVersion semanticVersion = new SemanticVersion(parsedMajor, parsedMinor, parsedPatch, parsedBuild, prereleaseGroup != null ? prereleaseGroup.getValue() : null);
            return semanticVersion;
        }

        public final SemanticVersion fromValue(Either<String, Double> value, Integer build) {
            Intrinsics.checkNotNullParameter(value, "value");
            return value.isLeft() ? parse(value.getLeft()) : fromDouble(value.getRight().doubleValue(), build);
        }
    }

    public static final Regex getPattern() {
        return PATTERN;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion semanticVersion = (SemanticVersion) other;
        if (major != semanticVersion.major) {
            return false;
        }
        if (minor != semanticVersion.minor) {
            return false;
        }
        if (patch != semanticVersion.patch) {
            return false;
        }
        if (build != semanticVersion.build) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prerelease, semanticVersion.prerelease)) {
            return false;
        }
        return true;


    }

    @Override
    public int hashCode() {
        int result = (((Integer.hashCode(major) * 31 + Integer.hashCode(minor)) * 31 + Integer.hashCode(patch)) * 31 + Integer.hashCode(build)) * 31;
        String prerelease = this.prerelease;
        return result + (prerelease == null ? 0 : prerelease.hashCode());
    }

    @Override
    public String toString() {
        int major = this.major;
        int minor = this.minor;
        int patch = this.patch;
        String prerelease = this.prerelease;
        // The build is always printed, so a version parsed from "1.2.3" prints as "1.2.3+1".
        return major + "." + minor + "." + patch + (prerelease != null ? "-" + prerelease : "") + "+" + this.build;
    }

    /**
     * The version a mower or head reports: a text is parsed, a number read as major.minor with
     * [build] as its build.
     */
    /** The version in [version], as Companion.parse reads it. */
    public static SemanticVersion parse(String version) {
        return Companion.parse(version);
    }

    /**
     * For Left text, the build argument is ignored; a Right number goes to fromDouble with build,
     * the same dispatch as Companion.fromValue.
     */
    public static SemanticVersion of(Either<String, Double> version, Integer build) {
        return version.isLeft() ? Companion.parse(version.getLeft()) : Companion.fromDouble(version.getRight(), build);
    }
}
