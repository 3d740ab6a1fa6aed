/*
 * Checks FunctionDispatcher instances built with different numbers: 2 and 3 as the keys of a
 * Kotlin compareBy over games, 1 and 8 as byte-to-hex formatters.
 */
package livetv.game.dispatch;

import static org.junit.Assert.assertEquals;

import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.GameStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

import org.junit.Test;

public class FunctionDispatcherTest {
    private static FootballGame game(String id, GameStatus status, long sortTimestamp) {
        // Only id, status and sortTimestamp differ between games, so the sort can use nothing
        // else.
        return new FootballGame(id, "Brasileirão", "bra.1", "15-12-2026", "16:00", "Home", null, "Away", null, null, null, status, sortTimestamp);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gamesSortLiveThenScheduledThenOthersByTime() {
        List<FootballGame> games = new ArrayList<>(Arrays.asList(
                game("finished", GameStatus.FINISHED, 100), game("later", GameStatus.SCHEDULED, 300),
                game("live", GameStatus.LIVE, 500), game("sooner", GameStatus.SCHEDULED, 200),
                game("postponed", GameStatus.POSTPONED, 50)));
        // compareBy uses the second selector only on a tie. The expected order puts LIVE, then
        // SCHEDULED, then the rest, and sorts by sortTimestamp within a rank: sooner (200) before
        // later (300), postponed (50) before finished (100).
        Comparator<FootballGame> order = ComparisonsKt.compareBy(new FunctionDispatcher(2), new FunctionDispatcher(3));
        games.sort(order);
        List<String> ids = new ArrayList<>();
        for (FootballGame game : games) {
            ids.add(game.getId());
        }
        assertEquals(Arrays.asList("live", "sooner", "later", "postponed", "finished"), ids);
    }

    @Test
    public void bytesFormatAsTwoHexDigits() {
        // 10 gives 0A with a leading zero and -1 gives FF, so the byte is read as unsigned.
        assertEquals("0A", new FunctionDispatcher(1).invoke((byte) 10));
        assertEquals("FF", new FunctionDispatcher(8).invoke((byte) -1));
    }
}
