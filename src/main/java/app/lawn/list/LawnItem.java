/*
 * Abstract base for lawn list entries; each subclass supplies a string id through getId.
 */
package app.lawn.list;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LawnItem {

    public LawnItem(DefaultConstructorMarker marker) {
        this();
    }

    private LawnItem(){
    }

    public abstract String getId();

}
