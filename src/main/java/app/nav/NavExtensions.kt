/*
 * Each function passes its receiver and arguments straight to the NavAnimations function of the
 * same name, so Kotlin callers may leave out args (null), animationType (SLIDE) and popUpToId
 * (null, not inclusive).
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavController

// Kotlin entry points to NavAnimations, with the defaults its bridges encode.

fun NavController.navigateWithAnimation(
    destination: Int,
    args: Bundle? = null,
    animationType: AnimationType = AnimationType.SLIDE,
    popUpToId: Int? = null,
    popUpToInclusive: Boolean = false,
) = NavAnimations.navigateWithAnimation(this, destination, args, animationType, popUpToId, popUpToInclusive)

fun NavController.navigatePopUpTo(destination: Int, args: Bundle? = null) =
    NavAnimations.navigatePopUpTo(this, destination, args)

fun NavController.navigateClearBackStack(destination: Int, args: Bundle? = null) =
    NavAnimations.navigateClearBackStack(this, destination, args)
