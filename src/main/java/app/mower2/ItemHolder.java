/*
 * An event handler that also exposes the MowerInfo it holds through getItem.
 */
package app.mower2;

import app.cache2.EventHandler;

public interface ItemHolder extends EventHandler {

    MowerInfo getItem();

}
