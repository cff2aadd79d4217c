/*
 * Stateless singleton that marks the websocket capability. Any instance of this class compares
 * equal to any other, hashCode is a fixed constant that stays consistent with that equality, and
 * toString returns the class name.
 */
package websocket;

import engine.Capability;

public final class WebSocketCapability implements Capability {
    public static final WebSocketCapability INSTANCE = new WebSocketCapability();

    private WebSocketCapability() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof WebSocketCapability) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // A constant hash is enough because every instance of this class is equal.
        return -1146563391;
    }

    @Override
    public String toString() {
        return "WebSocketCapability";
    }
}
