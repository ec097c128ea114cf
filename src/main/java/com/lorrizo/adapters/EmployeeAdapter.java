/*
 * Binds a list of employees to rows showing a first name, an email address and a round letter
 * avatar. Tapping a row's edit icon reports that row's position to an EmployeeClickListener. The
 * Context is cached in onCreateViewHolder so that onBindViewHolder can resolve the avatar colour.
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.lorrizo.R;
import com.lorrizo.models.response.EmployeeListRes;
import com.lorrizo.utils.TextUtils;

import java.util.ArrayList;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.ViewHolder> {

    /**
     * The adapter holds the caller's list directly, so edits to it must be followed by a notify
     * call.
     */
    private final ArrayList<EmployeeListRes.Employee> listEmployee;
    Context context;
    EmployeeClickListener employeeClickListener;

    public EmployeeAdapter(EmployeeClickListener employeeClickListener, ArrayList<EmployeeListRes.Employee> listEmployee) {
        this.employeeClickListener = employeeClickListener;
        this.listEmployee = listEmployee;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding always follows creation, so this Context is set before onBindViewHolder calls
        // getColor on it.
        context = parent.getContext();
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_employee, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EmployeeListRes.Employee employee = listEmployee.get(position);
        holder.tvName.setText(employee.getFirstname());
        holder.tvEmail.setText(employee.getEmail());
        // The avatar is a round TextDrawable. Its text comes from the app's
        // TextUtils.getTextLetter applied to the email, and it is filled with cart_top_background.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(TextUtils.getTextLetter(employee.getEmail()), context.getResources().getColor(R.color.cart_top_background));
        holder.img.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return listEmployee.size();
    }


    public interface EmployeeClickListener {
        void onEditClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvEmail, tvName;
        ImageView img, imgEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            img = itemView.findViewById(R.id.img);
            tvName = itemView.findViewById(R.id.tvName);
            imgEdit = itemView.findViewById(R.id.imgEdit);
            // Only the edit icon reacts to taps; tapping the rest of the row does nothing.
            imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position may be RecyclerView.NO_POSITION (-1) if the row was removed
                    // just before the tap, so the listener should check it before indexing.
                    employeeClickListener.onEditClick(getAdapterPosition());
                }
            });
        }
    }
}
