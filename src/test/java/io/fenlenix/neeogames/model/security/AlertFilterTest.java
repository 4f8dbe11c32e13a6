/*
 * Tests AlertFilter.filterUnread on a mixed list and on an empty list, using alerts built by one
 * helper so that only the id and the read flag differ between them.
 */
package io.fenlenix.neeogames.model.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.fenlenix.neeogames.model.display.AlertModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Only the alerts not read yet are reported back as read when the alert list is left. */
public class AlertFilterTest {
    private static AlertModel alert(String id, boolean read) {
        return new AlertModel(id, AlertModel.AlertType.General, 1L, "title", "body", read, null);
    }

    @Test
    public void keepsTheUnreadAlertsInOrder() {
        AlertModel second = alert("2", false);
        AlertModel third = alert("3", false);
        // With "1" read and "2", "3" unread, only second and third should come back, in the order
        // they were given.
        List<AlertModel> unread = new AlertFilter().filterUnread(Arrays.asList(alert("1", true), second, third));
        assertEquals(Arrays.asList(second, third), unread);
        assertTrue(new AlertFilter().filterUnread(Collections.<AlertModel>emptyList()).isEmpty());
    }
}
