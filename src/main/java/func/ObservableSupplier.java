package func;

/** Builds the source (typically an Observable) of a presenter request each time the request starts. */
public interface ObservableSupplier<T> {
    T apply();
}
