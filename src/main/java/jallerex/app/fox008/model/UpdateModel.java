package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * Latest client release (102): version code, version name to show and download URL.
 */
public class UpdateModel implements Serializable {

    private static final long serialVersionUID = 1890437216523908471L;

    private int version;
    private String viewVersion;
    private String path;

    public int getVersion() {
        return version;
    }

    public String getViewVersion() {
        return viewVersion;
    }

    public String getPath() {
        return path;
    }
}
