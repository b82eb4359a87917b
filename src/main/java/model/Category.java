/*
 * An immutable pair of a category id and its title, as ActivityMain builds them from the
 * categories array.
 */
package model;

import java.io.Serializable;

public class Category implements Serializable {
    private final int categoryId;
    private final String name;

    public Category(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
