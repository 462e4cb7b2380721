package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.util.LoginStore;

/**
 * Keeps the stored unread count in step with messages read on the message screen.
 */
class ConsumeTipsListener implements MessageFragment.MessageReadListener {
    final LeftTabFragment fragment;

    ConsumeTipsListener(LeftTabFragment leftTabFragment) {
        fragment = leftTabFragment;
    }

    @Override
    public void onMessageRead(int messageNum) {
        fragment.tipUser = LoginStore.loadLoginData(fragment.getMainActivity());
        // Subtracts the messages just read from the stored count, e.g. 5 minus 2 leaves 3.
        fragment.tipUser.setTipNum(fragment.tipUser.getTipNum() - messageNum);

        LoginStore.saveLoginData(fragment.getMainActivity(), fragment.tipUser);
        fragment.menuAdapter.notifyDataSetChanged();

    }
}
