/*
 * Five-argument function returning R; its single method accepts lambdas.
 */
package functional;

public interface QuintFunction<T, T2, T3, T4, T5, R> {
    R apply(T t, T2 t2, T3 t3, T4 t4, T5 t5);
}
