/*
 * Request for action "102" with no parameters; its result is read from the "result" key into
 * UpdateModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.UpdateModel;

public class UpdateRequest extends LotteryRequest<UpdateModel>{
    @Override
    public String getAction() {
        return "102";
    }

    @Override
    public String getDataKey() {
        return "result";
    }

    @Override
    public Class<UpdateModel> getResultClass() {
        return UpdateModel.class;
    }
}
