/*
 * Loads the match schedule for an optional date. load stores the date and a settled flag, then
 * executes. getAction builds both the action code and the date parameter into one string, and the
 * reply maps to a MatchListModel.
 */
package jallerex.app.fox008.request;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

import jallerex.app.fox008.model.MatchListModel;

/**
 * 获取赛程
 */
public class MatchListRequest extends LotteryRequest<MatchListModel> {
    Date matchDate;
    boolean settled;

    public void load(Date date, boolean settled) {
        this.matchDate = date;
        this.settled = settled;
        super.execute();
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public String getAction() {
        StringBuilder requestParams = new StringBuilder();

        if (this.matchDate != null) {
            // The pattern yields eight digits, year then month then day.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            requestParams.append("&matchDate=").append(format.format(this.matchDate));
        }
        // Settled matches use action 313 and open ones 308. With a null date the string is the
        // bare code with no matchDate parameter.
        return (this.settled ? "313" : "308") + requestParams.toString();
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<MatchListModel> getResultClass() {
        return MatchListModel.class;
    }
}
