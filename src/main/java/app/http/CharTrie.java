/*
 * Maps key ranges to value ranges of a shared buffer with linear probing, storing only int offsets
 * in a TrieNode table taken from BufferPools. insert grows the table through rehash when needed,
 * then records the key and value bounds. get probes from the key's hash slot. keyAt, valueAt and
 * getIndices let callers such as BufferPools.dump read entries back. clear hands the table to F0
 * and sets capacity to zero, so the next insert rebuilds the table.
 */
package app.http;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import Y8.h_2;
import Z6.d_2;
import Z6.i_2;

/**
 * Open-addressed table; each entry takes six ints: hash, key start, key end,
 * value start, value end and the slot of the next entry with the same key.
 */
public final class CharTrie
{
    /**
     * Counts every stored entry, duplicate keys included; capacity is the slot count and stays
     * zero until the first insert.
     */
    private int size;
    private int capacity;
    private TrieNode table;
    private final d_2 builder;
    
    public CharTrie(final d_2 builder) {
        super();
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
        this.table = (TrieNode)BufferPools.getNodePool().E();
    }
    
    private final boolean matchesAt(final CharSequence other, final int n) {
        final int start = this.table.get(n + 1);
        final int end = this.table.get(n + 2);
        return i_2.e(this.builder, start, end, other);
    }
    
    private final void rehash() {
        final int size = this.size;
        final TrieNode table = this.table;
        this.size = 0;
        // Each growth doubles capacity and sets bit 0x80: 0 becomes 128, 128 becomes 384, and 384
        // becomes 896.
        this.capacity = 2 * this.capacity | 0x80;
        final TrieNode newTable = (TrieNode)BufferPools.getNodePool().E();
        newTable.allocate(2 * table.blockCount() | 0x1);
        this.table = newTable;
        for (final Iterator iterator = table.indices().iterator(); iterator.hasNext();) {
            final int offset = ((Number)iterator.next()).intValue();
            this.insert(table.get(offset + 1), table.get(offset + 2), table.get(offset + 3), table.get(offset + 4));
        }
        BufferPools.getNodePool().F0(table);
        // The old entries fill about three quarters of the old capacity, which is well under the
        // new threshold, so the reinserts above do not grow the table again; a count mismatch
        // throws.
        if (size != this.size) {
            throw (new IllegalArgumentException("Failed requirement."));
        }
    }
    
    private final boolean needsGrow() {
        // With capacity 128, growth starts once 96 entries are stored; with capacity 0 the test is
        // always true, which sets up the first table.
        return this.size >= this.capacity * 0.75;
    }
    
    public final CharSequence get(final String s) {
        Intrinsics.checkNotNullParameter(s, "name");
        // This check also avoids a modulo by zero capacity before the first insert or after clear.
        if (this.size == 0) {
            return null;
        }
        int n = Math.abs(i_2.g(s, 0, 0, 3, null)) % this.capacity;
        // A -1 in an entry's first int marks an empty slot and ends the probe, and the first
        // matching entry along the probe wins.
        while (this.table.get(6 * n) != -1) {
            if (this.matchesAt(s, 6 * n)) {
                return this.valueAt(6 * n);
            }
            n = ++n % this.capacity;
        }
        return null;
    }
    
    public final CharSequence keyAt(final int n) {
        return this.builder.subSequence(this.table.get(n + 1), this.table.get(n + 2));
    }
    
    public final h_2 getIndices() {
        return this.table.indices();
    }
    
    public final void insert(final int n, final int n2, final int n3, final int n4) {
        if (this.needsGrow()) {
            this.rehash();
        }
        final int abs = Math.abs(i_2.f(this.builder, n, n2));
        final CharSequence subSequence = this.builder.subSequence(n, n2);
        int slot = abs % this.capacity;
        int previous = -1;
        int offset;
        while (true) {
            offset = 6 * slot;
            if (this.table.get(offset) == -1) {
                break;
            }
            // Duplicate keys are kept: the last match met along the probe becomes the predecessor,
            // and its sixth int is pointed at the new slot, chaining entries that share a key.
            if (this.matchesAt(subSequence, offset)) {
                previous = slot;
            }
            slot = ++slot % this.capacity;
        }
        this.table.set(offset, abs);
        this.table.set(offset + 1, n);
        this.table.set(offset + 2, n2);
        this.table.set(offset + 3, n3);
        this.table.set(offset + 4, n4);
        this.table.set(offset + 5, -1);
        if (previous != -1) {
            this.table.set(6 * previous + 5, slot);
        }
        ++this.size;
    }
    
    public final void clear() {
        this.size = 0;
        this.capacity = 0;
        BufferPools.getNodePool().F0(this.table);
        this.table = (TrieNode)BufferPools.getNodePool().E();
    }
    
    public final CharSequence valueAt(final int n) {
        return this.builder.subSequence(this.table.get(n + 3), this.table.get(n + 4));
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        BufferPools.dump(this, "", sb);
        return sb.toString();
    }
}
