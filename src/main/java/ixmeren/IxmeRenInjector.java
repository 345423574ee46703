/*
 * Declares one call that hands an IxmeRenFragment to an implementation for injection.
 */
package ixmeren;

public interface IxmeRenInjector {
  void inject(IxmeRenFragment fragment);
}
