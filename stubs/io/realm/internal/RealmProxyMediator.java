// Stand-in for Realm's io.realm.internal.RealmProxyMediator, the mediator between a realm and its model classes,
// which the Realm runtime is not served. The mediators in io/realm/internal/modules extend it.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RealmProxyMediator {

    /**
     * Column details of the class in the given schema.
     */
    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema);

    /**
     * Copies the object into the realm, or updates the stored one when update is set.
     */
    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache);

    /**
     * Makes an object of the class for a row of the given realm.
     */
    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    /**
     * The internal name of the class.
     */
    protected abstract String getSimpleClassNameImpl(Class<? extends RealmModel> clazz);

    /**
     * The schema of each class this mediator handles.
     */
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    /**
     * The classes this mediator handles.
     */
    public abstract Set<Class<? extends RealmModel>> getModelClasses();

    /**
     * Whether the model classes were transformed for this mediator.
     */
    public abstract boolean transformerApplied();

    /**
     * The internal name of the class, as other mediators ask for it.
     */
    public String getSimpleClassName(Class<? extends RealmModel> clazz) {
        return getSimpleClassNameImpl(clazz);
    }
}
