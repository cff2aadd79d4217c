/*
 * A passage error raised when a tag is already in use; it holds the existing passage that the tag
 * clashes with.
 */
package app.mower2;

import kotlin.jvm.internal.Intrinsics;

public final class TagInUseException extends PassageException {

    private final MultiZonePassages.Passage passage;

    public TagInUseException(MultiZonePassages.Passage existing) {
        super("Tag already in use", null);
        Intrinsics.checkNotNullParameter(existing, "existing");
        this.passage = existing;
    }

}
