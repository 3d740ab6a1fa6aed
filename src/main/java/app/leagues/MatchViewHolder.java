/*
 * Caches the views of one match card so FootballAdapter's bind can fill them without repeated
 * lookups. These are the league badge, competition name and date, each team's logo and name, the
 * score label, the status badge and a divider. Every lookup is checked by the Kotlin runtime and
 * throws if the inflated layout lacks that id.
 */
package app.leagues;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

import kotlin.jvm.internal.Intrinsics;

public final class MatchViewHolder extends RecyclerView.ViewHolder {
    /**
     * Bound to the iv_channel_logo id; FootballAdapter puts the league or flag drawable here.
     */
    public final ImageView leagueLogo;
    public final TextView competitionName;
    public final TextView competitionDate;
    public final ImageView homeLogo;
    public final TextView homeName;
    /**
     * Shows either the score or a versus label; its color is set per status on each bind.
     */
    public final TextView scoreText;
    public final TextView statusBadge;
    public final ImageView awayLogo;
    public final TextView awayName;
    /**
     * Kept as a plain View because only its visibility is changed.
     */
    public final View divider;

    public MatchViewHolder(View view) {
        super(view);
        // Each cast after the null check throws ClassCastException if the layout uses a different
        // widget type for that id.
        View leagueLogoView = view.findViewById(R.id.iv_channel_logo);
        Intrinsics.checkNotNullExpressionValue(leagueLogoView, "findViewById(...)");
        this.leagueLogo = (ImageView) leagueLogoView;
        View competitionNameView = view.findViewById(R.id.tv_competition_name);
        Intrinsics.checkNotNullExpressionValue(competitionNameView, "findViewById(...)");
        this.competitionName = (TextView) competitionNameView;
        View competitionDateView = view.findViewById(R.id.tv_competition_date);
        Intrinsics.checkNotNullExpressionValue(competitionDateView, "findViewById(...)");
        this.competitionDate = (TextView) competitionDateView;
        View homeLogoView = view.findViewById(R.id.iv_home_logo);
        Intrinsics.checkNotNullExpressionValue(homeLogoView, "findViewById(...)");
        this.homeLogo = (ImageView) homeLogoView;
        View homeNameView = view.findViewById(R.id.tv_home_name);
        Intrinsics.checkNotNullExpressionValue(homeNameView, "findViewById(...)");
        this.homeName = (TextView) homeNameView;
        View scoreView = view.findViewById(R.id.tv_vs_score);
        Intrinsics.checkNotNullExpressionValue(scoreView, "findViewById(...)");
        this.scoreText = (TextView) scoreView;
        View statusBadgeView = view.findViewById(R.id.tv_status_badge);
        Intrinsics.checkNotNullExpressionValue(statusBadgeView, "findViewById(...)");
        this.statusBadge = (TextView) statusBadgeView;
        View awayLogoView = view.findViewById(R.id.iv_away_logo);
        Intrinsics.checkNotNullExpressionValue(awayLogoView, "findViewById(...)");
        this.awayLogo = (ImageView) awayLogoView;
        View awayNameView = view.findViewById(R.id.tv_away_name);
        Intrinsics.checkNotNullExpressionValue(awayNameView, "findViewById(...)");
        this.awayName = (TextView) awayNameView;
        View dividerView = view.findViewById(R.id.divider);
        Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
        this.divider = dividerView;
    }
}
