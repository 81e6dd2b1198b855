/*
 * Gson-filled; success reads false whenever the key is absent, since that is a boolean's default.
 */
package telralio.eci.gov.in.nodalofficerapp.api.model;

import java.util.ArrayList;

/**
 * The portal's permission list.
 */
public class PermissionResponse {

    private boolean success;
    private ArrayList<Permission> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Permission> getData() {
        return data;
    }
}
