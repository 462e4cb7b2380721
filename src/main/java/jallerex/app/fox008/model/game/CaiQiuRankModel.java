/*
 * One ranking row in which followed is the only field with a setter, so the follow state can
 * change in place while userId, userName and grade stay as received.
 */
package jallerex.app.fox008.model.game;

import java.io.Serializable;

/**
 * One row of the guess ranking (904).
 */
public class CaiQiuRankModel implements Serializable {

    private static final long serialVersionUID = 8830152647410295631L;

    private long userId;
    private String userName;
    private long grade;
    private boolean followed;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getGrade() {
        return grade;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
