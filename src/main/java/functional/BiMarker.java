package functional;

// Declares no members; only carries two type parameters.
public interface BiMarker<T, T2> {
}
