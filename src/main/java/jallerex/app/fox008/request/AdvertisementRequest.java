/*
 * Fixed request with no parameters. It supplies action code "1003" and a null data key, and its
 * result class is IeyAdvertisementModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.ioEntity.IeyAdvertisementModel;

public class AdvertisementRequest extends LotteryRequest<IeyAdvertisementModel>{
    @Override
    public String getAction() {
        return "1003";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<IeyAdvertisementModel> getResultClass() {
        return IeyAdvertisementModel.class;
    }
}
