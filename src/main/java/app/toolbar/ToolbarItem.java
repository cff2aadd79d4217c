/*
 * Items shown by ItemAdapter expose a key; equal keys mark the same item across list updates.
 */
package app.toolbar;

public interface ToolbarItem {
    Object getKey();
}
