/*
 * Builds a set of class ids once, in the static initializer. The set holds one id for each
 * primitive type's fully qualified name, followed by three extra names from FqNames.Names. Both
 * getters return that same set, reached through the singleton INSTANCE.
 */
package builtins;

import names.ClassId;
import names.FqName;

import collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BuiltInsClassNames {

	private static final Set classNames;

	private BuiltInsClassNames() {
	}

	public final Set getClassNames() {
		return classNames;
	}

	public final Set getClassNameSet() {
		return classNames;
	}

	public static final BuiltInsClassNames INSTANCE = new BuiltInsClassNames();

	static {
		Iterable primitiveTypes = PrimitiveType.types;
		Collection fqNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(primitiveTypes, 10));

		for (Object item : primitiveTypes) {
			PrimitiveType it = (PrimitiveType) item;
			FqName fqName = FqNames.getPrimitiveFqName(it);
			fqNames.add(fqName);
		}

		// Each plus appends one name to the collection, so the three extra names come after all
		// the primitive names.
		Iterable allNames = CollectionsKt.plus(
				CollectionsKt.plus(
				 CollectionsKt.plus((Collection) fqNames, FqNames.Names.firstExtraName.toFqName()),
				 FqNames.Names.secondExtraName.toFqName()
				),
				FqNames.Names.thirdExtraName.toFqName()
		);

		// A LinkedHashSet keeps insertion order and merges any duplicate ids into one entry.
		Collection classIds = new LinkedHashSet<>();

		ClassId.Companion classIdFactory = ClassId.Companion;

		for (Object item : allNames) {
			classIds.add(classIdFactory.fromFqName((FqName) item));
		}

		classNames = (Set) classIds;
	}
}
