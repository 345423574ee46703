/*
 * Three-argument function returning R; its single method accepts lambdas.
 */
package functional;

public interface TriFunction<T1, T2, T3, R> {
    R apply(T1 t, T2 t2, T3 t3);
}
