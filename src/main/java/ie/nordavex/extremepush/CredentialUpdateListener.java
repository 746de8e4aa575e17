/*
 * Callback interface that receives a credential name and its new value.
 */
package ie.nordavex.extremepush;

public interface CredentialUpdateListener {
    void credentialUpdated(String credential, String value);
}
