/*
 * Fills navigation drawer rows with a name and an icon from DrawerItem objects, reusing the
 * recycled convertView when one is given. While binding, it remembers the TextView of the row
 * whose name matches the notifications string. The caller can fetch that view through the
 * no-argument getView() to update it later.
 */
package com.lorrizo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrizo.R;
import com.lorrizo.models.DrawerItem;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    /**
     * Null until the notifications row has been bound at least once. After recycling, it points to
     * whichever row view last showed that item.
     */
    TextView tvNotification;

    public DrawerAdapter(Context context, int resource) {
        super(context, resource);
    }

    public DrawerAdapter(Context context, int resource, List<DrawerItem> listItems) {
        super(context, resource, listItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View singleItemView = convertView;
        if (singleItemView == null) {
            // Inflating with a null parent means the root layout parameters from
            // single_drawer_item are not applied.
            singleItemView = LayoutInflater.from(getContext()).inflate(R.layout.single_drawer_item, null);
        }

        DrawerItem drawerItem = getItem(position);
        if (drawerItem != null) {
            TextView tvName = singleItemView.findViewById(R.id.name);
            ImageView imgIcon = singleItemView.findViewById(R.id.img);
            tvName.setText(drawerItem.getName());
            imgIcon.setImageResource(drawerItem.getResourceId());
            // The match is case-insensitive against the localized string, so it follows the device
            // language rather than a fixed label.
            if (drawerItem.getName().equalsIgnoreCase(getContext().getResources().getString(R.string.text_notifications))) {
                tvNotification = tvName;
            }
        }
        return singleItemView;
    }

    /**
     * This no-argument overload is separate from ArrayAdapter's getView(int, View, ViewGroup) and
     * only returns the cached notifications label.
     */
    public TextView getView() {
        return tvNotification;
    }
}
