// Stand-in for Realm's io.realm.exceptions.RealmException, which the Realm runtime is not served.
package io.realm.exceptions;

/**
 * Thrown when a realm cannot do what it was asked.
 */
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
