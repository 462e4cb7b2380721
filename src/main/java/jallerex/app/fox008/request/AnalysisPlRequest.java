/*
 * Requests data by match key and type, with an optional company id. The two-argument constructor
 * only stores values, while each load stores them and executes. companyId starts at -1 and is kept
 * between calls, so once the three-argument load sets it, later two-argument loads still send it.
 */
package jallerex.app.fox008.request;

import java.util.Locale;

import jallerex.app.fox008.model.AnalysisPL;

public class AnalysisPlRequest extends LotteryRequest<AnalysisPL> {

    String matchKey;
    int type;
    /**
     * -1 marks that no company is chosen, so the parameter is omitted.
     */
    int companyId=-1;

    public AnalysisPlRequest(){}

    public AnalysisPlRequest(String matchKey,int type)
    {
        this.matchKey=matchKey;
        this.type=type;
    }
    public void load(String matchKey,int type)
    {
        this.matchKey=matchKey;
        this.type=type;
        super.execute();
    }
    public void load(String matchKey,int type,int companyId)
    {
        this.matchKey=matchKey;
        this.type=type;
        this.companyId=companyId;
        super.execute();
    }
    @Override
    public String getAction() {
        return "606";
    }

    @Override
    protected String buildParams() {
        // Example: key "m" and type 2 give "&matchKey=m&type=2"; with companyId 5 the result is
        // "&matchKey=m&type=2&companyId=5".
        return companyId==-1?String.format(Locale.getDefault(),"&matchKey=%s&type=%d",this.matchKey,this.type):
                String.format(Locale.getDefault(),"&matchKey=%s&type=%d&companyId=%d",this.matchKey,this.type,this.companyId);
    }

    @Override
    public String getDataKey() {
        return "dto";
    }

    @Override
    public Class<AnalysisPL> getResultClass() {
        return AnalysisPL.class;
    }
}
