/*
 * Reuses ActivityPagerView whole and changes only where its list comes from: the EXTRA_CATEGORY
 * number picks a category, and only that category's items flagged as favourites are loaded.
 */
package com.asedc_AnimalANDBirdSound.view.activity;

import android.view.Menu;

import java.util.ArrayList;

import database.AnimalDatabase;
import model.Animal;

/**
 * Pages through the favourites of one page, opened at the tapped one. They are favourites
 * already, so the action bar offers no adding.
 */
public class ActivityFavoritePager extends ActivityPagerView {

    @Override
    ArrayList<Animal> loadItems(int pageNumber) {
        return AnimalDatabase.getInstance().getFavorites(this, 1, pageNumber);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the menu, and its add action, hidden.
        return false;
    }
}
