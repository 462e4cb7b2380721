/*
 * Asks action 226 for the unread message count with an empty parameter string and maps the reply
 * to a UserMessageNumModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.UserMessageNumModel;

/**
 * 获取未读消息数
 */
public class MessageNumRequest extends LotteryRequest<UserMessageNumModel> {
    @Override
    public String getAction() {
        return "226";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    protected String buildParams() {
        return "";
    }

    @Override
    public Class<UserMessageNumModel> getResultClass() {
        return UserMessageNumModel.class;
    }
}
