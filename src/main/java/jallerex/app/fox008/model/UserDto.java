package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * A user as the server describes him on an expert page, with his expert record.
 */
public class UserDto implements Serializable {

    private static final long serialVersionUID = 4402771630825905318L;

    private long id;
    private String userName;
    private ExpertInfoDto expertInfoDto;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public ExpertInfoDto getExpertInfoDto() {
        return expertInfoDto;
    }
}
