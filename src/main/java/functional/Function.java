/*
 * Single-argument function mapping T to R; lambdas can implement it.
 */
package functional;

public interface Function<T, R> {
    R apply(T t);
}
