/*
 * Binds saved AddressData entries to single_save_address rows. Each row shows the company name,
 * the street, a default-address tag and a round letter badge. Only the edit icon is clickable, and
 * it reports the row position through AddressItemClickListener. The context comes from
 * onCreateViewHolder and is used during binding to read the badge colour.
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

public class SaveAddressAdapter extends RecyclerView.Adapter<SaveAddressAdapter.ViewHolder> {
    AddressItemClickListener listener;
    /**
     * The empty list created here is replaced by the constructor argument.
     */
    ArrayList<AddressData> listAddress = new ArrayList<>();
    Context context;

    public SaveAddressAdapter(AddressItemClickListener listener, ArrayList<AddressData> listAddress) {
        this.listener = listener;
        this.listAddress = listAddress;
    }

    @NonNull
    @Override
    public SaveAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_save_address, viewGroup, false);
        return new SaveAddressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaveAddressAdapter.ViewHolder viewHolder, int i) {
        AddressData address = listAddress.get(i);
        viewHolder.tvName.setText(listAddress.get(i).getCompany_name());
        viewHolder.tvAddress.setText(listAddress.get(i).getStreet());
        // Both flags equal to 1 gives Default, billing alone gives Default Billing and shipping
        // alone gives Default Shipping. Otherwise the text is cleared so a recycled row doesn't
        // keep an old tag.
        if (listAddress.get(i).getShipping_address() == 1 && listAddress.get(i).getBilling_address() == 1) {
            viewHolder.tvDefault.setText("Default");
        } else if (listAddress.get(i).getBilling_address() == 1) {
            viewHolder.tvDefault.setText("Default Billing");
        } else if (listAddress.get(i).getShipping_address() == 1) {
            viewHolder.tvDefault.setText("Default Shipping");
        } else {
            viewHolder.tvDefault.setText("");
        }
        // The badge text is whatever TextUtils.getTextLetter returns for the company name, drawn
        // on a round shape in the cart_top_background colour.
        TextDrawable drawable = TextDrawable.builder().buildRound(TextUtils.getTextLetter(address.getCompany_name()), context.getResources().getColor(R.color.cart_top_background));
        viewHolder.imgAddress.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return listAddress.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAddress, imgEdit;
        TextView tvName, tvAddress, tvDefault;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAddress = (ImageView) itemView.findViewById(R.id.imgAddress);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvDefault = (TextView) itemView.findViewById(R.id.tvDefault);
            // The row body has no click handler, so editing can only be reached through this icon.
            imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Gets the position of the row whose edit icon was tapped.
     */
    public interface AddressItemClickListener {
        public void onEditClick(int position);
    }
}
