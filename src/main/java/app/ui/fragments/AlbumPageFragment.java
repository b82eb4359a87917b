/*
 * Shows one Animal's picture on a pager page and plays its sound when the picture is tapped.
 * newInstance stores the Animal in the arguments under "extra-msg". onCreateView reads it back,
 * loads the image into the album ImageView with Glide, and forwards the sound to the hosting
 * activity's playSound.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.asedc_AnimalANDBirdSound.view.activity.ActivityFavoritePager;
import com.asedc_AnimalANDBirdSound.view.activity.ActivityPagerView;
import com.aswdc_AnimalANDBirdSound.R;
import com.bumptech.glide.Glide;

import model.Animal;

public class AlbumPageFragment extends Fragment {

    ImageView albumView;

    public static final AlbumPageFragment newInstance(Animal animal) {
        AlbumPageFragment fragment = new AlbumPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra-msg", animal);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Expects arguments created by newInstance. Without them getArguments() returns null and
        // the view cannot be built.
        final Animal animal = (Animal) getArguments().getSerializable("extra-msg");
        View view = inflater.inflate(R.layout.album_viewpage, container, false);
        albumView = view.findViewById(R.id.album);
        Glide.with(getActivity())
                .load(animal.getImage())

                .into(albumView);

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityFavoritePager is checked first, and any other host is cast to
                // ActivityPagerView, so this fragment must live in one of those two activities.
                if (getActivity() instanceof ActivityFavoritePager) {
                    ((ActivityFavoritePager) getActivity()).playSound(animal.getSound());
                } else {
                    ((ActivityPagerView) getActivity()).playSound(animal.getSound());
                }
            }
        });

        return view;

    }

}
