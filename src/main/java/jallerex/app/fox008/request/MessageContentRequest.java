/*
 * Loads message contents starting from a given id under action 223. loadFrom stores the id and
 * executes, and the reply maps to a MessageContentModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.MessageContentModel;

/**
 * 获取消息内容
 */
public class MessageContentRequest extends LotteryRequest<MessageContentModel> {
    private long firstId;

    public void loadFrom(long firstId){
        this.firstId = firstId;
        super.execute();
    }

    @Override
    public String getAction() {
        return "223";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    protected String buildParams() {
        // -1 drops the parameter entirely; any other value is sent, so a never-set field sends
        // "&firstId=0".
        return firstId != -1 ? "&firstId=" + firstId : "";
    }

    @Override
    public Class<MessageContentModel> getResultClass() {
        return MessageContentModel.class;
    }
}
