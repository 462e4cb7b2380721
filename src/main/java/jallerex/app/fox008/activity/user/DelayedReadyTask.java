package jallerex.app.fox008.activity.user;

/**
 * Marks the start delay as over and shows messages if a response already arrived.
 */
class DelayedReadyTask implements Runnable {
    final SystemNotificationFragment fragment;

    DelayedReadyTask(SystemNotificationFragment systemnotificationfragment) {
        fragment = systemnotificationfragment;
    }

    @Override
    public void run() {
        fragment.initialDelayDone = true;
        if (fragment.messages != null) {
            fragment.updateList();
        }
    }
}
