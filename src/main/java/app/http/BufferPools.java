/*
 * Holds two static c_2 instances and a text dump for CharTrie. INT_ARRAY_POOL's j builds int
 * arrays filled with -1, and its g refills an array with -1 before handing it to the base g.
 * NODE_POOL's j builds TrieNode objects, and its g calls release on a node before the base g.
 * CharTrie reaches NODE_POOL through getNodePool, calling E when it needs a table and F0 when it
 * drops one.
 */
package app.http;

import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import l7.c_2;

public abstract class BufferPools
{
    private static final c_2 INT_ARRAY_POOL;
    private static final c_2 NODE_POOL;
    
    static {
        INT_ARRAY_POOL = new c_2(1000) {
            @Override
            protected int[] j() {
                // 128 * 6 = 768 ints, and the loop below sets every one to -1.
                final int[] array = new int[128 * 6];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = -1;
                }
                return array;
            }
            
            protected int[] reset(final int[] array) {
                Intrinsics.checkNotNullParameter(array, "instance");
                // The array is refilled with -1 before the base g receives it, so none of its
                // earlier values remain.
                ArraysKt.fill(array, -1, 0, array.length);
                return (int[])super.g(array);
            }
            
            @Override
            public Object g(final Object o) {
                return reset((int[])o);
            }
        };
        NODE_POOL = new c_2(1000) {
            @Override
            protected TrieNode j() {
                return new TrieNode();
            }
            
            protected TrieNode reset(final TrieNode instance) {
                Intrinsics.checkNotNullParameter(instance, "instance");
                instance.release();
                return (TrieNode)super.g(instance);
            }
            
            @Override
            public Object g(final Object o) {
                return reset((TrieNode)o);
            }
        };
    }
    
    public static final c_2 getNodePool() {
        return BufferPools.NODE_POOL;
    }
    
    public static final c_2 getIntArrayPool() {
        return BufferPools.INT_ARRAY_POOL;
    }
    
    public static final void dump(final CharTrie charTrie, final String s, final Appendable appendable) {
        try {
            Intrinsics.checkNotNullParameter(charTrie, "<this>");
            Intrinsics.checkNotNullParameter(s, "indent");
            Intrinsics.checkNotNullParameter(appendable, "out");
            // Each index is an entry's int offset, which keyAt and valueAt use to read the stored
            // ranges; each entry prints as indent, key, " => ", value and a newline.
            for (final Iterator iterator = charTrie.getIndices().iterator(); iterator.hasNext();) {
                final int offset = ((Number)iterator.next()).intValue();
                appendable.append(s);
                appendable.append(charTrie.keyAt(offset));
                appendable.append(" => ");
                appendable.append(charTrie.valueAt(offset));
                appendable.append("\n");
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
