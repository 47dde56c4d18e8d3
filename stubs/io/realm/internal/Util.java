// Stand-in for Realm's io.realm.internal.Util, which the Realm runtime is not served.
package io.realm.internal;

import io.realm.RealmModel;

public class Util {

    /**
     * The model class an object's class stands for. This stand-in makes no proxy subclasses, so
     * that is the class itself.
     */
    public static Class<? extends RealmModel> getOriginalModelClass(Class<? extends RealmModel> clazz) {
        return clazz;
    }
}
