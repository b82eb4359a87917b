/*
 * An immutable value built by AnimalDatabase.query. image and sound are resource ids resolved from
 * one name, and being Serializable lets an instance travel in a Bundle.
 */
package model;

import java.io.Serializable;

/**
 * One item of a category: its name, and the resource ids of its picture and its sound.
 */
public class Animal implements Serializable {
    /**
     * The database row id, which FavoriteStore uses to flag this item.
     */
    private final int id;
    private final String name;
    private final int image;
    private final int sound;

    public Animal(int id, String name, int image, int sound) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.sound = sound;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getSound() {
        return sound;
    }
}
