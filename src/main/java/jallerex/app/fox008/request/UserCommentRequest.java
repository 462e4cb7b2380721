/*
 * The constructor fixes a mode from 0 to 2, and each setter stores its value and executes at once.
 * getAction maps the mode to an action code, and buildParams picks either firstId or the id list
 * according to that mode. A setter whose value the mode ignores therefore still fires a request.
 */
package jallerex.app.fox008.request;

import java.util.List;

import jallerex.app.fox008.model.UserCommentModel;

public class UserCommentRequest extends LotteryRequest<UserCommentModel>{

    private int mode;
    /**
     * Zero until set; -1 suppresses the firstId parameter.
     */
    private long firstId;
    private List<Long> ids;

    public UserCommentRequest(int mode)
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
            case 0:result="220";
                break;
            case 1:result="221";
                break;
            case 2:result="222";
                break;
        }
        // Any mode other than 0, 1 or 2 gives an empty action.
        return result;
    }

    @Override
    protected String buildParams() {
        String result="";
        StringBuilder sb;
        switch (mode){
            case 0:
                // firstId defaults to 0, so it is sent unless it has been set to -1.
                if(firstId!=-1) result="&firstId="+firstId;
                break;
            case 1:
                if(firstId!=-1) result="&firstId="+firstId;
                break;
            case 2:
                if(ids!=null && ids.size()>0){
                    sb=new StringBuilder();
                    for(Long id:ids){
                        sb.append(id+",");
                    }
                    // Trims the trailing comma: ids 3 and 7 build "3,7," and end as
                    // "&idsStr=[3,7]". A null or empty list sends nothing.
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
    public Class<UserCommentModel> getResultClass() {
        return UserCommentModel.class;
    }
}
