// Stand-in for the Realm database (io.realm.Realm): the served Realm runtime is native code for
// devices only. This one keeps its objects as Gson JSON in a file of the app's files folder.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.exceptions.RealmException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, for each model class, one list of objects in the file "default.realm" of the app's files
 * folder, and tells its listeners after each write.
 */
public class Realm {

    private static final Gson GSON = new Gson();

    private final File file;
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();

    private Realm(File file) {
        this.file = file;
    }

    public static Realm getInstance(Context context) {
        return new Realm(new File(context.getFilesDir(), "default.realm"));
    }

    /**
     * Adds a change listener.
     */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    /**
     * Removes a change listener.
     */
    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    /**
     * All stored objects of the class, in the order they were written; empty when none are stored.
     */
    public <E extends RealmModel> ArrayList<E> findAll(Class<E> clazz) {
        ArrayList<E> result = new ArrayList<>();
        JsonElement stored = read().get(clazz.getName());
        if (stored != null) {
            for (JsonElement element : stored.getAsJsonArray()) {
                result.add(GSON.fromJson(element, clazz));
            }
        }
        return result;
    }

    /**
     * Replaces the stored objects of the class with the given ones, then tells the listeners.
     */
    public <E extends RealmModel> void writeAll(Class<E> clazz, List<E> objects) {
        JsonObject tables = read();
        JsonArray table = new JsonArray();
        for (E object : objects) {
            table.add(GSON.toJsonTree(object, clazz));
        }
        tables.add(clazz.getName(), table);
        try {
            Files.write(file.toPath(), GSON.toJson(tables).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RealmException(e.toString());
        }
        for (RealmChangeListener<Realm> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    private JsonObject read() {
        if (!file.exists()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RealmException(e.toString());
        }
    }
}
