/*
 * Calls GameIndexFragment.scrollTips with the time and status views, then reposts itself on the
 * same handler every 5 seconds. It keeps repeating until it is removed from that handler.
 */
package jallerex.app.fox008.activity.game;

import android.os.Handler;
import android.widget.TextView;

class RefreshTimeTask implements Runnable {
  final GameIndexFragment owner;
  final TextView timeView;
  final TextView statusView;
  final Handler handler;

  RefreshTimeTask(GameIndexFragment parent, TextView time, TextView status, Handler timer) {
    this.owner = parent;
    this.timeView = time;
    this.statusView = status;
    this.handler = timer;
  }

  @Override
  public void run() {
    owner.scrollTips(timeView, statusView);
    handler.postDelayed(this, 5000);
  }
}
