/*
 * Fetches the home page payload under action 101 with empty parameters. The "home" entry of the
 * reply is taken as a String. execute only hands off to the base class.
 */
package jallerex.app.fox008.request;

/**
 * 获取首页数据
 */
public class HomeRequest extends LotteryRequest<String> {
    String key;
    String value;
    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        return "101";
    }

    @Override
    public String getDataKey() {
        return "home";
    }

    @Override
    public String buildParams() {
        return "";
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
