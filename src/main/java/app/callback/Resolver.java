package app.callback;

import t7.e_2;

public interface Resolver {
   /**
    * Returns an untyped result, so callers must cast it to the type they expect.
    */
   Object resolve(e_2 continuation);
}
