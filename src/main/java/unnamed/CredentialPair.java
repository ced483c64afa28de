/*
 * Immutable pair of two strings copied from a CredentialPairBuilder at construction.
 */
package unnamed;

public final class CredentialPair {

	public final String first;
	public final String second;

	public CredentialPair(CredentialPairBuilder builder) {
		first = builder.first;
		second = builder.second;
	}

}
