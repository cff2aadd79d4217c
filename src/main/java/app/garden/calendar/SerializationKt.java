package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlinx.serialization.json.JsonKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Shared JSON configuration and helpers for enum entries. */
public abstract class SerializationKt {
    /**
     * Built once when the class loads and shared by every caller. Its options come from
     * configureJson.
     */
    private static final kotlinx.serialization.json.Json defaultJson = JsonKt.b(null, given -> createJson((kotlinx.serialization.json.JsonBuilder) given), 1, null);

    public static Unit createJson(kotlinx.serialization.json.JsonBuilder builder) {
        return configureJson(builder);
    }

    private static final Unit configureJson(kotlinx.serialization.json.JsonBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$Json");
        builder.g(true);
        builder.h(true);
        builder.i(false);
        builder.d(true);
        builder.j(false);
        builder.f(false);
        builder.k(false);
        builder.e("type");
        builder.c(false);
        return Unit.INSTANCE;
    }

    public static final kotlinx.serialization.json.Json getDefaultJson() {
        return defaultJson;
    }

    /**
     * One value per entry, in entry order. Every entry must implement ValueProvider, or the cast
     * throws ClassCastException.
     */
    public static final List serialValues(kotlin.enums.EnumEntries enumEntries) {
        Intrinsics.checkNotNullParameter(enumEntries, "<this>");
        Iterable entries = enumEntries;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));

        for (Object item : entries) {
            ValueProvider it = (ValueProvider) item;
            destination.add(it.getValue2());
        }

        return (List) destination;
    }

    /**
     * Ordinals in entry order. These are positions, not the ValueProvider values.
     */
    public static final List ordinals(kotlin.enums.EnumEntries enumEntries) {
        Intrinsics.checkNotNullParameter(enumEntries, "<this>");
        Iterable entries = enumEntries;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));

        for (Object item : entries) {
            Enum it = (Enum) item;
            destination.add(it.ordinal());
        }

        return (List) destination;
    }

    /**
     * Names in entry order. Every entry must implement ValueNameProvider, or the cast fails.
     */
    public static final List valueNames(kotlin.enums.EnumEntries enumEntries) {
        Intrinsics.checkNotNullParameter(enumEntries, "<this>");
        Iterable entries = enumEntries;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));

        for (Object item : entries) {
            ValueNameProvider it = (ValueNameProvider) item;
            destination.add(it.getValueName());
        }

        return (List) destination;
    }
}
