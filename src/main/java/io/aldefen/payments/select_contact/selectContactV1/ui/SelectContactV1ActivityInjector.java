package io.aldefen.payments.select_contact.selectContactV1.ui;

/**
 * One of the activity injectors the activity component's skeleton (app.di2.BaseScreen) implements. It
 * stands for the V1 contact picker, a second copy of the payment flow's picker that stays out of the
 * build (README), so no activity is injected through it and it declares no inject method.
 */
public interface SelectContactV1ActivityInjector {
}
