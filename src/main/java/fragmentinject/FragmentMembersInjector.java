package fragmentinject;

/**
 * One of the fragment injectors the fragment component's skeleton (app.di2.BaseChallengeScreen)
 * implements. No fragment in the tree is injected through it (no Hilt base casts its component to
 * it), so it declares no inject method.
 */
public interface FragmentMembersInjector {
}
