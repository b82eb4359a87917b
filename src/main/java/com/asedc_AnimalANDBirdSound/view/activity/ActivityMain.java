/*
 * Builds one Category per entry of the categories string array and shows them as ViewPager pages,
 * with the category names as page titles. Each page is a CategoryListFragment for its category,
 * or, in favourites mode, a FavoriteListFragment given the same number. The favourites action
 * opens a second instance of this same activity with the favourites flag set.
 */
package com.asedc_AnimalANDBirdSound.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aswdc_AnimalANDBirdSound.R;

import java.util.ArrayList;

import app.ui.fragments.CategoryListFragment;
import app.ui.fragments.FavoriteListFragment;
import model.Category;

/**
 * The start: one page per category with its items. Started with EXTRA_FAVORITES, the pages list
 * each category's favourites instead.
 */
public class ActivityMain extends AppCompatActivity {
    public static final String EXTRA_FAVORITES = "favorites";

    boolean favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // Read before the pager is set up, because getItem and onCreateOptionsMenu both branch on
        // it.
        favorites = getIntent().getBooleanExtra(EXTRA_FAVORITES, false);
        if (favorites) {
            setTitle(R.string.favourites);
        }
        String[] names = getResources().getStringArray(R.array.categories);
        final ArrayList<Category> categories = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Ids start at 1 to match the category_id values in the database: index 0, the first
            // name, becomes category 1.
            categories.add(new Category(i + 1, names[i]));
        }
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (!favorites) {
                    return CategoryListFragment.newInstance(categories.get(position));
                }
                // FavoriteListFragment has no factory: it reads its page, counted from 1, here.
                Bundle args = new Bundle();
                // position + 1 is the same id that the Category at this position carries, so page
                // 2 lists the favourites of category 3.
                args.putInt("page_position", position + 1);
                Fragment fragment = new FavoriteListFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The favourites screen adds no menu items of its own, but true is still returned so that
        // a menu is shown.
        if (!favorites) {
            getMenuInflater().inflate(R.menu.main_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_favourites) {
            startActivity(new Intent(this, ActivityMain.class).putExtra(EXTRA_FAVORITES, true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
