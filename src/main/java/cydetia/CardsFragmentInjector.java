/*
 * Component contract that CardsBaseFragment casts to when injecting CardsFragment.
 */
package cydetia;

import io.aldefen.cards.ui.CardsFragment;

public interface CardsFragmentInjector {
    void inject(CardsFragment fragment);
}
