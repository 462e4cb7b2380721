/*
 * On each click, opens a new PointsExchangeFragment through the main activity of the owning
 * GameIndexFragment.
 */
package jallerex.app.fox008.activity.game;

import android.view.View;

import jallerex.app.fox008.activity.user.PointsExchangeFragment;

class UserCenterClickListener implements View.OnClickListener {
  final GameIndexFragment owner;

  UserCenterClickListener(GameIndexFragment parent) {
    this.owner = parent;
  }

  @Override
  public void onClick(View v) {
    PointsExchangeFragment pointsFragment = new PointsExchangeFragment();
    owner.getMainActivity().showFragment(pointsFragment);
  }
}
