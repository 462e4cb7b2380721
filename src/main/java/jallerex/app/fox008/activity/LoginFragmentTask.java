/*
 * Runs when the login screen completes and pushes the fragment held by its parent
 * FragmentSwitchTask onto that task's MainActivity.
 */
package jallerex.app.fox008.activity;

class LoginFragmentTask implements LoginActivity.LoginResultListener {
    final FragmentSwitchTask parent;

    LoginFragmentTask(FragmentSwitchTask parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.activity.pushFragment(parent.fragment);
    }

}
