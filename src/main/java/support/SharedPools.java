/*
 * Five Pool objects are created once when the class loads and handed out through static getters.
 * Every caller of a given getter shares the same object.
 */
package support;

import pool.Pool;

/**
 * Shared singleton pools.
 */
public abstract class SharedPools {
    /**
     * The fields are final, so each getter returns the same instance for the life of the process.
     */
    private static final Pool bufferPool = new Pool();
    private static final Pool chunkPool = new Pool();
    private static final Pool tailPool = new Pool();
    private static final Pool bodyPool = new Pool();
    private static final Pool headerPool = new Pool();

    public static final Pool getBufferPool() {
        return bufferPool;
    }

    public static final Pool getChunkPool() {
        return chunkPool;
    }

    public static final Pool getTailPool() {
        return headerPool;
    }

    public static final Pool getBodyPool() {
        return bodyPool;
    }

    public static final Pool getHeaderPool() {
        return tailPool;
    }
}
