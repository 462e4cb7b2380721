/*
 * Applies for a reward of a fixed value under action 905, sent as POST with the reply kept as a
 * String.
 */
package jallerex.app.fox008.request;

import java.util.Locale;

public class RewardApplyRequest extends LotteryRequest<String> {
    int rewardVal;

    public RewardApplyRequest(int rewardVal){
        this.rewardVal = rewardVal;
    }

    @Override
    public String getAction() {
        return "905";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }

    @Override
    protected String buildParams() {
        // A value of 50 is sent as "&applyRewardVal=50".
        return String.format(Locale.getDefault(), "&applyRewardVal=%d", this.rewardVal);
    }

    @Override
    public boolean isPostMethod() {
        return true;
    }
}
