/*
 * Describes an annotation by arguments, source, type and FqName; the helper derives that name from
 * a class lookup on the descriptor.
 */
package app.annotations;

import M8.S_2;
import O8.l_2;
import V7.e_2;
import V7.h0_2;
import java.util.Map;
import u8.FqName;

public interface AnnotationDescriptor {
    Map getArguments();

    S_2 getSource();

    FqName getFqName();

    h0_2 getType();

    abstract class AnnotationDescriptorHelper {
        public static FqName resolveFqName(AnnotationDescriptor _this) {
            e_2 classDescriptor = C8.e_2.l(_this);

            FqName qualifiedName = null;

            if (classDescriptor != null) {
                // The result is null when no class is found or when l_2.m accepts it.
                if (!l_2.m(classDescriptor)) {
                    qualifiedName = C8.e_2.k(classDescriptor);
                }
            }

            return qualifiedName;
        }
    }
}
