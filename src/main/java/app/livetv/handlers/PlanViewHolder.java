package app.livetv.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

import runtime.KotlinIntrinsics;

/**
 * Caches the three text views of one plan row. The layout must contain tvNomePlano,
 * tvDescricaoPlano and tvValorPlano, or construction throws.
 */
public final class PlanViewHolder extends RecyclerView.ViewHolder {
    public final TextView planDescription;
    public final TextView planName;
    public final TextView planPrice;

    public PlanViewHolder(View itemView) {
        super(itemView);
        View nameView = itemView.findViewById(R.id.tvNomePlano);
        KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", nameView);

        this.planName = (TextView)nameView;
        View descriptionView = itemView.findViewById(R.id.tvDescricaoPlano);
        KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", descriptionView);

        this.planDescription = (TextView)descriptionView;
        View priceView = itemView.findViewById(R.id.tvValorPlano);
        KotlinIntrinsics.checkNotNullExpressionValue("findViewById(...)", priceView);

        this.planPrice = (TextView)priceView;
    }
}
