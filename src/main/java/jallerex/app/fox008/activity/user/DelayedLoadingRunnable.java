/*
 * Hands a visibility change back to UserRecommendListFragment later. It is used when the change
 * arrived before the fragment's refreshable view existed.
 */
package jallerex.app.fox008.activity.user;

class DelayedLoadingRunnable implements Runnable {
    final UserRecommendListFragment owner;
    final boolean isVisibleToUser ;

    DelayedLoadingRunnable(UserRecommendListFragment owner, boolean isVisibleToUser) {
        this.owner = owner;
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void run() {
        owner.onUserVisibilityChanged(isVisibleToUser);
    }
}
