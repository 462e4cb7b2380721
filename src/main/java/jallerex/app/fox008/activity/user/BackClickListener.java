/*
 * Click handler for a RecommendFragment button that asks the fragment's main activity to go back
 * one step.
 */
package jallerex.app.fox008.activity.user;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RecommendFragment owner;

    BackClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getMainActivity().goBack();
    }
}
