package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * Any button on the bind-success dialog runs refreshMain; the button index is ignored.
 */
class BindSuccessDialogListener implements MessageDialog.OnButtonClickListener {
    final MobileBindFragment fragment;

    BindSuccessDialogListener(MobileBindFragment mobilebindfragment) {
        fragment = mobilebindfragment;
    }

    @Override
    public void onButtonClick(int i) {
        fragment.refreshMain();
    }
}
