/*
 * Lists AddressData entries for the user to pick one, reusing the single_save_address row layout
 * with its edit icon hidden. Tapping anywhere on a row reports its position through
 * SelectAddressClickListener. The context is taken in onCreateViewHolder and used during binding
 * for the badge colour.
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.lorrizo.R;
import com.lorrizo.models.response.address.AddressData;
import com.lorrizo.utils.TextUtils;

import java.util.ArrayList;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> {
    /**
     * Held by reference; row count and binding follow the caller's list.
     */
    ArrayList<AddressData> listAddress;
    SelectAddressClickListener listener;
    Context context;

    public SelectAddressAdapter(SelectAddressClickListener listener, ArrayList<AddressData> listAddress) {
        this.listener = listener;
        this.listAddress = listAddress;
    }

    @NonNull
    @Override
    public SelectAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_save_address, viewGroup, false);
        return new SelectAddressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAddressAdapter.ViewHolder viewHolder, int i) {
        AddressData address = listAddress.get(i);
        viewHolder.tvName.setText(address.getCompany_name());
        // Shows the street and the city joined by a comma and a space.
        viewHolder.tvAddress.setText(address.getStreet() + ", " + address.getCityName());

        // Unlike the saved-address list, the badge text comes from the address name, not the
        // company name.
        TextDrawable drawable = TextDrawable.builder().
                buildRound(TextUtils.getTextLetter(address.getAddressName())
                        , context.getResources().getColor(R.color.cart_top_background));
        viewHolder.imgAddress.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return listAddress.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAddress, imgEdit;
        TextView tvName, tvAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAddress = (ImageView) itemView.findViewById(R.id.imgAddress);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            // Hidden once when the holder is created and never shown again by binding, so no row
            // in this list has the edit icon.
            imgEdit.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives the position of the tapped row, which the implementer maps back to its own list.
     */
    public interface SelectAddressClickListener {
        public void onAddressClick(int position);
    }
}
