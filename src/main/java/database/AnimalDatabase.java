/*
 * Keeps one SQLiteDatabase per process behind a static instance, opened lazily by getDatabase;
 * every query and FavoriteStore's updates go through it. Rows store a resource name rather than
 * resource ids, and query turns each row into an Animal by looking that name up as a drawable and
 * as a raw resource. Both list queries sort by id, so a grid and the pager opened from it list the
 * items in the same order.
 */
package database;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Animal;

/**
 * Every item with its category and favourite flag, in SQLite, created from ROWS on first use.
 */
public class AnimalDatabase {
    private static final AnimalDatabase instance = new AnimalDatabase();

    /**
     * Category id (1 Animals, 2 Birds, 3 Insects), name, and the name of its drawable and raw resources.
     */
    private static final String[][] ROWS = {
            {"1", "Lion", "lion"}, {"1", "Elephant", "elephant"}, {"1", "Dog", "dog"},
            {"2", "Parrot", "parrot"}, {"2", "Owl", "owl"}, {"2", "Eagle", "eagle"},
            {"3", "Bee", "bee"}, {"3", "Cricket", "cricket"}, {"3", "Mosquito", "mosquito"}
    };

    private SQLiteDatabase database;

    public static AnimalDatabase getInstance() {
        return instance;
    }

    /**
     * Opens the database, creating it on first use. The context may be null once it is open.
     */
    public synchronized SQLiteDatabase getDatabase(Context context) {
        // Synchronized, so concurrent first calls open the file only once. The isOpen check also
        // catches a database closed elsewhere, which the next call reopens.
        if (database == null || !database.isOpen()) {
            // The application context is used so the database holds no reference to the calling
            // activity.
            database = context.getApplicationContext().openOrCreateDatabase("animals.db", Context.MODE_PRIVATE, null);
            // A new SQLite file has user version 0; setting it to 1 below keeps the rows from
            // being inserted again on later opens.
            if (database.getVersion() == 0) {
                database.execSQL("CREATE TABLE animal (id INTEGER PRIMARY KEY, category_id INTEGER, name TEXT,"
                        + " resource TEXT, favorite INTEGER NOT NULL DEFAULT 0)");
                for (String[] row : ROWS) {
                    database.execSQL("INSERT INTO animal (category_id, name, resource) VALUES (?, ?, ?)", row);
                }
                database.setVersion(1);
            }
        }
        return database;
    }

    public ArrayList<Animal> getAnimalsByCategory(int categoryId, Context context) {
        return query(context, "SELECT * FROM animal WHERE category_id = ? ORDER BY id", String.valueOf(categoryId));
    }

    /**
     * The items of one category whose favourite flag is favorite (1: the favourites).
     */
    public ArrayList<Animal> getFavorites(Context context, int favorite, int categoryId) {
        // The parameter order is context, flag, category, unlike getAnimalsByCategory, which takes
        // the category first.
        return query(context, "SELECT * FROM animal WHERE favorite = ? AND category_id = ? ORDER BY id",
                String.valueOf(favorite), String.valueOf(categoryId));
    }

    private ArrayList<Animal> query(Context context, String sql, String... args) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        ArrayList<Animal> animals = new ArrayList<>();
        Cursor cursor = getDatabase(context).rawQuery(sql, args);
        while (cursor.moveToNext()) {
            // Column indexes follow the CREATE TABLE order under SELECT *: 0 is id, 2 is name, 3
            // is resource. getIdentifier gives 0 for a name that has no such resource.
            String resource = cursor.getString(3);
            animals.add(new Animal(cursor.getInt(0), cursor.getString(2),
                    resources.getIdentifier(resource, "drawable", packageName),
                    resources.getIdentifier(resource, "raw", packageName)));
        }
        cursor.close();
        return animals;
    }
}
