/*
 * Visitor with one callback each for Mower, pairing2.Mower, Head, Product and HeadProduct, each
 * returning a boolean.
 */
package app.mower2;

import app.heads.HeadProduct;
import weed.Product;

public interface MowerVisitor {
  boolean visitMower(final Mower mower);

  boolean visitSchedule(final pairing2.Mower schedule);

  boolean visitCharger(final Head charger);

  boolean visitZone(final Product zone);

  boolean visitSettings(final HeadProduct settings);
}
