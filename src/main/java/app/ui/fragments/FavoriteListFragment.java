/*
 * Shows the favourite sounds for one category tab in a three-column grid, with a menu action that
 * clears favourites after a Yes/No confirmation. The tab comes from the "page_position" argument,
 * which is kept zero-based in pagePosition and passed back one-based as the category id to
 * AnimalDatabase.getFavorites and SoundListAdapter. onCreateView builds the grid and a first
 * adapter. onResume reloads the favourites and replaces the adapter each time the fragment
 * returns, and updateEmptyView swaps between the grid and a message that names the category.
 */
package app.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aswdc_AnimalANDBirdSound.R;

import java.util.ArrayList;

import adapters.SoundListAdapter;
import database.AnimalDatabase;
import model.Animal;
import store.FavoriteStore;

public class FavoriteListFragment extends Fragment {
    RecyclerView recyclerView;
    SoundListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    TextView noFavoriteAnimalText,noFavoriteBirdText;
    int pagePosition = 0;
    /**
     * Indexed by pagePosition, so page_position must be 1 to 3. For example, page_position 2 gives
     * pagePosition 1, which yields category id 2 and the message "No Birds added in favourite !".
     */
    String[] categoryNames = {"Animals", "Birds", "Insects"};
    /**
     * Reassigned in onCreateView and onResume, so the clear action in the dialog acts on the most
     * recently loaded list.
     */
    ArrayList<Animal> favorites = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only this item opens the dialog, but every item, this one included, still reaches the
        // superclass call at the end.
        if (item.getItemId() == R.id.action_Favorite) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            FavoriteStore.getInstance().clearFavorites();
                            // Clearing the store alone would leave the shown grid stale. The
                            // in-memory list is therefore emptied and the adapter told to redraw
                            // before the empty message is shown.
                            favorites.clear();
                            adapter.notifyDataSetChanged();
                            updateEmptyView();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.clearhistory)).setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

        }

        return super.onOptionsItemSelected(item);
    }

    void updateEmptyView() {
        if (favorites.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noFavoriteBirdText.setVisibility(View.VISIBLE);
            if (favorites.size() == 0) {
                noFavoriteBirdText.setText("No " + categoryNames[pagePosition] + " added in favourite !");
            }
        } else {
            noFavoriteBirdText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so favourites changed elsewhere show up on return. A fresh
        // adapter is built around the new list because the old one still holds the previous list.
        favorites = AnimalDatabase.getInstance().getFavorites(getActivity(), 1, pagePosition + 1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SoundListAdapter(favorites, getActivity(), pagePosition + 1);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.favorite_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bird, container, false);

        // Without this, onCreateOptionsMenu is never called and the clear action does not appear.
        setHasOptionsMenu(true);
        // "page_position" counts tabs from 1
        pagePosition = getArguments().getInt("page_position") - 1;
        recyclerView = view.findViewById(R.id.recycleView);
        noFavoriteBirdText = view.findViewById(R.id.noFavoriteTextBird);
        noFavoriteAnimalText = view.findViewById(R.id.noFavoriteTextAnimal);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // updateEmptyView is not called here; onResume, which follows view creation, reloads the
        // same data and sets the visibility.
        favorites = AnimalDatabase.getInstance().getFavorites(getActivity(), 1, pagePosition + 1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SoundListAdapter(favorites, getActivity(), pagePosition + 1);
        recyclerView.setAdapter(adapter);
        return view;

    }


}
