package app.toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ComponentListBuilder {
   @NotNull
   private final List items = new ArrayList();

   @NotNull
   public final List getItems() {
      return this.items;
   }

   /**
    * Runs block on a new MenuItemBuilder, then appends its build result. Items keep the order of
    * the addItem calls.
    */
   public final void addItem(@NotNull Function1 block) {
      Intrinsics.checkNotNullParameter(block, "block");
      List items = this.items;
      MenuItemBuilder builder = new MenuItemBuilder();
      block.invoke(builder);
      items.add(builder.build());
   }
}
