/*
 * Binds order line items to rows with a product image, name, price and quantity. Whether the price
 * is shown depends on a SHOW_PRICE value that the adapter reads from SessionManager when it is
 * constructed. Every bind sets both the image and the price visibility explicitly, so a recycled
 * holder never keeps the state of the row it showed before.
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
import com.lorrizo.models.response.OrderDetailRes;
import com.lorrizo.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DetailProductAdapter extends RecyclerView.Adapter<DetailProductAdapter.ViewHolder> {

    /**
     * Kept by reference; the owner changes it only together with a notify call.
     */
    private final ArrayList<OrderDetailRes.OrderItem> listItems;
    Context context;
    /**
     * Read once in the field initializer, before the constructor body runs, so later changes to
     * SHOW_PRICE are not seen by this adapter.
     */
    int show =SessionManager.getInstance(context).getInt("SHOW_PRICE") ;

    public DetailProductAdapter(ArrayList<OrderDetailRes.OrderItem> listItems) {
        this.listItems = listItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_order_detail_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderDetailRes.OrderItem orderItem = listItems.get(position);
        // With no image URL, the placeholder replaces what a reused holder last showed.
        if (orderItem.getProductImage() != null) {
            Picasso.with(context).load(orderItem.getProductImage()).into(holder.imgProduct);
        } else {
            holder.imgProduct.setImageResource(R.drawable.placeholder);
        }
        // The price reads as the currency text, a space, then the value; currency C and price 250
        // show as "C 250".
        String currency = holder.tvName.getResources().getString(R.string.currency);
        // Only a value of exactly 1 shows the price; 0 or any other number hides it. Both branches
        // are needed because holders are reused.
        if(show!=1){
            holder.tvPrice.setVisibility(View.GONE);
        }else {
            holder.tvPrice.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(orderItem.getProductName());
        holder.tvPrice.setText(currency + " " + orderItem.getProductPrice());
        holder.tvQty.setText(orderItem.getQty());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgProduct;
        TextView tvName, tvPrice, tvQty;

        public ViewHolder(View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            tvName = itemView.findViewById(R.id.tvName);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
