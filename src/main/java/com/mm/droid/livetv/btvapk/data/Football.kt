/*
 * Display models for the football screens and the fixed list of league tabs. FootballGame carries
 * ready-to-show strings and a status, with sortTimestamp for ordering, while LeagueTab pairs a
 * league code with its shown name.
 */
package com.mm.droid.livetv.btvapk.data

enum class GameStatus { SCHEDULED, LIVE, FINISHED, POSTPONED }

data class FootballGame(
    val id: String,
    val competitionName: String,
    val competitionCode: String,
    /** "dd-MM-yyyy" */
    val fullDate: String,
    /** "HH:mm" */
    val time: String,
    val homeTeamName: String,
    val homeTeamLogo: String?,
    val awayTeamName: String,
    val awayTeamLogo: String?,
    val homeScore: String?,
    val awayScore: String?,
    val status: GameStatus,
    /** Kick-off in epoch milliseconds. */
    val sortTimestamp: Long,
)

data class LeagueTab(
    val code: String,
    val name: String,
    val logo: String? = null,
)

object FootballLeagues {
    /**
     * Codes have the form of the league segment of the scoreboard path, such as "bra.1"; the order
     * of the tabs is fixed here.
     */
    val leagues: List<LeagueTab> = listOf(
        LeagueTab("fifa.world", "Copa do Mundo"),
        LeagueTab("bra.1", "Brasileirão"),
        LeagueTab("bra.2", "Série B"),
        LeagueTab("conmebol.libertadores", "Libertadores"),
        LeagueTab("uefa.champions", "Champions League"),
        LeagueTab("uefa.europa", "Europa League"),
        LeagueTab("eng.1", "Premier League"),
        LeagueTab("esp.1", "La Liga"),
        LeagueTab("ita.1", "Serie A"),
        LeagueTab("ger.1", "Bundesliga"),
        LeagueTab("fra.1", "Ligue 1"),
        LeagueTab("usa.1", "MLS"),
    )
}
