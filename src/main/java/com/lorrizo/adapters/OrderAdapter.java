/*
 * Binds a list of Order objects to single_order rows in a RecyclerView. Each row shows the id, a
 * reformatted date, an optional total price, the status name and a four-segment progress bar
 * coloured by status. The adapter keeps the list reference it was given, so callers change rows by
 * changing that list and notifying the adapter. The context is captured in onCreateViewHolder and
 * then used by onBindViewHolder and by the row click handlers. Row taps and confirmed copy
 * requests go back to the two listener interfaces by adapter position, while invoice taps open
 * DeliveryActivity directly.
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrizo.R;
import com.lorrizo.activties.DeliveryActivity;
import com.lorrizo.models.response.order.Order;
import com.lorrizo.utils.DateTimeHelper;
import com.lorrizo.utils.DialogManager;
import com.lorrizo.utils.SessionManager;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * Held by reference, so getItemCount and every bind read the caller's list directly; its size
     * must match what the adapter was last notified about.
     */
    ArrayList<Order> listOrders;
    OrderItemClickListener listener;
    /**
     * Unset until the first holder is created; binding colours, opening the invoice screen and
     * showing the copy dialog all read it.
     */
    Context context;
    CopyOrderClickListener copyOrderClickListener;
    /**
     * Read once while the adapter is being constructed, before any holder exists. The value 1
     * shows the price and its label, and any other value hides them. Later changes to the stored
     * setting don't reach an existing adapter.
     */
    int show = SessionManager.getInstance(context).getInt("SHOW_PRICE");

    public OrderAdapter(OrderItemClickListener listener, ArrayList<Order> listOrder,
                        CopyOrderClickListener copyOrderClickListener) {
        this.listener = listener;
        this.listOrders = listOrder;
        this.copyOrderClickListener = copyOrderClickListener;
    }

    @NonNull
    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_order, viewGroup, false);
        return new OrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.ViewHolder viewHolder, int i) {
        Order order = listOrders.get(i);
        String currency = viewHolder.tvOrderDate.getResources().getString(R.string.currency);
        // Appending an empty string hands the id to setText as text rather than as a number.
        viewHolder.tvOrderId.setText(order.getOrderId() + "");
        // Reparses the stored yyyy-MM-dd value and shows it as day, short month name and
        // four-digit year.
        viewHolder.tvOrderDate.setText(DateTimeHelper.convertDateFormat(order.getOrderDate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        // Both branches set visibility because a recycled holder keeps whatever state the previous
        // row left.
        if (show != 1) {
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.lbl_amount.setVisibility(View.GONE);
        } else {
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.lbl_amount.setVisibility(View.VISIBLE);
        }
        // The price text is filled even when hidden, so the row already holds a current value if
        // it is shown.
        viewHolder.tvPrice.setText(currency + " " + order.getTotalPrice());
        viewHolder.tvOrderStatus.setText(order.getStatusName());
        // Status 1 to 4 fills that many of the four bars with the primary colour, left to right,
        // and leaves the rest white; for example, status 2 gives primary, primary, white, white.
        // Status 5 paints all four red, and any other value changes no bar colour.
        switch (order.getOrderStatus()) {
            case 1:
                viewHolder.tvStatus1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus2.setBackgroundColor(context.getResources().getColor(R.color.color_text_white));
                viewHolder.tvStatus3.setBackgroundColor(context.getResources().getColor(R.color.color_text_white));
                viewHolder.tvStatus4.setBackgroundColor(context.getResources().getColor(R.color.color_text_white));
                break;
            case 2:
                viewHolder.tvStatus1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus3.setBackgroundColor(context.getResources().getColor(R.color.color_text_white));
                viewHolder.tvStatus4.setBackgroundColor(context.getResources().getColor(R.color.color_text_white));
                break;
            case 3:
                viewHolder.tvStatus1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus3.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus4.setBackgroundColor(context.getResources().getColor(R.color.color_text_white));
                break;
            case 4:
                viewHolder.tvStatus1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus3.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus4.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            case 5:
                viewHolder.tvStatus1.setBackgroundColor(context.getResources().getColor(R.color.button_red));
                viewHolder.tvStatus2.setBackgroundColor(context.getResources().getColor(R.color.button_red));
                viewHolder.tvStatus3.setBackgroundColor(context.getResources().getColor(R.color.button_red));
                viewHolder.tvStatus4.setBackgroundColor(context.getResources().getColor(R.color.button_red));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listOrders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus4, tvStatus3, tvStatus2, tvStatus1, tvOrderId, lbl_amount, tvOrderDate, tvPrice, tvOrderStatus;
        ImageView imgPdf;
        Button btnCopyOrder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStatus4 = (TextView) itemView.findViewById(R.id.tvStatus4);
            tvStatus3 = (TextView) itemView.findViewById(R.id.tvStatus3);
            tvStatus2 = (TextView) itemView.findViewById(R.id.tvStatus2);
            tvStatus1 = (TextView) itemView.findViewById(R.id.tvStatus1);
            tvOrderId = (TextView) itemView.findViewById(R.id.tvOrderId);
            lbl_amount = (TextView) itemView.findViewById(R.id.lbl_amount);
            tvOrderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tvOrderStatus);
            imgPdf = (ImageView) itemView.findViewById(R.id.imgPdf);
            btnCopyOrder = (Button) itemView.findViewById(R.id.btnCopyOrder);
            // Each handler calls getAdapterPosition at click time instead of capturing the bind
            // index, so it follows the row after items are inserted or removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
            imgPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the order again at the clicked position and passes its invoice to
                    // DeliveryActivity under the extra key pdf.
                    context.startActivity(new Intent(context, DeliveryActivity.class)
                            .putExtra("pdf", listOrders.get(getAdapterPosition()).getInvoice()));
                }
            });
            btnCopyOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy is forwarded only on Yes; No closes the dialog with no effect.
                    DialogManager.showYesNoDialog(context,
                            context.getResources().getString(R.string.msg_copy_order),
                            new DialogManager.MyClickListener() {
                                @Override
                                public void onYesClick() {
                                    copyOrderClickListener.onCopyOrderClick(getAdapterPosition());
                                }

                                @Override
                                public void onNoClick() {
                                }
                            });
                }
            });
        }
    }

    /**
     * Receives the clicked row's position rather than the Order, so the implementer must index the
     * same list it gave the adapter.
     */
    public interface OrderItemClickListener {
        public void onItemClick(int position);
    }


    /**
     * Called only after the user confirms the copy dialog.
     */
    public interface CopyOrderClickListener {
        public void onCopyOrderClick(int position);
    }
}
