/*
 * Provides static helpers that build toolbar and drawer models by passing a new builder to a
 * caller-supplied block and then calling build. backItem and openItem return ready-made blocks
 * that set an icon and a click action: going back from a fragment, or opening the nav drawer.
 * buildBackMenu sets its icon and navigation action from a nullable flag.
 */
package app.toolbar;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.nav.AnimationType;
import app.nav.NavAnimations;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.ui.util.NavigationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class FragmentNavMenus {
   @NotNull
   public static final ToolbarComponent buildMenu(@NotNull final Function1 block) {
      Intrinsics.checkNotNullParameter(block, "block");
      final ToolbarItemBuilder builder = new ToolbarItemBuilder();
      block.invoke(builder);
      return builder.build();
   }

   @NotNull
   public static final DrawerComponent buildDrawerComponent(@NotNull Function1 block) {
      Intrinsics.checkNotNullParameter(block, "block");
      ToolbarBuilder builder = new ToolbarBuilder();
      block.invoke(builder);
      return builder.build();
   }

   @NotNull
   public static final Function1<ToolbarItemBuilder, Unit> backItem(@NotNull final Fragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "<this>");
      // Returns a block rather than an item, so callers can pass it to buildMenu or combine it
      // with other settings. The fragment is captured and used later when the action runs.
      return builder -> setUpBackItem(fragment, (ToolbarItemBuilder)builder);
   }

   private static final Unit setUpBackItem(Fragment fragment, ToolbarItemBuilder builder) {
      Intrinsics.checkNotNullParameter(builder, "<this>");
      builder.setIcon(DrawableIds.backIcon);
      // The action is stored now but only calls NavigationKt.onGoBack when it is clicked.
      builder.setAction(() -> onBackClicked(fragment));
      return Unit.INSTANCE;
   }

   private static final Unit onBackClicked(Fragment fragment) {
      NavigationKt.onGoBack(fragment);
      return Unit.INSTANCE;
   }

   @NotNull
   public static final Function1<ToolbarItemBuilder, Unit> openItem(@NotNull final NavDrawerController controller) {
      Intrinsics.checkNotNullParameter(controller, "<this>");
      return builder -> setUpOpenItem(controller, (ToolbarItemBuilder)builder);
   }

   private static final Unit setUpOpenItem(NavDrawerController controller, ToolbarItemBuilder builder) {
      Intrinsics.checkNotNullParameter(builder, "<this>");
      builder.setIcon(DrawableIds.menuIcon);
      // The action is an OpenReference bound to this controller; invoking it calls openDrawer.
      builder.setAction(new OpenReference(controller));
      return Unit.INSTANCE;
   }

   @NotNull
   public static final ToolbarModel buildToolbarMenu(@NotNull Function1 block) {
      Intrinsics.checkNotNullParameter(block, "block");
      ToolbarModelWithDrawerBuilder builder = new ToolbarModelWithDrawerBuilder();
      block.invoke(builder);
      return builder.build();
   }

   @NotNull
   public static final ToolbarComponent buildBackMenu(@NotNull final Fragment fragment, Boolean goForward) {
      Intrinsics.checkNotNullParameter(fragment, "<this>");
      final ToolbarItemBuilder builder = new ToolbarItemBuilder();
      // If goForward is null there is no icon, true gives activeIcon, and false gives
      // inactiveIcon.
      builder.setIcon(goForward == null ? null : (Intrinsics.areEqual(goForward, true) ? Integer.valueOf(DrawableIds.activeIcon) : Integer.valueOf(DrawableIds.inactiveIcon)));
      if (goForward != null) {
         // Both true and false attach the navigate action; only a null goForward leaves the item
         // without one.
         builder.setAction(() -> onTargetClicked(fragment));
      }

      return builder.build();
   }

   private static final Unit onTargetClicked(Fragment fragment) {
      // Navigates to targetDestination with a SLIDE animation, using the nav controller that
      // NavHostFragment finds for this fragment.
      NavAnimations.navigateWithAnimation(NavHostFragment.findNavController(fragment), ResourceIds.targetDestination, null, AnimationType.SLIDE, null, false);
      return Unit.INSTANCE;
   }
}
