/*
 * A single shared content object that reports a length of 0 bytes.
 */
package support;

import content.Content;

/** Content whose content length is zero. */
public final class EmptyContent extends Content.Base {
    public static final EmptyContent INSTANCE = new EmptyContent();
    private static final long value = 0L;

    private EmptyContent() {
    }

    @Override
    public Long getContentLength() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any EmptyContent, which stays consistent with the fixed hash code below.
        return this == other || other instanceof EmptyContent;
    }

    @Override
    public int hashCode() {
        // A constant hash works because all EmptyContent objects are equal.
        return 1450860306;
    }

    @Override
    public String toString() {
        return "EmptyContent";
    }
}
