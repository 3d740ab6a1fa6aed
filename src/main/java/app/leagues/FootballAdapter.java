/*
 * Binds a list of FootballGame entries to match cards. Each card shows the competition name, a
 * short date with kickoff time, a league badge chosen from the competition code, both team names
 * and logos, and a score or versus label with a status badge picked by game status.
 * onCreateViewHolder only inflates the card into a MatchViewHolder. All data, colors and both
 * listeners are applied in onBindViewHolder, so each bind installs listeners that carry the game
 * at that position. Clicks go through ClickHandler with this adapter and the game.
 */
package app.leagues;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.livetv.handlers.ClickHandler;
import app.livetv.handlers.FocusChangeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.tve.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.text.StringsKt;

import java.util.List;

public final class FootballAdapter extends RecyclerView.Adapter {
    public final List games;
    public final Function1 onGameClick;

    public FootballAdapter(List list, Function1 onGameClick) {
        this.games = list;
        this.onGameClick = onGameClick;
    }

    @Override
    public final int getItemCount() {
        return this.games.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MatchViewHolder matchViewHolder = (MatchViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(matchViewHolder, "holder");

        FootballGame game = (FootballGame) this.games.get(position);
        Context context = matchViewHolder.itemView.getContext();

        String competitionName = game.getCompetitionName();
        matchViewHolder.competitionName.setText(competitionName);

        // Takes the first five characters of the full date and turns every '-' into '/', so a
        // value starting 'ab-cd' shows as 'ab/cd'. A string shorter than five characters makes
        // substring throw.
        String dayMonth = game.getFullDate().substring(0, 5);
        Intrinsics.checkNotNullExpressionValue(dayMonth, "substring(...)");
        String shortDate = StringsKt.replace(dayMonth, "-", "/", false);

        String time = game.getTime();
        String[] array = {" - "};
        Intrinsics.checkNotNullParameter(time, "<this>");
        // Starts true so that a null logo URL counts as missing without further checks; it is set
        // to true again before the away logo.
        boolean logoMissing = true;
        // Keeps the text before the first " - ", so "20:00 - 22:00" gives "20:00" and the label
        // reads like "ab/cd 20:00". A time without the separator is kept whole.
        List list = StringsKt.split(time, array, false, 0);
        String concat = (shortDate + " " + (String) list.get(0));
        matchViewHolder.competitionDate.setText(concat);

        String competitionCode = game.getCompetitionCode();
        int league_logo_resource;
        // Exact, case-sensitive match on the competition code. Both "bra" codes share the Brazil
        // flag, and any unknown code falls back to the generic sports icon.
        switch (competitionCode) {
            case "bra.1":
                league_logo_resource = R.drawable.ic_flag_brazil;
                break;
            case "bra.2":
                league_logo_resource = R.drawable.ic_flag_brazil;
                break;
            case "eng.1":
                league_logo_resource = R.drawable.ic_flag_england;
                break;
            case "esp.1":
                league_logo_resource = R.drawable.ic_flag_spain;
                break;
            case "fra.1":
                league_logo_resource = R.drawable.ic_flag_france;
                break;
            case "ger.1":
                league_logo_resource = R.drawable.ic_flag_germany;
                break;
            case "ita.1":
                league_logo_resource = R.drawable.ic_flag_italy;
                break;
            case "usa.1":
                league_logo_resource = R.drawable.ic_flag_usa;
                break;
            case "uefa.champions":
                league_logo_resource = R.drawable.ic_champions_league;
                break;
            case "uefa.europa":
                league_logo_resource = R.drawable.ic_europa_league;
                break;
            case "conmebol.libertadores":
                league_logo_resource = R.drawable.ic_libertadores;
                break;
            default:
                league_logo_resource = R.drawable.ic_sports;
                break;
        }
        matchViewHolder.leagueLogo.setImageResource(league_logo_resource);

        String homeTeamName = game.getHomeTeamName();
        matchViewHolder.homeName.setText(homeTeamName);

        String homeTeamLogo = game.getHomeTeamLogo();
        // AUTOMATIC lets Glide decide per source what to cache on disk; the same strategy is
        // reused for both logos.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        ImageView homeLogo = matchViewHolder.homeLogo;
        if (homeTeamLogo != null) {
            CharSequence homeTeamLogoSeq = homeTeamLogo;
            logoMissing = homeTeamLogoSeq.length() == 0;
        }
        // Null or empty URLs skip Glide and show the sports icon directly. Otherwise Glide loads
        // into the view, with that icon as placeholder while loading and as error image on
        // failure.
        if (logoMissing) {
            homeLogo.setImageResource(R.drawable.ic_sports);
        } else {
            Intrinsics.checkNotNull(((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(game.getHomeTeamLogo()).diskCacheStrategy(cacheStrategy))
                    .placeholder(R.drawable.ic_sports))
                    .error(R.drawable.ic_sports)).into(homeLogo));
        }

        String awayTeamName = game.getAwayTeamName();
        matchViewHolder.awayName.setText(awayTeamName);

        String awayTeamLogo = game.getAwayTeamLogo();
        ImageView awayLogo = matchViewHolder.awayLogo;
        // Reset so the home logo's result does not carry over into the away check.
        logoMissing = true;
        if (awayTeamLogo != null) {
            CharSequence awayTeamLogoSeq = awayTeamLogo;
            logoMissing = awayTeamLogoSeq.length() == 0;
        }
        if (logoMissing) {
            awayLogo.setImageResource(R.drawable.ic_sports);
        } else {
            Intrinsics.checkNotNull(((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(game.getAwayTeamLogo()).diskCacheStrategy(cacheStrategy))
                    .placeholder(R.drawable.ic_sports))
                    .error(R.drawable.ic_sports)).into(awayLogo));
        }

        TextView scoreText = matchViewHolder.scoreText;
        TextView statusBadge = matchViewHolder.statusBadge;
        // LIVE and FINISHED show the score, with a missing side shown as "0": a null home score
        // with away "2" reads "0 - 2". POSTPONED and every other status show "VS". Live uses the
        // accent color, finished a grey, and each case sets its own badge text and background.
        switch (game.getStatus()) {
            case LIVE:
                String homeScore = game.getHomeScore();
                String homeScoreText = homeScore != null ? homeScore : "0";
                String awayScore = game.getAwayScore();
                String awayScoreText = awayScore != null ? awayScore : "0";
                scoreText.setText(homeScoreText + " - " + awayScoreText);
                scoreText.setTextColor(scoreText.getContext().getColor(R.color.c_accent));
                statusBadge.setText("\u25cf AO VIVO");
                statusBadge.setBackgroundResource(R.drawable.bg_status_badge_live);
                break;
            case FINISHED:
                String homeScore2 = game.getHomeScore();
                String homeScoreText2 = homeScore2 != null ? homeScore2 : "0";
                String awayScore2 = game.getAwayScore();
                String awayScoreText2 = awayScore2 != null ? awayScore2 : "0";
                scoreText.setText(homeScoreText2 + " - " + awayScoreText2);
                scoreText.setTextColor(Color.parseColor("#9CA3AF"));
                statusBadge.setText("Encerrado");
                statusBadge.setBackgroundResource(R.drawable.bg_status_badge_finished);
                break;
            case POSTPONED:
                scoreText.setText("VS");
                scoreText.setTextColor(scoreText.getContext().getColor(R.color.c_accent));
                statusBadge.setText("Adiado");
                statusBadge.setBackgroundResource(R.drawable.bg_status_badge_finished);
                break;
            default:
                scoreText.setText("VS");
                scoreText.setTextColor(scoreText.getContext().getColor(R.color.c_accent));
                statusBadge.setText("Em breve");
                statusBadge.setBackgroundResource(R.drawable.bg_status_badge);
                break;
        }
        // Badge and divider are made visible on every bind, whatever the status.
        statusBadge.setVisibility(View.VISIBLE);
        matchViewHolder.divider.setVisibility(View.VISIBLE);

        // New listeners are created on each bind, so a recycled card reacts for the game it now
        // shows rather than one from an earlier bind.
        matchViewHolder.itemView.setOnClickListener(new ClickHandler(this, 10, game));
        matchViewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(matchViewHolder, 4, game));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_football_game, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new MatchViewHolder(view);
    }
}
