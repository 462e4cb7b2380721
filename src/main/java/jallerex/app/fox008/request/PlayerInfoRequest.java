/*
 * Player lookup built from three string keys. The constructor only stores them, while load
 * replaces all three and executes. buildParams formats whatever is stored at execute time, and the
 * result is read from "dto" as PlayerInfoModel.
 */
package jallerex.app.fox008.request;

import java.util.Locale;

import jallerex.app.fox008.model.PlayerInfoModel;

public class PlayerInfoRequest extends LotteryRequest<PlayerInfoModel>{
    String matchDate;
    String lineId;
    String playerId;

    public PlayerInfoRequest(String matchDate,String lineId,String playerId){
        this.lineId=lineId;
        this.matchDate=matchDate;
        this.playerId=playerId;
    }

    @Override
    public void execute() {
        super.execute();
    }
    public void load(String matchDate,String lineId,String playerId){
        this.matchDate=matchDate;
        this.lineId=lineId;
        this.playerId=playerId;
        execute();
    }

    @Override
    public String getAction() {
        return "605";
    }

    @Override
    protected String buildParams() {
        // Values go in unencoded: "X", "7" and "9" give "&matchDate=X&lineId=7&playerId=9", and a
        // null value prints as "null".
        return String.format(Locale.getDefault(),"&matchDate=%s&lineId=%s&playerId=%s",matchDate,lineId,playerId);
    }

    @Override
    public String getDataKey() {
        return "dto";
    }

    @Override
    public Class<PlayerInfoModel> getResultClass() {
        return PlayerInfoModel.class;
    }
}
