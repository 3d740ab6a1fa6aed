/*
 * Seeds the EPG table for stream 101 and runs EpgMaintenanceJob through runBlocking to check its
 * cleanup. Programmes older than five days are dropped. Of two programmes with the same start,
 * only the later insert is kept, and the job's result is the number of rows removed.
 */
package app.epg;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mm.droid.livetv.btvapk.data.local.AppDatabase;
import com.mm.droid.livetv.btvapk.data.local.EpgDao;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpgMaintenanceTest {

    private static EpgEntity programme(String title, long start) {
        // Every programme lasts one hour (stop is start plus 3600 s), and id 0 lets the database
        // assign the key.
        return new EpgEntity(0, 101, title, null, start, start + 3600, null, null);
    }

    @Test
    public void maintenanceRemovesDuplicatesAndProgrammesOlderThanFiveDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EpgDao dao = AppDatabase.getDatabase(app).epgDao();
        // Truncating to a whole hour in seconds puts the duplicate pair on exactly equal start
        // timestamps.
        long hour = System.currentTimeMillis() / 1000 / 3600 * 3600;
        // "Antigo" at six days back is past the five-day cut; "Recente" at four days back stays.
        dao.insertAll(Arrays.asList(programme("Antigo", hour - 6 * 86400), programme("Recente", hour - 4 * 86400),
                programme("Jornal", hour), programme("Jornal", hour + 3600)));
        dao.insertAll(Arrays.asList(programme("Jornal (novo)", hour)));

        Object removed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new EpgMaintenanceJob(app).run(cont));

        // Two removals: "Antigo" and the first "Jornal" at the same hour. That leaves 3 of 5 rows,
        // "Recente", "Jornal (novo)" and the later "Jornal", in start order.
        assertEquals(Integer.valueOf(2), removed);
        List<EpgEntity> left = dao.getEpgByStreamId(101);
        assertEquals(3, left.size());
        assertEquals("Recente", left.get(0).getTitle());
        assertEquals("Jornal (novo)", left.get(1).getTitle());
    }
}
