/*
 * Binds a list of CategoryData to rows showing an image, a name and a quantity, and reports row
 * taps to a CategoryItemClickListener by position. The list is kept by reference, so an owner that
 * changes it must notify the adapter. The Context is captured when a holder is created and later
 * used by Picasso to load the image during binding.
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.R;
import com.lorrizo.models.response.category.CategoryData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    CategoryItemClickListener listener;
    ArrayList<CategoryData> listCategory;
    Context context;

    public CategoryAdapter(CategoryItemClickListener listener, ArrayList<CategoryData> listCategory) {
        this.listener = listener;
        this.listCategory = listCategory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding always follows holder creation, so the Context cached here is set before
        // onBindViewHolder hands it to Picasso.
        context = parent.getContext();

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CategoryData categoryData = listCategory.get(position);
        Picasso.with(context).load(categoryData.getCategoryImage()).into(holder.imgCat);
        holder.tvCatName.setText(categoryData.getCategoryName());
        // The concatenation turns the quantity into a String; a bare int passed to setText would
        // be looked up as a string resource instead.
        holder.tvQuanity.setText(categoryData.getQuantity()+"");
    }

    @Override
    public int getItemCount() {
        return listCategory.size();
    }

    /**
     * The whole row is clickable, and the listener is attached once per holder rather than on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCat;
        TextView tvCatName,tvQuanity;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCat=itemView.findViewById(R.id.imgCat);
            tvCatName=itemView.findViewById(R.id.tvCatName);
            tvQuanity=itemView.findViewById(R.id.tvQuanity);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position, which is
                    // RecyclerView.NO_POSITION (-1) if the row was removed just before the tap;
                    // the listener must allow for that.
                    listener.onCategoryClick(getAdapterPosition());
                }
            });
        }
    }

    public interface CategoryItemClickListener {
        void onCategoryClick(int position);
    }
}
