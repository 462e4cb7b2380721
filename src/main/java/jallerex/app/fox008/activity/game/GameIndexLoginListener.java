/*
 * After a login started from LoginButtonListener, switches the game index screen to its logged-in
 * state: it shows the logged-in and points views, hides the not-logged-in view, then reloads the
 * user and that user's info through the fragment.
 */
package jallerex.app.fox008.activity.game;

import android.view.View;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.LoginActivity;

class GameIndexLoginListener implements LoginActivity.LoginCallback {
  final LoginButtonListener parent;

  GameIndexLoginListener(LoginButtonListener host) {
    this.parent = host;
  }

  @Override
  public void onComplete() {
    parent.fragment.rootView.findViewById(R.id.gameIndex_logined).setVisibility(View.VISIBLE);
    parent.fragment.rootView.findViewById(R.id.gameIndex_jfview).setVisibility(View.VISIBLE);
    parent.fragment.rootView.findViewById(R.id.gameIndex_nologin).setVisibility(View.GONE);
    parent.fragment.user = LotteryApplication.loadUser();
    parent.fragment.loadUserInfo();
  }
}
