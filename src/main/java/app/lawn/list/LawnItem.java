package app.lawn.list;

import F7.k_2;

/**
 * Common base for lawn list entries; every entry supplies an id.
 */
public abstract class LawnItem {

    public LawnItem(k_2 marker) {
        this();
    }

    private LawnItem(){
    }

    public abstract String getId();

}
