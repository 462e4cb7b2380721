/*
 * Loads the list with optional filters. Each load variant writes some of the four fields and then
 * runs the request, and fields a variant does not touch keep their values from earlier calls.
 * getAction and buildParams both read this shared state, so the action and the query depend on the
 * whole call history, not only on the last call.
 */
package jallerex.app.fox008.request;

import java.text.SimpleDateFormat;
import java.util.Date;

import jallerex.app.fox008.ioEntity.IeyAnalysisListModel;

//获取分析列表
public class AnalysisListRequest extends LotteryRequest<IeyAnalysisListModel> {
    String passType;
    Date matchDate;
    /**
     * A value of 0 leaves the pt parameter out of the query.
     */
    int pt;
    boolean isTJ = false;

    /**
     * Reuses the last matchDate together with the stored pt and isTJ.
     */
    public void loadByPassType(String passType){
        load(passType, this.matchDate);
    }

    public void load(String passType,Date matchDate,int pt,boolean isTJ){
        this.isTJ=isTJ;
        this.matchDate = matchDate;
        this.passType = passType;
        this.pt=pt;
        super.execute();
    }

    public void loadByDate(Date matchDate,int pt,boolean isTJ){
        this.pt=pt;
        this.isTJ = isTJ;
        load("",matchDate);
    }

    /**
     * Leaves pt and isTJ as any earlier call set them.
     */
    public void loadByDate(Date matchDate){
        load("",matchDate);
    }

    public void load(String passType,Date matchDate){
        this.matchDate = matchDate;
        this.passType = passType;
        super.execute();
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        // Only isTJ true with pt 3 gives "313"; every other combination gives "304".
        return isTJ?(pt==3?"313":"304"):"304";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        StringBuilder sb = new StringBuilder();
        // Null, empty or whitespace-only pass types are left out entirely.
        if(passType!=null && !passType.trim().equals("")){
            sb.append("&passType=").append(passType);
        }
        if(matchDate!=null){
            // Dates are sent as eight digits: year, month, day.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            sb.append("&matchDate=" );
            sb.append(format.format(matchDate));
        }
        if(pt!=0){
            sb.append("&pt=").append(pt);
        }
        // Example: empty passType, a date, pt 3 and isTJ true give
        // "&matchDate=<yyyyMMdd>&pt=3&isTJ=true".
        if(isTJ)sb.append("&isTJ=").append(""+isTJ);
        return sb.toString();
    }

    @Override
    public Class<IeyAnalysisListModel> getResultClass() {
        return IeyAnalysisListModel.class;
    }
}
