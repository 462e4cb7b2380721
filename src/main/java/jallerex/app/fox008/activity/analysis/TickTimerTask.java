/*
 * Timer tick for ScoreFragment2: each run sends a message with what 1 to the fragment's handler,
 * which moves the work from the timer thread onto the handler's thread.
 */
package jallerex.app.fox008.activity.analysis;

import android.os.Message;

import java.util.TimerTask;

class TickTimerTask extends TimerTask {
    final ScoreFragment2 owner;

    TickTimerTask(ScoreFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        owner.handler.sendMessage(message);
    }
}
