/*
 * Drives real activities under Robolectric against the app's own SQLite database. Helpers start an
 * activity and drain the main looper, turn to a page of ActivityMain's ViewPager and find its
 * grid, tap a cell and start the intent it sent, and wait for a pager's picture. Each test changes
 * items or favourites and reads the outcome from a grid, the empty text or the pager's
 * MediaPlayer. Page n shows category n + 1, and cells follow row id order.
 */
package com.asedc_AnimalANDBirdSound.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aswdc_AnimalANDBirdSound.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

import database.AnimalDatabase;
import store.FavoriteStore;

/**
 * The app's jobs, driven through its screens on the real database.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The database of an earlier test lives in that test's folder: start from this one's.
        AnimalDatabase.getInstance().getDatabase(context).close();
        // Robolectric's media player needs info for each data source. Every sound is given a 200
        // ms duration and no preparation delay, so MediaPlayer.create and start succeed.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
    }

    static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through to resumed; idling the main looper then runs work it
        // posted, such as fragment transactions.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The launcher, found from the manifest; with favorites, the screen its action bar opens. */
    ActivityMain startMain(boolean favorites) {
        ActivityMain main = start(ActivityMain.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        if (favorites) {
            // The menu click only records an intent; starting that intent gives the favourites
            // screen the user would reach.
            shadowOf(main).clickMenuItem(R.id.action_favourites);
            return start(ActivityMain.class, shadowOf(main).getNextStartedActivity());
        }
        return main;
    }

    static RecyclerView page(ActivityMain main, int position) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // page can be found once setCurrentItem has created it.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView().findViewById(R.id.recycleView);
    }

    static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView grid, int position) {
        return ((TextView) cell(grid, position).findViewById(R.id.name)).getText().toString();
    }

    static String emptyText(RecyclerView grid) {
        // An empty list hides the grid and shows the text view beside it, under the same parent.
        assertEquals(View.GONE, grid.getVisibility());
        TextView text = ((View) grid.getParent()).findViewById(R.id.noFavoriteTextBird);
        assertEquals(View.VISIBLE, text.getVisibility());
        return text.getText().toString();
    }

    static ActivityPagerView tap(ActivityMain main, RecyclerView grid, int position, Class<? extends ActivityPagerView> expected) {
        cell(grid, position).performClick();
        // Under Robolectric, startActivity only records the intent; it is read from the shadow,
        // checked and started by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** The shown page's picture, once Glide has set it. */
    static ImageView picture(ActivityPagerView pager) throws InterruptedException {
        ImageView album = null;
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, so its
            // album view is the one taken.
            if (fragment.isResumed()) {
                album = fragment.getView().findViewById(R.id.album);
            }
        }
        // Polls for up to 100 × 20 ms, two seconds, and idles the looper each time so that Glide's
        // main-thread callback can set the drawable.
        for (int i = 0; i < 100 && album.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return album;
    }

    static void assertPlays(ActivityPagerView pager, int sound) throws InterruptedException {
        // pager.player is set only by playSound, so the checked player is the one this click
        // started.
        picture(pager).performClick();
        assertEquals(sound, shadowOf(pager.player).getSourceResId());
        assertTrue(pager.player.isPlaying());
    }

    @Test
    public void launcherShowsCategoriesAndSavesScreen() throws Exception {
        ActivityMain main = startMain(false);
        ViewPager pager = main.findViewById(R.id.pager);
        // Three pages for the three categories; the first page holds the three category 1 rows,
        // Lion first by id.
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView grid = page(main, 0);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Lion", name(grid, 0));

        // Waits for Glide's pictures, then draws the whole window into a bitmap and saves it as a
        // PNG under target.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void emptyCategoryShowsText() {
        // Removing every category 3 row leaves page 2, which shows category 3, empty.
        AnimalDatabase.getInstance().getDatabase(context).execSQL("DELETE FROM animal WHERE category_id = ?", new Object[]{3});
        assertEquals("Nothing here yet", emptyText(page(startMain(false), 2)));
    }

    @Test
    public void cellOpensPagerAtItemWhosePicturePlaysItsSound() throws Exception {
        ActivityMain main = startMain(false);
        // Page 1 is category 2, whose rows by id are Parrot, Owl, Eagle, so cell 1 is Owl and the
        // pager must open at index 1.
        ActivityPagerView pager = tap(main, page(main, 1), 1, ActivityPagerView.class);
        assertEquals(1, pager.pager.getCurrentItem());
        assertEquals("Owl", pager.pager.getAdapter().getPageTitle(1));
        assertTrue(picture(pager).getDrawable() != null);
        assertPlays(pager, R.raw.owl);
    }

    @Test
    public void addedItemShowsOnItsFavouritesPage() {
        ActivityMain main = startMain(false);
        // Adds Parrot, cell 0 of the birds page, through the pager's add action.
        shadowOf(tap(main, page(main, 1), 0, ActivityPagerView.class)).clickMenuItem(R.id.action_add);

        ActivityMain favorites = startMain(true);
        // Favourites page 0 is category 1, which has no favourites; page 1 holds only Parrot.
        assertEquals("No Animals added in favourite !", emptyText(page(favorites, 0)));
        RecyclerView birds = page(favorites, 1);
        assertEquals(1, birds.getAdapter().getItemCount());
        assertEquals("Parrot", name(birds, 0));
    }

    @Test
    public void clearAsksFirstAndEmptiesFavourites() {
        // Lion, the first row of category 1, is made a favourite before the screen opens.
        FavoriteStore.getInstance().addFavorite(context, AnimalDatabase.getInstance().getAnimalsByCategory(1, context).get(0));
        // Built through a controller rather than start, so the screen can be paused and resumed at
        // the end.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class,
                new Intent(context, ActivityMain.class).putExtra(ActivityMain.EXTRA_FAVORITES, true)).setup();
        ActivityMain favorites = controller.get();
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // Each pass opens the clear dialog again: the negative button must leave Lion listed,
            // and the positive one must clear it.
            shadowOf(favorites).clickMenuItem(R.id.action_Favorite);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertEquals("Lion", name(page(favorites, 0), 0));
            }
        }
        assertEquals("No Animals added in favourite !", emptyText(page(favorites, 0)));
        // The page must still be empty after the screen pauses and resumes.
        controller.pause().resume();
        assertEquals("No Animals added in favourite !", emptyText(page(favorites, 0)));
    }

    @Test
    public void favouriteOpensFavouritesPagerWhosePicturePlays() throws Exception {
        // Index 2 of category 3 is Mosquito. As the only favourite, it is cell 0 of favourites
        // page 2 and page 0 of the favourites pager.
        FavoriteStore.getInstance().addFavorite(context, AnimalDatabase.getInstance().getAnimalsByCategory(3, context).get(2));
        ActivityMain favorites = startMain(true);
        ActivityPagerView pager = tap(favorites, page(favorites, 2), 0, ActivityFavoritePager.class);
        assertEquals("Mosquito", pager.pager.getAdapter().getPageTitle(0));
        assertPlays(pager, R.raw.mosquito);
    }
}
