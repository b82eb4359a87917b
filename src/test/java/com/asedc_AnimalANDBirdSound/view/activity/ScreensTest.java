package com.asedc_AnimalANDBirdSound.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the launcher from the manifest, on the favourites screen when favorites is true. */
    ActivityMain startMain(boolean favorites) {
        ActivityMain main = start(ActivityMain.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        if (!favorites) {
            return main;
        }
        shadowOf(main).clickMenuItem(R.id.action_favourites);
        return start(ActivityMain.class, shadowOf(main).getNextStartedActivity());
    }

    static View page(ActivityMain activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    static RecyclerView grid(View page) {
        return page.findViewById(R.id.recycleView);
    }

    static String cellName(View page, int position) {
        return ((TextView) grid(page).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    /** Taps a cell and starts the screen that the tap asks for. */
    static ActivityPagerView tap(ActivityMain activity, View page, int position, Class<? extends ActivityPagerView> expected) {
        grid(page).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** The picture of the page that the pager shows, once Glide has loaded it. */
    static ImageView picture(ActivityPagerView pager) throws InterruptedException {
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                ImageView album = fragment.getView().findViewById(R.id.album);
                for (int i = 0; i < 100 && album.getDrawable() == null; i++) {
                    Thread.sleep(20);
                    idle();
                }
                return album;
            }
        }
        return null;
    }

    static void assertPlays(ActivityPagerView pager, int sound) throws InterruptedException {
        picture(pager).performClick();
        assertEquals(sound, shadowOf(pager.player).getSourceResId());
        assertTrue(pager.player.isPlaying());
    }

    static String emptyText(View page) {
        assertEquals(View.GONE, grid(page).getVisibility());
        TextView text = page.findViewById(R.id.noFavoriteTextBird);
        assertEquals(View.VISIBLE, text.getVisibility());
        return text.getText().toString();
    }

    @Test
    public void launcherShowsCategoriesAndSavesScreen() throws Exception {
        ActivityMain main = startMain(false);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Animals", pager.getAdapter().getPageTitle(0));
        assertEquals("Birds", pager.getAdapter().getPageTitle(1));
        assertEquals("Insects", pager.getAdapter().getPageTitle(2));
        View page = page(main, 0);
        assertEquals(3, grid(page).getAdapter().getItemCount());
        assertEquals("Lion", cellName(page, 0));
        assertEquals("Dog", cellName(page, 2));

        Thread.sleep(300);
        idle();
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void emptyCategoryShowsText() {
        AnimalDatabase.getInstance().getDatabase(context).execSQL("DELETE FROM animal WHERE category_id = ?", new Object[]{3});
        ActivityMain main = startMain(false);
        assertEquals("Nothing here yet", emptyText(page(main, 2)));
    }

    @Test
    public void tapOpensPagerAtItemAndPictureTapPlaysSound() throws Exception {
        ActivityMain main = startMain(false);
        ActivityPagerView pager = tap(main, page(main, 1), 1, ActivityPagerView.class);
        assertEquals(1, pager.pager.getCurrentItem());
        assertEquals("Owl", pager.pager.getAdapter().getPageTitle(1));
        assertNotNull(picture(pager).getDrawable());

        assertPlays(pager, R.raw.owl);
    }

    @Test
    public void addedItemShowsOnItsFavouritesPage() {
        ActivityMain main = startMain(false);
        ActivityPagerView pager = tap(main, page(main, 1), 0, ActivityPagerView.class);
        shadowOf(pager).clickMenuItem(R.id.action_add);

        ActivityMain favorites = startMain(true);
        assertEquals("No Animals added in favourite !", emptyText(page(favorites, 0)));
        View birds = page(favorites, 1);
        assertEquals(1, grid(birds).getAdapter().getItemCount());
        assertEquals("Parrot", cellName(birds, 0));
    }

    @Test
    public void clearAsksFirstAndEmptiesFavourites() {
        FavoriteStore.getInstance().addFavorite(context, AnimalDatabase.getInstance().getAnimalsByCategory(1, context).get(0));
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class,
                new Intent(context, ActivityMain.class).putExtra(ActivityMain.EXTRA_FAVORITES, true)).setup();
        idle();
        ActivityMain favorites = controller.get();

        shadowOf(favorites).clickMenuItem(R.id.action_Favorite);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Lion", cellName(page(favorites, 0), 0));

        shadowOf(favorites).clickMenuItem(R.id.action_Favorite);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("No Animals added in favourite !", emptyText(page(favorites, 0)));
        controller.pause().resume();
        idle();
        assertEquals("No Animals added in favourite !", emptyText(page(favorites, 0)));
        assertEquals(0, AnimalDatabase.getInstance().getFavorites(context, 1, 1).size());
    }

    @Test
    public void favouriteTapOpensFavouritesPagerThatPlays() throws Exception {
        FavoriteStore.getInstance().addFavorite(context, AnimalDatabase.getInstance().getAnimalsByCategory(3, context).get(2));
        ActivityMain favorites = startMain(true);
        ActivityPagerView pager = tap(favorites, page(favorites, 2), 0, ActivityFavoritePager.class);
        assertEquals("Mosquito", pager.pager.getAdapter().getPageTitle(0));

        assertPlays(pager, R.raw.mosquito);
    }
}
