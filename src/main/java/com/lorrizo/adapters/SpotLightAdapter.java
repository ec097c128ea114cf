/*
 * Binds SpotLight entries to single_spotlight rows, where an entry may describe a product or a
 * standalone spotlight. The image and name come from the product fields, falling back to the
 * spotlight fields when the product ones are empty. Rows show the weight, an optional price and a
 * cart count, and report add, remove and row taps through SpotLightListener by adapter position.
 * The price flag is read once at construction, and the context is captured in onCreateViewHolder
 * for Picasso.
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.R;
import com.lorrizo.models.response.spotlight.SpotLight;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpotLightAdapter extends RecyclerView.Adapter<SpotLightAdapter.ViewHolder> {
    ArrayList<SpotLight> listSpotLight;
    SpotLightListener listener;
    Context context;
    /**
     * Fixed when the adapter is constructed; 1 shows the price and any other value hides it.
     */
    int show = SessionManager.getInstance(context).getInt("SHOW_PRICE");

    public SpotLightAdapter(SpotLightListener listener, ArrayList<SpotLight> listSpotLight) {
        this.listener = listener;
        this.listSpotLight = listSpotLight;
    }

    @NonNull
    @Override
    public SpotLightAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_spotlight, viewGroup, false);
        return new SpotLightAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpotLightAdapter.ViewHolder viewHolder, int i) {
        SpotLight spotLight = listSpotLight.get(i);
        // For example, an empty product image with a spotlight image set loads the spotlight
        // image, and both empty means no load at all.
        String img = spotLight.getProductImage();
        if (img.isEmpty()) {
            img = spotLight.getSpotlightImage();
        }
        // The name uses the same fallback: the product name if it is not empty, otherwise the
        // spotlight name.
        String name = spotLight.getProductName();
        if (name.isEmpty()) {
            name = spotLight.getSpotlight_name();
        }
        // Picasso is only called when one of the two image fields holds a value.
        if (!img.isEmpty()) {
            LogManager.d("spotLight.getProductImage()", img);
            try {
                Picasso.with(context).load(img).into(viewHolder.imgProduct);
            } catch (Exception ex) {
                Log.e("ProductAdapter", "exception->" + ex.toString());
            }
        }
        // A failure while setting the name is logged, and binding continues with the weight and
        // price.
        try {
            viewHolder.tvProductName.setText(name);
        } catch (Exception ex) {
            Log.e("ProductAdapter", "exception->" + ex.toString());
        }
        viewHolder.tvWeight.setText(spotLight.getNetWeight());
        // Both branches set visibility; the text is written only when the price is shown.
        if (show != 1) {
            viewHolder.tvPrice.setVisibility(View.GONE);
        } else {
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            // Prefixes the euro sign directly instead of using the currency string resource that
            // the other adapters read.
            viewHolder.tvPrice.setText("\u20ac" + spotLight.getPrice());
        }
        // Count and remove icon appear only for a positive quantity; zero or less hides both, and
        // the add icon stays visible.
        if (spotLight.getQuantity() > 0) {
            viewHolder.tvCount.setText(spotLight.getQuantity() + "");
            viewHolder.tvCount.setVisibility(View.VISIBLE);
            viewHolder.imgRemove.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCount.setVisibility(View.GONE);
            viewHolder.imgRemove.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listSpotLight.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice, tvWeight, tvProductName, tvCount;
        ImageView imgProduct, imgRemove, imgAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvWeight = (TextView) itemView.findViewById(R.id.tvWeight);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
            imgRemove = (ImageView) itemView.findViewById(R.id.imgRemove);
            imgAdd = (ImageView) itemView.findViewById(R.id.imgAdd);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            // Callbacks carry only the position, so the listener maps it back to its own SpotLight
            // list.
            imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddToCartSpotLight(getAdapterPosition());
                }
            });
            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemoveCartSpotLight(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSpotItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Spotlight-specific callback names let one host implement this alongside ProductClickListener
     * without the methods clashing.
     */
    public interface SpotLightListener {
        public void onSpotItemClick(int position);

        public void onAddToCartSpotLight(int position);

        public void onRemoveCartSpotLight(int position);
    }
}
