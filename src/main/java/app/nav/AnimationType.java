package app.nav;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each constant selects a different set of animation resources in NavAnimations.
 */
public enum AnimationType {
    FADE,
    SLIDE;

    // Entries list generated for the Kotlin enum
    private static final EnumEntries<AnimationType> animationOptions = EnumEntriesKt.enumEntries(AnimationType.values());

}
