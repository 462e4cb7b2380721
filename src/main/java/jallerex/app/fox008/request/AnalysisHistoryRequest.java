/*
 * load records the match key and runs the request straight away, and buildParams reads that stored
 * key, so the key must be set before execute. The result comes from the "dto" key as
 * AnalysisHistoryModel.
 */
package jallerex.app.fox008.request;

import java.util.Locale;

import jallerex.app.fox008.model.AnalysisHistoryModel;

public class AnalysisHistoryRequest extends LotteryRequest<AnalysisHistoryModel> {
    String matchKey;

    public void load(String matchKey)
    {
        this.matchKey=matchKey;
        super.execute();
    }
    @Override
    public String getAction() {
        return "607";
    }

    @Override
    protected String buildParams() {
        // A key "k1" produces "&matchKey=k1". The key is inserted as is, so null becomes
        // "&matchKey=null".
        return String.format(Locale.getDefault(),"&matchKey=%s",this.matchKey);
    }

    @Override
    public String getDataKey() {
        return "dto";
    }

    @Override
    public Class<AnalysisHistoryModel> getResultClass() {
        return AnalysisHistoryModel.class;
    }
}
