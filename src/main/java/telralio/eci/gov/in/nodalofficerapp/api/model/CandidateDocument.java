package telralio.eci.gov.in.nodalofficerapp.api.model;

import java.io.Serializable;

/**
 * A document a candidate uploaded with a request.
 */
public class CandidateDocument implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
