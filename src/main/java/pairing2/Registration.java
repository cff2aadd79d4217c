package pairing2;

import F7.k_2;

public abstract class Registration {

    private Registration() {
    }

    /**
     * Subclasses pass null; the marker argument is ignored and never stored.
     */
    public Registration(k_2 marker) {
        this();
    }
}
