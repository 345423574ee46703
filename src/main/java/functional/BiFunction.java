/*
 * Two-argument function returning R; its single method accepts lambdas.
 */
package functional;

public interface BiFunction<T1, T2, R> {
    R apply(T1 t, T2 t2);
}
