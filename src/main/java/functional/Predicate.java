/*
 * Single-argument boolean test on T; lambdas can implement it.
 */
package functional;

public interface Predicate<T> {
    boolean test(T t);
}
