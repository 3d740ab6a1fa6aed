/*
 * View holder that looks up the category name TextView once when it is built, so binding code can
 * set the text without searching again.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryName;

    public CategoryViewHolder(View itemView) {
        super(itemView);

        View view = itemView.findViewById(R.id.tv_category_name);
        // Fails when the holder is built if the item layout has no tv_category_name.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");

        this.categoryName = (TextView)view;
    }
}
