/*
 * One shared instance that sets the favourite column through AnimalDatabase's single connection.
 */
package store;

import android.content.Context;

import database.AnimalDatabase;
import model.Animal;

/**
 * Writes the favourite flags that AnimalDatabase.getFavorites reads.
 */
public class FavoriteStore {
    private static final FavoriteStore instance = new FavoriteStore();

    public static FavoriteStore getInstance() {
        return instance;
    }

    public void addFavorite(Context context, Animal animal) {
        // Only sets the flag, so adding the same item twice still lists it once.
        AnimalDatabase.getInstance().getDatabase(context)
                .execSQL("UPDATE animal SET favorite = 1 WHERE id = ?", new Object[]{animal.getId()});
    }

    /**
     * Takes no context: the lists that offer clearing have opened the database already.
     */
    public void clearFavorites() {
        // getDatabase reads the context only when it must open the file, so null works only while
        // the database is open.
        AnimalDatabase.getInstance().getDatabase(null).execSQL("UPDATE animal SET favorite = 0");
    }
}
