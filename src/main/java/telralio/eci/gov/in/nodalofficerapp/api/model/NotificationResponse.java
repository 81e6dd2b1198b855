/*
 * Gson fills the list from the portal's notifications key; null when the key is absent.
 */
package telralio.eci.gov.in.nodalofficerapp.api.model;

import java.util.ArrayList;

/**
 * The portal's notification list.
 */
public class NotificationResponse {

    private ArrayList<Permission> notifications;

    public ArrayList<Permission> getNotifications() {
        return notifications;
    }

    /**
     * A missing list and an empty list both count as empty.
     */
    public boolean isEmpty() {
        return notifications == null || notifications.isEmpty();
    }
}
