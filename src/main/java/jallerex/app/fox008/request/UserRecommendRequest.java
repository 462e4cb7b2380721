/*
 * Two modes: mode 0 pages by firstId under action "224", and mode 1 sends an id list under "225".
 * Any other mode gives an empty action and no parameters. Each setter stores its value and
 * executes immediately, whatever the mode.
 */
package jallerex.app.fox008.request;

import java.util.List;

import jallerex.app.fox008.model.UserRecommendModel;

public class UserRecommendRequest extends LotteryRequest<UserRecommendModel> {

    private int mode;
    /**
     * Defaults to 0, so mode 0 sends "&firstId=0" until it is changed; -1 suppresses the
     * parameter.
     */
    private long firstId;
    List<Long> ids;

    public UserRecommendRequest(int mode)
    {
        this.mode=mode;
    }

    public void setFirstId(long lastId) {
        this.firstId = lastId;
        super.execute();
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
        super.execute();
    }

    @Override
    public String getAction() {
        String result="";
        switch (mode){
            case 0:result="224";
                break;
            case 1:result="225";
                break;
        }
        return result;
    }

    @Override
    protected String buildParams() {
        String result="";
        StringBuilder sb;
        switch (mode){
            case 0:
                if(firstId!=-1) result="&firstId="+firstId;
                break;
            case 1:
                if(ids!=null && ids.size()>0){
                    sb=new StringBuilder();
                    for(Long id:ids){
                        sb.append(id+",");
                    }
                    // Ids 4 and 9 build "4,9,"; cutting the final comma gives "&idsStr=[4,9]". A
                    // null or empty list sends no parameter.
                    result="&idsStr=["+sb.substring(0,sb.length()-1)+"]";
                }
                break;
        }
        return result;
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<UserRecommendModel> getResultClass() {
        return UserRecommendModel.class;
    }

}
