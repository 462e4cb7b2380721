/*
 * Read-only holder for one article; both fields have no setter and stay null when the reply leaves
 * them out.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * A news article (501): title and content text.
 */
public class NewsDetailModel implements Serializable {

    private static final long serialVersionUID = -1245820738862690476L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
