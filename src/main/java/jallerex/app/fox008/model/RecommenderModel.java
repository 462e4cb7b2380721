package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.List;

/**
 * An expert's page (402): the expert, whether the current user follows him, and one page of his
 * recommendations.
 */
public class RecommenderModel implements Serializable {

    private static final long serialVersionUID = -3057269150286143367L;

    private UserDto user;
    private boolean followed;
    private int totalPages;
    private List<RecommendDto> recommendList;

    public UserDto getUser() {
        return user;
    }

    public boolean isFollowed() {
        return followed;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<RecommendDto> getRecommendList() {
        return recommendList;
    }
}
