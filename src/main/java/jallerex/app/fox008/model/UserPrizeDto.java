package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.List;

/**
 * A "liked" message (222): the comment and the names of the users who liked it.
 */
public class UserPrizeDto implements Serializable {

    private static final long serialVersionUID = -8154903370269541267L;

    private CommentModel comment;
    private List<String> triggerNameList;

    public CommentModel getComment() {
        return comment;
    }

    public List<String> getTriggerNameList() {
        return triggerNameList;
    }
}
