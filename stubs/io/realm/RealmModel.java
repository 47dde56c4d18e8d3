// Stand-in for Realm's model marker interface (io.realm.RealmModel), which the Realm runtime is not served.
package io.realm;

/**
 * Marks a class whose objects a {@link Realm} keeps.
 */
public interface RealmModel {
}
