/*
 * Declares the member-injection entry point for UploadDocumentsFragment's injected fields.
 */
package fragment;

public interface FragmentInjector {
  void inject(UploadDocumentsFragment uploadDocumentsFragment);
}
