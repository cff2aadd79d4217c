/*
 * Extension-style navigation helpers for NavController: each public navigate method calls
 * NavController.navigate with the destination, an optional arguments Bundle, and NavOptions built
 * by a matching private builder. The builders set enter and exit animations and may pop the back
 * stack to a destination before navigating. The overloads ending in an int mask and an unused
 * Object apply default arguments by clearing or replacing parameters, then delegate to the full
 * overload. navigatePopUpTo and navigateClearBackStack pop to fixed destinations from
 * DestinationIds with fade animations, while navigateWithAnimation takes its animation and pop
 * target from its arguments.
 */
package app.nav;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.resources.AttrIds;
import app.resources.DestinationIds;

import androidx.navigation.AnimBuilder;
import androidx.navigation.NavController;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavOptionsBuilderKt;
import androidx.navigation.PopUpToBuilder;

public abstract class NavAnimations {
    public static final void navigatePopUpTo(NavController navController, int destination, Bundle padding) {
        // Throws when navController is null; a fresh NavOptions is built on every call, so nothing
        // is shared between navigations.
        Intrinsics.checkNotNullParameter(navController, "<this>");
        navController.navigate(destination, padding, NavOptionsBuilderKt.navOptions((navOptions) -> {
            return buildPopUpToOptions((NavOptionsBuilder) navOptions);
        }));
    }

    // Default-argument bridge: bit 2 of the mask drops the bundle.
    public static void navigatePopUpTo(NavController navController, int destination, Bundle padding, int mask, Object marker) {
        // Bit 2 stands for the third parameter, so a mask of 2 navigates with no arguments Bundle
        // whatever was passed; the marker is never read.
        if ((mask & 2) != 0) {
            padding = null;
        }

        navigatePopUpTo(navController, destination, padding);
    }

    private static final Unit buildPopUpToOptions(NavOptionsBuilder navOptions) {
        Intrinsics.checkNotNullParameter(navOptions, "$this$navOptions");
        // The popUpTo block configures nothing, so inclusive keeps the builder's default, unlike
        // buildClearBackStackOptions which sets it explicitly.
        navOptions.popUpTo(DestinationIds.popUpToTarget, (popUpTo) -> {
            return buildPopUpToOptions$lambda$0((PopUpToBuilder) popUpTo);
        });
        navOptions.anim((anim) -> {
            return buildPopUpToOptions$lambda$1((AnimBuilder) anim);
        });
        return Unit.INSTANCE;
    }

    private static final Unit buildPopUpToOptions$lambda$0(PopUpToBuilder $this$popUpTo) {
        Intrinsics.checkNotNullParameter($this$popUpTo, "$this$popUpTo");
        return Unit.INSTANCE;
    }

    private static final Unit buildPopUpToOptions$lambda$1(AnimBuilder $this$anim) {
        Intrinsics.checkNotNullParameter($this$anim, "$this$anim");
        // Only enter and exit are set here, so popping this destination uses no custom pop
        // animations.
        $this$anim.setEnter(AttrIds.fadeEnter);
        $this$anim.setExit(AttrIds.fadeExit);
        return Unit.INSTANCE;
    }

    public static final void navigateClearBackStack(NavController navController, int destination, Bundle padding) {
        Intrinsics.checkNotNullParameter(navController, "<this>");
        navController.navigate(destination, padding, NavOptionsBuilderKt.navOptions((navOptions) -> {
            return buildClearBackStackOptions((NavOptionsBuilder) navOptions);
        }));
    }

    // Default-argument bridge: bit 2 of the mask drops the bundle.
    public static void navigateClearBackStack(NavController navController, int destination, Bundle padding, int mask, Object marker) {
        if ((mask & 2) != 0) {
            padding = null;
        }

        navigateClearBackStack(navController, destination, padding);
    }

    private static final Unit buildClearBackStackOptions(NavOptionsBuilder navOptions) {
        Intrinsics.checkNotNullParameter(navOptions, "$this$navOptions");
        navOptions.popUpTo(DestinationIds.clearBackStackTarget, (popUpTo) -> {
            return buildClearBackStackOptions$lambda$0((PopUpToBuilder) popUpTo);
        });
        navOptions.anim((anim) -> {
            return buildClearBackStackOptions$lambda$1((AnimBuilder) anim);
        });
        return Unit.INSTANCE;
    }

    private static final Unit buildClearBackStackOptions$lambda$0(PopUpToBuilder $this$popUpTo) {
        Intrinsics.checkNotNullParameter($this$popUpTo, "$this$popUpTo");
        // Non-inclusive: entries above clearBackStackTarget are removed but the target itself
        // stays on the back stack.
        $this$popUpTo.setInclusive(false);
        return Unit.INSTANCE;
    }

    private static final Unit buildClearBackStackOptions$lambda$1(AnimBuilder $this$anim) {
        Intrinsics.checkNotNullParameter($this$anim, "$this$anim");
        $this$anim.setEnter(AttrIds.fadeEnter);
        $this$anim.setExit(AttrIds.fadeExit);
        return Unit.INSTANCE;
    }

    public static final void navigateWithAnimation(NavController navController, int destination, Bundle padding, AnimationType animationType, Integer popUpTo, boolean inclusive) {
        Intrinsics.checkNotNullParameter(navController, "<this>");
        Intrinsics.checkNotNullParameter(animationType, "animationType");
        navController.navigate(destination, padding, NavOptionsBuilderKt.navOptions((navOptions) -> {
            return buildAnimationOptions(animationType, popUpTo, inclusive, (NavOptionsBuilder) navOptions);
        }));
    }

    // Default-argument bridge: the mask bits select which arguments take their defaults.
    public static void navigateWithAnimation(NavController navController, int destination, Bundle padding, AnimationType animationType, Integer popUpTo, boolean inclusive, int mask, Object marker) {
        if ((mask & 2) != 0) {
            padding = null;
        }

        // Defaults are SLIDE, no pop target and non-inclusive; for example a mask of 12 uses SLIDE
        // and discards any popUpTo passed, while the given Bundle and inclusive flag are kept.
        if ((mask & 4) != 0) {
            animationType = AnimationType.SLIDE;
        }

        if ((mask & 8) != 0) {
            popUpTo = null;
        }

        if ((mask & 16) != 0) {
            inclusive = false;
        }

        navigateWithAnimation(navController, destination, padding, animationType, popUpTo, inclusive);
    }

    private static final Unit buildAnimationOptions(AnimationType animationType, Integer popUpTo, boolean inclusive, NavOptionsBuilder navOptions) {
        Intrinsics.checkNotNullParameter(navOptions, "$this$navOptions");
        // animationType was null-checked in navigateWithAnimation, so the default branch is
        // reached only for a constant other than FADE or SLIDE.
        switch (animationType) {
            case FADE -> navOptions.anim((anim) -> {
                return buildAnimationOptions$lambda$1((AnimBuilder) anim);
            });
            case SLIDE -> navOptions.anim((anim) -> {
                return buildAnimationOptions$lambda$2((AnimBuilder) anim);
            });
            default -> throw new NoWhenBranchMatchedException();
        }

        // With no popUpTo the inclusive flag is ignored and the back stack is left as is.
        if (popUpTo != null) {
            navOptions.popUpTo(popUpTo.intValue(), (popUpToBuilder) -> {
                return buildAnimationOptions$lambda$4(inclusive, (PopUpToBuilder) popUpToBuilder);
            });
        }

        return Unit.INSTANCE;
    }

    private static final Unit buildAnimationOptions$lambda$1(AnimBuilder $this$anim) {
        Intrinsics.checkNotNullParameter($this$anim, "$this$anim");
        $this$anim.setEnter(AttrIds.fadeEnter);
        $this$anim.setExit(AttrIds.fadeExit);
        return Unit.INSTANCE;
    }

    private static final Unit buildAnimationOptions$lambda$2(AnimBuilder $this$anim) {
        Intrinsics.checkNotNullParameter($this$anim, "$this$anim");
        $this$anim.setEnter(AttrIds.slideEnter);
        $this$anim.setExit(AttrIds.slideExit);
        // Unlike the fade variant, slide also sets pop animations, used when this destination is
        // later popped.
        $this$anim.setPopEnter(AttrIds.slidePopEnter);
        $this$anim.setPopExit(AttrIds.slidePopExit);
        return Unit.INSTANCE;
    }

    private static final Unit buildAnimationOptions$lambda$4(boolean $inclusive, PopUpToBuilder $this$popUpTo) {
        Intrinsics.checkNotNullParameter($this$popUpTo, "$this$popUpTo");
        // $inclusive is captured from navigateWithAnimation's argument at the time the options are
        // built.
        $this$popUpTo.setInclusive($inclusive);
        return Unit.INSTANCE;
    }
}
