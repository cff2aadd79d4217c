/*
 * Hands section.b a block that calls c on its step and ignores defer.
 */
package W

suspend fun a(section: x_2) = section.b { step, defer ->
    step.c()
}
