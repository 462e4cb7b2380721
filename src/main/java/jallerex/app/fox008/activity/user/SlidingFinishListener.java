package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.SildingFinishLayout;

/**
 * Runs refreshMain on the bind fragment when its layout reports a finished slide.
 */
class SlidingFinishListener implements SildingFinishLayout.OnSlidingFinishListener {
    final MobileBindFragment fragment;

    SlidingFinishListener(MobileBindFragment mobilebindfragment) {
        fragment = mobilebindfragment;
    }

    @Override
    public void onFinish() {
        fragment.refreshMain();
    }
}
