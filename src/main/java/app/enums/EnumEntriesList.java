/*
 * Backs a list with the given enum array and answers membership and index queries by each
 * constant's ordinal rather than by scanning the array. contains, indexOf and lastIndexOf return
 * false or -1 for any non-Enum argument and otherwise delegate to the typed element methods.
 */
package app.enums;

import F7.Intrinsics;
import collections.d_2;
import collections.j_2;

import java.io.Serializable;

final class EnumEntriesList extends d_2 implements EnumEntries, Serializable {
    private final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        return containsElement((Enum) obj);
    }

    @Override
    public int f() {
        return this.entries.length;
    }

    public boolean containsElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Compares by reference against the slot at the element's ordinal, so a constant whose
        // ordinal points at a different object is reported as absent.
        return j_2.W(this.entries, element.ordinal()) == element;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return indexOfElement((Enum) obj);
    }

    @Override
    public Enum get(int i) {
        d_2.n.b(i, this.entries.length);
        return this.entries[i];
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return lastIndexOfElement((Enum) obj);
    }

    public int indexOfElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        // For entries [A, B, C], looking up B uses ordinal 1 and returns 1 when that slot holds
        // the same object; otherwise the result is -1.
        if (((Enum) j_2.W(this.entries, ordinal)) != element) {
            return -1;
        }
        return ordinal;
    }

    public int lastIndexOfElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Goes through indexOf and so reuses the ordinal lookup, which makes lastIndexOf always
        // give the same answer as indexOf.
        return indexOf(element);
    }
}
