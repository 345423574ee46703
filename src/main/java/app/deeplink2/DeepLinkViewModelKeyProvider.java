package app.deeplink2;

public final class DeepLinkViewModelKeyProvider implements yz.a_2 {

	/**
	 * The key comes from the class name string, so the two change together.
	 */
	public static String key() {
		return vl.b_2.d(DeepLinkViewModelClassName.className());
	}
}
