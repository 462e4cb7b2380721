/*
 * Orders UserRecommend items by uId, largest first, for sorting the recommend list.
 */
package jallerex.app.fox008.activity.user;

import java.util.Comparator;

import jallerex.app.fox008.model.UserRecommend;

class RecommendIdComparator implements Comparator {
    final RecommendFragment owner;

    RecommendIdComparator(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareUserIds((UserRecommend) first, (UserRecommend) second);
    }

    public int compareUserIds(UserRecommend recommend1, UserRecommend recommend2) {
        // Returns second minus first: uIds 5 and 9 give 4, so 9 sorts before 5.
        return Integer.parseInt(recommend2.getuId() - recommend1.getuId() + "");
    }
}
