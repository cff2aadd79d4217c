/*
 * Callback contract: resolve receives a Kotlin Continuation and returns an untyped Object.
 */
package app.callback;

import kotlin.coroutines.Continuation;

public interface Resolver {
   Object resolve(Continuation continuation);
}
