/*
 * Binds Product objects to single_product rows. Each row shows an image, the name, HTML-formatted
 * weight and price labels, remark text and a cart count with add and remove icons. The price flag
 * is read once at construction, and the context is captured in onCreateViewHolder for Picasso to
 * use during binding. Add, remove and row taps go back through ProductClickListener by adapter
 * position. The adapter never changes quantities itself, so the host must update the Product and
 * notify the adapter before the count changes.
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.R;
import com.lorrizo.models.response.product.Product;
import com.lorrizo.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    ArrayList<Product> listProduct;
    ProductClickListener listener;
    Context context;
    /**
     * Fixed when the adapter is constructed; only the value 1 shows the price line.
     */
    int show = SessionManager.getInstance(context).getInt("SHOW_PRICE");

    public ProductAdapter(ProductClickListener listener, ArrayList<Product> listProduct) {
        this.listener = listener;
        this.listProduct = listProduct;
    }

    @NonNull
    @Override
    public ProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_product, viewGroup, false);
        return new ProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAdapter.ViewHolder viewHolder, int i) {
        Product product = listProduct.get(i);
        // If loading the image throws, the error is logged and the rest of the row is still bound.
        try {
            Picasso.with(context).load(product.getProductImage()).into(viewHolder.imgProduct);
        } catch (Exception ex) {
            Log.e("ProductAdapter", "exception->" + ex.toString());
        }
        // The label is followed by the value wrapped in b tags, so Html.fromHtml renders the label
        // plain and the net weight bold.
        String lbl_kg = viewHolder.tvWeight_value.getResources().getString(R.string.lbl_kg_per_parcel) + " <b>" + product.getNetWeight() + "</b> ";
        // Built as the label, then bold currency text, a space and the price.
        String lbl_price = viewHolder.tvPrice_value.getResources().getString(R.string.lbl_price_per_sale) + " <b>" + viewHolder.tvWeight_value.getResources().getString(R.string.currency) + " " + product.getPrice() + "</b> ";
        viewHolder.tvProductName.setText(product.getProductName());
        viewHolder.tvWeight_value.setText(Html.fromHtml(lbl_kg));

        // When the flag is not 1, the price view is hidden and its text is left unset.
        if (show == 1) {
            viewHolder.tvPrice_value.setText(Html.fromHtml(lbl_price));
        } else {
            viewHolder.tvPrice_value.setVisibility(View.GONE);
        }

        // A positive quantity shows the count and the remove icon; zero or less hides both. The
        // add icon always stays visible.
        if (product.getQuantity() > 0) {
            viewHolder.tvCount.setText(product.getQuantity() + "");
            viewHolder.tvCount.setVisibility(View.VISIBLE);
            viewHolder.imgRemove.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCount.setVisibility(View.GONE);
            viewHolder.imgRemove.setVisibility(View.GONE);
        }
        // tvCountry displays the product's remark field.
        viewHolder.tvCountry.setText(product.getRemark());
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice_value, tvWeight_value, tvProductName, tvCount,tvCountry;
        ImageView imgProduct, imgRemove, imgAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPrice_value = (TextView) itemView.findViewById(R.id.tvPrice_value);
            tvWeight_value = (TextView) itemView.findViewById(R.id.tvWeight_value);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
            imgRemove = (ImageView) itemView.findViewById(R.id.imgRemove);
            imgAdd = (ImageView) itemView.findViewById(R.id.imgAdd);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            tvCountry = (TextView) itemView.findViewById(R.id.tvCountry);
            // Only the position is passed, so the listener resolves the Product from the list it
            // gave the adapter.
            imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddToCart(getAdapterPosition());
                }
            });
            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemoveCart(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * All three callbacks receive the adapter position of the tapped row.
     */
    public interface ProductClickListener {
        public void onItemClick(int position);

        public void onAddToCart(int position);

        public void onRemoveCart(int position);
    }
}
