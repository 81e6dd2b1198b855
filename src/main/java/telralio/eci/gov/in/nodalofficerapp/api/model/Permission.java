package telralio.eci.gov.in.nodalofficerapp.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A candidate's permission request; the notification list shows notifications in this shape too
 * (title, message, dateTime).
 */
public class Permission implements Serializable {

    private int permissionId;
    private String permissionName;
    /** "other" when the place is given as free text in otherLocation */
    private String locationType;
    private String location;
    private String otherLocation;
    private String permissionFrom;
    private String permissionTo;
    private String candidateRole;
    private String candidateName;
    private String candidateAddress;
    private String candidateState;
    private String candidateDistrict;
    private String candidateAc;
    private String comments;
    private ArrayList<CandidateDocument> documents;
    private String nodalAttachment;
    private String roAttachment;
    /** When the nodal officer answered */
    private String actionDate;
    /** 1 when the candidate cancelled the request */
    private int cancelStatus;
    /** The nodal officer's answer: 0 none, 1 no objection, 2 objection */
    private int status;
    /** The RO's action: 0 or 1 not yet, 2 accept, 3 reject */
    private int actionStatus;
    /** When the request, or the notification, was made */
    private String dateTime;
    private String title;
    private String message;

    public int getPermissionId() {
        return permissionId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getLocation() {
        return location;
    }

    public String getOtherLocation() {
        return otherLocation;
    }

    public String getPermissionFrom() {
        return permissionFrom;
    }

    public String getPermissionTo() {
        return permissionTo;
    }

    public String getCandidateRole() {
        return candidateRole;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public String getCandidateAddress() {
        return candidateAddress;
    }

    public String getCandidateState() {
        return candidateState;
    }

    public String getCandidateDistrict() {
        return candidateDistrict;
    }

    public String getCandidateAc() {
        return candidateAc;
    }

    public String getComments() {
        return comments;
    }

    public ArrayList<CandidateDocument> getDocuments() {
        return documents;
    }

    public String getNodalAttachment() {
        return nodalAttachment;
    }

    public String getRoAttachment() {
        return roAttachment;
    }

    public String getActionDate() {
        return actionDate;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getActionStatus() {
        return actionStatus;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
