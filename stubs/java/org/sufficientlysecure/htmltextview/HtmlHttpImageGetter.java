// Stand-in for the html-textview library's image getter (org.sufficientlysecure.htmltextview),
// which the registry does not serve: fetches the images of the HTML's img tags over HTTP with
// Picasso and shows each in the text once it has arrived.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView textView;
    // Picasso holds its targets weakly: keep them until their image has come or failed
    private final List<Target> pending = new ArrayList<>();

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                holder.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                holder.setLevel(1);
                holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                textView.setText(textView.getText()); // lays the text out again around the image
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pending.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pending.add(target);
        Picasso.with(textView.getContext()).load(source).into(target);
        return holder;
    }
}
