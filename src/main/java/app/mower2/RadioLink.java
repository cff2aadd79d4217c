package app.mower2;

/**
 * Immutable value holding one pending-activation flag. Equality, hashing and toString all derive
 * from that flag alone, so two links with the same flag are interchangeable.
 */
public final class RadioLink {
  private final boolean pendingActivation;

  public RadioLink(boolean pendingActivation) {
    this.pendingActivation = pendingActivation;
  }

  public final boolean getPendingActivation() {
    return this.pendingActivation;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof RadioLink)) {
      return false;
    }
    final RadioLink radioLink = (RadioLink) obj;
    if (this.pendingActivation != radioLink.pendingActivation) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Consistent with equals, since both look only at the flag.
    return Boolean.hashCode(this.pendingActivation);
  }

  public String toString() {
    return "RadioLink(pendingActivation=" + this.pendingActivation + ")";
  }
}
