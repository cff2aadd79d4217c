/*
 * Represents a bound, no-argument function object that opens the drawer of the NavDrawerController
 * passed in as its receiver.
 */
package app.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

final class OpenReference extends FunctionReference implements Function0 {
   OpenReference(Object receiver) {
      super(0, receiver, NavDrawerController.class, "open", "open()V", 0);
   }

   @Override
   public Object invoke() {
      this.invokeOpen();
      return Unit.INSTANCE;
   }

   /**
    * The receiver is cast here, so constructing this with an object that is not a
    * NavDrawerController fails only when the action is invoked.
    */
   public final void invokeOpen() {
      ((NavDrawerController)this.receiver).openDrawer();
   }
}
