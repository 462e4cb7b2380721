/*
 * Sets UserRecommendListFragment's paging keys on its shared request: refresh resets them so the
 * next response rebuilds the list, and load-more sends the point to continue from.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.RefreshableView;

class UserRecommendRefreshListener implements RefreshableView.OnRefreshListener {
    final UserRecommendListFragment owner;

    UserRecommendRefreshListener(UserRecommendListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.type == 0)// 推荐
        {
            // -1 is below any lastId, so the next prize response creates a new list.
            owner.firstId = -1;
            owner.requestHelper.setFirstId(owner.firstId);
        } else if (owner.type == 1)// 交易记录列表
        {

            owner.tradeIds = null;
            owner.requestHelper.setIds(owner.tradeIds);

        }
    }

    @Override
    public void onLoadMore() {
        if (owner.type == 0) {
            // After a filled page lastId is at most firstId; copying lastId into firstId makes the
            // following response append rather than rebuild.
            if (owner.lastId <= owner.firstId) {
                owner.requestHelper.setFirstId(owner.lastId);
                owner.firstId = owner.lastId;
            }
        } else if (owner.type == 1) {
            // Sends every trade id loaded so far; an empty or cleared list sends nothing.
            if (owner.tradeIds != null && owner.tradeIds.size() > 0)
                owner.requestHelper.setIds(owner.tradeIds);

        }
    }
}
