/*
 * Single-argument action returning nothing; its single method accepts lambdas.
 */
package functional;

public interface Consumer<T> {
    void accept(T t);
}
