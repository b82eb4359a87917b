/*
 * Reuses BirdListAdapter's cells and taps, and passes pageNumber where the category id goes. The
 * only change is the opened screen, ActivityFavoritePager, which reads that number as its page.
 */
package adapters;

import android.app.Activity;

import com.asedc_AnimalANDBirdSound.view.activity.ActivityFavoritePager;

import java.util.ArrayList;

import model.Animal;

/**
 * Grid cells of one page's favourites. A tap opens the favourites pager at that favourite.
 */
public class SoundListAdapter extends BirdListAdapter {

    public SoundListAdapter(ArrayList<Animal> favorites, Activity activity, int pageNumber) {
        super(favorites, activity, pageNumber);
    }

    @Override
    Class<? extends Activity> getPagerClass() {
        return ActivityFavoritePager.class;
    }
}
