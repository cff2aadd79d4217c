package app.nav;

import F7.t_2;

import android.os.Bundle;

import app.resources.AttrIds;
import app.resources.DestinationIds;

import o0.E_2;
import o0.c_2;
import o0.l_2;
import o0.w_2;
import o0.x_2;

import o7.J_2;
import o7.q_2;

/**
 * Navigation helpers that apply preset animations and back-stack popping through the options
 * builder.
 */
public abstract class NavAnimations {
    public static final void navigatePopUpTo(l_2 navController, int destination, Bundle padding) {
        t_2.g(navController, "<this>");
        navController.T(destination, padding, x_2.a((navOptions) -> {
            return buildPopUpToOptions((w_2) navOptions);
        }));
    }

    // Default-argument bridge: bit 2 of the mask drops the bundle.
    public static void navigatePopUpTo(l_2 navController, int destination, Bundle padding, int mask, Object marker) {
        if ((mask & 2) != 0) {
            padding = null;
        }

        navigatePopUpTo(navController, destination, padding);
    }

    /**
     * Pops up to popUpToTarget with the builder left at its defaults. Passes only the fade enter
     * and exit resources, so no pop animations are set.
     */
    private static final J_2 buildPopUpToOptions(w_2 navOptions) {
        t_2.g(navOptions, "$this$navOptions");
        navOptions.c(DestinationIds.popUpToTarget, (popUpTo) -> {
            return buildPopUpToOptions$lambda$0((E_2) popUpTo);
        });
        navOptions.a((anim) -> {
            return buildPopUpToOptions$lambda$1((c_2) anim);
        });
        return J_2.a;
    }

    private static final J_2 buildPopUpToOptions$lambda$0(E_2 $this$popUpTo) {
        t_2.g($this$popUpTo, "$this$popUpTo");
        return J_2.a;
    }

    private static final J_2 buildPopUpToOptions$lambda$1(c_2 $this$anim) {
        t_2.g($this$anim, "$this$anim");
        $this$anim.e(AttrIds.fadeEnter);
        $this$anim.f(AttrIds.fadeExit);
        return J_2.a;
    }

    public static final void navigateClearBackStack(l_2 navController, int destination, Bundle padding) {
        t_2.g(navController, "<this>");
        navController.T(destination, padding, x_2.a((navOptions) -> {
            return buildClearBackStackOptions((w_2) navOptions);
        }));
    }

    // Default-argument bridge: bit 2 of the mask drops the bundle.
    public static void navigateClearBackStack(l_2 navController, int destination, Bundle padding, int mask, Object marker) {
        if ((mask & 2) != 0) {
            padding = null;
        }

        navigateClearBackStack(navController, destination, padding);
    }

    /**
     * Same as the pop-up-to variant, except it targets clearBackStackTarget and passes false
     * explicitly to the pop-up builder.
     */
    private static final J_2 buildClearBackStackOptions(w_2 navOptions) {
        t_2.g(navOptions, "$this$navOptions");
        navOptions.c(DestinationIds.clearBackStackTarget, (popUpTo) -> {
            return buildClearBackStackOptions$lambda$0((E_2) popUpTo);
        });
        navOptions.a((anim) -> {
            return buildClearBackStackOptions$lambda$1((c_2) anim);
        });
        return J_2.a;
    }

    private static final J_2 buildClearBackStackOptions$lambda$0(E_2 $this$popUpTo) {
        t_2.g($this$popUpTo, "$this$popUpTo");
        $this$popUpTo.c(false);
        return J_2.a;
    }

    private static final J_2 buildClearBackStackOptions$lambda$1(c_2 $this$anim) {
        t_2.g($this$anim, "$this$anim");
        $this$anim.e(AttrIds.fadeEnter);
        $this$anim.f(AttrIds.fadeExit);
        return J_2.a;
    }

    /**
     * animationType must be non-null. popUpTo may be null, in which case no pop-up is configured.
     */
    public static final void navigateWithAnimation(l_2 navController, int destination, Bundle padding, AnimationType animationType, Integer popUpTo, boolean inclusive) {
        t_2.g(navController, "<this>");
        t_2.g(animationType, "animationType");
        navController.T(destination, padding, x_2.a((navOptions) -> {
            return buildAnimationOptions(animationType, popUpTo, inclusive, (w_2) navOptions);
        }));
    }

    // Default-argument bridge: the mask bits select which arguments take their defaults.
    public static void navigateWithAnimation(l_2 navController, int destination, Bundle padding, AnimationType animationType, Integer popUpTo, boolean inclusive, int mask, Object marker) {
        if ((mask & 2) != 0) {
            padding = null;
        }

        // An omitted animation type defaults to SLIDE, not FADE.
        if ((mask & 4) != 0) {
            animationType = AnimationType.SLIDE;
        }

        // Dropping popUpTo also makes inclusive meaningless, because inclusive is read only when
        // popUpTo is set.
        if ((mask & 8) != 0) {
            popUpTo = null;
        }

        if ((mask & 16) != 0) {
            inclusive = false;
        }

        navigateWithAnimation(navController, destination, padding, animationType, popUpTo, inclusive);
    }

    private static final J_2 buildAnimationOptions(AnimationType animationType, Integer popUpTo, boolean inclusive, w_2 navOptions) {
        t_2.g(navOptions, "$this$navOptions");
        // Both constants are handled. The default branch throws only if a constant is added
        // without a case here.
        switch (animationType) {
            case FADE -> navOptions.a((anim) -> {
                return buildAnimationOptions$lambda$1((c_2) anim);
            });
            case SLIDE -> navOptions.a((anim) -> {
                return buildAnimationOptions$lambda$2((c_2) anim);
            });
            default -> throw new q_2();
        }

        // The pop-up is configured only for a non-null popUpTo. Only then is inclusive passed on.
        if (popUpTo != null) {
            navOptions.c(popUpTo.intValue(), (popUpToBuilder) -> {
                return buildAnimationOptions$lambda$4(inclusive, (E_2) popUpToBuilder);
            });
        }

        return J_2.a;
    }

    private static final J_2 buildAnimationOptions$lambda$1(c_2 $this$anim) {
        t_2.g($this$anim, "$this$anim");
        $this$anim.e(AttrIds.fadeEnter);
        $this$anim.f(AttrIds.fadeExit);
        return J_2.a;
    }

    /**
     * Only SLIDE also passes pop-enter and pop-exit resources. Every fade setup passes just two.
     */
    private static final J_2 buildAnimationOptions$lambda$2(c_2 $this$anim) {
        t_2.g($this$anim, "$this$anim");
        $this$anim.e(AttrIds.slideEnter);
        $this$anim.f(AttrIds.slideExit);
        $this$anim.g(AttrIds.slidePopEnter);
        $this$anim.h(AttrIds.slidePopExit);
        return J_2.a;
    }

    private static final J_2 buildAnimationOptions$lambda$4(boolean $inclusive, E_2 $this$popUpTo) {
        t_2.g($this$popUpTo, "$this$popUpTo");
        $this$popUpTo.c($inclusive);
        return J_2.a;
    }
}
