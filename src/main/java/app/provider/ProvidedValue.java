package app.provider;

/** What a Provider supplies; no file of the tree reads a member of it. */
public interface ProvidedValue {
}
