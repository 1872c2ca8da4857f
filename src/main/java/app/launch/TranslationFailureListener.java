/*
 * Stateless failure callback shared through a single INSTANCE; it drops any exception it receives.
 */
package app.launch;

public final class TranslationFailureListener implements a.e.b.a.m.e_2 {
    public static final TranslationFailureListener INSTANCE = new TranslationFailureListener();

    // Translation failures are ignored.
    @Override
    public final void d(Exception exc) {
    }
}
