/*
 * Holds the signed-in officer's details, which Gson fills from the JSON stored under user_info by
 * matching field names to keys; any key missing from that JSON leaves its field null.
 */
package telralio.eci.gov.in.nodalofficerapp.api.model;

/**
 * The signed-in nodal officer, as the portal sends it at sign-in.
 */
public class NodalOfficer {

    private String name;
    private String designation;
    private String department;
    private String state;
    private String district;
    private String ac;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDepartment() {
        return department;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getAc() {
        return ac;
    }
}
