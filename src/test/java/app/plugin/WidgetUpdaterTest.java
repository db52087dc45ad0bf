/*
 * Checks that WidgetUpdater.guardedCheck returns a check's answer and turns ClassNotFoundException
 * and NoSuchMethodException into false, logging each failure under the ReflectionGuard tag.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdaterTest {
    // Throws a checked exception from a check, as reflection inside one does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Object sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a lambda that declares none; with
        // erasure no cast happens at run time.
        throw (T) thrown;
    }

    @Test
    public void guardedCheckAnswersTheCheckAndLogsEachFailure() {
        assertTrue(WidgetUpdater.guardedCheck("passes", () -> true));
        assertFalse(WidgetUpdater.guardedCheck("fails", () -> false));
        assertFalse(WidgetUpdater.guardedCheck("no class", () -> sneakyThrow(new ClassNotFoundException())));
        assertFalse(WidgetUpdater.guardedCheck("no method", () -> sneakyThrow(new NoSuchMethodException())));
        List<String> logged = ShadowLog.getLogsForTag("ReflectionGuard").stream().map(item -> item.msg).collect(Collectors.toList());
        // A passing check logs nothing, a false one logs its label, and each exception logs its
        // short kind before the label.
        assertEquals(List.of("fails", "ClassNotFound: no class", "NoSuchMethod: no method"), logged);
    }
}
