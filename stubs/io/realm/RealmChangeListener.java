// Stand-in for Realm's change listener (io.realm.RealmChangeListener), which the Realm runtime is not served.
package io.realm;

/**
 * Told by a {@link Realm} after each write; the argument is that realm.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
