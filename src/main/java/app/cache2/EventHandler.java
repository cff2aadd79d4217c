/*
 * Callback contract that is given a SessionManager to act on.
 */
package app.cache2;

import app.mower2.SessionManager;

public interface EventHandler {

    void handle(SessionManager sessionManager);
}
