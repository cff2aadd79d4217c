package app.annotations;

import E7.Function1;

/**
 * Maps a delegate to the sequence of its annotations.
 */
@SuppressWarnings("rawtypes")
class FlattenAnnotations implements Function1 {

    /**
     * Holds no state, so one shared instance serves every iterator call.
     */
    public static final FlattenAnnotations instance = new FlattenAnnotations();

    public FlattenAnnotations() {}

    @Override
    public Object invoke(Object obj) {
        return CompositeAnnotations.asSequence((Annotations) obj);
    }
}
