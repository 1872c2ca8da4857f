package app.billing;

/** How purchases are verified; see SignedVerifierConfig. */
public abstract class VerifierConfig {
}
