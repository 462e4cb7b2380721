/*
 * Paged list filtered by recommend type, play type and an optional match id. Both load variants
 * set every field and run the request, while loadPage changes only the page and reuses the rest,
 * including any match id. getAction and buildParams both read the stored match id, so it decides
 * the action and the extra parameter together.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.ioEntity.IeyRecommendList;

public class RecommendListRequest extends LotteryRequest<IeyRecommendList> {

    private String recommendType;
    private String playType;
    private int pageNo;
    private String matchId;

    public void load(String recommendType, String playType,int pageNo){
        this.recommendType = recommendType;
        this.playType = playType;
        // A play type of "1" is always sent as "0"; other values pass through unchanged.
        if("1".equals(this.playType)){
            this.playType = "0";
        }
        this.pageNo = pageNo;
        // Clears any match id left by the four-argument load, so the action goes back to "301".
        matchId = null;
        super.execute();
    }

    /**
     * Keeps the previous filters; before any load, rt and pt go out as "null".
     */
    public void loadPage(int pageNo){
        this.pageNo = pageNo;
        super.execute();
    }

    /**
     * 获取推荐列表，可按matchId过滤
     *
     * @param recommendType 推荐方案分类
     * @param playType      推荐文章的玩法类，"1"按"0"发送
     * @param pageNo        页码
     * @param matchId       赛事ID
     *
     */
    public void load(String recommendType, String playType,int pageNo,String matchId){
        this.recommendType = recommendType;
        this.playType = playType;
        if("1".equals(this.playType)){
            this.playType = "0";
        }
        this.pageNo = pageNo;
        this.matchId = matchId;
        super.execute();
    }

    @Override
    public String getAction() {
        //matchId不为空时用309，否则用301
        return (matchId!=null && !matchId.trim().equals(""))?"309":"301";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        StringBuilder sb = new StringBuilder();
        // Any non-null id is appended, even a blank one, which getAction treats as absent.
        if(matchId!=null){
            sb.append("&matchId=").append(matchId);
        }
        // Example: load("2","1",3) gives "&rt=2&pt=0&pageNo=3"; a matchId of "88" appends
        // "&matchId=88".
        return "&rt=" + recommendType+"&pt="+playType+"&pageNo="+pageNo + sb.toString();
    }

    @Override
    public Class<IeyRecommendList> getResultClass() {
        return IeyRecommendList.class;
    }
}
