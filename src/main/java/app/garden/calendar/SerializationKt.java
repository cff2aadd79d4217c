package app.garden.calendar;

import F7.t_2;

import collections.r_2;

import o7.J_2;

import y9.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Shared JSON configuration and helpers for enum entries. */
public abstract class SerializationKt {
    /**
     * Built once when the class loads and shared by every caller. Its options come from
     * configureJson.
     */
    private static final y9.b_2 defaultJson = v_2.b(null, given -> createJson((y9.e_2) given), 1, null);

    public static J_2 createJson(y9.e_2 builder) {
        return configureJson(builder);
    }

    private static final J_2 configureJson(y9.e_2 builder) {
        t_2.g(builder, "$this$Json");
        builder.g(true);
        builder.h(true);
        builder.i(false);
        builder.d(true);
        builder.j(false);
        builder.f(false);
        builder.k(false);
        builder.e("type");
        builder.c(false);
        return J_2.a;
    }

    public static final y9.b_2 getDefaultJson() {
        return defaultJson;
    }

    /**
     * One value per entry, in entry order. Every entry must implement ValueProvider, or the cast
     * throws ClassCastException.
     */
    public static final List serialValues(w7.a_2 enumEntries) {
        t_2.g(enumEntries, "<this>");
        Iterable entries = enumEntries;
        Collection destination = new ArrayList(r_2.u(entries, 10));

        for (Object item : entries) {
            ValueProvider it = (ValueProvider) item;
            destination.add(it.getValue2());
        }

        return (List) destination;
    }

    /**
     * Ordinals in entry order. These are positions, not the ValueProvider values.
     */
    public static final List ordinals(w7.a_2 enumEntries) {
        t_2.g(enumEntries, "<this>");
        Iterable entries = enumEntries;
        Collection destination = new ArrayList(r_2.u(entries, 10));

        for (Object item : entries) {
            Enum it = (Enum) item;
            destination.add(it.ordinal());
        }

        return (List) destination;
    }

    /**
     * Names in entry order. Every entry must implement ValueNameProvider, or the cast fails.
     */
    public static final List valueNames(w7.a_2 enumEntries) {
        t_2.g(enumEntries, "<this>");
        Iterable entries = enumEntries;
        Collection destination = new ArrayList(r_2.u(entries, 10));

        for (Object item : entries) {
            ValueNameProvider it = (ValueNameProvider) item;
            destination.add(it.getValueName());
        }

        return (List) destination;
    }
}
