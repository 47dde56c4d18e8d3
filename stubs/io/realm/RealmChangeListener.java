// Stand-in for Realm's change listener (io.realm.s), which the Realm runtime is not served.
package io.realm;

/**
 * Told by a {@link r} after each write; the argument is that realm.
 */
public interface s {
    void a(Object o);
}
