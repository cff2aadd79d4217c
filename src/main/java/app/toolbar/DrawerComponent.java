/*
 * Represents a drawer's settings as a value object: an icon resource id, a list of ToolbarItem
 * entries and an active flag. equals, hashCode and toString are all built from those three fields,
 * so two instances with equal fields can be used interchangeably as map keys or in comparisons.
 */
package app.toolbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class DrawerComponent {
   private final boolean active;
   private final int menuIcon;
   @NotNull
   private final List<ToolbarItem> menuItems;
   @NotNull
   public static final DrawerComponent.Companion Companion = new DrawerComponent.Companion((DefaultConstructorMarker)null);

   public DrawerComponent(int menuIcon, @NotNull List<ToolbarItem> menuItems, boolean active) {
      Intrinsics.checkNotNullParameter(menuItems, "menuItems");
      this.menuIcon = menuIcon;
      this.menuItems = menuItems;
      this.active = active;
   }

   public final boolean getActive() {
      return this.active;
   }

   @NotNull
   public final List<ToolbarItem> getMenuItems() {
      return this.menuItems;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Fields are compared in order: icon id, then the item lists by their own equals, then the
      // active flag. The first difference returns false.
      if (this == other) {
         return true;
      } else if (!(other instanceof DrawerComponent)) {
         return false;
      } else {
         DrawerComponent that = (DrawerComponent)other;
         if (this.menuIcon != that.menuIcon) {
            return false;
         } else if (!Intrinsics.areEqual(this.menuItems, that.menuItems)) {
            return false;
         } else {
            return this.active == that.active;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the three fields with multiplier 31. Each field used in equals feeds the hash, so
      // equal objects get equal hashes.
      return (Integer.hashCode(this.menuIcon) * 31 + this.menuItems.hashCode()) * 31 + Boolean.hashCode(this.active);
   }

   @NotNull
   @Override
   public String toString() {
      int menuIcon = this.menuIcon;
      List<ToolbarItem> menuItems = this.menuItems;
      boolean active = this.active;
      return "DrawerComponent(menuIcon=" + menuIcon + ", menuItems=" + menuItems + ", active=" + active + ")";
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
