/*
 * Binds each Animal to an item_animal cell, with its name as text and its picture loaded by Glide
 * from the image resource id. A tap starts the screen that getPagerClass returns, passing the
 * category id and the tapped position. Subclasses change only that screen.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.asedc_AnimalANDBirdSound.view.activity.ActivityPagerView;
import com.aswdc_AnimalANDBirdSound.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.Animal;

/**
 * Grid cells of a category's items. A tap opens the pager at that item.
 */
public class BirdListAdapter extends RecyclerView.Adapter<BirdListAdapter.ViewHolder> {
    ArrayList<Animal> items;
    Activity activity;
    int categoryId;

    /**
     * items is kept as given, not copied. categoryId is never used here; it is only forwarded to
     * the started screen as EXTRA_CATEGORY.
     */
    public BirdListAdapter(ArrayList<Animal> items, Activity activity, int categoryId) {
        this.items = items;
        this.activity = activity;
        this.categoryId = categoryId;
    }

    /**
     * The screen that a tap opens.
     */
    Class<? extends Activity> getPagerClass() {
        return ActivityPagerView.class;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_animal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Animal animal = items.get(position);
        holder.name.setText(animal.getName());
        Glide.with(activity).load(animal.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The started pager reloads its own list from categoryId and opens at the index
                // sent. The index points at the tapped item only if that list has the same order
                // as items.
                Intent intent = new Intent(activity, getPagerClass());
                intent.putExtra(ActivityPagerView.EXTRA_CATEGORY, categoryId);
                // The position is read when the tap happens, not captured at bind time, so a cell
                // that was rebound at another index still sends its current index.
                intent.putExtra(ActivityPagerView.EXTRA_POSITION, holder.getAdapterPosition());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }
}
