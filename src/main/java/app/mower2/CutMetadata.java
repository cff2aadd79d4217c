/*
 * Wraps an exclusion layer and its map plot as metadata. Both go to the base class, and the layer
 * is also kept here as the source.
 */
package app.mower2;

import app.maps.ExclusionLayer;
import kotlin.jvm.internal.Intrinsics;

public final class CutMetadata extends BaseMetadata {
  private final ExclusionLayer source;

  public CutMetadata(ExclusionLayer exclusionLayer, MapPlot mapPlot) {
    super(exclusionLayer, mapPlot, null);
    Intrinsics.checkNotNullParameter(exclusionLayer, "value");
    Intrinsics.checkNotNullParameter(mapPlot, "map");
    this.source = exclusionLayer;
  }
}
