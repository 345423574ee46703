/*
 * Provides that view-model class name as a key: get() delegates to key(), which passes the name
 * through Dagger's provides null check.
 */
package app.deeplink2;

public final class DeepLinkViewModelKeyProvider implements dagger.internal.Factory {

	public static String key() {
		return dagger.internal.Preconditions.checkNotNullFromProvides(DeepLinkViewModelClassName.className());
	}

	@Override
	public Object get() {
		return key();
	}
}
