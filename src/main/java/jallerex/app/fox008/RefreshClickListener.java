/*
 * Click handler that calls refreshMain on its fragment, which pops the host activity's back stack.
 */
package jallerex.app.fox008;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BaseFragment baseFragment;

    RefreshClickListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        baseFragment.refreshMain();
    }
}
