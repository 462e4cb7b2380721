/*
 * Submits one of three recommendation payloads as a POST, and execute just delegates to the base.
 * Each constructor fills exactly one of the three fields. getAction and buildParams test those
 * fields in the same order, so the payload type alone selects both the action code and the
 * parameter layout.
 */
package jallerex.app.fox008.request;

import java.util.Locale;

import jallerex.app.fox008.model.RecommendDGSend;
import jallerex.app.fox008.model.RecommendDXQSend;
import jallerex.app.fox008.model.RecommendYPSend;

public class SubmitRecommendRequest extends LotteryRequest<String>{
    RecommendDGSend dgSend;
    RecommendYPSend ypSend;
    RecommendDXQSend dxqSend;

    @Override
    public void execute() {
        super.execute();
    }

    public SubmitRecommendRequest(RecommendDGSend t)
    {
        dgSend=t;
    }

    public SubmitRecommendRequest(RecommendYPSend t)
    {
        ypSend=t;
    }
    public SubmitRecommendRequest(RecommendDXQSend t)
    {
        dxqSend=t;
    }
    @Override
    public String getAction() {
        // Checked in a fixed order: a DG payload gives "312", YP gives "311" and DXQ gives "315";
        // the result is null only if the constructor was given null.
        if(dgSend!=null)return "312";
        if(ypSend!=null)return "311";
        if(dxqSend!=null)return "315";
        return null;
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
        String result="";
        if(dgSend!=null){
            // Newlines in the reason become "<br>", so the reason must be non-null or replace
            // throws. %.2f rounds prizes to two places, so a minPrize of 1.5 is sent as 1.50.
            result=String.format(Locale.getDefault(),"&lotteryType=%s&content=%s&title=%s&reason=%s&webMoney=%d&recommendType=%s" +
                    "&cost=%d&minPrize=%.2f&maxPrize=%.2f&baseContent=%s",
                    dgSend.getLotteryType(),dgSend.getContent(),dgSend.getTitle(),dgSend.getReason().replace("\n","<br>"),
                    dgSend.getWebMoney(),dgSend.getRecommendType(),
                    dgSend.getCost(),dgSend.getMinPrize(),dgSend.getMaxPrize(),dgSend.getBaseContent());
        }else if(ypSend!=null){
            // The reason is handled the same way. Bet item and max match are converted with
            // toString, so they must be non-null here.
            result=String.format("&yapanDismantle=%s&betValue=%d&betItem=%s&maxMatch=%s&title=%s&reason=%s&webMoney=%d&" +
                    "recommendType=%s&cost=%d&minPrize=%.2f&maxPrize=%.2f&recommendCreateWay=%s",
                    ypSend.getYapanDismantle(),ypSend.getBetValue(),ypSend.getBetItem().toString(),
                    ypSend.getMaxMatch().toString(),ypSend.getTitle(),ypSend.getReason().replace("\n","<br>"),
                    ypSend.getWebMoney(),ypSend.getRecommendType(),ypSend.getCost(),ypSend.getMinPrize(),
                    ypSend.getMaxPrize(),ypSend.getRecommendCreateWay());
        }else if(dxqSend!=null){
            // The content is also converted with toString and must be non-null.
            result=String.format("&title=%s&reason=%s&recommendType=%s&cost=%d&minPrize=%.2f&maxPrize=%.2f&content=%s",
                    dxqSend.getTitle(),dxqSend.getReason().replace("\n","<br>"),dxqSend.getRecommendType(),dxqSend.getCost(),
                    dxqSend.getMinPrize(),dxqSend.getMaxPrize(),dxqSend.getContent().toString());
        }
        // Empty when all three payload fields are null.
        return result;
    }

    @Override
    public boolean isPostMethod() {
        return true;
    }
}
