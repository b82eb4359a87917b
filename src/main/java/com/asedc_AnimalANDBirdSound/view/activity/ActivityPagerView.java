/*
 * Loads a list of items from the id in EXTRA_CATEGORY, shows one AlbumPageFragment per item in a
 * ViewPager, and moves to EXTRA_POSITION. loadItems is the hook a subclass overrides to change the
 * list. The items, the pager and the single MediaPlayer are fields shared by the add action,
 * playSound and onDestroy.
 */
package com.asedc_AnimalANDBirdSound.view.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aswdc_AnimalANDBirdSound.R;

import java.util.ArrayList;

import app.ui.fragments.AlbumPageFragment;
import database.AnimalDatabase;
import model.Animal;
import store.FavoriteStore;

/**
 * Pages through the items of one category, opened at the tapped one. A page's picture plays its
 * sound, and the action bar adds the shown item to the favourites.
 */
public class ActivityPagerView extends AppCompatActivity {
    public static final String EXTRA_CATEGORY = "category_id";
    public static final String EXTRA_POSITION = "position";

    /**
     * Set once in onCreate; the pager adapter and the add action index into it by page position.
     */
    ArrayList<Animal> items;
    ViewPager pager;
    MediaPlayer player;

    ArrayList<Animal> loadItems(int categoryId) {
        return AnimalDatabase.getInstance().getAnimalsByCategory(categoryId, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // A missing extra gives 0, which matches none of the seeded category ids 1 to 3, so the
        // pager would have no pages.
        items = loadItems(getIntent().getIntExtra(EXTRA_CATEGORY, 0));
        pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return AlbumPageFragment.newInstance(items.get(position));
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return items.get(position).getName();
            }
        });
        // Called after setAdapter, so the pager already has pages to move to; the position is the
        // grid index that the tap sent.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    /**
     * Plays one sound at a time: a sound still playing is stopped first.
     */
    public void playSound(int sound) {
        // The old player is released before the field is overwritten, and a new player is created
        // for every call.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, sound);
        player.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pager_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Adds the item on screen now, read from the pager, which may differ from the item the
            // screen opened at.
            FavoriteStore.getInstance().addFavorite(this, items.get(pager.getCurrentItem()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
