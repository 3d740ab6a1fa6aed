/*
 * Looks up the name, description and price TextViews once for each inflated item_plano view, so
 * PlanAdapter can fill them on every bind. Each lookup is checked, so a layout missing
 * tvNomePlano, tvDescricaoPlano or tvValorPlano fails when the holder is built rather than during
 * binding.
 */
package app.livetv.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlanViewHolder extends RecyclerView.ViewHolder {
    public final TextView planDescription;
    public final TextView planName;
    public final TextView planPrice;

    public PlanViewHolder(View itemView) {
        super(itemView);
        View nameView = itemView.findViewById(R.id.tvNomePlano);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");

        this.planName = (TextView)nameView;
        View descriptionView = itemView.findViewById(R.id.tvDescricaoPlano);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "findViewById(...)");

        this.planDescription = (TextView)descriptionView;
        View priceView = itemView.findViewById(R.id.tvValorPlano);
        Intrinsics.checkNotNullExpressionValue(priceView, "findViewById(...)");

        this.planPrice = (TextView)priceView;
    }
}
