/*
 * Shows notifications as rows with a title, a message and a formatted date. The adapter is created
 * with no data; add() installs or replaces the whole list. Tapping the main area opens a product
 * or spotlight detail screen when the item carries a non-zero Product_ID. Tapping the delete area
 * only passes the item and its position to the optional NotificationListener, and the list changes
 * only if the owner then calls remove().
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.R;
import com.lorrizo.activties.ProductDetailActivity;
import com.lorrizo.activties.SpotLightDetailActivity;
import com.lorrizo.models.response.NotificationRes;
import com.lorrizo.utils.DateTimeHelper;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Null until add() is called; getItemCount treats null as zero rows.
     */
    ArrayList<NotificationRes.NotificationData> notifications;
    Context context;
    NotificationListener listener;

    public NotificationListener getListener() {
        return listener;
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notifications, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvTitle.setText(notifications.get(position).getTitle());
        holder.tvMsg.setText(notifications.get(position).getMsg());
        holder.tvDate.setText(DateTimeHelper.getFormattedDate(notifications.get(position).getDatetime(),
                "yyyy-MM-dd HH:mm:ss"));
        // android.text.TextUtils.isEmpty treats both null and "" as empty. The VISIBLE branch
        // restores titles on recycled holders that were hidden before.
        if (TextUtils.isEmpty(notifications.get(position).getTitle())) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * Replaces the list reference rather than appending to it, then redraws every row. Passing
     * null empties the adapter.
     */
    public void add(ArrayList<NotificationRes.NotificationData> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index, so an out-of-range position throws IndexOutOfBoundsException.
        // notifyDataSetChanged then rebinds every row, so positions stay current.
        notifications.remove(position);
        notifyDataSetChanged();
    }

    public interface NotificationListener {
        void notificationClick(NotificationRes.NotificationData notificationData, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvMsg, tvDate;

        /**
         * The tap target for deletion; its handler below only reports the tap.
         */
        View delete_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvDate = itemView.findViewById(R.id.tvDate);
            delete_layout = itemView.findViewById(R.id.delete_layout);


            itemView.findViewById(R.id.llMain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("sdkfsd", "sdjfjsd");

                    // A Product_ID of 0 means there is no target, so the tap does nothing.
                    // Otherwise Is_Spotlight 0 opens the product screen and any other value opens
                    // the spotlight screen.
                    if (notifications.get(getAdapterPosition()).getProduct_ID() != 0) {
                        if (notifications.get(getAdapterPosition()).getIs_Spotlight() == 0) {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("product_id", notifications.get(getAdapterPosition()).getProduct_ID());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SpotLightDetailActivity.class);
                            // SpotLightDetailActivity shows its fragment only when this
                            // spotlight_id extra is present, and the same id value serves both
                            // screens.
                            intent.putExtra("spotlight_id", notifications.get(getAdapterPosition()).getProduct_ID());
                            context.startActivity(intent);
                        }
                    }
                }
            });

            delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the delete tap is ignored. Even with one, nothing is
                    // removed here unless the owner calls remove(position).
                    if (listener != null) {
                        listener.notificationClick(notifications.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
