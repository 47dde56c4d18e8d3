// Stand-in for Realm's model marker interface (io.realm.w), which the Realm runtime is not served.
package io.realm;

/**
 * Marks a class whose objects a {@link r} keeps.
 */
public interface w {
}
