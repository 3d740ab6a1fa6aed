/*
 * RecyclerView adapter for a list of Plano items, where plans is indexed directly by position.
 * onCreateViewHolder inflates item_plano, and onBindViewHolder fills name, description and price.
 * Each bind attaches a ClickHandler (mode 5) and a FocusChangeListener (mode 1) that capture the
 * adapter and that position's plano. Each bind also resets the item view's scale to 1 and Z
 * translation to 0, so values left on a recycled view do not carry over.
 */
package app.livetv.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.data.Plano;
import com.mm.droid.livetv.tve.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PlanAdapter extends RecyclerView.Adapter<PlanViewHolder> {
    public final List plans;
    public final Function1 onPlanClick;
    public final Function1 onPlanFocus;

    public PlanAdapter(List plans, PlanSelectCallback callback, PlanSelectCallback onPlanFocus) {
        super();

        this.plans = plans;
        this.onPlanClick = callback;
        this.onPlanFocus = onPlanFocus;
    }

    @Override
    public int getItemCount() {
        return this.plans.size();
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Plano plano = (Plano)this.plans.get(position);
        Intrinsics.checkNotNullParameter(plano, "plano");

        TextView planName = ((PlanViewHolder) holder).planName;
        String nome = plano.getNome();
        planName.setText(nome);
        TextView descriptionView = ((PlanViewHolder) holder).planDescription;
        String descricao = plano.getDescricao();
        if(descricao == null) {
            // A plan with no description falls back to its day count; for example, 30 days shows
            // "30 dias de acesso".
            descricao = plano.getDias() + " dias de acesso";
        }

        descriptionView.setText(descricao);
        // The default locale picks the decimal mark: 19.9 becomes "R$ 19.90" in an English locale
        // and "R$ 19,90" in a Brazilian one.
        String formatted = String.format(Locale.getDefault(), "R$ %.2f", Arrays.copyOf(new Object[]{Double.valueOf(plano.getValor())}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        ((PlanViewHolder) holder).planPrice.setText(formatted);
        ((PlanViewHolder) holder).itemView.setOnClickListener(new ClickHandler(this, 5, plano));
        ((PlanViewHolder) holder).itemView.setOnFocusChangeListener(new FocusChangeListener(this, 1, plano));
        ((PlanViewHolder) holder).itemView.setScaleX(1f);
        ((PlanViewHolder) holder).itemView.setScaleY(1f);
        ((PlanViewHolder) holder).itemView.setTranslationZ(0f);
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plano, parent, false);
        Intrinsics.checkNotNull(view);

        return new PlanViewHolder(view);
    }
}
