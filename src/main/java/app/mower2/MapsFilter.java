/*
 * Stateless visitor shared through INSTANCE. Each of its five visit methods answers true exactly
 * when the visited head, mower, product, charger or pairing mower does not offer FeatureFlag.MAPS,
 * so callers can use it to pick out items without map support. Each method rejects a null argument
 * first.
 */
package app.mower2;

import app.heads.HeadProduct;
import weed.Product;

import kotlin.jvm.internal.Intrinsics;

public final class MapsFilter implements MowerVisitor {
    public static final MapsFilter INSTANCE = new MapsFilter();

    private MapsFilter() {
    }

    @Override // app.mower2.MowerVisitor
    public boolean visitSettings(HeadProduct head) {
        Intrinsics.checkNotNullParameter(head, "head");
        return !head.hasCapability(FeatureFlag.MAPS);
    }

    @Override // app.mower2.MowerVisitor
    public boolean visitMower(Mower mower) {
        Intrinsics.checkNotNullParameter(mower, "mower");
        return !mower.supportsCapability(FeatureFlag.MAPS);
    }

    @Override // app.mower2.MowerVisitor
    public boolean visitZone(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        return !product.hasCapability(FeatureFlag.MAPS);
    }

    @Override // app.mower2.MowerVisitor
    public boolean visitCharger(Head product) {
        Intrinsics.checkNotNullParameter(product, "product");
        return !product.hasCapability(FeatureFlag.MAPS);
    }

    @Override // app.mower2.MowerVisitor
    public boolean visitSchedule(pairing2.Mower mower) {
        Intrinsics.checkNotNullParameter(mower, "mower");
        return !mower.supports(FeatureFlag.MAPS);
    }
}
