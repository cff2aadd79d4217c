/*
 * Holds one reassignable menu id literal, not read from R, so it is not a constant expression.
 */
package app.resources;

public abstract class MenuIds {
    public static int menu_7f0f0000 = 2131689472;
}
