/*
 * Decides whether a class descriptor is a companion object whose enclosing class is among the ids
 * held by a BuiltInsClassNames receiver. Descriptors that are not companions return false at once;
 * for a companion, its class id is looked up and the outer class id is tested for membership.
 */
package builtins;

import internal.Intrinsics;

import descriptors.ClassDescriptor;

import names.ClassId;

import mapping.ClassIdMapper;

import resolve.DescriptorUtils;

import collections.CollectionsKt;

import java.util.Set;

public abstract class BuiltInsClassFilterKt {
    public static final boolean isClassNameInBuiltIns(BuiltInsClassNames $this$isClassNameInBuiltIns, ClassDescriptor classDescriptor) {
        Intrinsics.checkNotNullParameter($this$isClassNameInBuiltIns, "<this>");
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        if (DescriptorUtils.isCompanionObject(classDescriptor)) {
            Set classNames = $this$isClassNameInBuiltIns.getClassNameSet();
            ClassId classId = ClassIdMapper.getClassId(classDescriptor);
            ClassId outerClassId;
            // A null class id gives a null outer id, which is passed to the membership test
            // instead of throwing here.
            if (classId != null) {
                outerClassId = classId.getOuterClassId();
            } else {
                outerClassId = null;
            }

            return CollectionsKt.contains(classNames, outerClassId);
        } else {
            return false;
        }
    }
}
