package app.nav;

import app.enums.a_2;
import app.enums.b_2;

/**
 * Each constant selects a different set of animation resources in NavAnimations.
 */
public enum AnimationType {
    FADE,
    SLIDE;

    // Entries list generated for the Kotlin enum
    private static final a_2 animationOptions = b_2.a(AnimationType.values());

}
