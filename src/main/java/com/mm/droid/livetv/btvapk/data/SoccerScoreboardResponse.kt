/*
 * Gson model of a scoreboard answer, nested as event, its competitions, their competitors and each
 * team, plus the event's status and its type. Every field is nullable with a default, so a partial
 * answer still parses and readers must check each level for null.
 */
package com.mm.droid.livetv.btvapk.data

import com.google.gson.annotations.SerializedName

/** Body of an ESPN-style site scoreboard (…/sports/{sport}/{league}/scoreboard). */
data class SoccerScoreboardResponse(
    @SerializedName("events")
    val events: List<SoccerEvent>? = null,
)

/**
 * One game; its teams and scores sit inside competitions.
 */
data class SoccerEvent(
    @SerializedName("id")
    val id: String? = null,
    /** ISO time, e.g. "2026-12-15T21:00Z". */
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("competitions")
    val competitions: List<SoccerCompetition>? = null,
    @SerializedName("status")
    val status: SoccerStatus? = null,
)

data class SoccerCompetition(
    @SerializedName("competitors")
    val competitors: List<SoccerCompetitor>? = null,
)

/**
 * Side and score of one team; the score arrives as a string.
 */
data class SoccerCompetitor(
    /** "home" or "away" */
    @SerializedName("homeAway")
    val homeAway: String? = null,
    @SerializedName("score")
    val score: String? = null,
    @SerializedName("team")
    val team: SoccerTeam? = null,
)

data class SoccerTeam(
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
)

/**
 * Only wraps type, which holds the game state.
 */
data class SoccerStatus(
    @SerializedName("type")
    val type: SoccerStatusType? = null,
)

data class SoccerStatusType(
    /** "pre", "in" or "post" */
    @SerializedName("state")
    val state: String? = null,
    /** e.g. "STATUS_SCHEDULED", "STATUS_IN_PROGRESS", "STATUS_FULL_TIME", "STATUS_POSTPONED" */
    @SerializedName("name")
    val name: String? = null,
)
